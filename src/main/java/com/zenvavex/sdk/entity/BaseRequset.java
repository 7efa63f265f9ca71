/*
 * Common request fields, each read from the static DeviceManager and Constants values when the
 * object is built. An empty gameid or appid string becomes 0.
 */
package com.zenvavex.sdk.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.util.Constants;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseRequset {
    /**
     * Integer.parseInt throws NumberFormatException when the string is non-empty but not a valid
     * int.
     */
    public int gameid = TextUtils.isEmpty(DeviceManager.gameid) ? 0 : Integer.parseInt(DeviceManager.gameid);
    public int appid = TextUtils.isEmpty(DeviceManager.appid) ? 0 : Integer.parseInt(DeviceManager.appid);
    public String imeil = DeviceManager.imeil;
    public String oaid = Constants.oaid;
    public int channel_id;
}
