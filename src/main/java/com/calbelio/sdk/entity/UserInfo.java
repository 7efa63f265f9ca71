/*
 * Account profile read by Gson. The keys realname and idcard fill realName and idCard, and
 * isVisitor arrives as text.
 */
package com.calbelio.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    public int id;
    public String isVisitor;
    //用户登录名称
    public String username;
    public String nickname;
    public String mobile;
    public String email;
    //实名认证
    @SerializedName("realname")
    public String realName;
    //实名身份证号
    @SerializedName("idcard")
    public String idCard;

}
