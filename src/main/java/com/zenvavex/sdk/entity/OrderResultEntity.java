/*
 * Holds a single status string for an order result, with no logic.
 */
package com.zenvavex.sdk.entity;

public class OrderResultEntity {
    public String status;
}
