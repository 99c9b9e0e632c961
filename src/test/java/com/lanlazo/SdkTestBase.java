/*
 * Shared base for the Robolectric tests. It holds one StubServer in a static field and publishes
 * that server's address through the yh.baseUrl system property. Before each test it gives the
 * application the SDK's manifest meta-data keys and builds a fresh game Activity. After each test
 * it hides the float icon and releases SdkContext. Helpers find dialog views by resource name, and
 * they pump the main looper until results from background network calls arrive; registerNewPlayer
 * chains initSdk, the login dialog and the one-click register button.
 */
package com.lanlazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.floatview.FloatManager;
import com.lanlazo.stub.StubServer;
import com.lanlazo.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * 测试共用: 进程内的服务端替身, 游戏清单的meta-data, 一个游戏activity, 以及对话框的操作
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Created during class initialization, before any test body runs. Its in-memory accounts,
     * codes and orders persist for as long as this class stays loaded, so tests use distinct order
     * numbers such as cp-1 and cp-2.
     */
    protected static final StubServer SERVER = startServer();
    protected Activity game;

    private static StubServer startServer() {
        try {
            // Port 0 lets the system pick a free port, and baseUrl reports the port that was
            // chosen. The property is set here, before any test calls into the SDK.
            StubServer server = new StubServer(0, StubServer.APP_KEY);
            System.setProperty("yh.baseUrl", server.baseUrl());
            return server;
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so an IOException is wrapped.
            // One example is stubs/server-data.json missing from the working directory, and the
            // class then fails to initialize.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUpGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The package info returned here can be edited, so later reads of this application's
        // meta-data see the keys put below.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putInt("YH_AppID", 1001);
        info.metaData.putString("YH_AppKey", StubServer.APP_KEY);
        info.metaData.putString("RY_APP_KEY", "ry_key");
        info.metaData.putString("RY_CHANNEL_ID", "ry_channel");
        info.metaData.putString("tt_APP_ID", "tt_id");
        info.metaData.putString("tt_APP_Channel", "tt_channel");
        // The Activity is built only after the meta-data is in place; setup() takes it through
        // create, start and resume.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownSdk() {
        // Runs after every test, including tests that never showed the icon, so that static SDK
        // state does not carry into the next test.
        FloatManager.hide(false);
        SdkContext.release();
    }

    /**
     * 让主线程处理消息, 直到条件成立(网络请求在后台线程完成)
     */
    protected static void await(BooleanSupplier condition) {
        // At most 500 rounds of about 10 ms each, which gives a limit of roughly five seconds.
        // Each round first runs the queued main-looper work, so results handed to the main thread
        // from background threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void initSdk() {
        // One-element array because the lambda can only capture effectively final locals.
        boolean[] done = new boolean[1];
        YHSdkManager.init(game, () -> done[0] = true);
        // Init counts as finished only when the callback has run and SdkContext also exposes a
        // non-null customer-service QQ.
        await(() -> done[0] && SdkContext.getInstance().getCustServiceQQ() != null);
    }

    protected Dialog dialog() {
        // The dialog Robolectric saw shown most recently, so callers get whichever dialog the SDK
        // opened last.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The view must be an EditText or the cast throws; its id is resolved by resource name against
     * the game Activity.
     */
    protected void type(Dialog dialog, String id, String text) {
        ((EditText) dialog.findViewById(ResourceUtils.getId(game, id))).setText(text);
    }

    protected void click(Dialog dialog, String id) {
        // performClick returns false when no click listener is set, so a dead button fails the
        // assertion. Idling afterwards runs the work the click posted to the main thread.
        assertTrue(dialog.findViewById(ResourceUtils.getId(game, id)).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 记录登录回调收到的内容
     */
    protected static class Login implements LoginCallBack {
        /**
         * Each field stays null until its callback runs, so tests poll these fields through await.
         */
        public String userName;
        public String isAdult;
        public String token;
        public String error;

        @Override
        public void success(String userName, String isAdult, String token) {
            this.userName = userName;
            this.isAdult = isAdult;
            this.token = token;
        }

        @Override
        public void failed(String errorMsg) {
            error = errorMsg;
        }
    }

    /**
     * 初始化后一键注册一个新玩家并登录
     */
    protected Login registerNewPlayer() {
        initSdk();
        Login login = new Login();
        YHSdkManager.showLogin(game, false, login);
        click(dialog(), "yh_account_register_btn");
        // Registration goes through the stub server, and success is detected by userName becoming
        // non-null.
        await(() -> login.userName != null);
        return login;
    }
}
