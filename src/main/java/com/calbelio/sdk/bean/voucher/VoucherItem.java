/*
 * Holds a Gson-mapped voucher definition with issue counters and the validity window. Counts and
 * flags are ints, and time values stay plain strings.
 */
package com.calbelio.sdk.bean.voucher;

import com.google.gson.annotations.SerializedName;

public class VoucherItem {

    /**
     * For this and every other int field, Gson leaves 0 when the key is absent, so 0 cannot be
     * told apart from a missing value.
     */
    public int id;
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
    @SerializedName("create_time")
    public String createTime;
    public int day;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("game_id")
    public String gameId;
    /**
     * Read from is_examine, whereas MyVoucherItem reads the same field name from examine.
     */
    @SerializedName("is_examine")
    public int isExamine;
    @SerializedName("is_show")
    public int isShow;
    @SerializedName("member_id")
    public int memberId;
    /**
     * Declared as an int, so a value like 12.5 in the JSON makes Gson throw instead of rounding.
     */
    @SerializedName("percentage")
    public int percentage;
    public int receive;
    @SerializedName("receive_num")
    public int receiveNum;
    @SerializedName("start_time")
    public String startTime;
    public int state;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * grantNum, receiveNum and useNum are independent ints; nothing here keeps them consistent
     * with one another.
     */
    @SerializedName("grant_num")
    public int grantNum;
    @SerializedName("use_num")
    public int useNum;
    @SerializedName("game_name")
    public String gameName;

}
