// Stand-in for the vendored Android-PickerView library (OnDismissListener), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.listener;

/** 选择器以任何方式关闭时回调，o 为选择器本身。 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
