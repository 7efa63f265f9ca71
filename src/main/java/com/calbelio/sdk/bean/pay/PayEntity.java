/*
 * Adds nothing to PayBean; it is a distinct type with the same fields and keys.
 */
package com.calbelio.sdk.bean.pay;

public class PayEntity extends PayBean {

}
