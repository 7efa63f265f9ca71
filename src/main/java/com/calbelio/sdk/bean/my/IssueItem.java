/*
 * Question-and-answer entry holding an id, a title and the answer text, mapped by Gson.
 */
package com.calbelio.sdk.bean.my;

import com.google.gson.annotations.SerializedName;

public class IssueItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("answer")
    public String answer;

}
