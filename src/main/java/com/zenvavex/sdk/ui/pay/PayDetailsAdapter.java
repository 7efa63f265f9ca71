/*
 * Binds payment-history records to list rows: each row shows the game name, time, amount, order
 * id, type text and a circular logo loaded with Glide. The adapter keeps the caller's list as
 * given, so later changes to that list appear after a notify call. Views are inflated by resource
 * name through MResource, and each holder caches its six child views once.
 */
package com.zenvavex.sdk.ui.pay;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvavex.sdk.bean.pay.PayDetailsItem;
import com.zenvavex.sdk.util.MResource;

import java.util.List;

public class PayDetailsAdapter extends RecyclerView.Adapter<PayDetailsAdapter.ViewHolder> {

    private final List<PayDetailsItem> list;

    public PayDetailsAdapter(List<PayDetailsItem> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PayDetailsItem item = list.get(position);
        holder.gameNameView.setText(item.gameName);
        holder.timeView.setText(item.createTime);
        holder.moneyView.setText(item.amount);
        holder.orderCodeView.setText(item.orderId);
        holder.typeView.setText(item.typeStr);
        // Any amount text containing a minus sign, e.g. "-30", takes the first colour; every other
        // amount, e.g. "30", takes the second.
        if (item.amount.contains("-")) {
            holder.moneyView.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.moneyView.setTextColor(Color.parseColor("#FFAC6D"));
        }

        RequestOptions error = new RequestOptions()
                .placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_defaule_head"))
                .error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "game1677_ic_defaule_head"));
        RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
        // The logo is loaded as a bitmap and cropped to a circle; because the request targets the
        // view, a recycled row replaces the earlier request for that view.
        Glide.with(holder.logoView.getContext())
                .asBitmap()
                .load(item.logo)
                .apply(circleCropTransform)
                .into(holder.logoView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item root in XML are not applied to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_pay_details"), null);
        return new ViewHolder(view);
    }

    /**
     * Looks up the six row views once per inflated row, so binding only sets text, colour and
     * image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView gameNameView;
        ImageView logoView;
        TextView moneyView;
        TextView timeView;
        TextView orderCodeView;
        TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);
            gameNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_game_name"));
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_logo"));
            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_money"));
            timeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_time"));
            orderCodeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_order_code"));
            typeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_type"));
        }
    }
}
