package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：乐币
 * 游戏id:coin_type
 */
public class LebiEntity  {
    /**
     * Kept as a String although it holds a game ID, where "0" means usable on the whole platform.
     */
    @SerializedName("coin_type")
    public String type;// 	游戏ID 0 为全平台通用
    @SerializedName("title")
    public  String title;//	string	标题
    /**
     * An int, so a missing key leaves 0, which reads as "cannot be used".
     */
    @SerializedName("status")
    public  int status;// 	int	1:可以用0:不可以用
    @SerializedName("mc_coin_residue")
    public  String lebiValue;// 	剩余可以用乐币
    @SerializedName("userid")
    public  int userId;//  	int	用户id
    @SerializedName("mc_id")
    public  int lebiId;// 	int	券id
    @SerializedName("amount")
    public  String amount;// 	充值乐币
    /**
     * Named with an underscore unlike its neighbours, and used for coin exchange orders.
     */
    @SerializedName("game_id")
    public int game_id;//		乐币兑换订单使用
    @SerializedName("mc_expire_time")
    public String expireTime;// 	乐币到期时间
}
