// Stand-in for the vendored Android-PickerView library (TimePickerView), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.view;

import android.widget.NumberPicker;

import com.zenvavex.sdk.weiget.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 时间选择器：setType 选中的年、月、日、时、分、秒各一个滚轮，只能选 setRangDate 范围内的时间，初始为 setDate；
 * 滚轮放在布局中 id 为 timepicker 的 ViewGroup 里。
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 11, 31, 23, 59, 59};

    /** 各字段当前值和当前可选的最小值（月份从 0 开始） */
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        // A start date outside the range begins at the nearer end of the range.
        Calendar date = options.date.after(options.endDate) ? options.endDate
                : options.date.before(options.startDate) ? options.startDate : options.date;
        for (int k = 0; k < 6; k++) {
            values[k] = date.get(FIELDS[k]);
            if (options.type[k]) {
                final int field = k;
                wheels[k] = addWheel(options.labels[k]);
                wheels[k].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    values[field] = mins[field] + newVal;
                    refresh(field + 1);
                });
            }
        }
        refresh(0);
    }

    /** 从第 from 个字段起，按前面字段的值重算可选范围、修正当前值并更新滚轮 */
    private void refresh(int from) {
        for (int k = from; k < 6; k++) {
            int min = limit(k, options.startDate, k == 2 ? 1 : 0);
            int max = limit(k, options.endDate, MAX[k]);
            if (k == 2 && max == MAX[2]) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            mins[k] = min;
            values[k] = Math.max(min, Math.min(max, values[k]));
            if (wheels[k] != null) {
                String[] shown = new String[max - min + 1];
                for (int i = 0; i < shown.length; i++) {
                    shown[i] = ((k == 1 ? 1 : 0) + min + i) + (options.centerLabel ? "" : options.labels[k]);
                }
                setValues(wheels[k], shown, values[k] - min, false);
            }
        }
    }

    /** 前面的字段都等于边界时间时，第 k 个字段受边界限制，否则取 free */
    private int limit(int k, Calendar bound, int free) {
        for (int j = 0; j < k; j++) {
            if (values[j] != bound.get(FIELDS[j])) {
                return free;
            }
        }
        return bound.get(FIELDS[k]);
    }

    @Override
    public void returnData() {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(selected.getTime(), rootView);
    }
}
