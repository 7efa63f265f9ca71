package com.zenvavex.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * isVisitor is a String here, not a boolean, so compare it as text.
 */
public class UserInfo {

    public String email;//邮箱
    public int id;//用户ID
    public String mobile;//手机号
    public String nickname;//昵称
    public String username;//用户名
    public String isVisitor;//是否游客
    @SerializedName("realname")
    public String realName;//真实姓名
    @SerializedName("idcard")
    public String idCard;//身份证号


}
