/*
 * Tags the BaseEntity shape with the root name quzhilianwxh5_param and adds no fields of its own.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianwxh5_param")
public class QzlwxH5Entity extends BaseEntity{
}
