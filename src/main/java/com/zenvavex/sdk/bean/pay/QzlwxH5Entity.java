package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * 描述：微信H5
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianwxh5_param")
public class QzlwxH5Entity extends BaseEntity {

}
