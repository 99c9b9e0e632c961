/*
 * Logout task built on ActivityTask: start binds SdkContext to the activity, attaches the callback
 * and executes. The overridden hooks show a loading dialog, run loadModules and initMetaData and
 * return null, then dismiss the dialog. Last they call logout on the callback, or log an error
 * when no callback was set.
 */
package com.lanlazo.moduel.logout;

import android.app.Activity;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.util.Logger;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.init.ActivityTask;

//退出登录
public class LogoutAction extends ActivityTask {
    private LogoutCallBack logoutCallBack;

    private LogoutAction(Activity activity) {
        super(activity);
    }

    public static void start(Activity activity, LogoutCallBack logoutCallBack) {
        SdkContext.initWithActivity(activity);
        LogoutAction logoutAction = new LogoutAction(activity);
        logoutAction.setLogoutCallBack(logoutCallBack);
        logoutAction.execute();
    }

    public void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
    }

    @Override
    public void onResult(Object result) {
        // The superclass handling runs before the dialog is dismissed and the callback fires.
        super.onResult(result);
        LoadingDialog.dismiss();
        if (logoutCallBack != null) {
            logoutCallBack.logout();
        } else {
            Logger.e(Constant.tagError, "logoutCallBack==null");
        }

    }

    @Override
    public void onPreExecute() {
        LoadingDialog.show(activity);
    }

    @Override
    public Object doInBackground() {
        loadModules();
        initMetaData();
        return null;
    }
}
