/*
 * Common fields for request objects. Each new instance copies process-wide values from
 * DeviceManager and Constants, so those values must be set before any request is built.
 */
package com.calbelio.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.util.Constants;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseRequset {
    //游戏ID
    public int gameid;
    //手机串号
    public String imeil;
    //渠道ID
    public int channel_id;
    //服务器ID
    public int appid;
    //设备OAID
    public String oaid;

    public BaseRequset() {
        // A null or empty id becomes 0. Any other text that is not a number, such as "12a", makes
        // parseInt throw NumberFormatException.
        this.gameid = DeviceManager.gameid == null || DeviceManager.gameid.equals("") ? 0 : Integer.parseInt(DeviceManager.gameid);
        this.appid = DeviceManager.appid == null || DeviceManager.appid.equals("") ? 0 : Integer.parseInt(DeviceManager.appid);
        this.imeil = DeviceManager.imeil;
        this.oaid = Constants.oaid;
    }

}
