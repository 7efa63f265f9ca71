/*
 * Identity data read by Gson: a verified flag plus birthday, real name, ID card number, sex and
 * age, all but the flag as strings.
 */
package com.zenvavex.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class VerifiedInfoEntity {
    @SerializedName("is_verified")
    public boolean is_verified;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("realname")
    public String realname;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;

    /**
     * Builds one line naming each field with its value, strings in single quotes, covering the
     * flag and the fields from birthday to sex.
     */
    @Override
    public String toString() {
        return "VerifiedInfoEntity{" +
                "is_verified=" + is_verified +
                ", birthday='" + birthday + '\'' +
                ", realname='" + realname + '\'' +
                ", idcard='" + idcard + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
