/*
 * Configuration read by Gson: qq and wx app ids and secrets, a game id and two integer type flags.
 */
package com.zenvavex.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class ConfigBean {

    @SerializedName("qq_secret")
    public String qq_secret;
    @SerializedName("wx_type")
    private int wx_type;
    @SerializedName("wx_secret")
    public String wx_secret;
    @SerializedName("qq_apppid")
    public String qq_apppid;
    @SerializedName("wx_apppid")
    public String wx_apppid;
    @SerializedName("game_id")
    public String gameId;

    @SerializedName("qq_type")
    public int qq_type;


    /**
     * Each login check is true only when its type flag equals 1; a missing key leaves the int at
     * 0, so the check reads false.
     */
    public boolean isOpenWxLogin() {
        return wx_type == 1;
    }
    public boolean isOpenQqLogin() {
        return qq_type == 1;
    }
}
