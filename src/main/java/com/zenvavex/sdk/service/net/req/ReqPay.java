/*
 * Request fields for placing a payment, written under Gson with the lowercase keys shown. For
 * example, money goes out as amount and serverId as serverid.
 */
package com.zenvavex.sdk.service.net.req;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqPay extends BaseRequset {

    @SerializedName("token")
    public String token;

    @SerializedName("serverid")
    public String serverId;

    @SerializedName("productname")
    public String productname;

    @SerializedName("amount")
    public String money;

    @SerializedName("attach")
    public String attach;

    @SerializedName("servername")
    public String servername;

    @SerializedName("rolename")
    public String roleName;
    @SerializedName("rolelevel")
    public String roleLevel;

    @SerializedName("roleid")
    public String roleId;

    @SerializedName("paytype")
    public String paytype;

    /**
     * os_version, phone_brand and phone_model are read from android.os.Build when the object is
     * created, so they describe the device the code runs on.
     */
    @SerializedName("os_version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("phone_brand")
    public String phoneBrand = Build.BRAND;
    @SerializedName("phone_model")
    public String phoneModel = Build.MODEL;
    @SerializedName("coin_amt")
    public String coin_amt;
    @SerializedName("ptb_amt")
    public String ptb_amt;

    /**
     * An int, so an unset value is 0 rather than null, unlike the String fields.
     */
    @SerializedName("coupon_member_id")
    public int couponMemberId;

}
