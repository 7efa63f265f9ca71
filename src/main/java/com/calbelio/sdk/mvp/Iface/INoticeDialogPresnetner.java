/*
 * Declares a dialog holder that is built either as an install tip with positive and negative click
 * listeners or as a notice with title, text and url, and is then shown, dismissed or cancelled.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Context;
import android.view.View;

public interface INoticeDialogPresnetner {

    void createInstallTip(Context context, String des, View.OnClickListener positiveLisenter, View.OnClickListener nagtiveLisenter);

    void createNotice(Context context, String title, String noticeText, String url);

    void show();

    void dismiss();

    void cancel();
}
