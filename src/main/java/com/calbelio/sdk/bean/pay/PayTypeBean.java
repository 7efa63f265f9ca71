/*
 * One payment method, with the numeric id in typeId, a display name and the paytype code.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayTypeBean {
    @SerializedName("id")
    public int typeId;
    @SerializedName("payname")
    public String payName;
    @SerializedName("paytype")
    public String payType;

}
