/*
 * Timer task that only sends MSG_SNAP_DONE to the view's AnimHandler, so clickability is restored
 * on the main thread.
 */
package com.lanlazo.moduel.floatview;

import java.util.TimerTask;

/**
 * 贴边完成一段时间后通知主线程恢复可点击
 */
class SnapTask extends TimerTask {
    final FloatView view;

    SnapTask(FloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animHandler.sendEmptyMessage(AnimHandler.MSG_SNAP_DONE);
    }
}
