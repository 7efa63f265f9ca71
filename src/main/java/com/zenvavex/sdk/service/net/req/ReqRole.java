/*
 * Request fields describing a player's role on a server, each with its lowercase Gson key.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

/**
 * All ten values are strings, so numeric ids and levels such as rolelevel are sent as text. Under
 * Gson, serverName, roleName, partyName and roleBalance are written as servername, rolename,
 * partyname and rolebalance.
 */
public class ReqRole extends BaseRequset {
    /**
     * 区服ID
     */
    @SerializedName("serverid")
    public String serverId;
    /**
     * 区服名称
     */
    @SerializedName("servername")
    public String serverName;
    /**
     * 玩家角色名
     */
    @SerializedName("rolename")
    public String roleName;
    /**
     * 玩家角色编号
     */
    @SerializedName("roleid")
    public String roleId;
    /**
     * 角色等级
     */
    @SerializedName("rolelevel")
    public String rolelevel;
    /**
     * 角色所属公会
     */
    @SerializedName("partyname")
    public String partyName;
    /**
     * vip等级
     */
    @SerializedName("viplevel")
    public String viplevel;
    /**
     * 角色余额
     */
    @SerializedName("rolebalance")
    public String roleBalance;
    /**
     * 社区平台用户登录返回的token
     */
    @SerializedName("token")
    public String token;
    /**
     * 用户登录账号
     */
    @SerializedName("username")
    public String username;

}
