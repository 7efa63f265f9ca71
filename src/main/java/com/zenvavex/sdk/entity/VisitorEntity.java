/*
 * Visitor-binding data holding game kind, game id and a visitor flag, read by Gson and printed by
 * toString.
 */
package com.zenvavex.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class VisitorEntity {
    //游客绑定数据
    @SerializedName("game_kind")
    public int game_kind;
    @SerializedName("game_id")
    public int game_id;
    /**
     * Stays 0 when the JSON omits visitor, because Gson builds the object through the default
     * constructor.
     */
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
