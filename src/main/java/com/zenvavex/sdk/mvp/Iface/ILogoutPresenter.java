/*
 * Logout entry point that reports completion through an OnInterfaceCalled success flag.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;

import com.zenvavex.sdk.listener.OnInterfaceCalled;

public interface ILogoutPresenter {
    void logout(Context context, OnInterfaceCalled mOnLogoutListener);
}
