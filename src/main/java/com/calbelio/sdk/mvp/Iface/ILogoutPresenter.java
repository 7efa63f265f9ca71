/*
 * Declares a single logout call that reports its outcome through an OnInterfaceCalled callback.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Context;

import com.calbelio.sdk.listener.OnInterfaceCalled;

public interface ILogoutPresenter {
    void logout(Context context, OnInterfaceCalled callback);
}
