/*
 * Each event only writes a line to the Android log.
 */
package com.bytedance.applog;

import android.util.Log;

/**
 * 替身: 代替字节跳动的游戏事件上报, 只记录收到的内容.
 */
public class GameReportHelper {
    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "createGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "updateLevel " + level);
    }
}
