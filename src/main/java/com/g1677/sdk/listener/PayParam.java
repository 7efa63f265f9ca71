package com.g1677.sdk.listener;

/**
 * Every field defaults to an empty string, so a field left unset is sent as "" rather than null.
 */
public class PayParam {

    /**
     * Kept as text; G1677SDK copies it to the underlying SDK unchanged.
     */
    public String money = "";//金额


    public String serverid = "";//服务器id
    public String serverName = "";// 服务器名字


    public String attach = "";// 订单透传参数
    public String roleId = "";// 角色id
    public String roleName = "";//角色名
    public String roleLevel = "";//游戏角色等级
    public String productName = "";//商品名称

    public String productDesc = "";//商品描述
}
