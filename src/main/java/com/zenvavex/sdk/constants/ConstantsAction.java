/*
 * Holds one action string that senders and receivers must match character for character.
 */
package com.zenvavex.sdk.constants;

public class ConstantsAction {
    public static final String MY_ACTION = "com.action.my.refresh";

}
