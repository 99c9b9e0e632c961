/*
 * Drives the login dialogs through their widgets against the stub server. The cases cover password
 * login after one-tap registration, token login and deletion of a saved account, refusal of empty
 * fields, and phone code login. Most cases register a player first and then re-run initSdk, so the
 * saved accounts are read again before showLogin opens the account or phone dialog. Results are
 * observed through the Login callback and the latest toast.
 */
package com.lanlazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.data.ModuleLoader;
import com.lanlazo.moduel.floatview.FloatManager;
import com.lanlazo.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginFlowTest extends SdkTestBase {

    /**
     * 注册后重新初始化(读入保存的账号)并打开账号登录框
     */
    private Dialog restartAndShowLogin(Login login) {
        // Hides the floating window left by the earlier login, then re-reads the saved accounts
        // through initSdk.
        FloatManager.hide(false);
        initSdk();
        // false selects the account dialog; the phone test passes true.
        YHSdkManager.showLogin(game, false, login);
        return dialog();
    }

    @Test
    public void aRegisteredAccountLogsInWithItsPasswordAndAWrongOneFails() {
        Login first = registerNewPlayer();
        assertTrue(FloatManager.isShowing());
        String toast = ShadowToast.getTextOfLatestToast();
        // The registration toast reads "账号: <name> 密码: <password>". Skipping the 4 characters of
        // "密码: " leaves the password, so "…密码: abc123" gives "abc123".
        String password = toast.substring(toast.indexOf("密码: ") + 4);

        Login login = new Login();
        Dialog dialog = restartAndShowLogin(login);
        type(dialog, "yh_account_edit", first.userName);
        // Appending "0" guarantees a password that differs from the real one.
        type(dialog, "yh_password_edit", password + "0");
        click(dialog, "yh_account_login_btn");
        await(() -> login.error != null);
        assertEquals("账号或密码错误", login.error);
        // A failed login must leave the dialog open so the fields can be retyped.
        assertTrue(dialog.isShowing());

        type(dialog, "yh_password_edit", password);
        click(dialog, "yh_account_login_btn");
        await(() -> login.userName != null);
        assertEquals(first.userName, SdkContext.getInstance().getUserName());
        assertTrue(SdkContext.getInstance().isLoggedIn());
        // Success closes the dialog and marks the session logged in, as done in
        // LoginResponseCallback.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSavedAccountLogsInWithItsTokenAndCanBeDeleted() {
        Login first = registerNewPlayer();
        Login login = new Login();
        Dialog dialog = restartAndShowLogin(login);
        ListView list = dialog.findViewById(ResourceUtils.getId(game, "yh_account_list"));
        click(dialog, "yh_account_more");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 0 holds the account saved by the registration.
        assertEquals(first.userName, ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(ResourceUtils.getId(game, "yh_list_username"))).getText().toString());
        // Selecting the row fills the name and clears the password, so the login click takes the
        // token branch of AccountLoginFlow.login.
        list.performItemClick(null, 0, 0);
        click(dialog, "yh_account_login_btn");
        await(() -> login.userName != null);
        // The token passed to the game must equal the one registration returned.
        assertEquals(first.token, login.token);

        // 删除: 先确认, 再从列表和存储中移除
        FloatManager.hide(false);
        YHSdkManager.showLogin(game, false, new Login());
        list = dialog().findViewById(ResourceUtils.getId(game, "yh_account_list"));
        list.getAdapter().getView(0, null, list).findViewById(ResourceUtils.getId(game, "yh_list_delete")).performClick();
        click(dialog(), "yh_confirm_positive");
        // Both the adapter and the stored account list must be empty afterwards.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ModuleLoader.load(game).isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        initSdk();
        Login login = new Login();
        YHSdkManager.showLogin(game, false, login);
        // With no name, the click is refused with the first toast before the password is looked
        // at.
        click(dialog(), "yh_account_login_btn");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(dialog(), "yh_account_edit", "somebody");
        click(dialog(), "yh_account_login_btn");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The error field stays null because failed was never called, which shows neither click
        // sent a request.
        assertNull(login.error);
    }

    @Test
    public void thePhoneFlowGetsACodeAndLogsInWithIt() {
        registerNewPlayer();
        FloatManager.hide(false);
        initSdk();
        Login login = new Login();
        // true opens the phone dialog instead of the account dialog.
        YHSdkManager.showLogin(game, true, login);
        Dialog dialog = dialog();
        // Clicking with both fields empty must only toast.
        click(dialog, "yh_phone_login_btn");
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        type(dialog, "yh_phone_edit", "13800138000");
        click(dialog, "yh_get_code_btn");
        // The stub records the code it issued, so the test reads it from SERVER once the
        // asynchronous request has arrived.
        await(() -> SERVER.codeFor("13800138000") != null);
        type(dialog, "yh_code_edit", SERVER.codeFor("13800138000"));
        click(dialog, "yh_phone_login_btn");
        await(() -> login.userName != null);
        // The phone login reports the phone number as the user name.
        assertEquals("13800138000", login.userName);
    }
}
