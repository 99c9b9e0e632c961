/*
 * Thin wrapper that writes the message at Android's error log level.
 */
package com.lanlazo.util;

import android.util.Log;

/**
 * 错误级别日志
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
