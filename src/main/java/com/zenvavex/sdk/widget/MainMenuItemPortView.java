/*
 * Builds one floating-menu entry for portrait layouts. It inflates its layout into itself, shows
 * the entry's title, sizes the inner content to a fraction of the shorter screen side, and passes
 * clicks on itself to a registered listener along with its FloatItemInfoPort. Callers switch
 * between the selected and unselected look with the two restyle methods, which swap the title
 * colour and size and the icon.
 */
package com.zenvavex.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.util.MResource;

public class MainMenuItemPortView extends LinearLayout implements View.OnClickListener {
    FloatItemInfoPort floatItemInfo;
    MainMenuItemClickListener mainMenuItemClickListener;
    LinearLayout contentView;
    private TextView titleView;
    private ImageView iconView;

    /**
     * The context must be an Activity, because initView casts it to read the window size.
     */
    public MainMenuItemPortView(Context context, FloatItemInfoPort floatItemInfo, int proportion) {
        super(context);
        this.floatItemInfo = floatItemInfo;
        initView(context, floatItemInfo, proportion);
        initListener();
    }

    private void initListener() {
        setOnClickListener(this);
    }

    private void initView(Context context, FloatItemInfoPort floatItemInfo, int proportion) {
        // Inflated straight into this view, so the ids below are looked up with this view's own
        // findViewById.
        LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(), "layout", "game1677_menu_item_main_port"), this, true);
        contentView = (LinearLayout) findViewById(MResource.getIdByName(getContext(), "id", "game1677_menu_item_root"));
        iconView = (ImageView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_menu_icon_view"));
        titleView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_menu_title_view"));
        titleView.setText(floatItemInfo.title);

        // item width is the shorter screen side divided by the proportion
        int pxWidth = DisplayUtil.getWindowsWidth((Activity) getContext());
        int pxHeight = DisplayUtil.getWindowsHeight((Activity) getContext());
        int width;
        if (pxWidth > pxHeight) {
            // Integer division: a 1080x1920 window with proportion 4 gives 270 px in either
            // orientation, and a proportion of 0 would throw ArithmeticException.
            width = pxHeight / proportion;
        } else {
            width = pxWidth / proportion;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.width = width;
        contentView.setLayoutParams(layoutParams);

    }


    @Override
    public void onClick(View view) {
        // The listener is registered on this view, so the check passes for its own clicks; nothing
        // happens until a listener is set.
        if (view.getId() == getId()) {
            if (mainMenuItemClickListener != null) {
                mainMenuItemClickListener.onItemClick(floatItemInfo);
            }
        }
    }


    /**
     * Unselected look: a light grey 14sp title and the unchecked icon as the background.
     */
    public void reSetItemMenuStyle() {
        titleView.setTextColor(Color.parseColor("#BBBBBB"));
        titleView.setTextSize(14);
        iconView.setBackgroundResource(floatItemInfo.uncheckedIcon);
    }

    /**
     * Selected look: a dark grey, larger 16sp title and the checked icon.
     */
    public void reSetItemMenuStyleToTrue() {
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        iconView.setBackgroundResource(floatItemInfo.checkedIcon);
    }

    public void setMainMenuItemClickListener(MainMenuItemClickListener mainMenuItemClickListener) {
        this.mainMenuItemClickListener = mainMenuItemClickListener;
    }

    public interface MainMenuItemClickListener {
        void onItemClick(FloatItemInfoPort floatItemInfo);
    }
}
