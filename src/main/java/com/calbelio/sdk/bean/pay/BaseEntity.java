/*
 * Four common fields of a third-party payment reply, including the mweb_url H5 link, which
 * QzlaliH5Entity and QzlaliQrEntity inherit.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * desc:三方支付 H5链接
 */
public class BaseEntity {

    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;


}
