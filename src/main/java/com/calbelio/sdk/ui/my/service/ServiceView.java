/*
 * Builds one row per customer-service entry of the current user, all during construction. Each row
 * shows a nickname, a time in parentheses and the qq value. An entry with a non-empty notice gets
 * an action that opens the notice as a URI; any other entry gets an action that copies the qq text
 * to the clipboard. The view's height is set to 40dp per entry, and with no entries nothing is
 * added and the layout params are left untouched.
 */
package com.calbelio.sdk.ui.my.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.entity.CustomerService;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.util.MgLog;
import com.calbelio.sdk.view.OnClick;
import com.jy.sdk.utils.DisplayUtil;

import java.util.List;

public class ServiceView extends LinearLayout {
    public ServiceView(Context context) {
        super(context);
        // Both constructors call init, so the rows are built whether the view is created in code
        // or from XML.
        init(context);
    }

    public ServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // The list is read once here; later changes to the user info do not rebuild the rows.
        final List<CustomerService> customerService = UserManager.getInstance().getUserInfo().customerService;
        // For a null or empty list the method returns before changing the layout params, so the
        // view keeps whatever size it was given.
        if (customerService == null || customerService.size() <= 0) return;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // When no params exist yet, match-parent width and wrap-content height serve as a base
        // before the height is overwritten.
        if (layoutParams == null) layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        MgLog.msg("新高度" + DisplayUtil.dp2px(getContext(), customerService.size() * 40));
        // For example, 3 entries give 3 × 40 = 120dp, converted to pixels by DisplayUtil.dp2px.
        layoutParams.height = DisplayUtil.dp2px(getContext(), customerService.size() * 40);
        setLayoutParams(layoutParams);

        for (CustomerService service : customerService) {
            // Inflating against this view with attachToRoot false applies the row's own layout
            // attributes as LinearLayout params; addView then attaches it.
            View inflate = LayoutInflater.from(context).inflate(
                    MResource.getIdByName(getContext(), "layout", "calbelio_layout_item_service"), this,false
            );
            addView(inflate);

            TextView nameView = inflate.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_service_name_view"));
            TextView timeView = inflate.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_work_time_view"));
            TextView qqView = inflate.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_qq_view"));
            TextView hintView = inflate.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_qq_hint"));
            TextView actionView = inflate.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_copy_view"));
            // A non-empty notice selects the open action and hides the qq text and its hint; an
            // empty or null notice selects the copy action.
            if (!TextUtils.isEmpty(service.notice)) {
                hintView.setVisibility(GONE);
                qqView.setVisibility(GONE);
                actionView.setText("前往");
                actionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // URI; the catch logs it and shows a toast instead of crashing.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(service.notice));
                            getContext().startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getContext(), "跳转客服失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                actionView.setText("复制");
                actionView.setOnClickListener(OnClick.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The text is read from qqView when tapped, so it is the service.qq value
                        // set below.
                        ClipData copy_qq = ClipData.newPlainText("copy qq", qqView.getText().toString());
                        // The copy is skipped if no clipboard service is returned, but the toast
                        // is still shown.
                        if (clipboardManager != null) clipboardManager.setPrimaryClip(copy_qq);
                        Toast.makeText(v.getContext(), "已复制", Toast.LENGTH_SHORT).show();
                    }
                }));
            }

            nameView.setText(service.nickname);
            // A null time is formatted by String.format as the text "null" inside the parentheses.
            timeView.setText(String.format("（%s）", service.time));
            // Set in both branches, including when qqView is hidden because a notice exists.
            qqView.setText(service.qq);
        }
    }


}
