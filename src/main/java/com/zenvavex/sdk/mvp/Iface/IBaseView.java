/*
 * View contract for loading indicators, toasts, error display and closing, plus a Context for
 * presenters to use.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;

public interface IBaseView {
    void showLoading();
    void showLoading(String msg);
    void hideLoading();
    void showToast(String msg);
    void showErr();
    void close();
    Context getContext();
}
