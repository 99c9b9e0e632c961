/*
 * Both methods only write their arguments to the log under TrackingStub.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * 替身: 代替热云的 Tracking 广告归因服务, 只记录收到的内容.
 */
public class Tracking {
    private static final String TAG = "TrackingStub";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init appKey=" + appKey + ",channelId=" + channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debugMode " + debug);
    }
}
