// Stand-in for the vendored Android-PickerView library (OnOptionsSelectListener), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.listener;

import android.view.View;

/** 选项选择器确认时回调：options1 为所选项的下标（只有一级选项，options2/options3 为 0）。 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
