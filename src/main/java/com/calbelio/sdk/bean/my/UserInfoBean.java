/*
 * User profile reply with phone binding state, customer service list, a URL, the system message
 * count and nested user info.
 */
package com.calbelio.sdk.bean.my;

import com.google.gson.annotations.SerializedName;
import com.calbelio.sdk.entity.CustomerService;
import com.calbelio.sdk.entity.UserInfo;

import java.util.List;

/**
 * desc:用户信息
 */
public class UserInfoBean {


    @SerializedName("is_mobile")
    public int isMobile; //是否绑定手机 1#否#绑定手机 2#是#解绑手机
    @SerializedName("customer_service")
    public List<CustomerService> customerService;
    @SerializedName("m_url")
    public String url;
    @SerializedName("system_message_count")
    public int systemMessageCount;//系统消息数量
    /**
     * No SerializedName, so Gson fills it only from a key named userInfo.
     */
    public UserInfo userInfo;  //用户信息


    /**
     * True only when is_mobile is 2; 1, the default 0 or any other value reads as not bound.
     */
    public boolean isBindMobile() {
        return isMobile == 2;
    }
}
