// Stand-in for the vendored Android-PickerView library (CustomListener), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.listener;

import android.view.View;

/** 自定义布局加载后回调一次，v 为布局根 View。 */
public interface CustomListener {
    void customLayout(View v);
}
