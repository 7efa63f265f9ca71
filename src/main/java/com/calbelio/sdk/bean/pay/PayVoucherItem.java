/*
 * Coupon record with its amount, minimum spend, validity times, review and use state, mapped by
 * Gson.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayVoucherItem {
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * money and min_money are both ints with no unit set here, and this class does not compare
     * them.
     */
    @SerializedName("money")
    public int money;

    @SerializedName("coupon_id")
    public int couponId;

    @SerializedName("min_money")
    public int minMoney;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("examine")
    public int examine;

    @SerializedName("type_id")
    public int typeId;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("coupon_state")
    public int couponState;

    /**
     * coupon_start_time and coupon_end_time are ints, while start_time and end_time are strings,
     * so the two pairs are separate values.
     */
    @SerializedName("coupon_start_time")
    public int couponStartTime;

    @SerializedName("coupon_end_time")
    public int couponEndTime;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("member_id")
    public int memberId;

    @SerializedName("state")
    public int state;

    @SerializedName("is_use")
    public int isUse;

    @SerializedName("is_pay")
    public int isPay;

    /**
     * Unannotated, so Gson maps it straight from a key named code.
     */
    public String code;

    @SerializedName("use_time")
    public String useTime;



}
