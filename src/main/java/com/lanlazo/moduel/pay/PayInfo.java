package com.lanlazo.moduel.pay;

/**
 * 游戏传入的支付信息, 按ApiConstants的支付字段发送
 */
public class PayInfo {
    public String goodId;
    public String description;
    /**
     * 游戏自己的唯一订单号
     */
    public String cpOrderNo;
    /**
     * 原价(元), 如"6.00"
     */
    public String amount;
    public String discountAmount;
    /**
     * 游戏自定义数据, 原样带回
     */
    public String extra;
}
