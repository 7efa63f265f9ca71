/*
 * Abstract base for SDK dialogs. The constructor refuses an application context, removes the
 * title, makes the window background transparent and blocks cancelling. On create, the subclass
 * supplies its view through getContentView, that view becomes the content, and then initDialog
 * runs; any exception there is logged and swallowed. show displays the dialog only for a live
 * Activity context, then dims what is behind it and asks for the soft keyboard.
 */
package com.calbelio.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbelio.sdk.util.MgLog;

/**
 * desc:mg dialog 基类
 */
public abstract class BaseNothingDialog extends Dialog {
    /**
     * Set once in the constructor and returned by getBaseContext.
     */
    protected Context mContext;
    /**
     * Holds the view returned by getContentView during onCreate; it stays null before that, or if
     * getContentView throws.
     */
    public View mContentView;

    public BaseNothingDialog(Context context) {
        super(context);
        // A dialog needs an Activity window to attach to, so a context equal to its own
        // application context is refused before any window setup.
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
        }
        this.mContext = context;
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the subclass layout define the visible shape; this step is
        // skipped when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Neither the back key nor a touch outside dismisses the dialog, so the subclass must
        // close it itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getBaseContext() {
        return mContext;
    }

    /**
     * 实现正常弹框的视图
     *
     * @return 子类视图
     */
    public abstract View getContentView();


    /**
     * 初始化相关内容
     */
    public abstract void initDialog();

    /**
     * 初始化基类视图
     */
    private void initBaseView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The view is built and set before initDialog runs, so init logic can find views
            // inside mContentView.
            mContentView = getContentView();
            setContentView(mContentView);
            initBaseView();
            initDialog();
        } catch (Exception e) {
            // Failures are only logged, so the dialog can still appear with partial or empty
            // content.
            MgLog.msg(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // A finishing or non-Activity context skips super.show, but the window settings below are
        // still applied in either case.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Clearing these flags lets the window take focus and use the input method, so
            // SOFT_INPUT_STATE_VISIBLE can bring up the keyboard.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
