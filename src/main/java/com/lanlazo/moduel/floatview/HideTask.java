/*
 * Timer task that only sends MSG_DIM to the view's AnimHandler, moving the dimming onto the main
 * thread.
 */
package com.lanlazo.moduel.floatview;

import java.util.TimerTask;

/**
 * 闲置3秒后通知主线程变暗
 */
class HideTask extends TimerTask {
    final FloatView view;

    HideTask(FloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animHandler.sendEmptyMessage(AnimHandler.MSG_DIM);
    }
}
