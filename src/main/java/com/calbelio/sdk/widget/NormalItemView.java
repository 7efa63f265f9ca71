/*
 * Inflates a row layout into itself with title, content and badge text views. load() fills the
 * title and content and installs a click handler that calls the given ItemClickListener.
 * setContent and setRedDot change the content text and the count badge afterwards.
 */
package com.calbelio.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class NormalItemView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;
    private TextView redDotView;

    public NormalItemView(Context context) {
        super(context);
        init(context);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    /**
     * Every view lookup here depends on the names in the calbelio_normal_item layout. If a name is
     * missing, the matching field stays null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(),"layout","calbelio_normal_item"),this, true);
        titleView = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_title_view"));
        contentView = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_content_view"));
        redDotView = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_red_dot"));
    }

    /**
     * Each call replaces any earlier click listener. A null itemClickListener only fails when the
     * row is clicked.
     */
    public void load(String title,String content,final ItemClickListener itemClickListener){
        titleView.setText(title);
        contentView.setText(content);
        setOnClickListener(OnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick();
            }
        }));
    }
    public void setContent(String count){
        contentView.setText(count);
    }
    /**
     * Counts of zero or less hide the badge but keep its space (INVISIBLE). 5 shows "5", and 150
     * shows "99+".
     */
    public void setRedDot(int count){
        if(count>0){
            redDotView.setVisibility(VISIBLE);
            redDotView.setText(""+count);
            // This overwrites the plain number set just above, capping the visible text.
            if(count>99){
                redDotView.setText("99+");
            }
        }else{
            redDotView.setVisibility(INVISIBLE);
        }
    }

    public interface ItemClickListener{
        void  onItemClick();
    }

}
