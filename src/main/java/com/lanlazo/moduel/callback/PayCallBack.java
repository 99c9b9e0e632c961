/*
 * Payment outcome callback: success receives an order id, failed an error message.
 */
package com.lanlazo.moduel.callback;

public interface PayCallBack {
    void success(String orderId);

    void failed(String errorMsg);
}
