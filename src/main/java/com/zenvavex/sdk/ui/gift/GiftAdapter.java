/*
 * Binds claimable gift entries into RecyclerView rows: it fills in the texts, sets a progress bar
 * from the percent string and styles a claim button. The button's label, colour, background and
 * enabled state come from three checks run in order: eligibility, then status "2", then a zero
 * percent. Each later check overrides what the earlier ones set. Tapping the button either shows a
 * toast for a claimed gift or passes the item and its position to the owner's Callback, and
 * tapping the arrow shows or hides the method texts.
 */
package com.zenvavex.sdk.ui.gift;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.gift.GiftItem;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so the
     * owner must call a notify method after changing it.
     */
    public List<GiftItem> list;
    /**
     * Receives claim requests from the row buttons, with the item and the position it was bound
     * at.
     */
    private final Callback callback;

    public GiftAdapter(List<GiftItem> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftItem item = list.get(position);
        holder.giftNameView.setText(item.title);
        holder.giftContentView.setText(item.content);
        holder.giftMethodView.setText(item.description);
        holder.receivingConditionsView.setText("领取条件："+item.consumeStr);
        holder.giftTimeView.setText("有效期至："+item.endTime);
        // The percent string is parsed as a double and truncated, so "37.8" sets the bar to 37.
        // When percent is empty the bar is left as it is.
        if (!TextUtils.isEmpty(item.percent)) {
            holder.progressbar.setProgress((int) Double.parseDouble(item.percent));
        }
        // An eligibility of 1 enables the button with the collected backgrounds. Any other value
        // disables it and gives the row a grey stroke border.
        if (item.eligibility == 1) {
            // This branch also sets the text color and button background, so a recycled holder
            // does not keep those from its previous item.
            holder.receiveGiftView.setText("领取");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(true);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "game1677_bg_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_orange_6d_stroke"));
        } else {
            holder.receiveGiftView.setText("无资格");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(false);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "game1677_bg_not_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_gray_d4_stroke"));
        }
        // Status "2" overrides only the label, text colour and button background, and keeps the
        // enabled state chosen above. An ineligible, claimed gift therefore reads "已领取" and stays
        // disabled.
        if (item.status.equals("2")) {
            holder.receiveGiftView.setText("已领取");
            holder.receiveGiftView.setTextColor(Color.parseColor("#FFAC6D"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_orange_6d_stroke_r14"));
        }
        // Runs last, so a percent that truncates to 0 wins over both earlier checks. For example,
        // "0.6" becomes 0, which marks the gift as all given out, disables the button and applies
        // the not-collected backgrounds even when status is "2".
        if (!TextUtils.isEmpty(item.percent) && (int) Double.parseDouble(item.percent) == 0) {
            holder.receiveGiftView.setText("已领完");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(false);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "game1677_bg_not_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "game1677_drawable_gray_d4_stroke"));
        }
        // A fresh listener is set on every bind and captures this item and position, so a recycled
        // holder never acts for its previous item.
        holder.receiveGiftView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled button gets no clicks, so this runs only for enabled rows. A row that
                // reads as claimed gets a toast, and every other row is handed to the callback.
                if (item.status.equals("2") || holder.receiveGiftView.getText().equals("已领取")) {
                    Toast.makeText(v.getContext(), "已领取", Toast.LENGTH_SHORT).show();
                } else {
                    callback.callback(item, position);
                }
            }
        }));
        // Resets the row to collapsed on each bind, so a recycled holder does not show the
        // previous row's expanded method text.
        holder.giftArrowView.setImageResource(MResource.getIdByName(holder.giftArrowView.getContext(), "drawable", "game1677_ic_arrow_down"));
        holder.giftMethodView.setVisibility(View.GONE);
        holder.giftMethodHintView.setVisibility(View.GONE);
        // The one-element array lets the anonymous listener flip a flag it can only capture as
        // final. The flag lives for one bind, so a row scrolled away and back is collapsed again.
        final boolean[] isSpread = {false};
        holder.giftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpread[0] = !isSpread[0];
                if (isSpread[0]) {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_up"));
                    holder.giftMethodView.setVisibility(View.VISIBLE);
                    holder.giftMethodHintView.setVisibility(View.VISIBLE);
                } else {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_down"));
                    holder.giftMethodView.setVisibility(View.GONE);
                    holder.giftMethodHintView.setVisibility(View.GONE);
                }
            }
        });
        RequestOptions options = new RequestOptions().
                placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_gift_head")).
                error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_gift_head"));
        // Converts a 10dp corner radius to pixels. The load below applies this rounded-corner
        // transform to the bitmap before putting it into logoView.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(holder.logoView.getContext(), 10.0F)));
        Glide.with(holder.logoView.getContext()).asBitmap().load(item.iconUrl).apply(options1).into(holder.logoView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id is resolved by name at runtime. Inflating with a null parent means the
        // item root's layout_* attributes are not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_gift"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up every child view once by resource name, so each bind reuses the same references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_head"));
            giftNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_name"));
            topBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_item_top_bg"));
            receivingConditionsView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_receiving_conditions"));
            giftTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_time"));
            receiveGiftView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_receive_gift"));
            giftProgressView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_progress"));
            giftArrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_gift_arrow"));
            giftContentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_content"));
            giftMethodHintView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_method_hint"));
            giftMethodView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_method"));
            progressbar = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_progressbar"));
        }

        ImageView logoView;
        TextView giftNameView;
        ImageView topBgView;
        TextView receivingConditionsView;
        TextView giftTimeView;
        ProgressBar giftProgressView;
        TextView receiveGiftView;
        ImageView giftArrowView;
        TextView giftContentView;
        TextView giftMethodHintView;
        TextView giftMethodView;
        ProgressBar progressbar;
    }

    /**
     * Called with the tapped item and the position captured when that row was last bound.
     */
    interface Callback {
        void callback(GiftItem item, int positon);
    }
}
