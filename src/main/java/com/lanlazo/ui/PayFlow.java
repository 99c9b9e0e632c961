/*
 * Shows the payment dialog with the goods description and amount, and sends one order request per
 * payment button, Alipay or WeChat. Each request carries every PayInfo field plus a pay type code.
 * Both buttons share PayResponse, which closes the dialog and reports success only when the
 * response marks the order paid. Cancelling the dialog reports "取消支付" to the game instead.
 */
package com.lanlazo.ui;

import android.widget.TextView;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.bean.AliPayResult;
import com.lanlazo.bean.WxPayResult;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.RequestParams;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.pay.PayInfo;

/**
 * 支付框: 商品与金额, 每种支付方式一个按钮. 订单已支付才算成功, 关闭支付框算失败
 */
public class PayFlow extends BaseFlow {
    /**
     * Pay type codes sent under payTypeKey to tell the server which channel the order uses.
     */
    private static final String PAY_TYPE_ALIPAY = "1";
    private static final String PAY_TYPE_WECHAT = "2";
    private final PayInfo payInfo;
    private final PayCallBack callBack;

    public PayFlow(PayInfo payInfo, PayCallBack callBack) {
        this.payInfo = payInfo;
        this.callBack = callBack;
    }

    public void start() {
        open("yh_dialog_pay");
        ((TextView) view("yh_pay_goods")).setText(payInfo.description);
        ((TextView) view("yh_pay_amount")).setText("¥" + payInfo.amount);
        dialog.setOnCancelListener(d -> callBack.failed("取消支付"));
        // The empty braces create an anonymous subclass, whose type argument stays in its class
        // signature. Per PayResponse's comment, that argument picks the result type to parse.
        onClick("yh_pay_alipay", v -> HttpRequest.zfbPay(params(PAY_TYPE_ALIPAY), new PayResponse<AliPayResult>() {
        }));
        // WxPayResult must extend AliPayResult to meet PayResponse's bound, so both results expose
        // data.paid and data.orderId.
        onClick("yh_pay_wechat", v -> HttpRequest.wxPay(params(PAY_TYPE_WECHAT), new PayResponse<WxPayResult>() {
        }));
    }

    /**
     * Builds a new parameter set per click: the session keys first, then the PayInfo fields and
     * the chosen type.
     */
    private RequestParams params(String payType) {
        RequestParams params = sessionParams();
        params.put(ApiConstants.goodIdKey, payInfo.goodId);
        params.put(ApiConstants.descriptionKey, payInfo.description);
        params.put(ApiConstants.cpOrderNoKey, payInfo.cpOrderNo);
        params.put(ApiConstants.amountKey, payInfo.amount);
        params.put(ApiConstants.discountAmountKey, payInfo.discountAmount);
        params.put(ApiConstants.extraKey, payInfo.extra);
        params.put(ApiConstants.payTypeKey, payType);
        return params;
    }

    /**
     * 以子类的泛型参数决定解析的类型
     */
    private class PayResponse<T extends AliPayResult> extends ResponseCallback<T> {
        @Override
        public void onSuccess(T result) {
            // dismiss does not fire the cancel listener set in start, so closing the dialog here
            // does not also report "取消支付".
            dialog.dismiss();
            if (result.data.paid) {
                callBack.success(result.data.orderId);
            } else {
                // For example, paid false with orderId "A1" reports "订单A1未支付".
                callBack.failed("订单" + result.data.orderId + "未支付");
            }
        }

        @Override
        public void onFailure(OkHttpException failure) {
            // On a request failure the dialog stays open, so the player can try the other button.
            callBack.failed(failure.getEmsg());
        }
    }
}
