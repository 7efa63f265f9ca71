/*
 * Holds a single integer field, isPayPopup, kept as a raw number.
 */
package com.zenvavex.sdk.bean.account;

public class PayPopupBean {
    public int isPayPopup;
}
