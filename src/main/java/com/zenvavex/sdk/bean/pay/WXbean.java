package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Type of PayBean.wft (swiftpay_param). No code reads this channel's values, so it maps no keys
 * and every key in the response is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "swiftpay_param")
public class WXbean {
}
