/*
 * Presents one FloatItemInfo as a menu row: it inflates a layout, adds it as a child and fills in
 * the icon (always checkedIcon) and the title. Clicks land on the inflated content view and are
 * passed with the info to an optional listener. Two methods switch the inner item view's
 * background between a dark colour and a faint white highlight, so selection is shown only by
 * background.
 */
package com.calbelio.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.sdk.util.MResource;

public class MainMenuItemView extends LinearLayout implements View.OnClickListener {
    View contentView;
    private View itemView;
    FloatItemInfo floatItemInfo;
    MainMenuItemClickListener mainMenuItemClickListener;
    public MainMenuItemView(Context context, FloatItemInfo info) {
        super(context);
        floatItemInfo = info;
        initView(context,info);
        initListener();
    }

    private void initListener() {
        contentView.setOnClickListener(this);
    }

    private void initView(Context context,FloatItemInfo info) {
        // Inflating with a null parent drops the root's XML layout_* attributes. addView then
        // gives it default LinearLayout params.
        contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(),"layout","calbelio_menu_item_main"),null);
        addView(contentView);
        itemView = contentView.findViewById(MResource.getIdByName(contentView.getContext(),"id","calbelio_menu_item_view"));
        ImageView iconView = (ImageView) contentView.findViewById(MResource.getIdByName(contentView.getContext(),"id","calbelio_menu_icon_view"));
        iconView.setBackgroundResource(info.checkedIcon);
        TextView titleView = (TextView) contentView.findViewById(MResource.getIdByName(contentView.getContext(),"id","calbelio_menu_title_view"));
        titleView.setText(info.title);
    }

    @Override
    public void onClick(View view) {
        // Only contentView has this listener. If neither view has an id, both values are NO_ID and
        // the check still passes.
        if(view.getId()==contentView.getId()){
            if(mainMenuItemClickListener!=null){
                mainMenuItemClickListener.onItemClick(floatItemInfo);
            }
        }
    }

    public void reSetItemMenuStyle() {
        itemView.setBackgroundColor(Color.parseColor("#363B3F"));
    }
    public void reSetItemMenuStyleToTrue() {
        // The alpha byte 0x1a makes this roughly 10% opaque white over the dark parent.
        itemView.setBackgroundColor(Color.parseColor("#1affffff"));
    }
    public interface MainMenuItemClickListener{
        void onItemClick(FloatItemInfo floatItemInfo);
    }

    public void setMainMenuItemClickListener(MainMenuItemClickListener mainMenuItemClickListener) {
        this.mainMenuItemClickListener = mainMenuItemClickListener;
    }
}
