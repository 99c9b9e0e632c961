/*
 * Draggable floating icon in its own WindowManager window, placed at the saved FloatPosition. A
 * touch that moves more than 5 px drags the window under the finger. On release the icon snaps
 * toward the nearer side through animHandler, records the side and target, and restarts the 3 s
 * hide timer. A touch without a drag is reported to the FloatClickListener as a click.
 * FloatManager cancels both the hide and snap Timers before removing the view.
 */
package com.lanlazo.moduel.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlazo.data.FloatPosition;
import com.lanlazo.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends ImageView {
    int screenWidth;
    // 贴边动画起始x坐标
    float windowX;
    /**
     * Position recorded at the end of a drag: floatX is the snap target, 0 or past the right edge,
     * and floatY is the window top. FloatManager reads both to save the position.
     */
    private float floatY;
    private float floatX;
    private float rawTouchX;
    private float rawTouchY;
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted from the raw coordinates so the
     * icon keeps its grab point, and it is cleared after release.
     */
    private float touchOffsetY;
    private float touchOffsetX;
    private boolean rightSide = false;
    private boolean snapping;
    WindowManager windowManager;
    /**
     * 贴边留白距离
     */
    int edgeMargin;

    /**
     * Snap animation state set in updatePosition: animFrame restarts at 0, and animDistance is the
     * x gap from the current window left to the snap target.
     */
    int animFrames;
    int animFrame;
    float animDistance;

    // 状态：IDLE=静止, DRAGGING=拖拽中, SNAPPING=贴边动画中
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SNAPPING = 2;

    private static final int FRAME_DELAY_MS = 16; // ~60fps

    WindowManager.LayoutParams layoutParams;
    private boolean dragging = false;
    private int logoRes;
    private int darkRightRes;
    private int darkLeftRes;
    private int normalRightRes;
    private int normalLeftRes;
    /**
     * Checked before a click is reported; updatePosition sets it false when a snap begins.
     */
    boolean clickable = true;
    int darkLogoRes;

    boolean autoHidePaused;

    /**
     * 闲置自动变暗计时
     */
    private Timer hideTimer;
    private TimerTask hideTask;

    /**
     * 等待变暗
     */
    boolean dimPending;
    boolean dimmed;
    /**
     * 贴边完成后延时重置
     */
    private Timer snapTimer;
    private TimerTask snapTask;

    boolean snapIdle;
    private FloatClickListener clickListener;

    boolean touching = false;

    private int getResourceId(String name) {
        return ResourceUtils.getImageId(getContext(), name);
    }

    public FloatView(Context context, WindowManager.LayoutParams layoutParams,
                     WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        this.logoRes = getResourceId("yh_float_logo");
		this.darkLogoRes = getResourceId("yh_float_logo_dark");
        this.layoutParams = layoutParams;
        this.dragging = false;

        // 贴边留白距离 - 根据横竖屏
		    int orientation = context.getResources().getConfiguration().orientation;
 	
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏值
                this.edgeMargin = 20;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏值

                    this.edgeMargin = 12;

            }

		
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Application-level window that never takes focus and lets touches outside its bounds pass
        // to the windows behind it.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        this.floatX = FloatPosition.getX(getContext());
        this.floatY = FloatPosition.getY(getContext());
        int widthPixels = windowManager.getDefaultDisplay().getWidth();
        // Any saved positive x is replaced by the display width, so a right-side icon moves to the
        // display width whatever x was saved.
        if (floatX > 0) {
            floatX = widthPixels;
        }

        rightSide = !FloatPosition.isLeft(getContext());


        layoutParams.x = (int) floatX;
        layoutParams.y = (int) floatY;
        // The window sizes to the icon.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setImageResource(logoRes);

        // 启动自动变暗
        startHideTimer();
    }

    /**
     * Chooses the dark image for the current side. An id of 0 means it has not been looked up yet,
     * so each side's id is resolved on first use and cached.
     */
    final void setDarkLogo() {
        int resource;
        if (this.rightSide) {
            if (this.darkRightRes == 0) {
                darkRightRes = getResourceId("yh_float_dark_right");
            }
            resource = this.darkRightRes;
        } else {
            if (this.darkLeftRes == 0) {
                darkLeftRes = getResourceId("yh_float_dark_left");
            }
            resource = this.darkLeftRes;
        }

        setImageResource(resource);

    }

    // 更新位置：贴边时用动画，拖拽时直接更新
    private void updatePosition() {
        // Snap branch: y is applied at once, and x is left to AnimRunnable, posted after one
        // frame. For example, dropping at rawX 300 with grab offset 40 gives windowX 260, target 0
        // and animDistance 260. On the right, with a 1080 px screen, width 100 and rawX 800, the
        // target is 1220 and animDistance is -460.
        if (snapping) {
            clickable = false;
            animDistance = windowX - rawTouchX;
            animFrame = 0;
            this.layoutParams.y = (int) (rawTouchY - touchOffsetY);
            animHandler.postDelayed(new AnimRunnable(this), FRAME_DELAY_MS);
        } else {
            // Drag branch: the window's top-left follows the finger minus the grab offset and is
            // applied immediately.
            this.layoutParams.x = (int) (rawTouchX - touchOffsetX);
            this.layoutParams.y = (int) (rawTouchY - touchOffsetY);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    Handler animHandler = new AnimHandler(this, Looper.getMainLooper());

    public boolean isRightSide() {
        return rightSide;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    // 启动自动变暗计时
    public void startHideTimer() {
        autoHidePaused = false;
        // Each start makes a new Timer and schedules HideTask to run once after 3000 ms.
        hideTimer = new Timer();
        hideTask = new HideTask(this);
        hideTimer.schedule(hideTask, 3000);
    }

    // 取消自动变暗计时
    public void cancelHideTimer() {
        autoHidePaused = true;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    // 启动贴边动画完成后的变暗计时
    public void startSnapTimer() {
        snapIdle = false;
        snapTimer = new Timer();
        snapTask = new SnapTask(this);
        snapTimer.schedule(snapTask, 600);
    }

    // 取消贴边动画完成后的变暗计时
    public void cancelSnapTimer() {
        snapIdle = true;
        if (snapTimer != null) {
            snapTimer.cancel();
            snapTimer = null;
        }
        if (snapTask != null) {
            snapTask.cancel();
            snapTask = null;
        }
    }

    /**
     * Switches to the dark image only while dimPending is set; any touch clears that flag first.
     */
    public void applyPendingDim() {
        if (dimPending) {
            setDarkLogo();
        }
    }


    public float getFloatX() {

        return floatX;
    }


    public float getFloatY() {

        return floatY;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event resets the pending-dim and snap flags and re-reads the raw coordinates and
        // the screen width.
        dimPending = false;
        touching = true;
        this.snapping = false;
        this.windowX = 0;
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY();
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = false;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // Both countdowns stop for the gesture; only a finished drag restarts the hide
                // timer.
                cancelHideTimer();
                cancelSnapTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves of 5 px or less on both axes, measured from the down point in view
                // coordinates, are ignored so a shaky tap still counts as a click. Once dragging
                // is set it stays set until release.
                if (Math.abs((int) (event.getX() - touchOffsetX)) <= 5
                        && Math.abs((int) (event.getY() - touchOffsetY)) <= 5) {
                } else {
                    this.dragging = true;
                    setImageResource(logoRes);
                    // 更新位置
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                float middleX = this.screenWidth / 2;
                if (this.dragging) {
                    this.snapping = true;
                    this.dragging = false;

                    // The side is picked from the finger's x, not the icon's centre. The left
                    // target is 0, and the right target adds the grab offset and view width to the
                    // screen width.
                    if (rawTouchX <= middleX) {
                        this.windowX = rawTouchX - touchOffsetX;
                        this.rawTouchX = 0;
                        rightSide = false;
                    } else {
                        this.windowX = rawTouchX - touchOffsetX;
                        this.rawTouchX = this.screenWidth + touchOffsetX
                                + getWidth();
                        rightSide = true;
                    }
                    updatePosition();
                    this.floatX = rawTouchX;
                    this.floatY = rawTouchY - touchOffsetY;
                    startHideTimer();
                } else {
                    setImageResource(logoRes);
                    // No drag: restores the normal logo and reports a click unless a snap has
                    // disabled clicks.
                    if (clickListener != null && clickable) {
                        clickListener.onClick(this);
                    }
                }
                touchOffsetY = 0;
                touchOffsetX = 0;
                break;
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }


    public void setNoDuplicateClickListener(FloatClickListener noDuplicateClickListener) {
        this.clickListener = noDuplicateClickListener;
    }


}
