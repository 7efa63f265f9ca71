/*
 * Builds one portrait menu item from a FloatItemInfoPort: it inflates a layout into itself, shows
 * the title and sizes the item so that itemCount items span the shorter screen side. Clicks on
 * this view are forwarded with the item's info to an optional listener. Two style methods switch
 * between a selected look (dark 16sp text, checked icon) and an unselected look (grey 14sp text,
 * unchecked icon).
 */
package com.calbelio.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.sdk.util.MResource;
import com.jy.sdk.utils.DisplayUtil;

public class MainMenuItemPortView extends LinearLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    LinearLayout contentView;
    FloatItemInfoPort floatItemInfo;
    MainMenuItemClickListener mainMenuItemClickListener;
    /**
     * The context must be an Activity, because initView casts it. itemCount must be non-zero,
     * because it is used as a divisor.
     */
    public MainMenuItemPortView(Context context, FloatItemInfoPort info,int itemCount) {
        super(context);
        floatItemInfo = info;
        initView(context,info,itemCount);
        initListener();
    }

    private void initListener() {
        setOnClickListener(this);
    }

    private void initView(Context context, FloatItemInfoPort info, int itemCount) {
        // The layout is attached to this view, so the lookups below search this view's own
        // children.
        LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(),"layout","calbelio_menu_item_main_port"),this, true);
        contentView = (LinearLayout) findViewById(MResource.getIdByName(getContext(),"id","calbelio_menu_item_root"));
        iconView = (ImageView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_menu_icon_view"));
        titleView = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_menu_title_view"));
        titleView.setText(info.title);

        // If the context is not an Activity, this cast throws ClassCastException.
        int screenWidth = DisplayUtil.getWindowsWidth((Activity)getContext());
        int screenHeight = DisplayUtil.getWindowsHeight((Activity)getContext());
        // Dividing the shorter side keeps the width the same in either orientation. A 1080x2340
        // screen with 4 items gives 270, and so does the 2340x1080 landscape case.
        int itemWidth = screenWidth/itemCount;
        if(screenWidth>screenHeight){
            itemWidth = screenHeight/itemCount;
        }
        // The cast relies on the inflated root being a direct child of this LinearLayout.
        LayoutParams layoutParams= (LayoutParams) contentView.getLayoutParams();
        layoutParams.width = itemWidth;
        contentView.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View view) {
        // The listener is registered on this view itself, so only its own clicks pass this id
        // check.
        if(view.getId()==getId()){
            if(mainMenuItemClickListener!=null){
                mainMenuItemClickListener.onItemClick(floatItemInfo);
            }
        }
    }
    /**
     * Unselected look: grey 14sp text and the unchecked icon.
     */
    public void reSetItemMenuStyle() {
        titleView.setTextColor(Color.parseColor("#BBBBBB"));
        titleView.setTextSize(14f);
        iconView.setBackgroundResource(floatItemInfo.uncheckedIcon);
    }
    public void reSetItemMenuStyleToTrue() {
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16f);
        iconView.setBackgroundResource(floatItemInfo.checkedIcon);
    }
    public interface MainMenuItemClickListener{
        void onItemClick(FloatItemInfoPort floatItemInfo);
    }

    public void setMainMenuItemClickListener(MainMenuItemClickListener mainMenuItemClickListener) {
        this.mainMenuItemClickListener = mainMenuItemClickListener;
    }
}
