package com.lanlazo.bean;

/**
 * 微信下单的返回, 字段与支付宝相同
 */
public class WxPayResult extends AliPayResult {
}
