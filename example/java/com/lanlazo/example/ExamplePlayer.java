/*
 * Drives the example game under Robolectric as a scripted player. It starts a local stub server
 * and points the SDK at it through the yh.baseUrl system property, then builds GameActivity. It
 * then clicks through registration, the float menu pages, a purchase, an account switch and the
 * quit confirmation. Views are found by resource name through view() and clicked through tap().
 * Every click is followed by settle(), so background replies reach the main looper before the next
 * step looks at dialogs or lists. Nothing is asserted, so a broken step shows up only as an
 * exception or as missing printed lines.
 */
package com.lanlazo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.moduel.floatview.FloatMenuActivity;
import com.lanlazo.moduel.floatview.FloatView;
import com.lanlazo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * 在 Robolectric 下运行示例游戏, 像玩家一样操作 SDK 的对话框和菜单 (mvn test -Pexample).
 * 它不是测试, 不做断言; 服务端替身在本进程的回环地址上启动.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePlayer {
    /**
     * Set in play() before any helper runs; view() uses its resources and package name to resolve
     * ids, so view() and tap() must not be called earlier.
     */
    private GameActivity game;

    private static void say(String line) {
        System.out.println("[玩家] " + line);
    }

    /**
     * 等待后台请求的结果回到主线程
     */
    private static void settle() {
        // Runs 50 rounds unless interrupted. Each round advances the paused main looper's clock by
        // 20 ms, then sleeps 10 ms of real time so worker threads can post their results. That
        // adds up to about one second of looper time and half a second of real time, and an
        // interrupt ends the wait early.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private View view(View root, String name) {
        // Resolves the id by resource name in the game's package at run time; getIdentifier gives
        // 0 for a name it does not know.
        return root.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    private void tap(View root, String name) {
        view(root, name).performClick();
        settle();
        // Reports the newest toast once and then clears the toast record, so the next tap only
        // reports toasts raised after it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            say("看到提示: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private Dialog dialog() {
        // Returns the most recently shown dialog, so each call must come right after the step that
        // opened the dialog it expects.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void play() throws Exception {
        // Port 0 lets the stub server pick a free port; the base URL property is set before the
        // activity is built, so it is in place when onCreate starts the SDK.
        StubServer server = new StubServer(0, StubServer.APP_KEY);
        System.setProperty("yh.baseUrl", server.baseUrl());
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Lets the init request come back so its callback can show the login dialog used by the
        // next step.
        settle();

        say("一键注册");
        tap(dialog().getWindow().getDecorView(), "yh_account_register_btn");

        say("点悬浮球打开菜单");
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        // Sends a down and an up at the same point to each FloatView among the window manager's
        // views, which is a tap with no movement.
        for (View icon : windows.getViews()) {
            if (icon instanceof FloatView) {
                long now = SystemClock.uptimeMillis();
                icon.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
                icon.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
            }
        }
        settle();
        // The tap is expected to start FloatMenuActivity. Robolectric only records started
        // activities, so that intent is read back from the game and used to build the menu
        // activity by hand.
        FloatMenuActivity menu = Robolectric.buildActivity(FloatMenuActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        View root = menu.getWindow().getDecorView();
        say("打开礼包页, 领取第一个礼包");
        tap(root, "yh_gift_menu_ll");
        ListView gifts = (ListView) view(root, "yh_gift_list");
        // Builds the first row through the adapter and clicks its receive button, so the gift list
        // must already have loaded during the previous settle.
        tap(gifts.getAdapter().getView(0, null, gifts), "yh_gift_receive");
        tap(root, "yh_notice_menu_ll");
        say("打开公告页: " + ((ListView) view(root, "yh_notice_list")).getCount() + " 条公告");
        tap(root, "yh_kf_menu_ll");
        say("打开客服页: " + ((TextView) view(root, "yh_kf_text")).getText());
        say("点右侧关闭菜单");
        tap(root, "yh_menu_right_ll");

        say("在商城购买, 选支付宝");
        game.buy();
        tap(dialog().getWindow().getDecorView(), "yh_pay_alipay");

        say("在菜单中切换账号");
        // Built without an intent this time, as a fresh menu whose switch-account entry is
        // clicked.
        menu = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        tap(menu.getWindow().getDecorView(), "yh_change_menu_ll");

        say("按返回键, 确认退出");
        game.onBackPressed();
        // The back press opens the SDK's quit confirmation, and its positive button is expected to
        // run the callback that finishes the game.
        tap(dialog().getWindow().getDecorView(), "yh_confirm_positive");
        // Stopped last, after every request of the run has had time to settle.
        server.stop();
    }
}
