/*
 * Exit confirmation dialog that stands on its own instead of extending BaseNothingDialog, but sets
 * up its window, creates its content and shows itself the same way. Unlike that base class, it can
 * be closed with the back key or by touching outside. It shows the current username; cancel only
 * dismisses, and confirm runs the callback and then dismisses.
 */
package com.zenvavex.sdk.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.view.OnClick;

public class ExitGameDialog extends Dialog {

    public interface Callback {
        void confirm();
    }

    private final Callback mCallBack;
    private final Context mContext;
    public View mContentView;

    /**
     * setCancelable runs before the context check, so an application context still fails here with
     * IllegalArgumentException.
     */
    public ExitGameDialog(Context context, Callback callback) {
        super(context);
        mContext = context;
        mCallBack = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("ExitGameDialog of Context can't be ApplicationContext!!!");
        }
        // Must come before setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {
        final TextView usernameView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_username"));
        final TextView cancelView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_cancel"));
        final TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_confirm"));
        // Uses the one-argument getUsername overload with the dialog's own context.
        usernameView.setText(UserManager.getInstance().getUsername(getContext()));
        cancelView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and is used without a null check, so callback
                // must not be null.
                mCallBack.confirm();
                dismiss();
            }
        }));
    }

    /**
     * Called once from onCreate. The layout is looked up by name through MResource and inflated
     * with no parent.
     */
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout",
                "game1677_layout_dialog_exit_game"), null);
    }

    public void initDialog() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from inflation or from view lookup are logged and swallowed, leaving the
        // dialog with no content.
        try {
            mContentView = getContentView();
            setContentView(mContentView);
            initDialog();
        } catch (Exception e) {
            MgLog.msg(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Skips super.show() unless the context is an Activity that is not finishing; the window
        // setup below runs either way.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
        // Dims the background to 50% and makes the window focusable for text input, the same as
        // BaseNothingDialog.show.
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            params.dimAmount = .5f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
