package com.lanlazo.moduel.init;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.base.BaseTask;
import com.lanlazo.exception.ConfigException;
import com.lanlazo.data.ModuleLoader;
import com.lanlazo.util.Logger;
import com.lanlazo.util.WarnLogger;
import com.lanlazo.moduel.account.AccountItem;

import java.util.List;
import java.util.Objects;

/**
 * Base for tasks bound to an Activity, built on BaseTask. Subclasses call loadModules to store the
 * module list in SdkContext. They call initMetaData to read YH_AppID and YH_AppKey from the
 * manifest meta-data into SdkContext's sdkType and channel. The channel later salts request
 * signatures in CommonRequest, and sdkType becomes the app id sent at init.
 */
public abstract class ActivityTask extends BaseTask<Object> {

    public Activity activity;


    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Skips handling once the activity is finishing, so no work touches a closing screen.
        if (activity.isFinishing()) {
            return;
        }

    }

    protected Context getContext() {
        return activity;
    }


    /**
     * 加载插件
     */
    protected void loadModules() {
        //加载插件
        List<AccountItem> accounts = ModuleLoader.load(getContext());
        //上下文赋值
        SdkContext.getInstance().setAccounts(accounts);
    }

    /**
     * 初始化包配置
     */
    protected void initMetaData() {
        // 读取配置信息
        String packageName = getContext().getPackageName();
        // Missing meta-data and parse errors are caught and logged instead of propagating.
        // Examples are the NameNotFoundException, a null metaData bundle, or a non-numeric app id.
        // Setup then continues without setting the channel or sdkType.
        try {
            readMetaData(getContext(), packageName);
        } catch (Exception e) {
            Logger.e(Constant.tagError, "loadDataFromResource:" + e.getMessage() + "," + e.toString());
        }
    }

    private static final String APP_ID_KEY = "YH_AppID";
    private static final String APP_KEY_KEY = "YH_AppKey";
    /**
     * 从配置文件里面读取配置信息
     */
    private void readMetaData(Context context, String packageName) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        final ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

        // Going through String.valueOf lets a numeric meta-data Integer like 1001 and the string
        // "1001" both parse to 1001. A missing key becomes "null" and fails to parse.
        int appId = Integer.valueOf(String.valueOf(ai.metaData.get(APP_ID_KEY)));
        String appKey = Objects.toString(ai.metaData.get(APP_KEY_KEY), "");
        // An app id of 0 or an empty key counts as unconfigured, and ConfigException is thrown.
        if (appId == 0 || TextUtils.isEmpty(appKey)) {
            throw new ConfigException("请检查AndroidManifest中YH_AppID和WH_AppKey是否正确配置");
        }
        // The AppKey is stored as the channel, which signAppKey appends before digesting each
        // request.
        SdkContext.getInstance().setChannel(appKey);
        SdkContext.getInstance().setSdkType(appId);
        // 不输出AppKey明文
        WarnLogger.e(Constant.tagWarn, "YH_AppID:" + appId + ",YH_AppKey:***");
    }

}
