/*
 * Top-level result of a pay request as decoded by Gson: an order id, a status code and one
 * optional object per payment channel, each under its own key. A channel key absent from the JSON
 * leaves that field null, so callers must null-check the channel they expect.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：支付方式
 */
public class PayBean {


    /**
     * The initializer keeps 0 when pay_status is missing, because Gson runs the no-argument
     * constructor before it fills fields.
     */
    @SerializedName("pay_status")
    public int payStatus = 0;// 0-未支付,1-已付款,2-已撤单,3-已完成,4-支付超时
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("zfbsmzf_param")
    public ZfbSmEntity smParam;
    @SerializedName("wxpaysm_param")
    public WXZFEntity wxsmParam;
    @SerializedName("alipay_param")
    public AlipayEntity alipayParam;
    @SerializedName("xzzfbzf_param")
    public XJZFBZFEntity xjZFParam;
    @SerializedName("quzhilianwxh5_param")
    public QzlwxH5Entity qzlwxh5Param;
    @SerializedName("quzhilianalih5_param")
    public QzlaliH5Entity qzlalih5Param;
    @SerializedName("quzhilianwxqr_param")
    public QzlwxQrEntity qzlwxqrParam;
    @SerializedName("quzhilianaliqr_param")
    public QzlaliQrEntity qzlaliqrParam;
    /**
     * Unlike its neighbours, this channel arrives as a plain string, not an object.
     */
    @SerializedName("ipay_param")
    public String ipay;
     @SerializedName("wxpayh5_param")
    public WxpayH5Entity wxpayh5;
    @SerializedName("kdh5_param")
    public KdH5Entity xdh5Param;
    @SerializedName("ybwxxcx_param")
    public ybwxxcxEntity ybwxxcxParam;
    @SerializedName("ybzfbsm_param")
    public ybzfbsmEntity ybzfbsmParam;
    @SerializedName("ybzfbh5_param")
    public ybzfbh5Entity ybzfbh5Param;
    @SerializedName("xxzfwx_param")
    public xxzfwxEntity xxzfwxParam;
    @SerializedName("xzzfsmf_param")
    public xzzfsmfEntity xzzfsmfParam;
    /**
     * Reuses WXZFEntity, so kdsm_param must have the same four-field shape.
     */
    @SerializedName("kdsm_param")
    public WXZFEntity kdsmParam;
    @SerializedName("swiftpay_param")
    public WXbean wft;

    @SerializedName("youyiwxh5_param")
    public Youyiwxh5Entity youyiwxh5Param;
}
