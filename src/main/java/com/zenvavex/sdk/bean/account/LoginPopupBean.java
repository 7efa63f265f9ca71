/*
 * Holds a single integer field, isLoginPopup, kept as a raw number.
 */
package com.zenvavex.sdk.bean.account;

public class LoginPopupBean {
    public int isLoginPopup;
}
