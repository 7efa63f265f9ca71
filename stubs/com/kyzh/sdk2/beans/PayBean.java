// 桩：代替 kyzh 渠道 SDK 的 PayBean（支付参数，链式 setter）。
package com.kyzh.sdk2.beans;

public class PayBean {
    private String cpOrderId;
    private String serverId;
    private String amount;
    private String charid;
    private String extinfo;

    public PayBean setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public PayBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    /** 金额，单位元，如 "6.00" */
    public PayBean setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayBean setCharid(String charid) {
        this.charid = charid;
        return this;
    }

    public PayBean setExtinfo(String extinfo) {
        this.extinfo = extinfo;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAmount() {
        return amount;
    }
}
