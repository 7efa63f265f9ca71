/*
 * A drop-down popup for choosing among saved accounts. load inflates one row per UserNumberEntity
 * into a LinearLayout. Tapping a name reports the entity and its index through Callback and then
 * dismisses. The row at the selected index shows a marker image, and the others keep an invisible
 * one. show is empty, so callers display the popup with PopupWindow's own methods.
 */
package com.zenvavex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvavex.sdk.bean.account.UserNumberEntity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.g1677.sdk.utils.DisplayUtil;

import java.util.List;

public class PopupWindowName extends PopupWindow {


    /**
     * Rows are appended and never cleared, so a second load call duplicates the list.
     */
    private final LinearLayout parentView;

    public PopupWindowName(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "calbelio_layout_dialog_user_list"), null);
        parentView = contentView.findViewById(MResource.getIdByName(context, "id", "calbelio_account_linearLayout"));
        setContentView(contentView);
        setWidth(DisplayUtil.dip2px(context, 180));
        setHeight(DisplayUtil.dip2px(context, 110));
        // Focusable with a non-null background, so outside taps and back dismiss the popup on all
        // platform versions.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * A null or empty list adds nothing; position is the index to mark as selected.
     */
    public void load(List<UserNumberEntity> data, int position, Callback callback) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                addLayout(data.get(i), position, i, callback);
            }
        }
    }

    private void addLayout(final UserNumberEntity entity, int selectPosition, final int index, final Callback callback) {
        View imageView = LayoutInflater.from(getContentView().getContext()).inflate(MResource.getIdByName(getContentView().getContext(), "layout", "calbelio_layout_item_name"), null);
        TextView tvName = imageView.findViewById(MResource.getIdByName(getContentView().getContext(), "id", "calbelio_account_name_tv"));
        ImageView image = imageView.findViewById(MResource.getIdByName(getContentView().getContext(), "id", "calbelio_account_select_iv"));
        tvName.setText(entity.username);
        tvName.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback first, then dismiss, so the caller receives the choice before the popup
                // closes.
                callback.callback(entity, index);
                dismiss();
            }
        }));
        // INVISIBLE, not GONE, keeps the marker's space on every row so the names stay aligned; a
        // position outside the list marks none.
        if (selectPosition == index) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.INVISIBLE);
        }
        parentView.addView(imageView);
    }


    public void show(View view) {


    }

    /**
     * position is the row's index in the list passed to load.
     */
    public interface Callback {
        void callback(UserNumberEntity entity, int position);
    }
}
