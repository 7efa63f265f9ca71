/*
 * Question entry read by Gson: an int id, a title and its answer.
 */
package com.zenvavex.sdk.bean.my;

import com.google.gson.annotations.SerializedName;

public class IssueItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("answer")
    public String answer;

}
