/*
 * Lets any existing View act as a refresh-layout header by passing it to the SimpleComponent base,
 * whose inherited methods satisfy RefreshHeader.
 */
package com.calbelio.sdk.weiget.scwang.refresh.layout.wrapper;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 包裹Header
 */
@SuppressWarnings({"unused"})
public class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }


}
