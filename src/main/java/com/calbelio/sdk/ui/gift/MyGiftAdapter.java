/*
 * Shows the user's received gifts as cards with title, content, method, expiry, activation code
 * and receive time, plus a copy button and a collapsible content section. The type string passed
 * to the constructor applies to every row. Only "1" enables the copy button and uses the orange
 * border; any other value disables it and uses gray. The copy button puts the code shown on the
 * card into the system clipboard. The arrow toggles the content block, which resets to collapsed
 * each time a row is bound.
 */
package com.calbelio.sdk.ui.gift;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calbelio.sdk.bean.gift.MyGiftItem;
import com.calbelio.sdk.util.MResource;
import com.jy.sdk.utils.DisplayUtil;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<MyGiftAdapter.ViewHolder> {
    /**
     * The caller's list instance is kept as-is; the caller updates it and notifies the adapter.
     */
    public List<MyGiftItem> list;
    /**
     * Compared with "1" on every bind; a null value would throw NullPointerException there.
     */
    public String type;

    interface Callback {
        void callback(MyGiftItem item);
    }

    public MyGiftAdapter(List<MyGiftItem> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // All views are set on every bind because holders are reused between rows.
        MyGiftItem item = list.get(position);
        holder.giftNameView.setText(item.title);
        holder.giftContentView.setText(item.content);
        holder.giftMethodView.setText(item.description);
        holder.giftTimeView.setText("有效期至：" + item.endTime);
        holder.activationCodeView.setText(item.code);
        // updateTime is shown as the receive time without any formatting.
        holder.receiveTimeView.setText(item.updateTime);
        holder.copyView.setText("复制");
        // The text is read from the code view when the button is tapped, so the copied value is
        // the one on screen, which is item.code from this bind.
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("copy gift code", holder.activationCodeView.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                if (cm != null) {
                    // If the clipboard service is missing, nothing is copied, but the toast below
                    // still appears.
                    cm.setPrimaryClip(mClipData);
                }
                Toast.makeText(view.getContext(), "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        // Only "1" enables the button; with any other value the copy listener set above receives
        // no clicks.
        if (type.equals("1")) {
            holder.copyView.setEnabled(true);
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.copyView.getContext(), "drawable", "calbelio_drawable_orange_6d_stroke"));
        } else {
            holder.copyView.setEnabled(false);
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.copyView.getContext(), "drawable", "calbelio_drawable_gray_d4_stroke"));
        }
        // Rows are reset to collapsed so a reused holder does not keep the previous row's expanded
        // block.
        holder.giftArrowView.setImageResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_ic_arrow_down"));
        holder.contentLinearLayout.setVisibility(View.GONE);
        // The one-element array is a mutable flag for the listener and is created on each bind, so
        // every rebind starts collapsed.
        final boolean[] isSpread = {false};
        holder.giftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the flag: odd taps show the content block with an up arrow,
                // even taps hide it again.
                isSpread[0] = !isSpread[0];
                if (isSpread[0]) {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_up"));
                    holder.contentLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_down"));
                    holder.contentLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_gift_head"))
                .error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_gift_head"));
        // 圆角 10dp
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(holder.logoView.getContext(), 10)));
        // The icon loads as a bitmap with corners rounded by 10dp converted to pixels.
        Glide.with(holder.logoView.getContext()).asBitmap().load(item.iconUrl).apply(options).into(holder.logoView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //调取自定义item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_my_gift"), null);
        // The item layout is found by name through MResource at run time.
        return new ViewHolder(view);
    }

    /**
     * Holds one card's views, each found by resource name when the holder is created. rootView is
     * the element that gets the border background.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView giftNameView;
        TextView giftTimeView;
        TextView copyView;
        ImageView giftArrowView;
        LinearLayout contentLinearLayout;
        TextView activationCodeView;
        TextView giftContentView;
        TextView giftMethodView;
        TextView receiveTimeView;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_head"));
            giftNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_name"));
            giftTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_time"));
            copyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_copy"));
            giftArrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_arrow"));
            activationCodeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_activation_code"));
            giftContentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_content"));
            giftMethodView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_method"));
            receiveTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_receive_time"));
            contentLinearLayout = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_content_ll"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_root"));
        }
    }
}
