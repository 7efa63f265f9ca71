/*
 * Builds one row per customer-service entry of the current user's info, once, when the view is
 * constructed. The height is set to 40 dp per entry, and each row shows a name, working hours and
 * the qq value. A row with a non-empty notice hides the qq fields and opens the notice as a link,
 * while any other row copies the qq text to the clipboard. With a null or empty list nothing is
 * added and the layout parameters are left as they were. Rows are added only from the
 * constructors, so later changes to the user info do not show here.
 */
package com.zenvavex.sdk.ui.my.service;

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

import androidx.annotation.Nullable;

import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.entity.CustomerService;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class ServiceView extends LinearLayout {

    public ServiceView(Context context) {
        super(context);
        init(context);
    }

    public ServiceView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        List<CustomerService> customerService = UserManager.getInstance().getUserInfo().customerService;
        if(customerService!=null&&customerService.size()>0){
            // Before the view is attached there may be no layout parameters yet; in that case full
            // width with wrapped height is created, and its height is overridden right after.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams==null){
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            MgLog.msg("新高度"+DisplayUtil.dp2px(getContext(),customerService.size()*40));
            // Fixed 40 dp per entry, e.g. 3 entries give dp2px of 120 dp.
            layoutParams.height = DisplayUtil.dp2px(getContext(),customerService.size()*40);
            setLayoutParams(layoutParams);
            for(final CustomerService service : customerService){

                // Inflated against this view with attachToRoot false, so the row gets layout
                // parameters from this LinearLayout, and is then added explicitly.
                View view = LayoutInflater.from(context).inflate(MResource.getIdByName(getContext(),"layout","game1677_layout_item_service"),this,false);

                addView(view);

                TextView nameView = view.findViewById(MResource.getIdByName(getContext(),"id","game1677_service_name_view"));
                TextView timeView = view.findViewById(MResource.getIdByName(getContext(),"id","game1677_work_time_view"));
                TextView qqView = view.findViewById(MResource.getIdByName(getContext(),"id","game1677_qq_view"));
                TextView hintView = view.findViewById(MResource.getIdByName(getContext(),"id","game1677_qq_hint"));
                TextView actionView = view.findViewById(MResource.getIdByName(getContext(),"id","game1677_copy_view"));

                // A non-empty notice is treated as a URI to open with ACTION_VIEW, and the button
                // reads "前往" (go). Otherwise it reads "复制" (copy) and copies the qq text.
                if(!TextUtils.isEmpty(service.notice)){
                    hintView.setVisibility(View.GONE);
                    qqView.setVisibility(View.GONE);
                    actionView.setText("前往");
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(service.notice));
                                getContext().startActivity(intent);
                            } catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(getContext(),"跳转客服失败",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }else{
                    actionView.setText("复制");
                    actionView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the text currently shown in qqView, which is set further down
                            // in this loop before any click can happen.
                            ClipData plainText = ClipData.newPlainText("copy qq", qqView.getText().toString());
                            // Guards against the clipboard service not being available.
                            if (cm != null) cm.setPrimaryClip(plainText);
                            Toast.makeText(v.getContext(),"已复制",Toast.LENGTH_SHORT).show();
                        }
                    }));
                }


                nameView.setText(service.nickname);

                // Wraps the hours in full-width parentheses, e.g. a time of 9:00-18:00 shows as
                // （9:00-18:00）.
                timeView.setText(String.format("（%s）",service.time));

                qqView.setText(service.qq);

            }
        }
    }

}
