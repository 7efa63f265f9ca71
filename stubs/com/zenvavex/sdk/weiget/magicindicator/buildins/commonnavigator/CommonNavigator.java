// Stand-in for the vendored MagicIndicator tab library (CommonNavigator), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向标题栏：标题由 adapter 提供并排成一行，指示器叠在标题之上；第 0 项初始选中。
 */
public class CommonNavigator extends FrameLayout {

    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        titles.clear();
        LinearLayout strip = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            strip.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        // The indicator is not clickable, so taps fall through to the titles below it.
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
        indicator.onPageScrolled(titles, 0, 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        indicator.onPageScrolled(titles, position, positionOffset);
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops (state 0, idle) the line rests exactly under the selected title.
        if (state == 0) {
            indicator.onPageScrolled(titles, selected, 0);
        }
    }
}
