/*
 * Lets any existing View act as a refresh-layout footer by passing it to the SimpleComponent base,
 * whose inherited methods satisfy RefreshFooter.
 */
package com.calbelio.sdk.weiget.scwang.refresh.layout.wrapper;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 包裹Footer
 */
@SuppressWarnings({"unused"})
public class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {

    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }


}
