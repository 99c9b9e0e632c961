/*
 * Keeps one process-wide session holder with the bound Activity, the saved accounts, login tokens
 * and user ids, role info and customer-service contact strings. Callers reach it through
 * getInstance and bind an Activity with initIfNeeded or initWithActivity. They then read and write
 * session fields through plain getters and setters. release clears the account list and the
 * Activity and drops the instance, so the next getInstance starts from default values.
 */
package com.lanlazo.Common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.lanlazo.moduel.account.AccountItem;
import com.lanlazo.moduel.game.RoleInfo;

import java.util.List;

/**
 * SDK 内部共享上下文，保存当前 Activity 以及会话相关信息。
 */
public class SdkContext {
    /**
     * Strong reference to the bound Activity; it stays held until release, or until
     * initWithActivity rebinds.
     */
    private Activity activity;
    private static SdkContext instance;

    //存放多个账号
    private List<AccountItem> accounts;

    private String userName;

    private String loginToken;

    /**
     * Stored code set by callers; getOrientation below reads the live Activity configuration
     * instead and does not use this value.
     */
    private int orientationCode;

    private String userId;

    /**
     * 游戏角色信息
     */
    private RoleInfo roleInfo;

    private String sessionId;

    private String nickname;

    private int sdkType;


    private String channel;

    private String qqGroup;
    private String wechatAccount;
    private String qqGroupKey;
    private String custServiceQQ;
    private String wechat;//客服微信

    private boolean realNameVerified;

    /**
     * 客服页的提示语
     */
    private String notice;


    private boolean loggedIn;

    private boolean playable;

    private String gameUrl;

    /**
     * sdk的版本(常量)
     */
    private String sdkVersion = "1.1.2";

    /**
     * Separate from loginToken; role reporting in YHSdkManager sends loginToken, not this field.
     */
    private String token;

    /**
     * 获取当前 Activity，未绑定时返回 null。
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取应用级别 Context。
     */
    private Context getAppContext() {
        // Returns null while no Activity is bound instead of throwing.
        return activity == null ? null : activity.getApplicationContext();
    }

    /**
     * 直接绑定 Activity。
     */
    public static void initWithActivity(Activity activity) {
        // Always replaces any bound Activity, unlike initIfNeeded, which keeps the first one.
        bindActivity(activity);
    }

    /**
     * Lazily creates the instance. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static SdkContext getInstance() {
        if (null == instance) {
            synchronized (SdkContext.class) {
                if (null == instance) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    /**
     * Binds only when nothing is bound, so a later call with a different Activity is ignored until
     * release resets the instance.
     */
    public static void initIfNeeded(Activity activity) {
        if (getInstance().getActivity() != null) {
            return;
        }
        bindActivity(activity);
    }

    private static void bindActivity(Activity activity) {
        SdkContext context = getInstance();
        // Calling getApplicationContext on a null Activity throws NullPointerException, so a null
        // argument fails here before anything is stored.
        activity.getApplicationContext();
        context.activity = activity;
    }

    /**
     * Clears the stored list in place, so a list handed to setAccounts is emptied for its owner
     * too. Code still holding the old instance keeps seeing its other fields.
     */
    public static void release() {
        synchronized (SdkContext.class) {
            if (null != instance) {
                if (instance.accounts != null) {
                    instance.accounts.clear();
                }
                instance.activity = null;
            }
            instance = null;
        }
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the caller's list itself, not a copy, and release later clears that list.
     */
    public void setAccounts(List<AccountItem> accounts) {
        this.accounts = accounts;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setOrientationCode(int orientationCode) {
        this.orientationCode = orientationCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public String getUserName() {
        return userName;
    }

    public void setCustServiceQQ(String custServiceQQ) {
        this.custServiceQQ = custServiceQQ;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public boolean hasAccounts() {
        // A null list and an empty list both count as no accounts; YHSdkManager.showLogin uses
        // this to pick its login flow.
        return accounts != null && accounts.size() > 0;
    }

    public String getToken() {
        return token;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getChannel() {
        return channel;
    }

    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public List<AccountItem> getAccounts() {
        return accounts;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getCustServiceQQ() {
        return custServiceQQ;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getWechat() {
        return wechat;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getNotice() {
        return notice;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public boolean isPlayable() {
        return playable;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getOrientationCode() {
        return orientationCode;
    }

    public String getOrientation() {
        // Needs a bound Activity, or this throws NullPointerException. Landscape maps to
        // "landscape" and portrait to "portrait". Any other value, such as ORIENTATION_UNDEFINED,
        // also maps to "landscape".
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else {
            return "landscape";
        }
    }

}
