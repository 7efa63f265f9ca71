/*
 * isMark is true only for a mark of exactly 1; any other value, 0 included, reads as false.
 */
package com.zenvavex.sdk.bean.account;

public class CertificationBean {
    private int mark;

    public boolean isMark() {
        return this.mark == 1;
    }
}
