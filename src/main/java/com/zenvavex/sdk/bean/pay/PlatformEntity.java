/*
 * Coin balance with discount info. Only discount_str is renamed; the other keys match the field
 * names.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PlatformEntity {
    public String amount;
    public  String discount;
    @SerializedName("discount_str")
    public  String discountStr;
    public int id;

}
