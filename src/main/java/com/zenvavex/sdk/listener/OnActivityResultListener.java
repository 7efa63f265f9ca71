/*
 * Callback that passes an activity result's request code, result code and Intent on to the
 * implementer.
 */
package com.zenvavex.sdk.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    /**
     * 获取界面返回事件
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
