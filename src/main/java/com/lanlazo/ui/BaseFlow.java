/*
 * Base for the SDK dialogs. A subclass calls open with a layout name first, and then view, text
 * and onClick look widgets up inside that dialog by resource name. The static helpers build
 * request parameters from the current SdkContext session and send verification codes, and other
 * screens use them without a flow instance.
 */
package com.lanlazo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.utils.ResourceUtils;

/**
 * 登录与支付流程的对话框, 显示在SdkContext绑定的activity上
 */
public abstract class BaseFlow {
    /**
     * This is captured once when the flow object is built, so a flow must be created after
     * SdkContext holds its activity.
     */
    final Activity activity = SdkContext.getInstance().getActivity();
    /**
     * Stays null until open runs. view, text and onClick dereference it, so calling them first
     * throws NullPointerException.
     */
    Dialog dialog;

    /**
     * 带appId和当前登录用户的请求参数
     */
    public static RequestParams sessionParams() {
        // A fresh set is built on each call, so callers may add keys freely. Values are read at
        // call time, so after a login they carry the new user id and token.
        SdkContext context = SdkContext.getInstance();
        RequestParams params = new RequestParams();
        params.put(ApiConstants.appIdKey, context.getSdkType());
        params.put(ApiConstants.userIdKey, context.getUserId());
        params.put(ApiConstants.tokenKey, context.getLoginToken());
        return params;
    }

    /**
     * 向手机号发送验证码, 结果toast; 手机号为空时只提示
     */
    public static void sendCode(Activity activity, String phone, String codeType) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入手机号");
            return;
        }
        RequestParams params = sessionParams();
        params.put(ApiConstants.phoneKey, phone);
        params.put(ApiConstants.typeCodeKey, codeType);
        HttpRequest.getCode(params, new ToastCallback(activity));
    }

    void open(String layout) {
        dialog = new Dialog(activity);
        dialog.setContentView(ResourceUtils.getLayoutId(activity, layout));
        dialog.show();
    }

    <T extends View> T view(String name) {
        // Only views inside this dialog are found. A name with no resource id, or with no view in
        // this dialog, yields null.
        return dialog.findViewById(ResourceUtils.getId(activity, name));
    }

    String text(String name) {
        // The text is trimmed, so a field holding only spaces counts as empty for the
        // TextUtils.isEmpty checks in the flows.
        return ((EditText) view(name)).getText().toString().trim();
    }

    void onClick(String name, View.OnClickListener listener) {
        view(name).setOnClickListener(listener);
    }
}
