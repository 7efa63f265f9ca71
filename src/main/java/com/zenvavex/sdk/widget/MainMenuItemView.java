/*
 * Builds one floating-menu entry as a LinearLayout that wraps a separately inflated content view
 * showing the entry's checked icon and title. Clicks on that content view reach a registered
 * listener along with the FloatItemInfo. The two restyle methods change only the inner item view's
 * background to mark selection.
 */
package com.zenvavex.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavex.sdk.util.MResource;

public class MainMenuItemView extends LinearLayout implements View.OnClickListener {
    View contentView;
    MainMenuItemClickListener mainMenuItemClickListener;
    FloatItemInfo floatItemInfo;
    private View itemView;


    public MainMenuItemView(Context context, FloatItemInfo floatItemInfo) {
        super(context);
        this.floatItemInfo = floatItemInfo;
        initView(context, floatItemInfo);
        initListener();
    }

    private void initListener() {
        contentView.setOnClickListener(this);
    }

    private void initView(Context context, FloatItemInfo floatItemInfo) {
        // With a null parent, the inflated root's XML layout_ attributes are ignored, so addView
        // gives it this LinearLayout's default wrap-content params.
        contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(), "layout", "game1677_menu_item_main"), null);
        addView(contentView);
        itemView = contentView.findViewById(MResource.getIdByName(contentView.getContext(), "id", "game1677_menu_item_view"));
        ImageView iVew = (ImageView) contentView.findViewById(MResource.getIdByName(contentView.getContext(), "id", "game1677_menu_icon_view"));
        // The icon always shows checkedIcon; selection is shown by the background colour instead.
        iVew.setBackgroundResource(floatItemInfo.checkedIcon);
        TextView titleView = (TextView) contentView.findViewById(MResource.getIdByName(contentView.getContext(), "id", "game1677_menu_title_view"));
        titleView.setText(floatItemInfo.title);
    }


    @Override
    public void onClick(View view) {
        // Matches only clicks from contentView, the one view this listener is registered on.
        if (view.getId() == contentView.getId()) {
            if (mainMenuItemClickListener != null) {
                mainMenuItemClickListener.onItemClick(floatItemInfo);
            }
        }
    }


    public void reSetItemMenuStyle() {
        itemView.setBackgroundColor(Color.parseColor("#363B3F"));
    }

    public void reSetItemMenuStyleToTrue() {
        // The selected background is a mostly transparent white, alpha 0x1a, instead of the solid
        // #363B3F used when unselected.
        itemView.setBackgroundColor(Color.parseColor("#1affffff"));
    }

    public void setMainMenuItemClickListener(MainMenuItemClickListener mainMenuItemClickListener) {
        this.mainMenuItemClickListener = mainMenuItemClickListener;
    }

    public interface MainMenuItemClickListener {
        void onItemClick(FloatItemInfo floatItemInfo);
    }
}
