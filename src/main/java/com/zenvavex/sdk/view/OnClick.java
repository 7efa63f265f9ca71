package com.zenvavex.sdk.view;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：包装一个点击监听，间隔内的重复点击被丢弃。
 */
public class OnClick {

    private static final long INTERVAL = 500;

    public static View.OnClickListener setOnClickListener(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            private long lastClickTime = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime < INTERVAL) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        };
    }
}
