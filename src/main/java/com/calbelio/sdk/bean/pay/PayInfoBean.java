/*
 * Checkout info with the platform coin balance, payment types, coupon list, and the member_zs_coin
 * block as a LebiEntity.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayInfoBean {


    @SerializedName("member_coin")
    public PlatformEntity platformEntity; //平台币信息
    @SerializedName("pay_type")
    public List<PayTypeEntity> payTypeList;//支付方式
    /**
     * Despite its name, this is a list of PayVoucherItem read from the coupon key.
     */
    @SerializedName("coupon")
    public List<PayVoucherItem> payVoucherEntity; //代金卷信息
    @SerializedName("member_zs_coin")
    public LebiEntity lebiEntity; //乐币信息


}
