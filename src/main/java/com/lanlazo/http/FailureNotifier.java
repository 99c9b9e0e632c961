package com.lanlazo.http;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.util.NetworkUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Turns an IOException from a failed call into an OkHttpException and passes it to the callback's
 * listener. Having no network is checked first, so a timeout while offline is reported as -1
 * "check network". A SocketTimeoutException maps to -4 and a ConnectException to -3. Any other
 * IOException maps to -1 with its own message.
 */
class FailureNotifier implements Runnable {
    final CommonJsonCallback callback;
    final IOException e;

    FailureNotifier(CommonJsonCallback callback, IOException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        if (!NetworkUtil.isNetworkAvailable(SdkContext.getInstance().getActivity())) {
            callback.mListener.onFailure(new OkHttpException(-1, "请检查网络"));
            return;
        }
        if (e instanceof SocketTimeoutException) {//超时
            callback.mListener.onFailure(new OkHttpException(-4, "请求超时"));
        } else if (e instanceof ConnectException) {//请求服务器失败
            callback.mListener.onFailure(new OkHttpException(-3, "请求服务器失败"));
        } else {
            callback.mListener.onFailure(new OkHttpException(-1, e.getMessage()));
        }
    }
}
