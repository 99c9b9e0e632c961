/*
 * Its method e writes at Android's warning level through Log.w.
 */
package com.lanlazo.util;

import android.util.Log;

/**
 * 警告级别日志
 */
public class WarnLogger {
    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
