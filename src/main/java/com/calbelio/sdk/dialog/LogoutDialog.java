/*
 * Asks the user to confirm logging out and shows the current username read from UserManager.
 * Tapping confirm calls the callback and then dismisses the dialog. Cancel, the back key and a
 * touch outside only dismiss it.
 */
package com.calbelio.sdk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.base.BaseNothingDialog;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class LogoutDialog extends BaseNothingDialog {
    public interface Callback {
        void confirm();
    }

    private final Callback mCallBack;

    public LogoutDialog(Context mContext, Callback callback) {
        super(mContext);
        this.mCallBack = callback;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        TextView userView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_username"));
        // The username is read every time initView runs, so it reflects the stored user at that
        // moment rather than when the dialog was constructed.
        userView.setText(UserManager.getInstance().getUsername(getContext()));
        TextView cancelView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_cancel"));
        TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_confirm"));

        cancelView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss and is not null-checked, so a null callback
                // passed to the constructor throws here.
                mCallBack.confirm();
                dismiss();
            }
        }));
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_logout"), null);

    }

    @Override
    public void initDialog() {
        initView();
    }

}
