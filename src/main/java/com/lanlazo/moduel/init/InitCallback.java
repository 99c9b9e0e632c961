package com.lanlazo.moduel.init;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.bean.InitResult;
import com.lanlazo.util.Logger;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

/**
 * Callback for the init request made by InitTask. On success it copies the customer-service QQ, QQ
 * group and key, WeChat fields and notice from the response data into the SdkContext singleton,
 * for later use by other parts of the SDK. On failure it only logs the error code and message,
 * leaving those SdkContext fields unset.
 */
class InitCallback extends ResponseCallback<InitResult> {
    final InitTask initTask;
    InitCallback(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onSuccess(InitResult initResult) {
        handleResult(initResult);
    }

    @Override
    public void onFailure(OkHttpException failure) {
        Logger.e(Constant.tagError, "初始化失败："+failure.getEcode()+failure.getEmsg());
    }


    public void handleResult(InitResult result) {
        // This assumes getData() is present on every successful response. The setters read each
        // field from it directly.
        InitResult.DataBean data = result.getData();
        SdkContext context = SdkContext.getInstance();
        context.setCustServiceQQ(data.getCustServiceQQ());
        context.setQqGroup(data.getQqGroup());
        context.setQqGroupKey(data.getQqGroupKey());
        context.setWechat(data.getWechat());
        context.setWechatAccount(data.getWechatAccount());
        context.setNotice(data.getNotice());
        Logger.e(Constant.tagError, "初始化成功");
    }
}
