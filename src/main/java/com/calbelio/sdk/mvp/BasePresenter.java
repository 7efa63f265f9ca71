/*
 * The same attach and detach pattern, typed for any IBaseView. detachView clears the reference, so
 * afterwards the presenter no longer holds the view.
 */
package com.calbelio.sdk.mvp;

import com.base.sdk.mvp.IBaseView;

/**
 * Describe : 基类Presenter
 */
public class BasePresenter<V extends IBaseView> {
	/** 传递进来的this，这样Presenter拿到View后,就可以调用View的方法做一些事情了 */
	private V bindView;

	public void attachView(V bindView) {
		this.bindView = bindView;
	}

	public void detachView() {
		this.bindView = null;
	}

	/** 给Presenter调用的方法，拿到View对象 */
	public V getView() {
		return bindView;
	}

	public boolean isViewAttached() {
		return bindView != null;
	}
}
