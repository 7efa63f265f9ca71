/*
 * Keeps one Fragment reference from attachView until detachView. getView returns null after
 * detach, so isViewAttached tells whether the reference can be used.
 */
package com.zenvavex.sdk.mvp;

import androidx.fragment.app.Fragment;

public class BaseFragmentPresenter {
    private Fragment bindView;
    public void attachView(Fragment bindView){
        this.bindView = bindView;
    }

    public void detachView(){
        bindView = null;
    }

    public Fragment getView(){
        return bindView;
    }
    public boolean isViewAttached(){
        return bindView != null;
    }
}
