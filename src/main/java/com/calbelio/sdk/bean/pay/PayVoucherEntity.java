/*
 * Wraps a list of vouchers; unannotated, so Gson reads it from a key named list.
 */
package com.calbelio.sdk.bean.pay;

import java.util.List;

public class PayVoucherEntity {


    public List<PayVoucherItem> list;


}
