/*
 * General confirm/cancel dialog with a toolbar title, a title, optional content and labels the
 * caller chooses for both buttons. Its views are looked up by resource name in mContentView, which
 * must already hold the inflated layout when initView runs. Only the confirm button calls the
 * callback. The close icon, cancel, a back press and an outside tap only dismiss.
 */
package com.zenvavex.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavex.sdk.base.BaseNothingDialog;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class NormalDialog extends BaseNothingDialog {

    /**
     * A boxed Boolean. A null passed to the constructor would throw when it is unboxed in
     * initView's centering check.
     */
    private Boolean mTitleViewCenter = false;
    private final String mToolbarTitle;
    private final String mTitle;
    private final String mContent;
    private final String mCancel;
    private final String mConfirm;
    private final Callback mCallBack;

    /**
     * callBack must be non-null, because confirm calls it without a check. cancel and confirm
     * become the button labels as given.
     */
    public NormalDialog(Context context, Boolean titleViewCenter, String toolbarTitle, String title, String content, String cancel, String confirm, Callback callBack) {
        super(context);
        mTitleViewCenter = titleViewCenter;
        mToolbarTitle = toolbarTitle;
        mTitle = title;
        mContent = content;
        mCancel = cancel;
        mConfirm = confirm;
        mCallBack = callBack;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "game1677_layout_dialog_normal"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }

    /**
     * Kept as a field so its layout params can be changed after lookup. Nothing else in this class
     * reads it.
     */
    private TextView titleView;

    private void initView() {
        TextView tvToolbarTitle = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id",
                "game1677_toolbar_title"));
        tvToolbarTitle.setText(mToolbarTitle);
        titleView = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_normal_title"));

        // The cast requires the view with id game1677_root to be a LinearLayout, because
        // setGravity and the LinearLayout.LayoutParams cast depend on it.
        LinearLayout layRoot = (LinearLayout) mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_root")
        );
        titleView.setText(mTitle);
        // To center the title, the root's gravity is set to center and the title's start margin is
        // set to 0. Without the zero margin, the layout's margin would push the title off center.
        if (mTitleViewCenter) {
            layRoot.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.setMarginStart(0);
            titleView.setLayoutParams(layoutParams);
        }
        ImageView ivClose = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_close"));
        ivClose.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView tvContent = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_normal_content"));
        // If content is null or empty, the content view keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(mContent)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mContent);
        }
        TextView tvCancel = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_normal_cancel"));
        tvCancel.setText(mCancel);
        TextView tvConfirm = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_normal_confirm"));

        tvConfirm.setText(mConfirm);

        tvCancel.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        tvConfirm.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                mCallBack.confirm();
                dismiss();
            }
        }));
    }


    public interface Callback {
        void confirm();
    }
}
