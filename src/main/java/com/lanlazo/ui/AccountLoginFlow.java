/*
 * Runs the username-and-password login dialog. start opens the dialog and wires the saved-account
 * dropdown, the login button and one-tap registration. Picking a saved account fills the name
 * field, clears the password and remembers the item, so login can choose between a password login
 * and a token auto-login. Registration and both login requests finish in LoginResponseCallback,
 * which stores the session and closes the dialog on success. The adapter reports deletions through
 * onAccountRemoved, so a deleted pick is forgotten.
 */
package com.lanlazo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.account.AccountAdapter;
import com.lanlazo.moduel.account.AccountItem;
import com.lanlazo.moduel.account.AccountRemoveListener;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.util.ToastUtils;

/**
 * 账号密码登录: 已保存的账号在下拉列表中, 选中账号不填密码时用保存的token登录; 一键注册
 */
public class AccountLoginFlow extends BaseFlow implements AccountRemoveListener {
    private final LoginCallBack callBack;
    private AccountAdapter adapter;
    private ListView accountList;
    /**
     * 从列表中选中的账号
     */
    private AccountItem picked;

    public AccountLoginFlow(LoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void start() {
        open("yh_dialog_account_login");
        accountList = view("yh_account_list");
        // The adapter gets this flow as its removal listener. start must run before pick or
        // onAccountRemoved, because both use adapter and accountList.
        adapter = new AccountAdapter(activity, SdkContext.getInstance().getAccounts(), this);
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener((parent, v, position, id) -> pick(adapter.getAccount(position)));
        // The more button toggles the dropdown between VISIBLE and GONE.
        onClick("yh_account_more", v -> accountList.setVisibility(
                accountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        onClick("yh_account_login_btn", v -> login());
        onClick("yh_account_register_btn", v -> HttpRequest.quickRegister(sessionParams(),
                new LoginResponseCallback(this, callBack) {
                    @Override
                    public void onSuccess(RegisterLoginResult result) {
                        // The generated credentials are toasted before super.onSuccess stores the
                        // session, closes the dialog and notifies the game. The login test reads
                        // the password back from this toast.
                        ToastUtils.show(activity, "账号: " + result.data.userName + " 密码: " + result.data.password);
                        super.onSuccess(result);
                    }
                }));
    }

    private void pick(AccountItem item) {
        // The pick is compared with the name field at login time, so editing the name afterwards
        // disables the token path.
        picked = item;
        ((EditText) view("yh_account_edit")).setText(item.username);
        ((EditText) view("yh_password_edit")).setText("");
        adapter.setSelectedName(item.username);
        adapter.notifyDataSetChanged();
        accountList.setVisibility(View.GONE);
    }

    private void login() {
        String name = text("yh_account_edit");
        String password = text("yh_password_edit");
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, "请输入账号");
            return;
        }
        RequestParams params = sessionParams();
        // A typed password always wins. The saved token is used only when the password is empty
        // and the name still equals the picked account. For example, picking "abc" and then
        // editing the name to "abd" leads to the "请输入密码" toast.
        if (!TextUtils.isEmpty(password)) {
            params.put(ApiConstants.loginNameKey, name);
            params.put(ApiConstants.passwordKey, password);
            HttpRequest.login(params, new LoginResponseCallback(this, callBack));
        } else if (picked != null && picked.username.equals(name)) {
            params.put(ApiConstants.autoTokenKey, picked.token);
            HttpRequest.autoLogin(params, new LoginResponseCallback(this, callBack));
        } else {
            ToastUtils.show(activity, "请输入密码");
        }
    }

    @Override
    public void onAccountRemoved(String username, boolean empty) {
        // Clearing the pick stops a later empty-password login from sending a deleted account's
        // token.
        if (picked != null && picked.username.equals(username)) {
            picked = null;
        }
        // empty means no accounts remain, so the dropdown is hidden.
        if (empty) {
            accountList.setVisibility(View.GONE);
        }
    }
}
