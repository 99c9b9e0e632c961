/*
 * Calls the listener at once, on the calling thread, with ANDROID_ID.
 */
package com.msa.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * 替身: 代替手机厂商的设备标识(OAID)服务, 用设备的 ANDROID_ID 作答.
 */
public class IdentifierService {

    public interface IdListener {
        void onIdResult(String id);
    }

    public static void requestId(Context context, IdListener listener) {
        listener.onIdResult(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
