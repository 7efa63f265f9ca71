/*
 * Pairs a payment method's display name with its type string.
 */
package com.calbelio.sdk.entity;

public class PayTypeItem {
    public String name;
    public String type;

    public PayTypeItem(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
