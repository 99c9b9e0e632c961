/*
 * Order creation reply: a status code, a message, and the order id together with whether it is
 * already paid.
 */
package com.lanlazo.bean;

/**
 * 下单的返回: 订单号与是否已支付
 */
public class AliPayResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String orderId;
        public boolean paid;
    }
}
