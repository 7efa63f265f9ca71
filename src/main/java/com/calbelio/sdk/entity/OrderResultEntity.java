/*
 * Holds the final payment status text returned for an order.
 */
package com.calbelio.sdk.entity;

public class OrderResultEntity {

    //支付最终状态
    public String status;

}
