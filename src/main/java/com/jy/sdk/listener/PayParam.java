/*
 * Plain holder for the values of one pay request; every field starts as an empty string, so a
 * field the caller never sets reaches readers as "" rather than null.
 */
package com.jy.sdk.listener;

/**
 * 支付请求参数
 */
public class PayParam {

    /**
     * 角色id
     */
    public String roleId = "";
    /**
     * 角色名称
     */
    public String roleName = "";
    /**
     * 角色等级
     */
    public String roleLevel = "";
    /**
     * 金额
     */
    public String money = "";
    /**
     * 服务器id
     */
    public String serverid = "";
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     * 商品描述
     */
    public String productDesc = "";
    /**
     * 传递的参数
     */
    public String attach = "";

    public String serverName = "";

}
