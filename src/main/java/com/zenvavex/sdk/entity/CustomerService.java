/*
 * Plain public-field holder for one customer-service record, with no logic.
 */
package com.zenvavex.sdk.entity;

public class CustomerService {
    public int id;
    public String notice;
    public String nickname;
    public String time;
    public String qq;
}
