package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * desc:趣至链支付宝二维码链接
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianaliqr_param")
public class QzlaliQrEntity extends BaseEntity {

}
