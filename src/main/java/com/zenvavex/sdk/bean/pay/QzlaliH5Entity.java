/*
 * Inherits all four fields from BaseEntity. Only its Jackson root name sets it apart from its
 * siblings.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianalih5_param")
public class QzlaliH5Entity extends BaseEntity{

}
