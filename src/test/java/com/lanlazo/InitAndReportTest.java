/*
 * Tests SDK start-up and role reporting against a stub server. The cases cover oaid retrieval and
 * its on/off switch, refusal of missing channel meta-data, the values init stores in SdkContext,
 * and role reports for logged-in and logged-out players. Reports are observed through the Report
 * recorder, whose ok field stays null until a callback arrives, so the tests await that change.
 */
package com.lanlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.exception.ConfigException;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.game.RoleInfo;
import com.lanlazo.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InitAndReportTest extends SdkTestBase {

    @Test
    public void applicationOnCreateRequestsTheOaidUnlessSupportIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The test expects getOaid to return exactly the ANDROID_ID value written here, "a1b2c3".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        YHSdkManager.applicationOnCreate(app);
        assertEquals("a1b2c3", YHSdkManager.getOaid());

        // With support off, the stored oaid is expected to be "". Support is switched back on
        // right after the call, before the assertion, so later tests run with oaid enabled.
        YHSdkManager.setIsSupportOaid(false);
        YHSdkManager.applicationOnCreate(app);
        YHSdkManager.setIsSupportOaid(true);
        assertEquals("", YHSdkManager.getOaid());
    }

    @Test
    public void anEmptyOrMissingTrackingKeyStopsStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // First case: the channel id key is absent. Second case: the channel id is restored but
        // the app key is empty. Both must throw ConfigException from applicationOnCreate.
        metaData.remove("RY_CHANNEL_ID");
        assertThrows(ConfigException.class, () -> YHSdkManager.applicationOnCreate(app));
        metaData.putString("RY_CHANNEL_ID", "ry_channel");
        metaData.putString("RY_APP_KEY", "");
        assertThrows(ConfigException.class, () -> YHSdkManager.applicationOnCreate(app));
    }

    @Test
    public void initReadsTheMetaDataAndStoresTheServersContacts() {
        initSdk();
        SdkContext context = SdkContext.getInstance();
        // The channel is expected to equal the stub's app key. The sdk type 1001 is what
        // sessionParams later sends as the appId parameter.
        assertEquals(StubServer.APP_KEY, context.getChannel());
        assertEquals(1001, context.getSdkType());
        // The saved-account list exists after init even when nothing has been saved.
        assertNotNull(context.getAccounts());
        assertEquals("800012345", context.getCustServiceQQ());
        assertEquals("yh_game", context.getWechatAccount());
    }

    /**
     * 记录上报回调
     */
    static class Report implements ReportRoleCallBack {
        /**
         * Boolean rather than boolean, so null can mean that no callback has arrived yet.
         */
        Boolean ok;
        String error;

        @Override
        public void success() {
            ok = true;
        }

        @Override
        public void failed(String errorMsg) {
            ok = false;
            error = errorMsg;
        }
    }

    /**
     * Builds a LEVEL_UP report that passes the client checks unless serverId is empty.
     */
    private static RoleInfo role(String serverId) {
        RoleInfo role = new RoleInfo();
        role.setReportRoleType(Constant.LEVEL_UP);
        role.setServerId(serverId);
        role.setServerName("S1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        return role;
    }

    @Test
    public void aLoggedInPlayersRoleReportReachesTheServer() {
        registerNewPlayer();
        Report report = new Report();
        YHSdkManager.setReportRoleInfo(role("1"), report);
        // Waits for the asynchronous report to reach one of the callbacks.
        await(() -> report.ok != null);
        assertEquals(true, report.ok);
    }

    @Test
    public void roleReportRefusesEmptyFieldsAndReportsTheServersRefusal() {
        initSdk();
        Report report = new Report();
        // An empty server id is caught before any request: only a toast appears and no callback
        // runs. The assertNull below confirms this for both refusals.
        YHSdkManager.setReportRoleInfo(role(""), report);
        assertEquals("区服id或者区服名字为空,请检查参数", ShadowToast.getTextOfLatestToast());
        RoleInfo noName = role("1");
        noName.setRoleName(null);
        YHSdkManager.setReportRoleInfo(noName, report);
        assertEquals("角色名字或者角色id为空,请检查参数", ShadowToast.getTextOfLatestToast());
        assertNull(report.ok);

        // 没有登录: 服务端拒绝, 回调收到服务端的信息
        YHSdkManager.setReportRoleInfo(role("1"), report);
        // initSdk alone does not log in, so this report reaches the server, which refuses it and
        // passes its message to failed.
        await(() -> report.ok != null);
        assertEquals("请先登录", report.error);
    }
}
