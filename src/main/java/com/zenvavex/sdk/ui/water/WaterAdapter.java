/*
 * Binds a list of order records to RecyclerView rows, showing each order's game name, status,
 * payment type, time, amount and a round-cropped logo. Row taps and cancel-button taps go to a
 * Callback supplied by the owner. A row tap passes the whole item and a cancel tap passes only its
 * order id. The list is held by reference, so the owner changes it in place and then notifies the
 * adapter.
 */
package com.zenvavex.sdk.ui.water;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvavex.sdk.bean.water.OrderItem;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class WaterAdapter extends RecyclerView.Adapter<WaterAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: the fragment passes its own list and later clears and refills
     * that same instance, so getItemCount and binding read the owner's current contents.
     */
    public List<OrderItem> list;
    /**
     * 回调
     */
    private final Callback callback;

    public WaterAdapter(List<OrderItem> props, Callback callback) {
        this.list = props;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners are set again on every bind because holders are recycled across positions;
        // each listener captures the item for this position, so a tap reports the order shown now,
        // not one bound earlier.
        OrderItem item = list.get(position);
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.callback(item);
            }
        }));
        holder.gameNameView.setText(item.gameName);
        holder.payStatusView.setText(item.statusStr);
        holder.payTypeView.setText(item.payTypeStr);
        holder.timeView.setText(item.createTime);
        // The yuan suffix is appended to the amount, so an amount of 30 displays as "30元".
        holder.moneyView.setText(item.amount+"元");
        //只有状态0可以取消订单
        switch (item.status) {
            case 0:
                holder.payStatusView.setTextColor(Color.parseColor("#F15847"));
                holder.cancelPayView.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.payStatusView.setTextColor(Color.parseColor("#3ED694"));
                holder.cancelPayView.setVisibility(View.GONE);
                break;
            case 2:
                holder.payStatusView.setTextColor(Color.parseColor("#999999"));
                holder.cancelPayView.setVisibility(View.GONE);
                break;
        }

        RequestOptions placeOptions = new RequestOptions()
                .placeholder(MResource.getIdByName(
                        holder.logoView.getContext(),
                        "drawable",
                        "game1677_ic_defaule_head")
                ).error(MResource.getIdByName(
                        holder.logoView.getContext(),
                        "drawable",
                        "game1677_ic_defaule_head"
                        )
                );
        // The circle-crop transform makes the logo round, and asBitmap decodes the logo as a
        // single bitmap before it is cropped.
        RequestOptions crop = RequestOptions.circleCropTransform();
        Glide.with(holder.logoView.getContext())
                .asBitmap()
                .load(item.logo)
                .apply(crop)
                .into(holder.logoView);

        // The button is visible only on status 0 rows, so this listener fires only for orders the
        // switch above left cancellable.
        holder.cancelPayView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.cancelOrder(item.orderId);
            }
        }));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is looked up by name through MResource, like every view id in this file,
        // rather than through compile-time R constants.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_order"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up each row view once per holder, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameNameView;
        ImageView logoView;
        TextView payTypeView;
        TextView payStatusView;
        TextView moneyView;
        TextView timeView;
        TextView cancelPayView;

        public ViewHolder(View itemView) {
            super(itemView);
            gameNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_game_name"));
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_logo"));
            payTypeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_pay_type"));
            payStatusView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_pay_status"));
            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_money"));
            timeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_time"));
            cancelPayView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_cancel_pay"));
        }
    }

    /**
     * Implemented by the owning screen, which decides what a row tap and a cancel request do.
     */
    interface Callback {
        void callback(OrderItem orderItem);

        void cancelOrder(String orderId);
    }
}
