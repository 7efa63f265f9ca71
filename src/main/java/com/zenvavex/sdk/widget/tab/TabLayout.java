/*
 * Hosts a MagicIndicator tab strip, inflated from a named layout resource, and keeps it in step
 * with a ViewPager2. initView builds a CommonNavigator whose adapter makes one title view per
 * string and a line indicator. bindViewPager forwards the pager's scroll, state and selection
 * events to the strip, and installs the listener that moves the pager when a title is clicked. The
 * forwarded callbacks dereference tabLayout, so initView must run before the pager reports any
 * page event.
 */
package com.zenvavex.sdk.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.weiget.magicindicator.MagicIndicator;
import com.zenvavex.sdk.weiget.magicindicator.buildins.UIUtil;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TabLayout extends RelativeLayout {

    /**
     * Assigned only in initView; the page callbacks from bindViewPager call into it.
     */
    private MagicIndicator tabLayout;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Null until bindViewPager runs; until then title clicks do nothing.
     */
    private TabTitleOnClickListener titleClickListener;


    public TabLayout(Context context) {
        super(context);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // attachToRoot is true, so the inflated children, including the view looked up by id in
        // initView, become children of this layout.
        LayoutInflater.from(context).inflate(MResource.getIdByName(context,"layout","game1677_view_tab_layout"), this, true);

    }

    /**
     * The adapter holds the list itself, so count and titles are read from its contents each time
     * the navigator queries them.
     */
    private void initAdapter(List<String> datas){
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#F3B65C"));
                indicator.setLineWidth(DisplayUtil.dp2px(context,45));
                indicator.setLineHeight(DisplayUtil.dip2px2(context,1.5f));
                indicator.setYOffset(UIUtil.dip2px(context,5.0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Passing the tab count lets each title size itself to an equal share of the
                // width.
                TabPageTitleView pageTitle = new TabPageTitleView(context,datas.size());
                pageTitle.setNormalColor(Color.parseColor("#999999"));
                pageTitle.setSelectedColor(Color.parseColor("#333333"));
                pageTitle.setTextSize(16);
                pageTitle.setText(datas.get(index));
                pageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so titles created before
                        // bindViewPager still work once it is called.
                        if(titleClickListener!=null){
                            titleClickListener.onTabClick(index);
                        }
                    }
                });
                return pageTitle;
            }
        };
    }

    public void bindViewPager(ViewPager2 viewPager){
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                tabLayout.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.onPageSelected(position);
            }
        });

        titleClickListener = new TabTitleOnClickListener() {
            @Override
            public void onTabClick(int index) {
                // The difference is not absolute: any move to a later tab is negative and
                // animates, as does a step one tab back, while jumping two or more tabs back
                // switches instantly. From item 4, clicking 1 gives 3 and jumps; clicking 6 gives
                // -2 and animates.
                boolean smoothScroll = (viewPager.getCurrentItem() - index) <= 1;
                viewPager.setCurrentItem(index,smoothScroll);
            }
        };

    }

    public void initView(List<String> titles){
        // Each call builds a fresh navigator and adapter, replacing whatever the strip showed
        // before.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        initAdapter(titles);
        commonNavigator.setAdapter(navigatorAdapter);
        tabLayout = findViewById(MResource.getIdByName(getContext(),"id","tabLayout"));
        tabLayout.setNavigator(commonNavigator);

    }
}
