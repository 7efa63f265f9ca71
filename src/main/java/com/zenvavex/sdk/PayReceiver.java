/*
 * Forwards payment results broadcast with action aoy.wx.BroadcastRecevier to an optional listener,
 * choosing the callback from the integer code extra.
 */
package com.zenvavex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayReceiver extends BroadcastReceiver {

    private onPayInfoListener mListener;
    private static final int PACKAGE_NAME_START_INDEX = 8;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        System.out.println("Thread ="+Thread.currentThread().getName());
        if (intent.getAction().equals("aoy.wx.BroadcastRecevier")) {

            // Code 0 means success and -2 means cancel. Any other value, including the -1 used
            // when the extra is missing, goes to onError with the message extra, which may be
            // null.
            int code = intent.getIntExtra("code", -1);
            String message = intent.getStringExtra("message");
            if (code == 0) {

                // With no listener set, or after recycleListener, results are dropped.
                if (mListener != null) {
                    mListener.onSuccess(context);
                }
            } else if (code == -2) {
                if (mListener != null) {
                    mListener.onCancel();
                    System.out.println("pay");
                }
            } else {
                if (mListener != null) {
                    mListener.onError(message);
                }
            }
        }

    }

    /**
     * 回收掉接口
     */
    public void recycleListener() {
        this.mListener = null;
    }

    public void setOnPayInfoListener(onPayInfoListener pListener) {
        this.mListener = pListener;

    }

    /**
     * 处理回调对象
     */
    public interface onPayInfoListener {
        void onSuccess(Context context);

        void onCancel();

        void onError(String err);
    }
}
