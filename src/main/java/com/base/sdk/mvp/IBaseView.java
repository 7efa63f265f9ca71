package com.base.sdk.mvp;

import android.content.Context;

/**
 * View side of the MVP pair used by BasePresenter: loading, toast, error and close.
 */
public interface IBaseView {
    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    void showToast(String msg);

    void showErr();

    void close();

    Context getContext();
}
