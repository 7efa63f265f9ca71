/*
 * Binds a list of payment-history records into rows showing game name, time, amount, order id,
 * type text and a round logo. Each ViewHolder looks up its six views once by resource name through
 * MResource, and onBindViewHolder copies one record's fields into them. Amounts containing a minus
 * sign are drawn dark grey, others orange.
 */
package com.calbelio.sdk.ui.pay;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbelio.sdk.bean.pay.PayDetailsItem;
import com.calbelio.sdk.util.MResource;

import java.util.List;

public class PayDetailsAdapter extends RecyclerView.Adapter<PayDetailsAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference; getItemCount reads its size each time, so changes
     * show only after the caller notifies the adapter.
     */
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
        PayDetailsItem bean = list.get(position);
        holder.gameNameView.setText(bean.gameName);
        holder.timeView.setText(bean.createTime);
        holder.moneyView.setText(bean.amount);
        holder.orderCodeView.setText(bean.orderId);
        holder.typeView.setText(bean.typeStr);
        // Color follows the text: "-20" contains '-' and is drawn #333333, while "20" is drawn
        // #FFAC6D. A null amount throws here.
        if (bean.amount.contains("-")) {
            holder.moneyView.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.moneyView.setTextColor(Color.parseColor("#FFAC6D"));
        }

        RequestOptions options = new RequestOptions()
                .placeholder(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_defaule_head"))
                .error(MResource.getIdByName(holder.logoView.getContext(), "drawable", "calbelio_ic_defaule_head"));
        RequestOptions options1 = RequestOptions.circleCropTransform();
        // Glide loads the logo as a bitmap with a circle crop into the holder's ImageView, tied to
        // that view's context.
        Glide.with(holder.logoView.getContext())
                .asBitmap()
                .load(bean.logo)
                .apply(options1)
                .into(holder.logoView);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_* attributes on the item layout's root are not
        // applied.
        View inflater = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_pay_details"), null);
        ViewHolder holder = new ViewHolder(inflater);
        return holder;
    }

    /**
     * Caches the six row views so binding does not repeat findViewById for each item.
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
            gameNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_game_name"));
            logoView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_logo"));
            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_money"));
            timeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_time"));
            orderCodeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_order_code"));
            typeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_type"));
        }
    }
}
