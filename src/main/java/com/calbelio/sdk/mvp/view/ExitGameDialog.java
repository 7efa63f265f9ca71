/*
 * Confirmation dialog that shows the stored username with cancel and confirm buttons. It repeats
 * BaseNothingDialog's setup and show logic but extends Dialog directly, and unlike it can be
 * cancelled with the back key or an outside touch. onCreate inflates the layout into mContentView
 * before the views are bound, and confirm runs the callback before dismissing.
 */
package com.calbelio.sdk.mvp.view;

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

import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.util.MgLog;
import com.calbelio.sdk.view.OnClick;

/**
 * ClassName: ExitGameDialog <br>
 */
public class ExitGameDialog extends Dialog {
    private final Callback mCallBack;
    private final Context mContext;
    public View mContentView;

    public interface Callback {
        void confirm();
    }

    public ExitGameDialog(Context context, Callback callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        // These are set before the context check, yet an application context still makes the
        // constructor throw IllegalArgumentException.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext()))
            throw new IllegalArgumentException("ExitGameDialog of Context can't be ApplicationContext!!!");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Fills in the username from UserManager, then wires the buttons: cancel only dismisses, while
     * confirm calls mCallBack.confirm first, so the callback must be non-null.
     */
    private void initView() {
        ((TextView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_username"))).setText(UserManager.getInstance().getUsername(getContext()));

        TextView cancelView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_cancel"));
        TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_confirm"));

        cancelView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.confirm();
                dismiss();
            }
        }));
    }

    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_exit_game"), null);
    }

    public void initDialog() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflation or binding is logged and swallowed, leaving the dialog
        // without content instead of crashing.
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
        // The dialog is shown only for an Activity context that is not finishing; the window
        // settings below then give a half-strength dim, full opacity, focus and a visible soft
        // keyboard.
        if ((mContext instanceof Activity)) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
