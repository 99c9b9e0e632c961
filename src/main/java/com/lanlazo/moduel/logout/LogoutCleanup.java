/*
 * Hides the floating icon with a position save, then releases SdkContext, which that save reads.
 */
package com.lanlazo.moduel.logout;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.moduel.floatview.FloatManager;

/**
 * 主动登出会话清理
 */
public class LogoutCleanup {
    public static void clearSession() {
        FloatManager.hide(true);
        SdkContext.release();
    }
}
