/*
 * Base class for borderless dialogs with a transparent background that the back key and outside
 * touches cannot dismiss. Subclasses supply the view in getContentView and wire it in initDialog;
 * onCreate calls them in that order, so initDialog can use mContentView. The constructor throws
 * IllegalArgumentException when the context equals its application context.
 */
package com.calbelio.sdk.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbelio.sdk.util.MgLog;

public abstract class BaseNothingDialog extends Dialog {
    protected Context mContext;
    /**
     * Null until onCreate stores what getContentView returned.
     */
    public View mContentView;

    public BaseNothingDialog(Context context) {
        super(context);
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext()))
            throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract void initDialog();

    public abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from either subclass hook is logged and swallowed, so a faulty layout
        // leaves the dialog half set up instead of crashing.
        try {
            mContentView = getContentView();
            setContentView(mContentView);
            initBaseView();
            initDialog();
        } catch (Exception e) {
            MgLog.msg(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // super.show runs only for an Activity context that is not finishing; the window then gets
        // full opacity, a half-strength dim behind it, focus, and a request to show the soft
        // keyboard.
        if (mContext instanceof Activity) {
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

    private void initBaseView() {

    }

    public Context getBaseContext() {
        return mContext;
    }
}
