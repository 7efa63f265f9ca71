/*
 * Binds the user's claimed gifts into rows showing name, content, method, expiry date, activation
 * code and claim time, each with a copy button that puts the shown code on the clipboard. The type
 * string given at construction applies to every row. Type "1" enables copying and draws an orange
 * border; any other value disables copying and draws a grey border. Each row's arrow toggles a
 * details section, and every bind starts that section collapsed. The list is held by reference, so
 * the owner must notify the adapter after changing it.
 */
package com.zenvavex.sdk.ui.gift;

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
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.gift.MyGiftItem;
import com.zenvavex.sdk.util.MResource;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<MyGiftAdapter.ViewHolder> {
    public List<MyGiftItem> list;
    /**
     * Compared with "1" on every bind, so all rows share one style. A null type throws there.
     */
    public String type;

    public MyGiftAdapter(List<MyGiftItem> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyGiftItem item = list.get(position);
        holder.giftNameView.setText(item.title);
        holder.giftContentView.setText(item.content);
        holder.giftMethodView.setText(item.description);
        holder.giftTimeView.setText("有效期至："+item.endTime);
        holder.activationCodeView.setText(item.code);
        holder.receiveTimeView.setText(item.updateTime);
        holder.copyView.setText("复制");
        // Copies the text currently shown in activationCodeView. That text was set from item.code
        // earlier in the same bind.
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copy gift code", holder.activationCodeView.getText().toString());
                // When no clipboard service is returned the copy is skipped, and the toast below
                // still shows.
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                }
                Toast.makeText(v.getContext(), "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        // A disabled copyView gets no clicks, so copying only works when type is "1".
        if (type.equals("1")) {
            holder.copyView.setEnabled(true);
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.copyView.getContext(), "drawable", "game1677_drawable_orange_6d_stroke"));
        } else {
            holder.copyView.setEnabled(false);
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.copyView.getContext(), "drawable", "game1677_drawable_gray_d4_stroke"));
        }
        // Resets the arrow and hides the details on each bind, so a recycled holder does not keep
        // the previous row's expanded state.
        holder.giftArrowView.setImageResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "game1677_ic_arrow_down"));
        holder.contentLinearLayout.setVisibility(View.GONE);
        // A one-element array holds the per-bind expanded flag, which the final-capturing listener
        // can flip. Rebinding the row starts it collapsed again.
        final boolean[] isSpread = {false};
        holder.giftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpread[0] = !isSpread[0];
                if (isSpread[0]) {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_up"));
                    holder.contentLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_down"));
                    holder.contentLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        RequestOptions options = new RequestOptions().
                placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_gift_head")).
                error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_gift_head"));
        // Converts a 10dp corner radius to pixels. The Glide load below applies this
        // rounded-corner transform before the icon is put into logoView.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(holder.logoView.getContext(), 10.0F)));
        Glide.with(holder.logoView.getContext()).asBitmap().load(item.iconUrl).apply(options1).into(holder.logoView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id is resolved by name at runtime. Inflating with a null parent means the
        // item root's layout_* attributes are not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_my_gift"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up every child view once by resource name when the holder is created, so each bind
     * reuses the same references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_head"));
            giftNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_name"));
            giftTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_time"));
            copyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_copy"));
            giftArrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_arrow"));
            activationCodeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_activation_code"));
            giftContentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_content"));
            giftMethodView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_method"));
            receiveTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_receive_time"));
            contentLinearLayout = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_content_ll"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_root"));

        }

        ImageView logoView;
        TextView giftNameView;
        LinearLayout contentLinearLayout;
        TextView giftTimeView;
        ImageView giftArrowView;
        TextView copyView;
        TextView giftMethodView;
        TextView activationCodeView;
        TextView receiveTimeView;
        TextView giftContentView;
        View rootView;
    }

    interface Callback {
        void callback(MyGiftItem item);
    }
}
