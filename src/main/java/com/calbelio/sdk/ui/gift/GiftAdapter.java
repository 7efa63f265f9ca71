/*
 * Fills one card per GiftItem in a RecyclerView list of claimable gifts: title, content, claim
 * condition, expiry, remaining-stock progress, a claim button, a collapsible "method" section and
 * a rounded icon. The button's look comes from three checks run in a fixed order (eligibility,
 * then claimed status, then stock at zero), each overriding the one before. A click on an enabled,
 * unclaimed button goes out through Callback with the item and its bound position. The holding
 * fragment owns the list and the Callback, changes the items, and calls the notify methods.
 */
package com.calbelio.sdk.ui.gift;

import android.annotation.SuppressLint;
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
import com.calbelio.sdk.bean.gift.GiftItem;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.jy.sdk.utils.DisplayUtil;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {

    /**
     * The caller's List instance is kept as-is, so items the caller adds, clears or edits appear
     * here once it calls a notify method.
     */
    public List<GiftItem> list;
    /**
     * Called only from the claim button, and only when the row is not already marked as claimed.
     */
    private final Callback callback;

    public GiftAdapter(List<GiftItem> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    /**
     * Takes the tapped item and the adapter position it had when its row was last bound.
     */
    interface Callback {
        void callback(GiftItem item, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every view is written on each bind because holders are reused for other rows.
        GiftItem item = list.get(position);
        holder.giftNameView.setText(item.title);
        holder.giftContentView.setText(item.content);
        holder.giftMethodView.setText(item.description);
        // The condition and expiry fields are shown behind fixed Chinese labels ("claim
        // condition:" and "valid until:").
        holder.receivingConditionsView.setText("领取条件：" + item.consumeStr);
        holder.giftTimeView.setText("有效期至：" + item.endTime);

        // percent is a numeric string; the cast truncates, so "37.9" sets progress 37. An empty or
        // null value leaves the bar at whatever value the recycled holder last had, and a
        // non-numeric value makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(item.percent)) {
            holder.progressbar.setProgress(((int) Double.parseDouble(item.percent)));
        }
        // The eligible branch also resets text color and button background, so a recycled holder
        // does not keep the ineligible or claimed styling.
        if (item.eligibility == 1) {
            // Eligible rows get the "claim" label, an enabled button, the collected top background
            // and an orange border. Any other eligibility value gets the "not eligible" label, a
            // disabled button and gray styling.
            holder.receiveGiftView.setText("领取");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(true);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "calbelio_bg_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_orange_6d_stroke"));
        } else {
            holder.receiveGiftView.setText("无资格");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(false);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "calbelio_bg_not_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_gray_d4_stroke"));
        }
        // A claimed row (status "2") keeps the enabled state chosen above, so an eligible claimed
        // row stays clickable and is answered by the toast in the click handler rather than the
        // callback.
        if (item.status.equals("2")) {
            holder.receiveGiftView.setText("已领取");
            holder.receiveGiftView.setTextColor(Color.parseColor("#FFAC6D"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_orange_6d_stroke_r14"));
        }
        // This check runs last, so stock at zero beats both earlier branches. For example
        // eligibility 1, status "2" and percent "0.4" ends as "all claimed" with a disabled
        // button, because 0.4 truncates to 0.
        if (!TextUtils.isEmpty(item.percent) && (int) Double.parseDouble(item.percent) == 0) {
            holder.receiveGiftView.setText("已领完");
            holder.receiveGiftView.setTextColor(Color.parseColor("#ffffffff"));
            holder.receiveGiftView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_orange_selector"));
            holder.receiveGiftView.setEnabled(false);
            holder.topBgView.setBackgroundResource(MResource.getIdByName(holder.topBgView.getContext(), "drawable", "calbelio_bg_not_collected"));
            holder.itemView.setBackgroundResource(MResource.getIdByName(holder.receiveGiftView.getContext(), "drawable", "calbelio_drawable_gray_d4_stroke"));
        }

        // A disabled button gets no clicks, so this handler only fires for eligible rows whose
        // stock is not zero.
        holder.receiveGiftView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label test also catches rows that show "claimed" even though status was not
                // yet "2" when the listener was set.
                if (item.status.equals("2") || holder.receiveGiftView.getText().equals("已领取")) {
                    Toast.makeText(view.getContext(), "已领取", Toast.LENGTH_SHORT).show();
                } else {
                    // position is the value captured at this bind. The fragment's success handler
                    // looks the item up in the list again instead of trusting it.
                    callback.callback(item, position);
                }
            }
        }));


        // Collapsing on every bind stops a reused holder from showing the expanded state of the
        // row it held before.
        holder.giftArrowView.setImageResource(MResource.getIdByName(holder.giftArrowView.getContext(), "drawable", "calbelio_ic_arrow_down"));
        holder.giftMethodView.setVisibility(View.GONE);
        holder.giftMethodHintView.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener flip the flag. The flag is created on
        // each bind, so every rebind starts collapsed.
        final boolean[] isSpread = {false};
        holder.giftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the flag: odd taps show the method text and hint with an up
                // arrow, even taps hide them again.
                isSpread[0] = !isSpread[0];
                if (isSpread[0]) {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_up"));
                    holder.giftMethodView.setVisibility(View.VISIBLE);
                    holder.giftMethodHintView.setVisibility(View.VISIBLE);
                } else {
                    holder.giftArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_down"));
                    holder.giftMethodView.setVisibility(View.GONE);
                    holder.giftMethodHintView.setVisibility(View.GONE);
                }
            }
        });

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_gift_head"))
                .error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_gift_head"));
        // 圆角 10dp
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(holder.logoView.getContext(), 10)));
        // The icon URL is decoded as a bitmap, and its corners are rounded by 10dp converted to
        // pixels for this screen.
        Glide.with(holder.logoView.getContext()).asBitmap().load(item.iconUrl).apply(options).into(holder.logoView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //调取自定义item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_gift"), null);
        // The item layout is found by name at run time, so its id is not a compile-time R
        // constant.
        return new GiftAdapter.ViewHolder(view);
    }

    /**
     * Holds the views of one card, each found by resource name through MResource when the holder
     * is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView giftNameView;
        TextView giftTimeView;
        TextView receiveGiftView;
        ImageView giftArrowView;
        TextView giftMethodHintView;
        TextView giftMethodView;
        ProgressBar giftProgressView;
        TextView giftContentView;
        TextView receivingConditionsView;
        ProgressBar progressbar;
        ImageView topBgView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_head"));
            giftNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_name"));
            topBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_item_top_bg"));
            receivingConditionsView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_receiving_conditions"));
            giftTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_time"));
            receiveGiftView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_receive_gift"));
            giftProgressView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_progress"));
            giftArrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_gift_arrow"));
            giftContentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_content"));
            giftMethodHintView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_method_hint"));
            giftMethodView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_method"));
            progressbar = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_progressbar"));
        }
    }
}
