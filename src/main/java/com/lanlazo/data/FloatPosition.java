/*
 * Stores the float button's side and x, y position in the private yh_float preferences. save
 * writes all three in one asynchronous apply.
 */
package com.lanlazo.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮窗位置, 保存在SharedPreferences
 */
public class FloatPosition {
    private static final String PREFS = "yh_float";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, boolean isLeft, int x, int y) {
        prefs(context).edit().putBoolean("isLeft", isLeft).putInt("x", x).putInt("y", y).apply();
    }

    /**
     * Before any save, x and y read as 0 and the side reads as left.
     */
    public static int getX(Context context) {
        return prefs(context).getInt("x", 0);
    }

    public static int getY(Context context) {
        return prefs(context).getInt("y", 0);
    }

    /**
     * 默认在左边
     */
    public static boolean isLeft(Context context) {
        return prefs(context).getBoolean("isLeft", true);
    }
}
