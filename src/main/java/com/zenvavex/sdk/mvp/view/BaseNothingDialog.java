/*
 * Base class for dialogs that have no title bar, a transparent window background and no dismissal
 * by the back key or by touching outside. The constructor sets up the window. onCreate asks the
 * subclass for its content view, stores it in mContentView, installs it and then calls initDialog,
 * so subclasses can use mContentView only from initDialog onward. show() displays the dialog only
 * for a live Activity context, then dims the screen behind it and opens the soft keyboard.
 */
package com.zenvavex.sdk.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvavex.sdk.util.MgLog;

public abstract class BaseNothingDialog extends Dialog {
    protected Context mContext;
    public View mContentView;

    /**
     * Throws IllegalArgumentException when the context is its own application context, since a
     * dialog window needs an Activity-style context.
     */
    public BaseNothingDialog(Context context) {
        super(context);
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
        }
        mContext = context;
        // A window feature must be requested before setContentView, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Because neither back nor an outside touch closes the dialog, each subclass has to offer
        // its own way to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract View getContentView();
    public abstract void initDialog();

    private void initBaseView() {
        if (mContentView == null) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating or from the subclass setup is only logged, so the dialog
        // can still appear without its content.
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
        // With a non-Activity context, or an Activity that is finishing, super.show() is skipped
        // but the window attributes below are still applied.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
        // Dims what lies behind to 50% and clears the not-focusable and alt-focusable-IM flags, so
        // input fields in the dialog can take focus and show the keyboard.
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

    /**
     * Returns the context given to the constructor, which is what the subclasses inflate their
     * layouts with.
     */
    public Context getBaseContext() {
        return mContext;
    }
}
