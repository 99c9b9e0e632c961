package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * 替身: 代替字节跳动的 AppLog 统计服务, 只有 SDK 调用的成员, 只记录收到的内容.
 */
public class AppLog {
    static final String TAG = "AppLogStub";

    /**
     * Only logs here; the real init starts the SDK.
     */
    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
