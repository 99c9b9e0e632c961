/*
 * Checked exception carrying a numeric error code and a message. The message is also passed to
 * Exception, so getMessage matches getEmsg.
 */
package com.lanlazo.http;

/**
 * 请求失败: 错误码和错误信息
 */
public class OkHttpException extends Exception {
    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
