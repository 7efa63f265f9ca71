/*
 * Plain id and amount pair. Gson maps keys that match the field names.
 */
package com.zenvavex.sdk.bean.pay;

public class PlatformBean {
    public int id;
    public  String amount;
}
