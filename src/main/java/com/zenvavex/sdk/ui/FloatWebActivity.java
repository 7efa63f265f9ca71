/*
 * Sizes this activity's window as a floating panel and hands the page itself to the
 * "WebViewPresenter" from PresenterManager. In portrait the panel is 111 dp tall and 80% of the
 * screen wide. In landscape it is full height and half width, placed at the right or centered when
 * the "mTitle" extra contains a fixed substring. Sizing happens before setContentView; the
 * presenter then receives create, restart, resume and destroy, plus the first back-key press.
 */
package com.zenvavex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IWebActivity;
import com.zenvavex.sdk.util.MResource;

public class FloatWebActivity extends BaseActivity {

    IWebActivity mWebActivityPresenter;


    /**
     * Truncates toward zero: 111 dp at density 3.0 gives 333 px.
     */
    private int convertDipToPx(Context context, float dip) {

        int pxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());

        return pxSize;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //横竖版设置
        /*
        @ 判断横版还是竖板
         */
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager wm = this.getWindowManager();

            DisplayMetrics dm = new DisplayMetrics();

            wm.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

            p.height = convertDipToPx(this, 111);

            // For example, a 1080 px wide screen gives a width of 864 px.
            p.width = (int) (dm.widthPixels * 0.8);    //宽度设置为屏幕的0.8

            p.alpha = 1.0f;      //设置本身透明度

            p.dimAmount = 0.0f;      //设置黑暗度

            getWindow().setAttributes(p);     //设置生效
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            WindowManager wm = this.getWindowManager();

            DisplayMetrics dm = new DisplayMetrics();

            wm.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

            // For example, a 1920 x 1080 landscape screen gives a 960 x 1080 window.
            p.height = (int) (dm.heightPixels * 1.0);   //高度设置为屏幕的1.0

            p.width = (int) (dm.widthPixels * 0.5);    //宽度设置为屏幕的0.5

            p.alpha = 1.0f;

            p.dimAmount = 0.0f;

            // The extra is null-checked before contains is called; any other title, or none, docks
            // the panel to the right.
            if (getIntent() != null && getIntent().getStringExtra("mTitle") != null && getIntent().getStringExtra("mTitle").contains("微信")) {
                p.gravity = Gravity.CENTER;
            } else {
                p.gravity = Gravity.RIGHT;
            }

            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so input fields stay
            // reachable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            getWindow().setAttributes(p); //设置生效

        }

        setContentView(MResource.getIdByName(this, "layout", "game1677_layout_activity_web"));

        // The cast requires the registered presenter to implement IWebActivity; onPCreate runs
        // after setContentView, so the presenter can find the layout's views.
        mWebActivityPresenter = (IWebActivity) PresenterManager.getInstance(this).getPresenter("WebViewPresenter");
        mWebActivityPresenter.onPCreate(this, savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy.
        mWebActivityPresenter.onPDestroy();
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is offered to the presenter: true consumes it, false finishes
        // the activity and then falls through to super. Repeats from a held key skip the
        // presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //返回键
            if (!mWebActivityPresenter.onPKeyDown(keyCode, event)) {
                finish();
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mWebActivityPresenter.onPRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebActivityPresenter.onPResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
