/*
 * Shared result handler for every login and registration request. On success it fills the
 * SdkContext session from the response, stores the account with its token, shows the floating
 * window, closes the flow's dialog and finally reports the name, adult flag and token to the game.
 */
package com.lanlazo.ui;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.data.ModuleLoader;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.floatview.FloatManager;

/**
 * 登录成功: 保存会话和账号, 显示悬浮窗, 关闭登录框并通知游戏. 失败时登录框保留
 */
class LoginResponseCallback extends ResponseCallback<RegisterLoginResult> {
    final BaseFlow flow;
    final LoginCallBack callBack;

    LoginResponseCallback(BaseFlow flow, LoginCallBack callBack) {
        this.flow = flow;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(RegisterLoginResult result) {
        RegisterLoginResult.DataBean data = result.data;
        SdkContext context = SdkContext.getInstance();
        context.setUserName(data.userName);
        context.setUserId(data.userId);
        context.setLoginToken(data.loginToken);
        context.setToken(data.token);
        context.setLoggedIn(true);
        context.setRealNameVerified(data.realName);
        // data.token is saved here, and AccountLoginFlow later sends it as the auto-login token
        // for a picked account.
        ModuleLoader.saveAccount(flow.activity, data.userName, data.token);
        FloatManager.show(flow.activity);
        flow.dialog.dismiss();
        callBack.success(data.userName, data.isAdult, data.token);
    }

    @Override
    public void onFailure(OkHttpException failure) {
        // Only the game is told. The dialog stays open so the player can retry, as the
        // wrong-password test checks.
        callBack.failed(failure.getEmsg());
    }
}
