package com.calbelio.sdk.bean.account;

/**
 * desc:支付后弹框
 */
public class PayPopupBean {

    /**
     * Only a value of 1 shows the popup after payment.
     */
    public int isPayPopup; //强制弹窗弹出逻辑 1弹出 0禁止弹出



}
