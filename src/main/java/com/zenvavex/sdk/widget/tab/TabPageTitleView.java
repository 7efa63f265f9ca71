/*
 * Title for one tab that widens itself to an equal share of the available width and grows its text
 * when selected. Text is 16 while selected and 14 otherwise.
 */
package com.zenvavex.sdk.widget.tab;

import android.app.Activity;
import android.content.Context;

import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.weiget.magicindicator.buildins.UIUtil;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabPageTitleView extends SimplePagerTitleView {

    /**
     * size is a divisor in init, so zero throws ArithmeticException.
     */
    public TabPageTitleView(Context context,int size) {
        super(context);
        init(context,size);
    }

    private void init(Context context,int size){
        // The cast requires the context to be an Activity, otherwise ClassCastException.
        int width = DisplayUtil.getWindowsWidth((Activity)context);
        int height = DisplayUtil.getWindowsHeight((Activity)context);

        if(width > height){
            //横屏：按固定 375dp 总宽度平分
            setWidth(UIUtil.dip2px(context, 375.0)/size);
        }else {
            // Portrait: the window width minus a 20dp margin, split evenly; a 1080px window with 4
            // tabs and 20dp equal to 60px gives (1080-60)/4 = 255px.
            setWidth((width - DisplayUtil.dp2px(context, 20))/size);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        this.setTextSize(14);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        this.setTextSize(16);
    }
}
