package com.base.sdk.mvp;

/**
 * Base view contracts that the SDK's own contracts extend.
 */
public interface IViewContract {

    /**
     * A view that shows a refreshable list; the SDK adds its paging and empty-state methods.
     */
    interface IRefreshView extends IBaseView {
    }
}
