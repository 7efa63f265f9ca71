/*
 * Adds no fields to BaseEntity; Jackson would wrap it in quzhilianwxqr_param and drop unknown
 * keys.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilianwxqr_param")
public class QzlwxQrEntity extends BaseEntity {
}
