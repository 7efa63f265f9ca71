/*
 * Generic presenter base that keeps a single view of type V between attachView and detachView. V
 * is bounded by IBaseView from com.base.sdk.mvp, not by this package's Iface.IBaseView.
 */
package com.zenvavex.sdk.mvp;

import com.base.sdk.mvp.IBaseView;

public class BasePresenter<V extends IBaseView>{
    private V bindView;
    public void attachView(V bindView){
        this.bindView = bindView;
    }

    public void detachView(){
        bindView = null;
    }

    public V getView(){
        return bindView;
    }
    public boolean isViewAttached(){
        return bindView != null;
    }
}
