package com.zenvavex.sdk.bean.gift;

/**
 * Code handed back after a gift is received.
 */
public class GiftReceiveBean {
    public String code;
}
