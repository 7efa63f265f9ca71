/*
 * Shows the web screen as an activity sized like a panel, with its window attributes set in
 * onCreate according to orientation and before setContentView. All page behaviour is handed to a
 * presenter fetched by name from PresenterManager. That presenter receives the create, restart,
 * resume, back-key and destroy callbacks.
 */
package com.calbelio.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.calbelio.sdk.PresenterManager;
import com.calbelio.sdk.mvp.Iface.IWebActivity;
import com.calbelio.sdk.util.MResource;

public class FloatWebActivity extends BaseActivity{

    /**
     * Assigned in onCreate and cast to IWebActivity. The later callbacks assume onCreate has
     * already run.
     */
    IWebActivity mWebActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In portrait, the window is a strip 111 dp high and 80% of the display width; for
        // example, a 1080 px wide display gives 864. A dimAmount of 0 leaves the content behind
        // undimmed.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            // 设置宽度
            DisplayMetrics dm = new DisplayMetrics();
            d = m.getDefaultDisplay();
            d.getMetrics(dm);
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.height = convertDipToPx(this, 111);
            p.width = (int) (dm.widthPixels * 0.80);
            p.alpha = 1.0f; // 设置本身透明度

            p.dimAmount = 0.0f; // 设置黑暗度
            getWindow().setAttributes(p);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            // 设置宽度
            DisplayMetrics dm = new DisplayMetrics();
            d = m.getDefaultDisplay();
            d.getMetrics(dm);
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.height = (int) (dm.heightPixels * 1);
            p.width = (int) (dm.widthPixels * 0.50);
            p.alpha = 1.0f; // 设置本身透明度

            p.dimAmount = 0.0f; // 设置黑暗度
            if (getIntent() != null && getIntent().getStringExtra("mTitle") != null && getIntent().getStringExtra("mTitle").contains("微信")){
                p.gravity = Gravity.CENTER;
            }else
            p.gravity = Gravity.RIGHT;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setAttributes(p);
        }
        setContentView(MResource.getIdByName(this, "layout", "calbelio_layout_activity_web"));
        mWebActivityPresenter = (IWebActivity) PresenterManager.getInstance(this).getPresenter("WebViewPresenter");
        mWebActivityPresenter.onPCreate(this, savedInstanceState);
    }
    /**
    * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    */
    private int convertDipToPx(Context context, float dip) {
        // Converts using the display density; for example, 111 dp at density 3.0 gives 333 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mWebActivityPresenter.onPRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here. If the presenter does not consume it, the
        // activity finishes, and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mWebActivityPresenter.onPKeyDown(keyCode,event)) return true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy handling.
        mWebActivityPresenter.onPDestroy();
        super.onDestroy();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebActivityPresenter.onPResume();
    }
}
