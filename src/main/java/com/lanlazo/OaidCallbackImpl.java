/*
 * Stores a received OAID into YHSdkManager only when OAID support is enabled and the value is
 * non-empty; otherwise it stores an empty string.
 */
package com.lanlazo;

import android.text.TextUtils;

import com.lanlazo.util.OaidCallback;

final class OaidCallbackImpl implements OaidCallback {

    @Override
    public void onOaidResult(String oaid) {
        YHSdkManager.oaid = YHSdkManager.isSupportOaid()
                && oaid != null && !TextUtils.isEmpty(oaid) ?
                oaid : "";
    }
}
