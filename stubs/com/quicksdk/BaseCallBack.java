// 桩：代替 QuickSDK 宿主的 BaseCallBack（扩展功能的异步结果回调）。
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
    void onSuccess(JSONObject result);
}
