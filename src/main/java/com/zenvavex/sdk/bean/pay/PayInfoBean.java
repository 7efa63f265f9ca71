/*
 * Payment options for checkout: the available pay types, the usable coupons and two coin balances,
 * each read from its own JSON key.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayInfoBean {

    @SerializedName("pay_type")
    public List<PayTypeEntity> payTypeList;

    @SerializedName("coupon")
    public List<PayVoucherItem> payVoucherEntity;

    @SerializedName("member_coin")
    public PlatformEntity platformEntity;

    @SerializedName("member_zs_coin")
    public LebiEntity lebiEntity;
}
