/*
 * Trial-login reply for a channel package. Visitor is 1 for a trial user and 0 otherwise, and it
 * stays 0 when the key is absent.
 */
package com.calbelio.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class VisitorEntity  {

    //渠道包游戏标识符
    @SerializedName("game_id")
    public int game_id;
    //渠道包分服标识符
    @SerializedName("game_kind")
    public int game_kind;

    //			是否为试玩用户登录   1 是  ，0不是
    @SerializedName("visitor")
    public int visitor = 0;

    @Override
    public String toString() {
        return "VisitorEntity{" +
                "game_id=" + game_id +
                ", game_kind=" + game_kind +
                ", visitor=" + visitor +
                '}';
    }
}
