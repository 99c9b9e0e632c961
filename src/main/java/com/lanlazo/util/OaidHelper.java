/*
 * Starts an oaid request through the device identifier service. The result is delivered to the
 * OaidCallback given at construction, not returned from requestOaid.
 */
package com.lanlazo.util;

import android.content.Context;

import com.msa.oaid.IdentifierService;

/**
 * 通过厂商的设备标识服务获取oaid
 */
public class OaidHelper {
    private final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        IdentifierService.requestId(context, callback::onOaidResult);
    }
}
