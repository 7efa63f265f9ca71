/*
 * Wraps a coupon list read from a JSON key named list.
 */
package com.zenvavex.sdk.bean.pay;

import java.util.List;

/**
 * 描述：代金券
 */
public class PayVoucherEntity {
    public List<PayVoucherItem> list;

}
