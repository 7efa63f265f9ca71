package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * desc:趣至链支付宝H5
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianalih5_param")
public class QzlaliH5Entity extends BaseEntity {

}
