/*
 * Keeps at most one floating icon through a static singleton. show builds the manager if it is
 * missing and adds a FloatView window; hide removes the window and clears the singleton, so the
 * next show starts over. addFloatView stores the display width and height in static fields, and
 * adjustPosition later compares against them to detect rotation and to rescale the saved y.
 * Positions are persisted through FloatPosition, both on hide(true) and before adjustPosition
 * rebuilds the icon.
 */
package com.lanlazo.moduel.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.data.FloatPosition;
import com.lanlazo.util.Logger;

public class FloatManager {

    private static FloatManager instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    FloatView floatView;
    Handler handler;
    private static int screenWidth;

    Activity activity;

    private ImageView logoView;

    private static int screenHeight;


    private FloatManager(final Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

    }


    /**
     * Repeated calls are harmless, because addFloatView returns early while a view exists. The
     * activity is used only when the singleton is first created.
     */
    public static void show(Activity activity) {
        if (FloatManager.instance == null) {
            instance = new FloatManager(activity);
        }
        instance.addFloatView();
    }


    /**
     * notifyLogoutCallback only decides whether the icon's side and coordinates are saved first;
     * the icon is removed and the singleton cleared either way.
     */
    public static void hide(boolean notifyLogoutCallback) {
        if (instance != null) {
            if (instance.windowManager != null
                    && instance.logoView != null) {
                instance.windowManager.removeView(instance.logoView);
            }
            instance.logoView = null;
            if (instance.floatView != null
                    && notifyLogoutCallback) {

                // 保存悬浮窗位置
                FloatPosition.save(SdkContext.getInstance().getActivity(),
                        !instance.floatView.isRightSide(),
                        (int) instance.floatView.getFloatX(),
                        (int) instance.floatView.getFloatY());
            }
            instance.removeFloatView();
        }

    }

    public static boolean isShowing() {
        return instance != null;
    }

    /**
     * 刷新浮动菜单显示
     */
    public static void refresh() {
        if (isShowing()) {
            instance.floatView.applyPendingDim();

        }
    }

    /**
     * 横竖屏切换时调整浮动菜单位置
     */
    public static void adjustPosition(Activity activity) {
        if (instance != null && instance.floatView != null) {
            int currentWidth = instance.windowManager.getDefaultDisplay().getWidth();
            if (screenWidth != currentWidth) {
                float floatY = instance.floatView.getFloatY();
                if (floatY <= 0) {
                    floatY = 0;
                }
                float spinX = instance.floatView.getFloatX();
                if (spinX <= 0) {
                    spinX = instance.floatView.getFloatX();
                } else {
                    spinX = screenHeight;
                }
                // Scales y by the old width-to-height ratio. For example, y 960 on a 1080 x 1920
                // screen becomes 540.
                int spinY = (int) (floatY * screenWidth / screenHeight);

                FloatPosition.save(activity,
                        !instance.floatView.isRightSide(), (int) spinX,
                        spinY);

                // hide(false) keeps the position just saved from being replaced by the old
                // coordinates. show then rebuilds the icon, whose constructor reads that saved
                // position, and records the new screen size.
                hide(false);
                show(activity);
            }

        }
    }

    private void addFloatView() {

        if (floatView != null) {
            return;
        }

        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Created on the calling thread's looper; FloatClickHandler posts menu launches to it.
        handler = new Handler();
        floatView = new FloatView(activity, layoutParams, windowManager);
        floatView
                .setNoDuplicateClickListener(new FloatClickHandler(this));
        try {
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            // 添加失败时释放这个实例, 下次show重新添加
            Logger.e(Constant.tagError, "悬浮窗添加失败:" + e);
            removeFloatView();
        }
    }

    private void removeFloatView() {
        if (floatView != null) {
            floatView.cancelHideTimer();
            floatView.cancelSnapTimer();
            if (windowManager != null) {
                try {
                    // Removal can throw when the view was never attached, as after a failed
                    // addView, so the error is ignored.
                    windowManager.removeView(floatView);
                } catch (Exception e) {
                }
            }
            floatView = null;
        }

        instance = null;
    }


}
