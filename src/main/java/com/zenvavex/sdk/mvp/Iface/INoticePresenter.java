/*
 * Requests a notice and delivers it through the given OnNoticeListener.
 */
package com.zenvavex.sdk.mvp.Iface;

import com.zenvavex.sdk.listener.OnNoticeListener;

public interface INoticePresenter {
    void getNotice(OnNoticeListener onNoticeListener);
}
