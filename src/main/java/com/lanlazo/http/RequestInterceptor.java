package com.lanlazo.http;

import android.app.Activity;
import android.os.Build;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.DeviceInfo;
import com.lanlazo.util.Logger;
import com.lanlazo.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * An OkHttp interceptor that stamps device and SDK identity headers on every outgoing request
 * before passing it down the chain. The values come from the activity held in SdkContext, so
 * SdkContext must be initialised with an activity before any request runs. When Constant.isDebug
 * is set, it logs the URL, POST headers, the decrypted POST body, up to 1 MiB of the response, and
 * the elapsed time.
 */
public class RequestInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing header of the same name rather than appending a
        // duplicate.
        Request oldRequest = chain.request();
        SdkContext context = SdkContext.getInstance();
        // InitTask.start calls SdkContext.initWithActivity before any request. Without that,
        // activity here would be unavailable for the device lookups.
        Activity activity = context.getActivity();
        //默认拦截器头
        Request newRequest = oldRequest.newBuilder()
                .header(ApiConstants.signatureKey, DeviceInfo.getSignature(activity))
                .header(ApiConstants.packageNameKey, activity.getPackageName())
                .header(ApiConstants.osTypeKey, "1")
                .header(ApiConstants.deviceIdKey, DeviceInfo.getDeviceId(activity))
                .header(ApiConstants.macAddressKey, DeviceInfo.getMacAddress(activity))//MAC地址
                .header(ApiConstants.imeiKey, DeviceInfo.getImei(activity))
                .header(ApiConstants.ipAddressKey, NetworkUtil.getIpAddress(activity))
                .header(ApiConstants.osVersionKey, String.valueOf(Build.VERSION.SDK_INT))
                .header(ApiConstants.sdkVersionKey, context.getSdkVersion())
                .header(ApiConstants.deviceNameKey,Build.MODEL)
                .header(ApiConstants.timeStampKey, System.currentTimeMillis() + "")
                .build();
        // Timing starts after the headers are built. The figure logged at the end also includes
        // the debug body logging and response peeking.
        long curTime  = System.currentTimeMillis();
        Response response = chain.proceed(newRequest);
        if (Constant.isDebug ) {
            String method = newRequest.method();
            StringBuilder sb = new StringBuilder();
            sb.append("requestUrl=" + newRequest.url());
            // Only POST bodies are decrypted for the log. A GET's encrypted parameters appear only
            // inside the logged URL.
            if ("POST".equals(method)) {
                RequestBody requestBody = newRequest.body();
                if (requestBody != null) {
                    if (newRequest.method().equals("POST")) {
                        try {
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            sb.append(" \nPOST请求头：").append(newRequest.headers());
                            String str = buffer.readUtf8();
                            // Decrypting reverses CommonRequest's encryption, so the log shows the
                            // signed JSON, including "sn".
                            sb.append("参数：").append(CryptoUtil.decrypt(str.getBytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Logger.e(Constant.tagError, "\n" + sb.toString());
            // peekBody copies at most 1,048,576 bytes without consuming the real body, so the
            // caller can still read the response. Longer bodies are cut off in the log.
            ResponseBody postResponse = response.peekBody(1024 * 1024);
            Logger.e(Constant.tagError, "返回JSON=" + postResponse.string());
            long spendMsecs = System.currentTimeMillis() - curTime;
            Logger.e(Constant.tagError, "----------耗时:" + spendMsecs + "毫秒" + "----------");
        }
        return response;
    }
}
