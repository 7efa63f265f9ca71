// Stand-in for the vendored Android-PickerView library (OptionsPickerView), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.view;

import android.widget.NumberPicker;

import com.zenvavex.sdk.weiget.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * 单级选项选择器：一个滚轮显示 setPicker 给的选项，滚轮放在布局中 id 为 optionspicker 的 ViewGroup 里。
 */
public class OptionsPickerView extends BasePickerView {

    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel = addWheel(null);
    }

    public void setPicker(List<String> items) {
        setValues(wheel, items.toArray(new String[0]), options.option1, options.cyclic);
    }

    @Override
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, rootView);
    }
}
