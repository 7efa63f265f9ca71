/*
 * One page of a Gson-mapped list, where last_page gives the final page number.
 */
package com.calbelio.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc:分页数据
 *
 */
public class PageBean<T> {

    @SerializedName("last_page")
    public int lastPage;
    public List<T> data;


}
