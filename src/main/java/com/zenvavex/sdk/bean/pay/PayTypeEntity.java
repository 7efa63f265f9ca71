package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Element type of PayInfoBean.payTypeList.
 */
public class PayTypeEntity {
    @SerializedName("payname")
    public  String payName;// 	string	支付名称
    @SerializedName("paytype")
    public  String payType;// 	string	支付类型
    @SerializedName("id")
    public int typeId;// 	int	支付类型主键id
}
