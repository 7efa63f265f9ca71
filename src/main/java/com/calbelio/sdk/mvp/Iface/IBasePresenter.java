/*
 * Empty marker interface that declares no methods.
 */
package com.calbelio.sdk.mvp.Iface;

public interface IBasePresenter {
}
