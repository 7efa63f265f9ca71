// Stand-in for the vendored Android-PickerView library (PickerOptions), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.configure;

import android.content.Context;

import com.zenvavex.sdk.weiget.pickerview.listener.CustomListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnOptionsSelectListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 选择器的设置，由 Builder 填写、由 PickerView 读取。未设置的文字、颜色（null 或 0）保持布局中的样式。
 */
public class PickerOptions {
    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textTitle, textSubmit, textCancel;
    public Integer colorTitle, colorSubmit, colorCancel, bgColorTitle;
    public int titleSize, subCalSize;

    public int textSizeContent = 18;
    public Integer textColorCenter;
    public float lineSpacingMultiplier = 1.6f;
    public boolean centerLabel;
    public boolean dialog;
    public boolean cancelable = true;

    public boolean cyclic;
    public int option1;

    /** 年、月、日、时、分、秒是否显示及其单位 */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date = Calendar.getInstance();
    public Calendar startDate, endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
