/*
 * Base activity for SDK screens that implements IBaseView. It provides a loading dialog created on
 * first use, toasts and a finish-based close. The font scale is pinned at 1.0 so system text-size
 * settings do not change its layouts. Orientation is locked and fullscreen is set up according to
 * Constants.SCREEN_TYPE, and the landscape case also lays the window out edge to edge.
 */
package com.zenvavex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.base.sdk.mvp.IBaseView;
import com.zenvavex.sdk.constants.Constants;
import com.zenvavex.sdk.mvp.model.ScreenType;
import com.zenvavex.sdk.util.MResource;

public class BaseActivity extends FragmentActivity implements IBaseView {
    /**
     * Null until the first showLoading; then reused for every later show and hide.
     */
    private Dialog mProgress;
    private TextView mTipView;

    /**
     * The dialog cannot be closed by back or by an outside touch, so only hideLoading removes it.
     */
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
     * The guard makes hideLoading harmless before any showLoading and when called twice.
     */
    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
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
        // With fontScale 1.0, a system font size of, say, 1.3 no longer enlarges the text.
        cfg.fontScale = 1.0f;
        applyOverrideConfiguration(cfg);
    }

    /**
     * Assumes createDialog has already run; showLoading is its only caller and ensures this.
     */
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
        return this;
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any setContentView, so subclasses call setContentView only after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            if (Constants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {//横屏游戏
                // An orientation is requested only when the current one differs, which avoids a
                // needless request.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                setFullScreenWindowLayout(getWindow());//全面屏兼容性处理
            } else {//竖屏游戏
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFullScreenWindowLayout(Window window) {
        View decorView = window.getDecorView();
        // The content is drawn under the status bar while the layout stays stable as system bars
        // appear.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On API 28 and higher, the content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    @Override
    public void showErr() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (mProgress == null) {
            createDialog(this);
        }
        showProgress("加载中...");
    }

    /**
     * The text argument is ignored and no dialog is shown.
     */
    @Override
    public void showLoading(String str) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
