/*
 * Role report outcome callback: success takes nothing, failed an error message.
 */
package com.lanlazo.moduel.callback;

public interface ReportRoleCallBack {
    void success();

    void failed(String errorMsg);
}
