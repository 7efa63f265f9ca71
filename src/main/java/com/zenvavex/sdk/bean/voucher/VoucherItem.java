/*
 * Gson-mapped record for one voucher offer, carrying its amounts, validity window, issue counters
 * and visibility flag. Any key missing from the JSON leaves its int field at 0 and its String
 * field null.
 */
package com.zenvavex.sdk.bean.voucher;

import com.google.gson.annotations.SerializedName;

public class VoucherItem {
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
    @SerializedName("percentage")
    public int percentage ;//领取的百分比
    @SerializedName("grant_num")
    public int grantNum ;//奖励数量
    @SerializedName("receive_num")
    public int receiveNum ;//已领取数量
    @SerializedName("use_num")
    public int useNum ;//已使用
    @SerializedName("is_show")
    public int isShow ;// 是否显示
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    public String content;
    public String code;
    public int state;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    /**
     * Read from is_examine, whereas MyVoucherItem takes the same field from examine.
     */
    @SerializedName("is_examine")
    public int isExamine;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("game_name")
    public String gameName;
    /**
     * day and receive have no annotation, so Gson fills them only from keys spelled exactly day
     * and receive.
     */
    public int day;
    public int receive;

}
