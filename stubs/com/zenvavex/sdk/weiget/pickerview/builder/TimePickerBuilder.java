// Stand-in for the vendored Android-PickerView library (TimePickerBuilder), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.builder;

import android.content.Context;

import com.zenvavex.sdk.weiget.pickerview.configure.PickerOptions;
import com.zenvavex.sdk.weiget.pickerview.listener.CustomListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnTimeSelectListener;
import com.zenvavex.sdk.weiget.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建器；布局必须通过 setLayoutRes 提供，可选范围必须通过 setRangDate 提供。
 */
public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    /** 依次为年、月、日、时、分、秒是否显示 */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** true：居中的对话框；false：贴在屏幕底部 */
    public TimePickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
