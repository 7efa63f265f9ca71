// Stand-in for the vendored Android-PickerView library (BasePickerView), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvavex.sdk.weiget.pickerview.configure.PickerOptions;
import com.zenvavex.sdk.weiget.pickerview.listener.OnDismissListener;

/**
 * 选择器基类：把 setLayoutRes 给的布局放进 Dialog，滚轮（NumberPicker）排成一行，放在布局中 id 为
 * containerId 的 ViewGroup 里（没有该 id 时追加到布局根）。
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final View rootView;
    private final LinearLayout wheels;
    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options, String containerId) {
        this.options = options;
        Context context = options.context;
        rootView = LayoutInflater.from(context).inflate(options.layoutRes, null);
        ViewGroup container = rootView.findViewById(id(containerId));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        (container != null ? container : (ViewGroup) rootView).addView(wheels,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = rootView.findViewById(id("tvTitle"));
        style(title, options.textTitle, options.colorTitle, options.titleSize);
        style(rootView.findViewById(id("btnSubmit")), options.textSubmit, options.colorSubmit, options.subCalSize);
        style(rootView.findViewById(id("btnCancel")), options.textCancel, options.colorCancel, options.subCalSize);
        if (title != null && options.bgColorTitle != null) {
            ((View) title.getParent()).setBackgroundColor(options.bgColorTitle);
        }
        options.customListener.customLayout(rootView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        // Every way of closing (dismiss(), back key, outside touch) ends here.
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
        if (!options.dialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** 把当前所选回调给选择监听器 */
    public abstract void returnData();

    /** 新增一个滚轮；label 不为空且 isCenterLabel(true) 时单位显示在滚轮右侧 */
    protected NumberPicker addWheel(String label) {
        Context context = options.context;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(textSize);
            if (options.textColorCenter != null) {
                wheel.setTextColor(options.textColorCenter);
            }
        }
        // Three rows are visible, each the text height times the line spacing.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, (int) (textSize * options.lineSpacingMultiplier * 3), 1));
        if (options.centerLabel && label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextSize(options.textSizeContent);
            wheels.addView(labelView);
        }
        return wheel;
    }

    /** 设置滚轮的显示内容，selected 为所选下标 */
    protected static void setValues(NumberPicker wheel, String[] values, int selected, boolean cyclic) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private int id(String name) {
        return options.context.getResources().getIdentifier(name, "id", options.context.getPackageName());
    }

    private static void style(TextView view, String text, Integer color, int sizeSp) {
        if (view == null) {
            return;
        }
        if (text != null) {
            view.setText(text);
        }
        if (color != null) {
            view.setTextColor(color);
        }
        if (sizeSp > 0) {
            view.setTextSize(sizeSp);
        }
    }
}
