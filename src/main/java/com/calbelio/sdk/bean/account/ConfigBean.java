/*
 * Gson-mapped login configuration, with QQ and WeChat switches, their keys, and the game id.
 */
package com.calbelio.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class ConfigBean {

    @SerializedName("qq_type")
    public int qq_type; //qq登录开关 0:关闭 1:开启.
    /**
     * Only 1 opens QQ login; 0, any other value, or a missing field reads as closed.
     */
    public boolean isOpenQqLogin() {
        return qq_type == 1;
    }

    @SerializedName("qq_secret")
    public String qq_secret; //qq秘钥

    @SerializedName("qq_apppid")
    public String qq_apppid; // qq appid

    /**
     * Private, unlike qq_type, so callers read it only through isOpenWxLogin, which is true only
     * for 1.
     */
    @SerializedName("wx_type")
    private int wx_type; //微信登录开关 0:关闭 1:开启.

    public boolean isOpenWxLogin() {
        return wx_type == 1;
    }

    @SerializedName("wx_secret")
    public String wx_secret; //微信secret

    @SerializedName("wx_apppid")
    public String wx_apppid; //微信appid


    @SerializedName("game_id")
    public String gameId;


}
