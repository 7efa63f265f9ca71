/*
 * Field-for-field a BaseEntity. The subclass adds only its own Jackson root name.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianaliqr_param")
public class QzlaliQrEntity  extends BaseEntity{

}
