/*
 * Adds no fields, so it decodes exactly as PayBean does.
 */
package com.zenvavex.sdk.bean.pay;

public class PayEntity  extends PayBean{
}
