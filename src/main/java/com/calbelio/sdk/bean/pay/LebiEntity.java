package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * desc:乐币
 */
public class LebiEntity {
    /**
     * title : 开心派对畅玩版
     * mc_coin_residue : 136
     * mc_expire_time : 2022-01-26
     * mc_id : 89
     * status : 0
     * game_id : 5
     * userid : 25680
     * coin_type : 乐币
     */

    @SerializedName("title")
    public String title;
    /**
     * The balance is kept as a string, for example "136".
     */
    @SerializedName("mc_coin_residue")
    public String lebiValue;//乐币余额
    @SerializedName("mc_expire_time")
    public String expireTime; //到期时间
    @SerializedName("mc_id")
    public int lebiId; //游戏平台币id
    /**
     * 0 means enabled, 1 means expired, 2 means not enabled.
     */
    @SerializedName("status")
    public int status; //是否开启 0:正常开启 1:到期 2:未开启
    @SerializedName("game_id")
    public int game_id; //游戏id
    @SerializedName("userid")
    public int userId; //用户id
    @SerializedName("coin_type")
    public String type; //平台币名称
    @SerializedName("amount")
    public String amount; //当前平台币需要支付的金额


}
