/*
 * Same loading, toast and font-scale behavior as BaseActivity, but with no window, fullscreen or
 * orientation setup. Every UI call returns early once the activity is finishing, so no dialog or
 * toast is raised on a screen that is going away.
 */
package com.zenvavex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.mvp.Iface.IBaseView;
import com.zenvavex.sdk.util.MResource;

/**
 * fragment基类
 */
public class BaseFragmentActivity extends FragmentActivity implements IBaseView {
    private Dialog mProgress;
    private TextView mTipView;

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

    /**
     * Unlike BaseActivity, this dismisses without checking isShowing; only a dialog that was never
     * created is skipped.
     */
    private void dismissProgress() {
        if (mProgress == null) return;
        mProgress.dismiss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        overrideFontScale(newBase);
    }

    /**
     * 调整字体到原有状态
     *
     * @param context 上下文内容
     */
    private void overrideFontScale(Context context) {
        if (context == null) return;
        Configuration cfg = context.getResources().getConfiguration();
        cfg.fontScale = 1.0f;
        applyOverrideConfiguration(cfg);
    }

    private void showProgress(String tip) {
        // A dialog shown on a finishing activity could outlive its window, so this returns first.
        if (this.isFinishing()) {
            return;
        }
        mTipView.setText(tip);
        mProgress.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        if (this.isFinishing()) {
            return;
        }
        dismissProgress();
    }

    /**
     * This and onResume only call super; they add no behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showErr() {
        if (this.isFinishing()) {
            return;
        }
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (this.isFinishing()) {
            return;
        }
        if (mProgress == null) {
            createDialog(this);
        }
        // The tip text differs from the one in BaseActivity; the dialog layout and style are the
        // same.
        showProgress("加载中。。");
    }

    /**
     * The text argument is ignored and nothing is shown.
     */
    @Override
    public void showLoading(String str) {
    }

    @Override
    public void showToast(String message) {
        if (this.isFinishing()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
