/*
 * Shows a clickable row with a title, a content text and a numeric red-dot badge, inflated into
 * itself from a layout resource. load fills in the texts and installs the click handler, which
 * calls back through ItemClickListener. setContent and setRedDot update the row afterwards.
 */
package com.zenvavex.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class NormalItemView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;
    private TextView redDotView;

    public interface ItemClickListener {
        void onItemClick();
    }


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

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(), "layout", "game1677_normal_item"), this, true);
        titleView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_title_view"));
        contentView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_content_view"));
        redDotView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_red_dot"));
    }

    public void load(String title, String content, final ItemClickListener itemClickListener) {
        titleView.setText(title);
        contentView.setText(content);
        // The inner listener is passed through OnClick.setOnClickListener, and the listener it
        // returns is the one attached; each call replaces any earlier handler.
        setOnClickListener(OnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick();
            }
        }));

    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setRedDot(int number) {
        // A positive count shows the badge, so 7 shows "7" and 150 shows "99+"; zero or less hides
        // it with INVISIBLE, so its space stays in the layout.
        if (number > 0) {
            redDotView.setVisibility(VISIBLE);
            redDotView.setText(number + "");
            if (number > 99) {
                redDotView.setText("99+");
            }
        } else {
            redDotView.setVisibility(INVISIBLE);
        }
    }
}
