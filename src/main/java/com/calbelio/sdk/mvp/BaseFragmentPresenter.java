/*
 * Holds one Fragment as its view between attachView and detachView. getView returns null before
 * attach and after detach, so callers should check isViewAttached first.
 */
package com.calbelio.sdk.mvp;

import androidx.fragment.app.Fragment;

public class BaseFragmentPresenter {
    /** 传递进来的this，这样Presenter拿到View后,就可以调用View的方法做一些事情了 */
    private Fragment bindView;

    public void attachView(Fragment bindView) {
        this.bindView = bindView;
    }

    public void detachView() {
        this.bindView = null;
    }

    /** 给Presenter调用的方法，拿到View对象 */
    public Fragment getView() {
        return bindView;
    }

    public boolean isViewAttached() {
        return bindView != null;
    }
}
