/*
 * Drives YHSdkManager's public entry points end to end against the shared stub server. It covers
 * the quit confirmation, one-click registration, logout with and without a stored callback, and
 * payment. Results are read back through recorded callbacks, SdkContext, FloatManager, the latest
 * dialog and the server's order log.
 */
package com.lanlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.data.FloatPosition;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.floatview.FloatManager;
import com.lanlazo.moduel.pay.PayInfo;

import org.junit.Test;

import java.util.Map;

public class YHSdkManagerTest extends SdkTestBase {

    @Test
    public void logoutGameAsksFirstAndOnlyQuitCallsTheGame() {
        // Counter kept in an array so the lambda can increment it.
        int[] quits = new int[1];
        YHSdkManager.logoutGame(game, () -> quits[0]++);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog without running the quit callback.
        click(dialog, "yh_confirm_negative");
        assertFalse(dialog.isShowing());
        assertEquals(0, quits[0]);

        // A second logoutGame opens a new dialog, so dialog() is fetched again instead of reusing
        // the first one.
        YHSdkManager.logoutGame(game, () -> quits[0]++);
        click(dialog(), "yh_confirm_positive");
        assertFalse(dialog().isShowing());
        assertEquals(1, quits[0]);
    }

    @Test
    public void newPlayerRegistersWithOneClick() {
        Login login = registerNewPlayer();
        // The stub names one-click accounts "yh" followed by their serial user id, for example
        // yh100001.
        assertTrue(login.userName.startsWith("yh"));
    }

    @Test
    public void logoutWithoutARegisteredCallbackOnlyLogs() {
        registerNewPlayer();
        // With no stored logout callback, logout(game) leaves both the icon and the session in
        // place, as the next two assertions check.
        YHSdkManager.registerLogoutCallBack(null);
        YHSdkManager.logout(game);
        assertTrue(FloatManager.isShowing());
        assertTrue(SdkContext.getInstance().isLoggedIn());
    }

    @Test
    public void logoutHidesTheIconClearsTheSessionAndCallsBack() {
        registerNewPlayer();
        int[] logouts = new int[1];
        YHSdkManager.logout(game, () -> logouts[0]++);
        // The icon is hidden and the session cleared before the callback runs, and FloatPosition
        // reports the left side afterwards.
        assertFalse(FloatManager.isShowing());
        assertFalse(SdkContext.getInstance().isLoggedIn());
        assertTrue(FloatPosition.isLeft(game));
        // A ProgressDialog shows while the logout is in flight and is closed once the callback has
        // run; saved accounts survive the logout.
        Dialog loading = dialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        await(() -> logouts[0] == 1);
        assertFalse(loading.isShowing());
        assertTrue(SdkContext.getInstance().hasAccounts());

        // 之后的单参数形式沿用这个回调
        YHSdkManager.logout(game);
        await(() -> logouts[0] == 2);
    }

    /**
     * 记录支付回调
     */
    static class Pay implements PayCallBack {
        /**
         * Only one of the two fields gets set, depending on which callback ran; pay() waits for
         * whichever comes first.
         */
        String orderId;
        String error;

        @Override
        public void success(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void failed(String errorMsg) {
            error = errorMsg;
        }
    }

    /**
     * Fills a PayInfo, opens the pay dialog, presses the given payment button and waits for either
     * callback.
     */
    private Pay pay(String cpOrderNo, String button) {
        PayInfo info = new PayInfo();
        info.goodId = "g1";
        info.description = "60钻石";
        info.cpOrderNo = cpOrderNo;
        info.amount = "6.00";
        info.discountAmount = "5.00";
        info.extra = "server=1";
        Pay pay = new Pay();
        YHSdkManager.showPay(info, pay);
        click(dialog(), button);
        await(() -> pay.orderId != null || pay.error != null);
        return pay;
    }

    @Test
    public void aPlayerPaysAndOnlyAPaidOrderSucceeds() {
        Login login = registerNewPlayer();
        // cp-1 is never marked paid, so the stub answers paid=false and the failure message ends
        // with 未支付.
        Pay unpaid = pay("cp-1", "yh_pay_alipay");
        assertTrue(unpaid.error.endsWith("未支付"));
        Map<String, String> order = SERVER.order("cp-1");
        // The Alipay button gives payType 1 and the WeChat button gives 2. The amount, discount
        // and extra strings reach the server unchanged, and userID matches the logged-in user.
        assertEquals("1", order.get("payType"));
        assertEquals("6.00", order.get("amount"));
        assertEquals("5.00", order.get("discountAmount"));
        assertEquals("server=1", order.get("extra"));
        assertEquals(SdkContext.getInstance().getUserId(), order.get("userID"));

        // Marked before the order exists, because the stub checks paidOrders at the moment it
        // records the order.
        SERVER.markPaid("cp-2");
        Pay paid = pay("cp-2", "yh_pay_wechat");
        assertEquals(SERVER.order("cp-2").get("orderId"), paid.orderId);
        assertEquals("2", SERVER.order("cp-2").get("payType"));

        Pay closed = new Pay();
        // Cancelling a blank pay dialog, rather than pressing a button, reports 取消支付 through
        // failed.
        YHSdkManager.showPay(new PayInfo(), closed);
        dialog().cancel();
        await(() -> "取消支付".equals(closed.error));
    }
}
