/*
 * Real-name verification details mapped by Gson. Every value except is_verified is kept as a
 * string, age included.
 */
package com.calbelio.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

/**
 * desc：实名信息
 */
public class VerifiedInfoEntity {

    /**
     * is_verified : false
     * birthday : 2021-10-29
     * age : 0岁
     * realname :
     * idcard : null
     * sex : 男
     */

    @SerializedName("is_verified")
    public boolean is_verified;
    /**
     * Held as text in the shape of the example above and never parsed into a date here.
     */
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("age")
    public String age;
    @SerializedName("realname")
    public String realname;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;

    @Override
    public String toString() {
        // Age is left out of this text; the other fields appear in declaration order, with string
        // values in single quotes.
        return "VerifiedInfoEntity{" +
                "is_verified=" + is_verified +
                ", birthday='" + birthday + '\'' +
                ", realname='" + realname + '\'' +
                ", idcard='" + idcard + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
