/*
 * Tests the float icon and its menu Activity. It covers drag and edge snapping, dimming, keeping
 * the position across hide and show, opening the menu once, recovering from a refused window add,
 * and replacing the icon on rotation. It also drives every menu tab against the stub server's data
 * and checks switching accounts. The icon is found among the views held by Robolectric's window
 * manager, and touches go straight to onTouchEvent. The main looper is advanced by fake time so
 * that delayed snapping and dimming run.
 */
package com.lanlazo.moduel.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.SdkTestBase;
import com.lanlazo.YHSdkManager;
import com.lanlazo.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;

public class FloatMenuTest extends SdkTestBase {

    /**
     * Scans the views added through the shadowed window manager; null means no FloatView is
     * attached.
     */
    private FloatView icon() {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private static void touch(FloatView icon, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both set to now; the final 0 is the meta state.
        icon.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down and an up at the same point with no move between them form a tap. Then 200 ms of
     * looper time pass, and the next started Activity is returned, or null if none was started.
     */
    private Intent tap(FloatView icon) {
        touch(icon, MotionEvent.ACTION_DOWN, 10, 300);
        touch(icon, MotionEvent.ACTION_UP, 10, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void theIconSnapsToTheNearerEdgeDimsKeepsItsPlaceAndOpensTheMenuOnce() {
        registerNewPlayer();
        FloatView icon = icon();
        touch(icon, MotionEvent.ACTION_DOWN, 10, 300);
        // Moving from x=10 to x=900 makes this a drag, so the icon stays unclickable until it
        // settles.
        touch(icon, MotionEvent.ACTION_MOVE, 900, 400);
        touch(icon, MotionEvent.ACTION_UP, 900, 400);
        assertFalse(icon.clickable);
        // 500 ms of fake time lets the snap finish: the icon lands on the right side and its
        // window x equals its float x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(icon.isRightSide());
        assertEquals((int) icon.getFloatX(), icon.layoutParams.x);
        // Clickability returns and the icon dims only after more time, so await keeps running the
        // looper. refresh() then draws the dimmed right-edge image.
        await(() -> icon.clickable && icon.isDimmed());
        FloatManager.refresh();
        assertEquals(ResourceUtils.getImageId(game, "yh_float_dark_right"), shadowOf(icon.getDrawable()).getCreatedFromResId());

        // hide(true) removes the view. show() then adds a new FloatView that keeps the right side
        // and the same y.
        FloatManager.hide(true);
        assertNull(icon());
        FloatManager.show(game);
        FloatView again = icon();
        assertTrue(again.isRightSide());
        assertEquals(icon.getFloatY(), again.getFloatY(), 0);

        Intent menu = tap(again);
        assertEquals(FloatMenuActivity.class.getName(), menu.getComponent().getClassName());
        // A second tap right after the first starts no Activity.
        assertNull(tap(again));
    }

    /**
     * 窗口管理器拒绝第一次添加悬浮窗的游戏activity
     */
    public static class RefusingActivity extends Activity {
        /**
         * Set by the first addView, so only that call is refused; later calls reach the real
         * window manager.
         */
        private boolean refused;

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            if (!WINDOW_SERVICE.equals(name)) {
                return service;
            }
            // A new proxy wraps the window manager each time it is requested, and every method
            // other than the first addView is forwarded unchanged.
            return Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                if ("addView".equals(method.getName()) && !refused) {
                    refused = true;
                    throw new WindowManager.BadTokenException("token is not valid");
                }
                return method.invoke(service, args);
            });
        }
    }

    @Test
    public void aRefusedIconIsAddedOnTheNextShow() {
        RefusingActivity activity = Robolectric.buildActivity(RefusingActivity.class).setup().get();
        FloatManager.show(activity);
        // The refused add leaves FloatManager not showing and no view attached, and the second
        // show succeeds.
        assertFalse(FloatManager.isShowing());
        assertNull(icon());
        FloatManager.show(activity);
        assertTrue(FloatManager.isShowing());
        assertNotNull(icon());
    }

    @Test
    public void turningTheScreenMovesTheIcon() {
        registerNewPlayer();
        FloatView icon = icon();
        // The orientation has not changed, so the same view is kept.
        YHSdkManager.orientationChanged(game);
        assertEquals(icon, icon());
        // "+land" switches Robolectric's configuration to landscape. orientationChanged then swaps
        // in a new FloatView while the icon keeps showing.
        RuntimeEnvironment.setQualifiers("+land");
        YHSdkManager.orientationChanged(game);
        assertTrue(FloatManager.isShowing());
        assertNotEquals(icon, icon());
    }

    private View find(FloatMenuActivity menu, String id) {
        // Resolves ids by resource name against the menu Activity.
        return menu.findViewById(ResourceUtils.getId(menu, id));
    }

    private void showTab(FloatMenuActivity menu, String id) {
        find(menu, id).performClick();
        // Clicks a tab header, then runs the work it queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickAndWaitForToast(FloatMenuActivity menu, String id, String toast) {
        // Resets first, so a toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        find(menu, id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyTabShowsWhatTheServerServed() {
        Login login = registerNewPlayer();
        int[] created = new int[1];
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        FloatMenuActivity menu = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        // Exactly one creation is counted, the menu's own.
        assertEquals(1, created[0]);
        assertEquals(login.userName, ((TextView) find(menu, "yh_menu_top_id")).getText().toString());
        assertEquals(login.userName, ((TextView) find(menu, "yh_account_name")).getText().toString());

        // The first toast is not among the stub's messages, so the check for empty fields happens
        // before any request is sent.
        clickAndWaitForToast(menu, "yh_bind_btn", "请输入手机号和验证码");
        ((EditText) find(menu, "yh_bind_phone_edit")).setText("13900139000");
        clickAndWaitForToast(menu, "yh_bind_code_btn", "验证码已发送");
        ((EditText) find(menu, "yh_bind_code_edit")).setText(SERVER.codeFor("13900139000"));
        // The code entered here came from codeFor. The stub removes a code once it has been
        // checked, so each code can bind only once.
        clickAndWaitForToast(menu, "yh_bind_btn", "绑定成功");
        ((EditText) find(menu, "yh_real_name_edit")).setText("张三");
        ((EditText) find(menu, "yh_id_card_edit")).setText("1101011990");
        // A 10-digit number fails the stub's pattern of 17 digits plus a final digit or X.
        clickAndWaitForToast(menu, "yh_real_name_btn", "身份证号格式错误");
        ((EditText) find(menu, "yh_id_card_edit")).setText("110101199001011234");
        clickAndWaitForToast(menu, "yh_real_name_btn", "认证成功");
        assertTrue(SdkContext.getInstance().isRealNameVerified());

        showTab(menu, "yh_gift_menu_ll");
        ListView gifts = (ListView) find(menu, "yh_gift_list");
        await(() -> gifts.getAdapter() != null);
        // The two rows come from the gifts entry of server-data.json.
        assertEquals(2, gifts.getAdapter().getCount());
        View first = gifts.getAdapter().getView(0, null, gifts);
        ShadowToast.reset();
        // The first claim succeeds with a random hex code. The second claim of the same gift hits
        // the account's set of received gifts and gets 409 已领取过该礼包.
        first.findViewById(ResourceUtils.getId(menu, "yh_gift_receive")).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
        ShadowToast.reset();
        first.findViewById(ResourceUtils.getId(menu, "yh_gift_receive")).performClick();
        await(() -> "已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        showTab(menu, "yh_notice_menu_ll");
        ListView notices = (ListView) find(menu, "yh_notice_list");
        await(() -> notices.getAdapter() != null);
        assertTrue(notices.getAdapter().getItem(0).toString().startsWith("开服公告"));

        showTab(menu, "yh_kf_menu_ll");
        // The number comes from the contacts that the init reply carried.
        assertTrue(((TextView) find(menu, "yh_kf_text")).getText().toString().contains("800012345"));

        // The top-right control finishes the menu Activity.
        find(menu, "yh_menu_right_ll").performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void switchAccountLogsOutAndCallsTheGame() {
        registerNewPlayer();
        int[] calls = new int[2];
        // Two separate callbacks. The menu's callback has run once by the time the click returns,
        // while the manager's callback is awaited until the logout completes.
        YHSdkManager.registerLogoutCallBack(() -> calls[0]++);
        FloatMenuActivity.setLogoutCallBack(() -> calls[1]++);
        FloatMenuActivity menu = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        find(menu, "yh_change_menu_ll").performClick();
        assertEquals(1, calls[1]);
        assertTrue(menu.isFinishing());
        assertFalse(FloatManager.isShowing());
        assertFalse(SdkContext.getInstance().isLoggedIn());
        await(() -> calls[0] == 1);
    }
}
