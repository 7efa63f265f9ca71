package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayVoucherItem {

    @SerializedName("name")
    public  String name;// 	string	代金券名称
    /**
     * 1:代金券 0非代金券
     */
    @SerializedName("is_pay")
    public int isPay;
    /**
     * Ints left out of the response read as 0, which several fields here treat as a real state.
     */
    @SerializedName("type_id")
    public int typeId;// 	int	代金券类型id
    /**
     * A String, unlike the int game IDs elsewhere, where "0" means the whole platform.
     */
    @SerializedName("game_id")
    public  String gameId;// 	string	游戏id，0为全平台
    @SerializedName("game_name")
    public  String gameName;// 	string	游戏名
    @SerializedName("money")
    public int money ;// 	int	面值
    @SerializedName("min_money")
    public int minMoney ;// 	int	最小使用金额
    /**
     * Three fields hold a use state: coupon_state, is_use and state, all 0 for unused.
     */
    @SerializedName("coupon_state")
    public int couponState ;// 	int	抵扣券状态 0=未使用 1=使用
    /**
     * 是否使用
     * 1	已使用
     * 0	未使用
     */
    @SerializedName("is_use")
    public int isUse ;// 	int	是否使用
    @SerializedName("examine")
    public int examine;// 	int	审核

    @SerializedName("member_id")
    public int memberId ;// 	int	用户id
    @SerializedName("start_time")
    public  String startTime;// 	string	开始时间
    @SerializedName("end_time")
    public  String endTime;// 	string	结束时间
    @SerializedName("update_time")
    public  String updateTime;// 	string	更新时间
    @SerializedName("use_time")
    public  String useTime;// 	string	使用时间
    /**
     * Code and id carry no SerializedName and match keys of the same name.
     */
    public  String code;// 	string	代金券兑换码
    public int id;// 	int	优惠券主键id
    @SerializedName("state")
    public int state;// 	int	状态 0=未使用 1=已使用
    @SerializedName("remarks")
    public  String remarks;// 	string	备注
    @SerializedName("coupon_id")
    public int couponId ;// 	int	抵扣券id
    /**
     * These times are ints, while the start, end, update and use times above are Strings.
     */
    @SerializedName("coupon_start_time")
    public int couponStartTime;// 	int	抵扣券开始时间
    @SerializedName("coupon_end_time")
    public int couponEndTime;// 	int	抵扣券结束时间
}
