/*
 * Collects device and app identifiers for request headers. Each method maps a missing value to "",
 * and all but getDeviceId also catch exceptions and return "". The signature is reduced to an MD5
 * through CryptoUtil.digest, and the MAC address is formatted as colon-separated hex.
 */
package com.lanlazo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * 请求头用到的设备信息, 取不到时返回"" (OkHttp不接受null的请求头)
 */
public class DeviceInfo {

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 应用签名的MD5
     */
    public static String getSignature(Activity activity) {
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. Its toCharsString hex text, not the raw bytes,
            // is what goes into the MD5.
            return signatures == null || signatures.length == 0 ? "" : CryptoUtil.digest(signatures[0].toCharsString());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Activity activity) {
        // This call has no try block, so a failure from the content resolver propagates to the
        // caller.
        return orEmpty(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getMacAddress(Activity activity) {
        try {
            // Only the interface named wlan0 is read. A device without it, or one that returns no
            // hardware address, yields "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Bytes are joined by colons, with none before the first; for example, {0x02,
                // 0x1a} becomes "02:1a".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 没有READ_PHONE_STATE权限或者API 29以上时取不到
     */
    public static String getImei(Activity activity) {
        try {
            // Any exception from the telephony service also returns "".
            return orEmpty(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }
}
