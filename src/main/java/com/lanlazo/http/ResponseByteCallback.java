/*
 * Callback for raw byte replies, called on the main thread by RequestMode.loadBytes.
 */
package com.lanlazo.http;

/**
 * 返回原始字节(如图片)的回调(主线程)
 */
public interface ResponseByteCallback {
    void onSuccess(byte[] bytes);

    void onFailure(OkHttpException failure);
}
