/*
 * Order reply that holds one optional parameter block per payment channel, plus the order id and
 * pay status. Gson fills only the blocks whose keys appear in the reply and leaves the rest null.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * desc:pay
 */
public class PayBean {


    @SerializedName("quzhilianalih5_param")
    public QzlaliH5Entity qzlalih5Param;
    @SerializedName("quzhilianaliqr_param")
    public QzlaliQrEntity qzlaliqrParam;
    @SerializedName("quzhilianwxh5_param")
    public QzlwxH5Entity qzlwxh5Param;
    /**
     * The kdh5_param key fills a field named xdh5Param, so code has to use this field name, not
     * the key.
     */
    @SerializedName("kdh5_param")
    public KdH5Entity xdh5Param;
    @SerializedName("quzhilian1wxqr_param")
    public Quzhilian1wxqrEntity quzhilian1wxqrParam;
    @SerializedName("quzhilian1alih5_param")
    public Quzhilian1alih5Entity quzhilian1alih5Param;
    @SerializedName("quzhilian1aliqr_param")
    public Quzhilian1aliqrEntity quzhilian1aliqrParam;
    @SerializedName("quzhilianwxqr_param")
    public QzlwxQrEntity qzlwxqrParam;
    @SerializedName("quzhilian1wxh5_param")
    public Quzhilian1wxh5Entity quzhilian1wxh5Param;
    @SerializedName("wxpaysm_param")
    public WXZFEntity wxsmParam;
    @SerializedName("alipay_param")
    public AlipayEntity alipayParam;
    @SerializedName("orderid")
    public String orderId;
    /**
     * ipay_param is kept as a raw string rather than as a typed block like the other channels.
     */
    @SerializedName("ipay_param")
    public String ipay;
    @SerializedName("xxzfwx_param")
    public xxzfwxEntity xxzfwxParam;
    @SerializedName("youyiwxh5_param")
    public Youyiwxh5Entity youyiwxh5Param;
    @SerializedName("xzzfsmf_param")
    public xzzfsmfEntity xzzfsmfParam;
    @SerializedName("xzzfbzf_param")
    public XJZFBZFEntity xjZFParam;
    @SerializedName("ybzfbsm_param")
    public ybzfbsmEntity ybzfbsmParam;
    @SerializedName("ybwxxcx_param")
    public ybwxxcxEntity ybwxxcxParam;
    @SerializedName("ybzfbh5_param")
    public ybzfbh5Entity ybzfbh5Param;
    @SerializedName("wxpayh5_param")
    public WxpayH5Entity wxpayh5;
    @SerializedName("swiftpay_param")
    public WXbean wft;
    /**
     * Shares the WXZFEntity type with wxsmParam, so the kdsm_param and wxpaysm_param keys yield
     * the same shape.
     */
    @SerializedName("kdsm_param")
    public WXZFEntity kdsmParam;

    @SerializedName("zfbsmzf_param")
    public ZfbSmEntity smParam;

    /**
     * Defaults to 0 and keeps it when the reply has no pay_status key, because Gson leaves unset
     * fields at their initializer.
     */
    @SerializedName("pay_status")
    public int payStatus = 0;


}
