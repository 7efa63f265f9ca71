/*
 * Result of claiming a gift: only the code string that the server returns.
 */
package com.calbelio.sdk.bean.gift;

public class GiftReceiveBean {
    public String code;
}
