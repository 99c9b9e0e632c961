/*
 * Response handler that only shows the outcome to the player: the message of a successful reply or
 * the error of a failed one. No result is passed back to the caller.
 */
package com.lanlazo.ui;

import android.content.Context;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.ToastUtils;

/**
 * 把服务端返回的信息(成功或失败)toast给玩家
 */
public class ToastCallback extends ResponseCallback<NoDataResult> {
    private final Context context;

    public ToastCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(NoDataResult result) {
        ToastUtils.show(context, result.msg);
    }

    @Override
    public void onFailure(OkHttpException failure) {
        ToastUtils.show(context, failure.getEmsg());
    }
}
