/*
 * Treats the device as an emulator, and skips the oaid request, when the build fingerprint starts
 * with "generic" or the hardware name contains "goldfish" or "ranchu".
 */
package com.lanlazo.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    /**
     * 模拟器上没有厂商的设备标识服务, 不请求oaid
     */
    public static boolean shouldSkipOaid(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
