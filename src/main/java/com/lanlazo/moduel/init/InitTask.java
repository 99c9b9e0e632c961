package com.lanlazo.moduel.init;

import android.app.Activity;

import com.lanlazo.YHSdkManager;
import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;

/**
 * Runs SDK start-up as a task. start resets SdkContext and rebinds it to the given activity, then
 * executes a new task. doInBackground loads modules, reads manifest meta-data and fires the init
 * request, in that order. When BaseTask delivers the result, onResult runs the caller's finish
 * callback.
 */
public class InitTask extends ActivityTask {
    private InitTask(Activity activity) {
        super(activity);
    }

    /**
     * 异步加载，解析配置需要很长的时候，这里让解析配置工作在子线程中完成
     */
    public static void start(Activity activity, Runnable finishCall) {
        currentActivity = activity;
        //释放上下文数据
        SdkContext.release();
        //初使化上下文数据
        SdkContext.initWithActivity(currentActivity);
        // The task is created only after SdkContext is rebound, so the interceptor and the
        // meta-data reading see this activity.
        InitTask initTask = new InitTask(currentActivity);
        initTask.setFinishCallback(finishCall);
        initTask.execute();
    }

    private static Activity currentActivity;
    private Runnable finishCallback;

    private void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }


    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        // The finish callback is optional. A null one is simply skipped.
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    @Override
    public Object doInBackground() {
        loadAll();
        return null;
    }

    /**
     * 加载所有的数据
     */
    private void loadAll() {
        //加载插件
        loadModules();
        //读取Manifest中的渠道包参数
        initMetaData();
        //请求初始化接口
        requestInit();
    }

    /**
     * 请求初始化
     */
    private void requestInit() {
        RequestParams params = new RequestParams();
        //appid
        params.put(ApiConstants.appIdKey, String.valueOf(SdkContext.getInstance().getSdkType()));
        //获取oaid
        params.put(ApiConstants.oaidKey, YHSdkManager.getOaid());
        HttpRequest.initSdk(params, new InitCallback(this));
    }
}
