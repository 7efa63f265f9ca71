/*
 * Pairs a payment type key with its display name; the constructor takes name first, then type.
 */
package com.zenvavex.sdk.entity;

public class PayTypeItem {

    public String type;
    public String name;
    public PayTypeItem(String name, String type){
        this.name = name;
        this.type = type;
    }
}
