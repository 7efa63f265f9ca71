/*
 * Account summary: user info, a customer service list, a system message count, a mobile flag and a
 * URL from m_url.
 */
package com.zenvavex.sdk.bean.my;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.CustomerService;
import com.zenvavex.sdk.entity.UserInfo;

import java.util.List;

public class UserInfoBean {
    public UserInfo userInfo;
    @SerializedName("customer_service")
    public List<CustomerService> customerService;
    @SerializedName("system_message_count")
    public int systemMessageCount;
    @SerializedName("is_mobile")
    public int isMobile;
    @SerializedName("m_url")
    public String url;

    /**
     * Bound only when is_mobile is exactly 2; 0, 1 or a missing key all read as unbound.
     */
    public boolean isBindMobile() {
        return isMobile == 2;
    }
}
