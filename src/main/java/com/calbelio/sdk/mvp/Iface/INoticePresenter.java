/*
 * Declares getNotice, which takes an OnNoticeListener to receive its result.
 */
package com.calbelio.sdk.mvp.Iface;

import com.calbelio.sdk.listener.OnNoticeListener;

public interface INoticePresenter {

    void getNotice(OnNoticeListener listener);
}
