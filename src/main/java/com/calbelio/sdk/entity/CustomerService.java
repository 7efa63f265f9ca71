/*
 * Plain holder for one customer-service contact entry and its notice.
 */
package com.calbelio.sdk.entity;

public class CustomerService {
    public int id;
    //客服昵称
    public String nickname;
    //客服QQ号码
    public String qq;
    //客服修改时间
    public String time;
    public String notice;
}
