/*
 * Click filter that passes at most one click per 1000 ms of uptime. lastClickTime starts at -1000,
 * so the first click passes, because uptime is never negative.
 */
package com.lanlazo.moduel.floatview;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击: 距上次点击不足MIN_CLICK_DELAY毫秒的点击被忽略
 */
public abstract class FloatClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY;

    public abstract void onNoDuplicateClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDuplicateClick(v);
        }
    }
}
