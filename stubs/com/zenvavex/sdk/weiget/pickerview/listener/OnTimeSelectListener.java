// Stand-in for the vendored Android-PickerView library (OnTimeSelectListener), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.listener;

import android.view.View;

import java.util.Date;

/** 时间选择器确认时回调所选时间。 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
