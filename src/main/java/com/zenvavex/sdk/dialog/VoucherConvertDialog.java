/*
 * Dialog where the user types a voucher code and submits it. A text watcher enables the convert
 * button only while the trimmed input is non-empty, and a tap passes the trimmed code to a
 * callback. The callback is set through setCallback instead of the constructor. Convert does not
 * dismiss, so the dialog stays open until the close icon, a back press or an outside tap closes
 * it.
 */
package com.zenvavex.sdk.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.sdk.base.BaseNothingDialog;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class VoucherConvertDialog extends BaseNothingDialog {

    /**
     * Not final and null until setCallback runs. Tapping convert before then would call a method
     * on null.
     */
    private Callback mCallBack;

    public VoucherConvertDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "game1677_layout_dialog_voucher_convert"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }


    private void initView() {
        final EditText etCode = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_code"));
        ImageView ivClose = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_close"));
        ivClose.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        final TextView tvConvert = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_convert"));
        // The button is first re-evaluated on the first edit, so until then its enabled state is
        // whatever the layout declares.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace is trimmed before the check, so input like "  " keeps the button
                // disabled.
                tvConvert.setEnabled(!TextUtils.isEmpty(etCode.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvConvert.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same trimmed text that enabled the button is passed on, e.g. " AB12 "
                // arrives as "AB12".
                mCallBack.confirm(etCode.getText().toString().trim());
            }
        }));
    }

    public void setCallback(Callback callback) {
        this.mCallBack = callback;
    }

    public interface Callback {
        void confirm(String code);
    }
}
