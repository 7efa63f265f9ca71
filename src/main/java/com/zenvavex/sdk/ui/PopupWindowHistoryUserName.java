/*
 * A drop-down popup listing saved accounts. load inflates one row per UserNumberEntity into a
 * LinearLayout. Each row has a name that picks the account and a delete icon that asks for its
 * removal. Both report the entity and its list index through Callback and then dismiss the popup.
 * The name at the selected index is disabled. show does nothing, so callers display the popup
 * through PopupWindow's own show methods.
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

public class PopupWindowHistoryUserName extends PopupWindow {


    /**
     * Rows are only ever appended here and never removed, so calling load twice on one instance
     * lists every account twice.
     */
    private final LinearLayout parentView;

    public PopupWindowHistoryUserName(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "calbelio_layout_dialog_user_list"), null);
        parentView = contentView.findViewById(MResource.getIdByName(context, "id", "calbelio_account_linearLayout"));
        setContentView(contentView);
        setWidth(DisplayUtil.dip2px(context, 180));
        setHeight(DisplayUtil.dip2px(context, 110));
        // Outside-touchable plus focusable plus a non-null background lets taps outside and the
        // back key dismiss the popup; older platform versions need the background for that.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }


    public void load(List<UserNumberEntity> data, int position, Callback callback) {
        // A null or empty list adds no rows, leaving the popup blank.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                addLayout(data.get(i), position, i, callback);
            }
        }
    }

    /**
     * Builds one row for an entity; index is its position in the list given to load and is passed
     * back unchanged in both callbacks.
     */
    private void addLayout(final UserNumberEntity entity, int selectPosition, final int index, final Callback callback) {
        View imageView = LayoutInflater.from(getContentView().getContext()).inflate(MResource.getIdByName(getContentView().getContext(), "layout", "calbelio_layout_userlogininfo_list_item"), null);
        TextView tvName = imageView.findViewById(MResource.getIdByName(getContentView().getContext(), "id", "calbelio_id_userlogininfolv_tv_name"));
        ImageView ivDelete = imageView.findViewById(MResource.getIdByName(getContentView().getContext(), "id", "calbelio_id_userlogininfolv_iv_delete"));
        tvName.setText(entity.username);
        tvName.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller sees the choice while the popup
                // is still showing.
                callback.callback(entity, index);
                dismiss();
            }
        }));

        ivDelete.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the delete request; removing the row and the stored account is up
                // to the callback.
                callback.onDeleteCallback(entity, index);
                dismiss();
            }
        }));

        // Disables tapping the current account; passing a position outside the list, e.g. -1,
        // leaves every name enabled.
        if (selectPosition == index) {
            tvName.setEnabled(false);
        } else {
            tvName.setEnabled(true);
        }
        parentView.addView(imageView);
    }


    public void show(View view) {


    }

    /**
     * position in both methods is the index within the list passed to load.
     */
    public interface Callback {
        void callback(UserNumberEntity entity, int position);

        void onDeleteCallback(UserNumberEntity entity, int position);
    }
}
