/*
 * Game update check reply read by Gson. A status of true means the game is at the latest version,
 * and visitor stays 0 if its key is missing.
 */
package com.calbelio.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateGameEntity {

    //游戏当前版本号
    @SerializedName("version")
    public int version;
    //渠道包游戏标识符
    @SerializedName("game_id")
    public int game_id;
    //渠道包分服标识符
    @SerializedName("game_kind")
    public int game_kind;
    //游戏下载链接
    @SerializedName("url")
    public String url ;
    //游戏更新状态，true：最新
    @SerializedName("status")
    public boolean status;

    //			是否为试玩用户登录
    @SerializedName("visitor")
    public int visitor = 0;


}
