/*
 * Declares the same view callbacks as IBaseView plus showProgressDialog; it is the view type that
 * IPayPresenter.onPCreate receives.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Context;

public interface IIPayBaseView {

    void showToast(String message);

    void showLoading();

    void showErr();

    void close();

    Context getContext();

    void hideLoading();

    void showLoading(String text);

    void showProgressDialog();
}
