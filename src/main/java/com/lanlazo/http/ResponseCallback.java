/*
 * JSON result callback; its type argument also tells CommonJsonCallback which class to parse into.
 */
package com.lanlazo.http;

/**
 * 请求结果回调(主线程), T为返回的json解析成的类型
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(OkHttpException failure);
}
