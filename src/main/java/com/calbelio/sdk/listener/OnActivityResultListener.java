/*
 * Callback that forwards an Activity's result codes and returned Intent.
 */
package com.calbelio.sdk.listener;

import android.content.Intent;

/**
 * Activity Result回调
 */
public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
