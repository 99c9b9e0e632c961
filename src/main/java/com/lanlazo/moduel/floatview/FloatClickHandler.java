/*
 * Click handler for the floating icon. It posts a MenuLaunchTask to the manager's Handler, created
 * in addFloatView, and that task starts FloatMenuActivity from the manager's activity after the
 * chosen delay.
 */
package com.lanlazo.moduel.floatview;

import android.content.Intent;
import android.view.View;

/**
 * 点击处理器
 */
class FloatClickHandler extends FloatClickListener {
    final FloatManager manager;

    FloatClickHandler(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNoDuplicateClick(View v) {

        // 变暗状态下延迟更久再启动菜单
        int delay = manager.floatView.isDimmed() ? 100 : 20;
        manager.handler.postDelayed(new MenuLaunchTask(this), delay);

    }

    final void launchMenu() {
        Intent intent = new Intent(manager.activity, FloatMenuActivity.class);
        manager.activity.startActivity(intent);
    }

}
