/*
 * Collects a voucher code from the user. The convert button is enabled only while the trimmed
 * input is non-empty. Tapping it passes the trimmed code to the callback set with setCallback.
 * Unlike the other dialogs, it does not dismiss on confirm, so the caller decides when to close
 * it. The close icon, the back key and an outside touch dismiss it.
 */
package com.calbelio.sdk.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.sdk.base.BaseNothingDialog;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class VoucherConvertDialog extends BaseNothingDialog {
    public interface Callback {
        void confirm(String code);
    }

    /**
     * Set only through setCallback and used with no null check, so it must be set before the user
     * taps convert.
     */
    private Callback mCallBack;

    public VoucherConvertDialog(Context context) {
        super(context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        final EditText codeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_code"));
        ImageView closeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_close"));
        closeView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));

        final TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_convert"));
        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. For example, input of three spaces trims to empty and
                // disables the button. Before the first edit, the button keeps the enabled state
                // from the layout.
                confirmView.setEnabled(!TextUtils.isEmpty(codeView.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leading and trailing spaces are trimmed before the code is handed over, and the
                // dialog stays open.
                mCallBack.confirm(codeView.getText().toString().trim());
            }
        }));
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_voucher_convert"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }

    public void setCallback(Callback callback) {
        this.mCallBack = callback;
    }
}
