/*
 * Base for dialogs with no title and a transparent window background. The constructor refuses the
 * application context, removes the title, clears the background and makes the dialog
 * non-cancelable. In onCreate the subclass supplies its view through getContentView, which is
 * installed before initDialog runs; any exception from these steps is logged rather than rethrown.
 * show displays the dialog only for an Activity that is not finishing, then dims what lies behind
 * at half strength and lets the window take focus and the soft keyboard.
 */
package com.zenvavex.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvavex.sdk.util.MgLog;

/**
 * 透明或无背景Dialog的基类
 */
public abstract class BaseNothingDialog extends Dialog {
    /**
     * The constructor's context; show checks that it is a live Activity before displaying.
     */
    protected Context mContext;

    public View mContentView;

    public BaseNothingDialog(Context context) {
        super(context);

        // A context equal to its own application context is refused with IllegalArgumentException,
        // so mContext is never the application context.
        if(context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
            throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
        }
        mContext = context;

        // Must run before any content is added, since requestWindowFeature is rejected once the
        // window decor exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            // Color 0 is fully transparent, so only the subclass's view shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Neither the back key nor a tap outside dismisses the dialog, so subclasses must close it
        // themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public Context getBaseContext() {
        return mContext;
    }

    public abstract View getContentView();

    public abstract void initDialog();

    private void initBaseView() {
        if (null == mContentView)
            return;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // mContentView is filled only here, so it stays null until onCreate has run.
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
        // With a non-Activity context, or an Activity that is finishing, super.show is skipped,
        // but the window setup below still runs.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Full opacity for the dialog and half dimming behind it, which FLAG_DIM_BEHIND
            // switches on.
            params.alpha = 1f;
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Clearing these flags lets the window take focus and text input, and the keyboard is
            // then requested visible.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
