/*
 * Gson-mapped record for one voucher entry: @SerializedName binds each snake_case JSON key to its
 * camelCase field, and unannotated fields such as money, name, code and state bind under their own
 * names.
 */
package com.zenvavex.sdk.bean.voucher;

import com.google.gson.annotations.SerializedName;

public class MyVoucherItem {
    public int id;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("min_money")
    public int minMoney;
    public int money;
    public String name;
    @SerializedName("coupon_start_time")
    public String couponStartTime;
    @SerializedName("coupon_end_time")
    public String couponEndTime;
    @SerializedName("use_time")
    public String useTime;
    public String remarks;
    public String content;
    public String code;
    public int state;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("coupon_state")
    public int couponState;
    @SerializedName("coupon_id")
    public int coupon_id;
    @SerializedName("is_use")
    public String isUse;
    @SerializedName("examine")
    public int isExamine;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("update_time")
    public String updateTime;
}
