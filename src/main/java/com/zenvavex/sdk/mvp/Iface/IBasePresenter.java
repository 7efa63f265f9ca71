/*
 * Empty marker interface with no methods to implement.
 */
package com.zenvavex.sdk.mvp.Iface;

public interface IBasePresenter{
}
