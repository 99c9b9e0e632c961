/*
 * One frame of the edge snap. It is reposted every 16 ms until 10 frames are done, and a new touch
 * stops it.
 */
package com.lanlazo.moduel.floatview;

/**
 * 贴边动画的一帧: x从windowX按animDistance分animFrames帧移到目标边
 */
class AnimRunnable implements Runnable {
    private static final int FRAMES = 10;
    private static final int FRAME_DELAY_MS = 16;
    final FloatView view;

    AnimRunnable(FloatView view) {
        this.view = view;
        view.animFrames = FRAMES;
    }

    @Override
    public void run() {
        // 新的触摸打断动画
        if (view.touching) {
            return;
        }
        view.animFrame++;
        // Linear step: with windowX 300 and animDistance 300, frame 5 puts x at 300 - 300*5/10 =
        // 150, and frame 10 puts it at 0.
        view.layoutParams.x = (int) (view.windowX - view.animDistance * view.animFrame / view.animFrames);
        try {
            view.windowManager.updateViewLayout(view, view.layoutParams);
        } catch (IllegalArgumentException e) {
            // 悬浮窗已移除
            return;
        }
        if (view.animFrame < view.animFrames) {
            view.animHandler.postDelayed(this, FRAME_DELAY_MS);
        } else {
            view.dimmed = false;
            // After the last frame the view is undimmed and the snap timer is started.
            view.startSnapTimer();
        }
    }
}
