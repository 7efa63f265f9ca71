package com.zenvavex.sdk.weiget.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * 圆角卡片布局（在 XML 中使用），即 androidx 的 CardView。
 */
public class ThreeCardView extends CardView {

    public ThreeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
