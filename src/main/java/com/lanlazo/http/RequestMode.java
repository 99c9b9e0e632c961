/*
 * Entry points for HTTP calls, all on one shared OkHttpClient with 10-second connect, read and
 * write timeouts and a RequestInterceptor. The JSON calls build a request through CommonRequest
 * and enqueue it with a CommonJsonCallback, which parses the reply and delivers it on the main
 * thread. The image calls fetch raw bytes instead, and loadBytes posts success or failure to the
 * main looper.
 */
package com.lanlazo.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有请求共用一个带RequestInterceptor的OkHttpClient
 */
public class RequestMode {
    /**
     * Built once when the class loads and shared by every call, so its timeouts and interceptor
     * apply to all requests.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * clazz为null时按callback的泛型解析
     */
    public static void postRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        client.newCall(CommonRequest.createPostRequest(url, params)).enqueue(new CommonJsonCallback(callback, clazz));
    }

    public static void postMultipart(String url, RequestParams params, List<File> files, ResponseCallback callback, Class<?> clazz) {
        client.newCall(CommonRequest.createMultipartRequest(url, params, files)).enqueue(new CommonJsonCallback(callback, clazz));
    }

    /**
     * headUrl + url 为图片地址
     */
    public static void getLoadImg(String url, RequestParams params, String headUrl, ResponseByteCallback callback) {
        // The address is plain concatenation, e.g. headUrl img/ and url a.png give img/a.png; no
        // separator is added.
        loadBytes(CommonRequest.createGetRequest(headUrl + url, params), callback);
    }

    public static void postLoadImg(String url, RequestParams params, String headUrl, ResponseByteCallback callback) {
        loadBytes(CommonRequest.createPostRequest(headUrl + url, params), callback);
    }

    private static void loadBytes(Request request, final ResponseByteCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures become code -1 with the IOException's message.
                handler.post(() -> callback.onFailure(new OkHttpException(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory on OkHttp's thread. The HTTP status is not
                // inspected, so any body that arrives goes to onSuccess.
                final byte[] bytes = response.body().bytes();
                handler.post(() -> callback.onSuccess(bytes));
            }
        });
    }
}
