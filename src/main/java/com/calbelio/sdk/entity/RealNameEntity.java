/*
 * Carries the real-name verification state as an integer.
 */
package com.calbelio.sdk.entity;

public class RealNameEntity {

    public int isVerified;
}
