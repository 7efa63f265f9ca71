/*
 * Holds a Gson-mapped voucher record tied to a member. Amounts and flags are ints, and every time
 * value stays an unparsed string.
 */
package com.calbelio.sdk.bean.voucher;

import com.google.gson.annotations.SerializedName;

public class MyVoucherItem {

    public int id;
    /**
     * Because the field is an int, Gson throws on a fractional number such as 1.5. An absent key
     * leaves it 0.
     */
    public int money;
    public String name;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("min_money")
    public int minMoney;
    public String  code;
    @SerializedName("coupon_start_time")
    public String couponStartTime;
    @SerializedName("coupon_end_time")
    public String couponEndTime;
    public String content;
    public String remarks;
    /**
     * Reads the key examine, not is_examine as VoucherItem does.
     */
    @SerializedName("examine")
    public int isExamine;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("game_id")
    public String gameId;
    public int state;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("coupon_state")
    public int couponState;
    /**
     * Kept as a String while the other flags are ints.
     */
    @SerializedName("is_use")
    public String isUse;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("use_time")
    public String useTime;
    public int coupon_id;

}
