/*
 * Main-looper handler for the float view's timers. HideTask and SnapTask send their messages here
 * from the timer thread, so FloatView state is changed only on the main thread.
 */
package com.lanlazo.moduel.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程处理计时器的消息: 闲置变暗, 贴边后恢复可点击
 */
class AnimHandler extends Handler {
    static final int MSG_DIM = 1;
    static final int MSG_SNAP_DONE = 2;
    final FloatView view;

    AnimHandler(FloatView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DIM) {
            // 计时已取消(如正在触摸)时不再变暗
            if (view.autoHidePaused) {
                return;
            }
            view.dimmed = true;
            // 贴边的半隐藏暗图由FloatManager.refresh()补上
            view.dimPending = true;
            view.setImageResource(view.darkLogoRes);
        } else if (msg.what == MSG_SNAP_DONE) {
            // Snap completion marks the view idle and makes it clickable again after the edge
            // animation.
            view.snapIdle = true;
            view.clickable = true;
        }
    }
}
