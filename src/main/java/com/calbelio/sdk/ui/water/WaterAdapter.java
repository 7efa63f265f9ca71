/*
 * Binds a list of order records to RecyclerView rows, each showing a game name, status, pay type,
 * time, amount and a circular logo. Layouts and view ids are looked up by name through MResource
 * rather than through generated R constants. A tap on a row, or on a row's cancel view, is passed
 * to the Callback that the owner supplies. The list is held by reference, so the owner changes it
 * and then calls a notify method for the rows to update.
 */
package com.calbelio.sdk.ui.water;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbelio.sdk.bean.water.OrderItem;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;

public class WaterAdapter extends RecyclerView.Adapter<WaterAdapter.ViewHolder> {
    /**
     * Shared by reference with the caller and never copied, so the caller's clear/addAll calls
     * show up here once the caller notifies.
     */
    public List<OrderItem> list;
    private final Callback callback;

    /**
     * Implemented by the host: callback receives the whole tapped item, while cancelOrder receives
     * only its orderId.
     */
    interface Callback {
        void callback(OrderItem item);

        void cancelOrder(String orderId);
    }

    public WaterAdapter(List<OrderItem> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(WaterAdapter.ViewHolder holder, int position) {
        // Both listeners are set again on every bind because holders are recycled, so each click
        // uses the item currently bound at this position.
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
        // The amount is shown with a currency-unit suffix appended by string concatenation.
        holder.moneyView.setText(item.amount + "元");
        // The status code sets the status text color and whether the cancel view is shown; only
        // status 0 shows it. For any other value neither is changed, so the holder keeps whatever
        // its last bind set.
        switch (item.status) {
            case 1:
                holder.payStatusView.setTextColor(Color.parseColor("#3ED694"));
                holder.cancelPayView.setVisibility(View.GONE);
                break;
            case 2:
                holder.payStatusView.setTextColor(Color.parseColor("#999999"));
                holder.cancelPayView.setVisibility(View.GONE);
                break;
            case 0:
                holder.payStatusView.setTextColor(Color.parseColor("#F15847"));
                holder.cancelPayView.setVisibility(View.VISIBLE);
                break;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(MResource.getIdByName(holder.logoView.getContext(),"drawable","calbelio_ic_defaule_head"))
                .error(MResource.getIdByName(holder.logoView.getContext(),"drawable","calbelio_ic_defaule_head"));
        // Glide loads the logo as a bitmap, crops it to a circle and puts it in logoView; loading
        // into the same view again replaces that view's earlier request.
        RequestOptions option1 = RequestOptions.circleCropTransform();
        Glide.with(holder.logoView.getContext())
                .asBitmap()
                .load(item.logo)
                .apply(option1)
                .into(holder.logoView);

        holder.cancelPayView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancelOrder(item.orderId);
            }
        }));
    }

    @Override
    public WaterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_order"), null);
        return new ViewHolder(view);
    }

    /**
     * Resolves each child view by name once, when the holder is created, so that binds do not
     * repeat the lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameNameView,payTypeView,payStatusView,timeView,moneyView,cancelPayView;
        ImageView logoView;

        public ViewHolder(View itemView) {
            super(itemView);
            gameNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_game_name"));
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_logo"));
            payTypeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_type"));
            payStatusView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_status"));
            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_money"));
            timeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_time"));
            cancelPayView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_cancel_pay"));
        }
    }
}
