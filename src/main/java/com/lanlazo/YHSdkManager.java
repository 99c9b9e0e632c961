/*
 * Static entry points a game calls into the SDK for init, login, payment, logout and role
 * reporting, and for forwarding lifecycle events to analytics. applicationOnCreate configures
 * tracking and AppLog and requests an OAID. That OAID lands in the shared oaid field, which role
 * reporting reads through getOaid. init, showLogin, orientationChanged and logoutGame first bind
 * the Activity to SdkContext with initIfNeeded. The one-argument logout depends on a callback
 * stored earlier by registerLogoutCallBack or by the two-argument logout.
 */
package com.lanlazo;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.exception.ConfigException;
import com.lanlazo.ui.AccountLoginFlow;
import com.lanlazo.dialog.ConfirmDialog;
import com.lanlazo.ui.PayFlow;
import com.lanlazo.ui.PhoneLoginFlow;
import com.lanlazo.util.DeviceUtils;
import com.lanlazo.util.Logger;
import com.lanlazo.util.OaidHelper;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.callback.LogoutGameCallBack;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.floatview.FloatManager;
import com.lanlazo.moduel.game.RoleInfo;
import com.lanlazo.moduel.init.InitTask;
import com.lanlazo.moduel.logout.LogoutAction;
import com.lanlazo.moduel.logout.LogoutCleanup;
import com.lanlazo.moduel.pay.PayInfo;

import java.util.Objects;

/**
 * sdk对外的接口集合
 */
public class YHSdkManager {

    /**
     * Shared by both logout methods. It is set by registerLogoutCallBack or by the two-argument
     * logout, and the one-argument logout requires it.
     */
    private static LogoutCallBack logoutCallBack;
    private static boolean supportOaid = true;
    /**
     * Starts empty; OaidCallbackImpl and applicationOnCreate write it, and getOaid reads it when a
     * role is reported.
     */
    static String oaid = "";

    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    private YHSdkManager() {
        throw new ConfigException();
    }

    /**
     * 初始化
     */
    public static void init(Activity activity, Runnable runnable)
    {
        // Binds the Activity first so SdkContext has one when InitTask starts; runnable is handed
        // to InitTask unchanged.
        SdkContext.initIfNeeded(activity);
        InitTask.start(activity, runnable);
    }


    /**
     * 登陆业务的分发
     *
     * @param context        上下文
     * @param hasLoginButton 与已保存的账号一起决定显示哪个登录流程
     * @param callBack       回调
     */
    public static void showLogin(Activity context, boolean hasLoginButton, LoginCallBack callBack) {
        SdkContext.initIfNeeded(context);

        //是否有已保存的账号
        boolean hasAccounts = SdkContext.getInstance().hasAccounts();


        //没有已保存的账号或者参数为false时
        if (!hasAccounts || !hasLoginButton) {
            new AccountLoginFlow(callBack).start();
        } else {
            //有已保存的账号
            new PhoneLoginFlow(callBack).start();
        }
    }



    /**
     * 上报游戏角色的数据
     * 校验区服信息和角色信息后上报
     */
    public static void setReportRoleInfo(RoleInfo roleInfo, ReportRoleCallBack roleCallBack) {
        SdkContext sdkContext = SdkContext.getInstance();

        String serverId = roleInfo.getServerId();
        String serverName = roleInfo.getServerName();

        // Null and empty strings are both rejected. A failure only shows a toast and returns, so
        // roleCallBack is not called and nothing is saved or sent.
        if (serverId == null || serverName == null || "".equals(serverId) || "".equals(serverName)) {
            ToastUtils.show(sdkContext.getActivity(), "区服id或者区服名字为空,请检查参数");
            return;
        }

        String roleName = roleInfo.getRoleName();
        String roleId = roleInfo.getRoleId();
        if (roleName == null || roleId == null || "".equals(roleName) || "".equals(roleId)) {
            ToastUtils.show(sdkContext.getActivity(), "角色名字或者角色id为空,请检查参数");
            return;
        }


        try {
            // Conversion events are best effort: a level such as "12" parses to 12, while "lv12"
            // throws NumberFormatException. That exception is caught and logged, so the server
            // report below still runs.
            if (roleInfo.getReportRoleType() == Constant.CREATE_ROLE) {
                GameReportHelper.onEventCreateGameRole(roleInfo.getRoleId());
            } else if (roleInfo.getReportRoleType() == Constant.LEVEL_UP) {
                GameReportHelper.onEventUpdateLevel(Integer.parseInt(roleInfo.getRoleLevel()));
            }
        } catch (Exception e) {
            Logger.e(Constant.tagError, "上报角色信息到头条失败");

        }

        //保存用户上报的信息
        SdkContext.getInstance().setRoleInfo(roleInfo);

        //请求参数拼接
        RequestParams params = new RequestParams();
        params.put(ApiConstants.reportRoleTypeKey, roleInfo.getReportRoleType());
        params.put(ApiConstants.serverIdKey, serverId);
        params.put(ApiConstants.serverNameKey, serverName);
        params.put(ApiConstants.roleIdKey, roleId);
        params.put(ApiConstants.roleNameKey, roleName);
        params.put(ApiConstants.roleLevelKey, roleInfo.getRoleLevel());
        params.put(ApiConstants.powerKey, roleInfo.getPower());
        params.put(ApiConstants.roleTimeKey, roleInfo.getRoleTime());
        params.put(ApiConstants.gMoneyKey, roleInfo.getgMoney());
        params.put(ApiConstants.vipKey, roleInfo.getVip());
        // User id and login token are whatever SdkContext holds now, and null if they were never
        // set.
        params.put(ApiConstants.userIdKey, sdkContext.getUserId());
        params.put(ApiConstants.tokenKey, sdkContext.getLoginToken());
        params.put(ApiConstants.oaidKey, getOaid());
        // appId carries sdkType as text, for example 3 becomes "3"; it is "0" if setSdkType was
        // never called.
        params.put(ApiConstants.appIdKey, sdkContext.getSdkType() + "");

        //请求网络
        HttpRequest.reportRoleInfo(params, new ReportRoleResponseCallback(roleCallBack));


    }

    /**
     * 具体的分支业务转发
     *
     * @param payInfo  支付信息
     * @param payCallBack 支付回调
     */
    public static void showPay(PayInfo payInfo, PayCallBack payCallBack) {
        // Payment handling lives inside PayFlow; this method only builds the flow and starts it.
        PayFlow flow = new PayFlow(payInfo, payCallBack);
        flow.start();
    }

    /**
     * 进入游戏界面时候调用
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Forwards to the AppLog analytics SDK that applicationOnCreate initializes.
        AppLog.onResume(activity);
    }

    /**
     * 退出游戏界面时候调用
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    /**
     * 当游戏横竖屏方向变化时
     */
    public static void orientationChanged(Activity activity) {

        //尚未绑定activity时进行绑定
        SdkContext.initIfNeeded(activity);

        //修改浮点的位置
        if (FloatManager.isShowing()) {
            // Repositions the float view only when one is showing, after the Activity has been
            // bound above.
            FloatManager.adjustPosition(activity);
        }
    }

    /**
     * 统计相关sdk的初始化
     *
     * @param context
     */
    public static void applicationOnCreate(Application context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Meta-data values go through Objects.toString, so a numeric value such as 123 is read as
        // "123", and a missing value, or no meta-data at all, as "".
        Bundle metaData = applicationInfo.metaData != null ? applicationInfo.metaData : Bundle.EMPTY;
        String ry_appkey = Objects.toString(metaData.get("RY_APP_KEY"), "");
        String ry_channel_id = Objects.toString(metaData.get("RY_CHANNEL_ID"), "");
        if (TextUtils.isEmpty(ry_channel_id) || TextUtils.isEmpty(ry_appkey)) {
            // An empty or missing key or channel stops start-up with a ConfigException instead of
            // starting tracking unconfigured.
            throw new ConfigException("请检查AndroidManifest中RY_APP_KEY和RY_CHANNEL_ID是否正确配置");
        }
        // Tracking starts only after both values have passed the check above.
        Tracking.initWithKeyAndChannelId(context, ry_appkey, ry_channel_id);
        //debug模式：
        Tracking.setDebugMode(true);

        // By here metaData is non-null, because a missing bundle leads to the ConfigException
        // above. Unlike the Objects.toString calls, String.valueOf turns a missing key into the
        // text "null".
        String tt_appid = String.valueOf(applicationInfo.metaData.get("tt_APP_ID"));
        String tt_appchannel = String.valueOf(applicationInfo.metaData.get("tt_APP_Channel"));
        InitConfig config = new InitConfig(tt_appid, tt_appchannel);
        config.setUriConfig(0);

        config.setEnablePlay(true);
        /**
         * 自动启动
         */
        config.setAutoStart(true);
        config.setEnablePlay(true);
        // AppLog is initialized with the ids read above and with auto start enabled.
        AppLog.init(context, config);

        //初始化oaid sdk
        try {
            // OAID is requested only on API level 29 or later and only when
            // DeviceUtils.shouldSkipOaid returns false; otherwise oaid is set to an empty string.
            // The helper reports through OaidCallbackImpl, which also applies the supportOaid
            // switch.
            if (Build.VERSION.SDK_INT > 28 && !DeviceUtils.shouldSkipOaid(context)) {
                OaidHelper helper = new OaidHelper(new OaidCallbackImpl());
                helper.requestOaid(context.getApplicationContext());
            }else {
                oaid = "";
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, leaving oaid at its previous value and
            // letting start-up continue.
            e.printStackTrace();
        }
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * 退出登录封装
     * 需要先通过registerLogoutCallBack传入回调
     * @param activity
     */
    public static void logout(Activity activity) {
        // Without a registered callback this logs and returns before any session cleanup, so the
        // session stays intact.
        if (logoutCallBack == null) {
            Logger.e(Constant.tagError, "logoutCallBack==null");
            return;
        }
        //清除会话信息
        LogoutCleanup.clearSession();
        //退出登录逻辑
        LogoutAction.start(activity, logoutCallBack);
    }

    /**
     * 退出登录封装
     * 同时保存传入的回调
     */
    public static void logout(Activity activity, LogoutCallBack callBack) {
        // Stores the callback first, so a later one-argument logout can reuse it. The session is
        // cleared before the logout flow starts.
        YHSdkManager.logoutCallBack = callBack;
        LogoutCleanup.clearSession();
        LogoutAction.start(activity, callBack);
    }

    public static void registerLogoutCallBack(LogoutCallBack callBack) {
        YHSdkManager.logoutCallBack = callBack;
    }

    /**
     * 游戏可能需要退出游戏操作
     * @param activity
     * @param logoutGameCallBack
     */
    public static void logoutGame(Activity activity, LogoutGameCallBack logoutGameCallBack) {
        SdkContext.initIfNeeded(activity);
        // Builds the confirmation dialog on the given Activity. The negative button has no
        // listener, and the positive one hands the dialog and logoutGameCallBack to
        // QuitGameClickListener.
        final ConfirmDialog beforeQuitDialog = new ConfirmDialog(activity);
        beforeQuitDialog.init();
        beforeQuitDialog.setTitle("提示");
        beforeQuitDialog.setMessage("确定退出游戏吗?");
        beforeQuitDialog.setNegativeButton("继续游戏", null);
        beforeQuitDialog.setPositiveButton("立即退出", new QuitGameClickListener(beforeQuitDialog,
                logoutGameCallBack));

    }


    public static boolean isSupportOaid() {
        return supportOaid;
    }

    /**
     * OaidCallbackImpl reads this when a result arrives, so changing it affects only results
     * delivered afterwards.
     */
    public static void setIsSupportOaid(boolean isSupportOaid) {
        supportOaid = isSupportOaid;
    }

}
