/*
 * Builds a general two-button dialog from caller-supplied texts: toolbar title, title, optional
 * body, and cancel and confirm labels. It can also center the title. initDialog hands off to
 * initView, which fills in the views in mContentView and wires the buttons. Confirm calls the
 * callback and then dismisses. Cancel, the close icon, the back key and an outside touch only
 * dismiss. It inflates the same layout resource as CopyDialog.
 */
package com.calbelio.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.sdk.base.BaseNothingDialog;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class NormalDialog extends BaseNothingDialog {
    public interface Callback {
        void confirm();
    }

    private final Callback mCallBack;

    private final String mToolbarTitle;
    private final String mTitle;
    private final String mContent;
    private final String mCancel;
    private final String mConfirm;
    private TextView titleView;
    /**
     * A boxed Boolean that initView unboxes, so passing null to the constructor makes initView
     * throw a NullPointerException.
     */
    private Boolean mTitleViewCenter = false;

    public NormalDialog(Context mContext, Boolean titleViewCenter, String toolbarTitle, String title, String content, String cancel, String confirm, Callback mCallBack) {
        super(mContext);
        this.mTitleViewCenter = titleViewCenter;
        this.mToolbarTitle = toolbarTitle;
        this.mTitle = title;
        this.mContent = content;
        this.mCancel = cancel;
        this.mConfirm = confirm;
        this.mCallBack = mCallBack;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        TextView toolbarView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_toolbar_title"));
        toolbarView.setText(mToolbarTitle);
        titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_title"));
        LinearLayout rootView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_root"));
        titleView.setText(mTitle);
        // To center the title, the root's gravity is set to center and the title's start margin is
        // cleared, so no leftover indent pushes it off center. The cast requires the title's
        // parent to be a LinearLayout.
        if (mTitleViewCenter) {
            rootView.setGravity(Gravity.CENTER);//标题居中
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            params.setMarginStart(0);
            titleView.setLayoutParams(params);
        }
        ImageView closeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_close"));
        closeView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));

        TextView contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_content"));
        // If mContent is null or empty, the body view keeps whatever visibility the layout gives
        // it.
        if (!TextUtils.isEmpty(mContent)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(mContent);
        }

        TextView cancelView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_cancel"));
        cancelView.setText(mCancel);
        TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_confirm"));
        confirmView.setText(mConfirm);

        cancelView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called before dismiss and must be non-null.
                mCallBack.confirm();
                dismiss();
            }
        }));
    }

    @Override
    public View getContentView() {
        // Same layout name as CopyDialog, so both dialogs rely on the same set of view ids.
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_normal"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }
}
