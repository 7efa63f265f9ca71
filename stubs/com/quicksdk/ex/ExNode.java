// 桩：代替 QuickSDK 宿主的 ExNode（异常上报时标明出错的环节）。
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT, LOGIN, LOGOUT, PAY
}
