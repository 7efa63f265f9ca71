/*
 * Dialog that asks the user to confirm logging out and shows the current username. It calls back
 * on confirm only. Cancel, a back press and an outside tap just dismiss.
 */
package com.zenvavex.sdk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.base.BaseNothingDialog;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class LogoutDialog extends BaseNothingDialog {

    private final Callback mCallBack;

    /**
     * callBack must be non-null, because confirm calls it without a check.
     */
    public LogoutDialog(Context context, Callback callBack) {
        super(context);
        mCallBack = callBack;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "game1677_layout_dialog_logout"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }


    private void initView() {

        TextView tvUsername = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id",
                "game1677_username"));
        // The username is read from UserManager once, when the views are set up. It does not
        // update while the dialog stays open.
        tvUsername.setText(UserManager.getInstance().getUsername(getContext()));
        TextView tvCancel = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_cancel"));
        TextView tvConfirm = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_confirm"));

        tvCancel.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        tvConfirm.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss second, so the callback finds the dialog
                // still showing.
                mCallBack.confirm();
                dismiss();
            }
        }));
    }

    public interface Callback {
        void confirm();
    }
}
