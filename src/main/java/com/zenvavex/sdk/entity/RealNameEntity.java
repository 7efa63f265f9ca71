/*
 * Carries the real-name verification state as an int flag, with no logic.
 */
package com.zenvavex.sdk.entity;

public class RealNameEntity {
    public int isVerified;//实名认证状态
}
