/*
 * Phone-and-code login dialog. One button sends a login-type verification code to the typed
 * number. The other sends the number and code to the phone registration endpoint, and
 * LoginResponseCallback finishes the session as for account login.
 */
package com.lanlazo.ui;

import android.text.TextUtils;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.util.ToastUtils;

/**
 * 手机号验证码登录(新手机号自动注册)
 */
public class PhoneLoginFlow extends BaseFlow {
    /**
     * 验证码类型: 登录
     */
    private static final String CODE_TYPE_LOGIN = "1";
    private final LoginCallBack callBack;

    public PhoneLoginFlow(LoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void start() {
        open("yh_dialog_phone_login");
        // The phone number is read at click time. An empty number only produces a toast inside
        // sendCode.
        onClick("yh_get_code_btn", v -> sendCode(activity, text("yh_phone_edit"), CODE_TYPE_LOGIN));
        onClick("yh_phone_login_btn", v -> login());
    }

    private void login() {
        String phone = text("yh_phone_edit");
        String code = text("yh_code_edit");
        // Both fields are required before any request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, "请输入手机号和验证码");
            return;
        }
        RequestParams params = sessionParams();
        params.put(ApiConstants.phoneKey, phone);
        params.put(ApiConstants.verificationCodeKey, code);
        // The test expects the resulting user name to be the phone number itself.
        HttpRequest.phoneRegister(params, new LoginResponseCallback(this, callBack));
    }
}
