package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;
import android.view.View;

/**
 * createNotice or createInstallTip builds the dialog; show, dismiss and cancel then act on it.
 */
public interface INoticeDialogPresnetner {
    /**
     * 获取公告数据，创建dialog
     * @param context context
     * @param title title
     * @param message message
     * @param confirmText 按钮内容
     */
    void createNotice(Context context, String title, String message, String confirmText);
    /**
     * The first listener handles confirm and the second handles cancel.
     */
    void createInstallTip(Context context, String message,View.OnClickListener onClickListenerCon,View.OnClickListener onClickListenerCan);


    void dismiss();//隐藏
    void show();//展示
    void cancel();//cancel
}
