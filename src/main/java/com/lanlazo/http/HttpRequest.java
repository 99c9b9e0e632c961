/*
 * Gives one static entry point per SDK endpoint. Each method forwards the caller's RequestParams
 * and callback to RequestMode along with a URL constant from ApiConstants. Most methods use
 * postRequest, so their parameters are signed and encrypted by CommonRequest. The generic type of
 * each ResponseCallback names the result bean the caller expects for that endpoint. The last three
 * methods use RequestMode's multipart and image-loading variants instead of the JSON post path.
 */
package com.lanlazo.http;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.bean.AliPayResult;
import com.lanlazo.bean.GiftListResult;
import com.lanlazo.bean.InitResult;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.bean.WxPayResult;

import java.io.File;
import java.util.List;

public class HttpRequest {
    /**
     * 初始化sdk
     */
    public static void initSdk(RequestParams params, ResponseCallback<InitResult> responseCallback) {
        // SDK initialisation is started from InitTask.requestInit, with the app id and oaid
        // already in params.
        RequestMode.postRequest(ApiConstants.initUrl, params, responseCallback, null);
    }

    /**
     * 注册
     */
    public static void phoneRegister(RequestParams params, ResponseCallback<RegisterLoginResult> responseCallback) {
        // Phone register, quick register, auto login, login and password reset all use
        // RegisterLoginResult. Callers can therefore handle any account outcome with one bean
        // type.
        RequestMode.postRequest(ApiConstants.phoneRegisterUrl, params, responseCallback, null);
    }
    /**
     * 获取验证码
     */
    public static void getCode(RequestParams params, ResponseCallback<NoDataResult> responseCallback) {
        // The verification-code endpoint, like binding, real-name, role report and gift receipt,
        // expects NoDataResult. It only signals success or failure.
        RequestMode.postRequest(ApiConstants.verificationCodeUrl, params, responseCallback, null);
    }
    /**
     * 一键注册
     */
    public static void quickRegister(RequestParams params, ResponseCallback<RegisterLoginResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.oneClickRegisterUrl, params, responseCallback, null);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(RequestParams params, ResponseCallback<RegisterLoginResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.autoLoginUrl, params, responseCallback, null);
    }

    /**
     * 登录
     */
    public static void login(RequestParams params, ResponseCallback<RegisterLoginResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.loginUrl, params, responseCallback, null);
    }

    /**
     * 修改密码
     */
    public static void resetPassword(RequestParams params, ResponseCallback<RegisterLoginResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.resetPasswordUrl, params, responseCallback, null);
    }

    /**
     * 绑定手机
     */
    public static void bindPhone(RequestParams params, ResponseCallback<NoDataResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.bindingPhoneUrl, params, responseCallback, null);
    }

    /**
     * 实名认证
     */
    public static void realName(RequestParams params, ResponseCallback<NoDataResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.idCardAuthenticationUrl, params, responseCallback, null);
    }

    /**
     * 角色上报
     */
    public static void reportRoleInfo(RequestParams params, ResponseCallback<NoDataResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.roleReportUrl, params, responseCallback, null);
    }

    /**
     * 获取公告列表
     */
    public static void getNoticeList(RequestParams params, ResponseCallback<NoticeListResult> responseCallback) {
        // The notice list and the gift list each have their own list result bean. ResponseCallback
        // is parameterised with it.
        RequestMode.postRequest(ApiConstants.gameNoticeUrl, params, responseCallback, null);
    }
    /**
     * 获取礼包列表
     */
    public static void getGiftList(RequestParams params, ResponseCallback<GiftListResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.giftUrl, params, responseCallback, null);
    }
    /**
     * 领取礼包
     */
    public static void receiveGift(RequestParams params, ResponseCallback<NoDataResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.receiveGiftUrl, params, responseCallback, null);
    }
    /**
     * 支付宝支付
     */
    public static void zfbPay(RequestParams params, ResponseCallback<AliPayResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.wechatPayUrl, params, responseCallback, null);
    }
    /**
     * 微信支付
     */
    public static void wxPay(RequestParams params, ResponseCallback<WxPayResult> responseCallback) {
        RequestMode.postRequest(ApiConstants.wechatPayUrl, params, responseCallback, null);
    }

    /**
     * The callback is a raw ResponseCallback, so no result type is checked at compile time for
     * multipart uploads.
     */
    public static void postMultipartApi(RequestParams params, List<File> files, ResponseCallback responseCallback) {
        RequestMode.postMultipart("url地址", params, files, responseCallback, null);
    }


    /**
     * headUrl is passed separately from the path. Results come back as bytes through
     * ResponseByteCallback rather than as a parsed bean.
     */
    public static void getImgApi(RequestParams params, String headUrl, ResponseByteCallback responseByteCallback) {
        RequestMode.getLoadImg("***.jpg", params, headUrl, responseByteCallback);
    }

    public static void postImgApi(RequestParams params, String headUrl, ResponseByteCallback responseByteCallback) {
        // Same as getImgApi, but through RequestMode's POST image loader.
        RequestMode.postLoadImg("url地址", params, headUrl, responseByteCallback);
    }

}
