/*
 * Extends BaseActivity, keeping BaseActivity's window, orientation and font handling. It adds its
 * own loading dialog, because BaseActivity's dialog fields are private. It also adds an initView
 * hook called right after setup, and tears down the dialog in onDestroy.
 */
package com.zenvavex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavex.sdk.mvp.Iface.IIPayBaseView;
import com.zenvavex.sdk.util.MResource;

public class BaseIPayNowActivity extends BaseActivity implements IIPayBaseView {

    private TextView mTipView;
    /**
     * Protected, so subclasses can inspect or dismiss the dialog directly; it is separate from
     * BaseActivity's own private dialog.
     */
    protected Dialog mProgress;

    private void createDialog(Context context) {
        mProgress = new Dialog(context, MResource.getIdByName(context,
                "style", "game1677_base_style_customDialog"));

        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context,
                "layout", "base_fragment_progress_dialog"), null);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mTipView = (TextView) view.findViewById(MResource.getIdByName(context,
                "id", "id_progress_tv_tip"));

        mProgress.setContentView(view);
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    private void showProgress(String tip) {
        mTipView.setText(tip);
        mProgress.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return BaseIPayNowActivity.this;
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * Empty hook. It runs after BaseActivity.onCreate has requested no title and fullscreen, so
     * subclasses may call setContentView here.
     */
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super, so the window setup is already done when subclass views are built.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cleans up only a dialog that is still showing; a hidden dialog is left as is. Nulling
        // the field means a later showLoading would build a new dialog.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public void showErr() {
        Toast.makeText(BaseIPayNowActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (mProgress == null) {
            createDialog(this);
        }
        showProgress("加载中。。");
    }

    /**
     * The text argument is ignored and nothing is shown.
     */
    @Override
    public void showLoading(String str) {

    }

    /**
     * Does nothing.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
