package com.zenvavex.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 全局唯一的加载框，布局与 BaseActivity 的加载框相同。hideLoading 在没有加载框时什么也不做。
 */
public class DialogUtil {

    private static Dialog mProgress;

    public static void showLoading(Context context) {
        // 再次显示前先关掉上一个，保证只有一个加载框
        hideLoading();
        mProgress = new Dialog(context, MResource.getIdByName(context, "style", "game1677_base_style_customDialog"));
        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "base_fragment_progress_dialog"), null);
        TextView tipView = view.findViewById(MResource.getIdByName(context, "id", "id_progress_tv_tip"));
        tipView.setText("加载中...");
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setContentView(view);
        mProgress.show();
    }

    public static void hideLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
    }
}
