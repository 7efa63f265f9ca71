/*
 * Dialog that shows a title and some text and, on confirm, copies the shown text to the system
 * clipboard and then calls back. It uses the same layout as NormalDialog, and every view is looked
 * up by resource name through MResource. initView reads from mContentView, so that field must
 * already hold the view built by getContentView. The close icon, the cancel button, a back press
 * and an outside tap all dismiss without calling the callback.
 */
package com.zenvavex.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.sdk.base.BaseNothingDialog;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class CopyDialog extends BaseNothingDialog {

    private final String mToolbarTitle;
    private final String mTitle;
    private final String mContent;
    private final String mConfirm;
    private final Callback mCallBack;

    /**
     * toolbarTitle, title and content fill the three text views. Only confirm's label can be set,
     * and callBack must be non-null because confirm calls it without a check.
     */
    public CopyDialog(Context context, String toolbarTitle, String title, String content, String confirm, Callback callBack) {
        super(context);
        mToolbarTitle = toolbarTitle;
        mTitle = title;
        mContent = content;
        mConfirm = confirm;
        mCallBack = callBack;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View getContentView() {
        // The view is inflated with a null parent, so the layout's root attributes are not applied
        // against any container.
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "game1677_layout_dialog_normal"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }


    private void initView() {
        TextView tvToolbarTitle = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id",
                "game1677_toolbar_title"));
        tvToolbarTitle.setText(mToolbarTitle);
        TextView tvTitle = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_normal_title"));
        tvTitle.setText(mTitle);
        ImageView ivClose = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_close"));
        ivClose.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        final TextView tvContent = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id", "game1677_normal_content"));
        // If content is null or empty, the view keeps the visibility and text it has in the
        // layout, and confirm copies that text instead.
        if (!TextUtils.isEmpty(mContent)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mContent);
        }
        TextView tvCancel = mContentView.findViewById(
                MResource.getIdByName(mContentView.getContext(), "id",
                        "game1677_normal_cancel"));
        // The cancel label is fixed here, unlike NormalDialog, where the caller passes it in.
        tvCancel.setText("取消");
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
                // The clipboard takes tvContent's current text rather than mContent, under a fixed
                // label. The null check only skips the copy when no clipboard service is returned.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy gift code", tvContent.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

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
