/*
 * Declares the callbacks a presenter uses on its view: toasts, loading indicators, errors, closing
 * and context access.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Context;

public interface IBaseView {

    void showToast(String message);

    void showLoading();

    void showErr();

    void close();

    Context getContext();

    void hideLoading();

    void showLoading(String text);
}
