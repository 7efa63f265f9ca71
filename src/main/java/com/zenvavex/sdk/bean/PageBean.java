/*
 * One page of a list reply: the items plus the last page number read from last_page.
 */
package com.zenvavex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageBean<T> {
    public List<T> data;
    @SerializedName("last_page")
    public int lastPage;
}
