/*
 * Shows a dialog with a toolbar title, a title, optional body text and a confirm button that
 * copies the body text to the system clipboard. The constructor stores the texts and the callback,
 * and initDialog hands off to initView, which fills in the views found in mContentView and wires
 * the buttons. Confirming copies the text, calls the callback and then closes the dialog. The
 * close icon, the cancel button, the back key and a touch outside all close it without calling the
 * callback.
 */
package com.calbelio.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.sdk.base.BaseNothingDialog;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class CopyDialog extends BaseNothingDialog {
    public interface Callback {
        void confirm();
    }

    /**
     * Called with no null check after the copy, so it must be non-null before the user taps
     * confirm.
     */
    private final Callback mCallBack;

    private final String mToolbarTitle;
    private final String mTitle;
    private final String mContent;
    private final String mConfirm;

    public CopyDialog(Context mContext, String toolbarTitle, String title, String content, String confirm, Callback mCallBack) {
        super(mContext);
        this.mToolbarTitle = toolbarTitle;
        this.mTitle = title;
        this.mContent = content;
        this.mConfirm = confirm;
        this.mCallBack = mCallBack;
        // Because the dialog can be cancelled, a dismissal by back key or outside touch never
        // reaches mCallBack.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void initView() {
        // View ids are looked up by resource name at runtime through MResource, so the inflated
        // layout must contain views with these exact names, otherwise findViewById returns null
        // and setText throws.
        TextView toolbarView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_toolbar_title"));
        toolbarView.setText(mToolbarTitle);
        TextView titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_title"));
        titleView.setText(mTitle);

        ImageView closeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_close"));
        closeView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }));

        // Final because the confirm listener reads it later. The view is made visible and filled
        // only when mContent is non-empty; when mContent is null or empty the view keeps the
        // layout's own visibility and text, and confirm copies whatever text the view holds.
        final TextView contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_content"));
        if (!TextUtils.isEmpty(mContent)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(mContent);
        }

        final TextView cancelView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_cancel"));
        // The cancel label is fixed text rather than a constructor argument, unlike the confirm
        // label.
        cancelView.setText("取消");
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
                // getSystemService can return null, so the copy is guarded; if it is null the copy
                // is skipped but the callback and dismiss still run.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text comes from the view's current text, not from mContent, so it
                // matches what the user sees.
                ClipData clipData = ClipData.newPlainText("copy gift code", contentView.getText().toString());
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                mCallBack.confirm();
                dismiss();
            }

        }));
    }

    @Override
    public View getContentView() {
        // Inflated with no parent, so the caller decides where the view is attached.
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_normal"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }

}
