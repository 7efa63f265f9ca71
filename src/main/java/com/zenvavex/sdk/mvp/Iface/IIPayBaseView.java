/*
 * Payment-screen view contract with the same members as Iface.IBaseView plus showProgressDialog,
 * declared separately instead of extending it.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;

public interface IIPayBaseView {
    void showLoading();
    void showProgressDialog();
    void showLoading(String msg);
    void hideLoading();
    void showToast(String msg);
    void showErr();
    void close();
    Context getContext();
}
