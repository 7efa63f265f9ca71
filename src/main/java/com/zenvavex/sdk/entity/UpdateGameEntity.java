/*
 * Game update data read by Gson: kind, id, visitor, status flag, download url and an integer
 * version, each under the JSON key named in its annotation.
 */
package com.zenvavex.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateGameEntity {
    @SerializedName("game_kind")
    public int game_kind;
    @SerializedName("game_id")
    public int game_id;
    @SerializedName("visitor")
    public int visitor = 0;
    @SerializedName("status")
    public boolean status;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public int version;
}
