/*
 * Platform coin balance with a discount rate and its display text; amount and discount are both
 * strings.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PlatformEntity {


    /**
     * id : 1
     * amount : 0
     * discount : 1
     * discount_str : 无折扣
     */

    public int id;
    public String amount;
    public String discount;
    @SerializedName("discount_str")
    public String discountStr;


}
