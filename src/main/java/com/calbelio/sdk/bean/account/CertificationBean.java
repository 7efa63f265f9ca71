/*
 * Wraps mark; isMark is true only for 1, so the default 0 reads as false.
 */
package com.calbelio.sdk.bean.account;

public class CertificationBean {
    private int mark; //mark	0代表不可关闭  1代表可以关闭
    public boolean isMark() {
        return mark == 1;
    }
}
