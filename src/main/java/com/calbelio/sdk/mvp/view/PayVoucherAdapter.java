/*
 * Lists vouchers for an order and marks the chosen one. A voucher whose minMoney is above
 * orderMoney is disabled, drawn with the not-exist backgrounds and never shows the check mark. The
 * others use the exist backgrounds and show the mark when their position equals checkedPosition. A
 * tap reports only the item, its position and whether it is already checked, so the caller must
 * call setCheckedPosition and refresh the rows for the mark to move.
 */
package com.calbelio.sdk.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.pay.PayVoucherItem;
import com.calbelio.sdk.util.MResource;

import java.util.List;
import java.util.Locale;

public class PayVoucherAdapter extends RecyclerView.Adapter<PayVoucherAdapter.ViewHolder> {
    /**
     * Public and read on every bind, so a caller that changes it must notify the adapter.
     */
    public List<PayVoucherItem> list;
    private final Callback callback;
    /**
     * Position that shows the check mark; 0 at start, so the first voucher appears checked if it
     * is usable.
     */
    private int checkedPosition = 0;
    /**
     * Order total each voucher's minMoney is compared with; fixed for the adapter's life.
     */
    private final double orderMoney;

    public interface Callback {
        void callback(PayVoucherItem payVoucherItem, int position, boolean isCheck);
    }

    public PayVoucherAdapter(List<PayVoucherItem> list, double orderMoney, Callback callback) {
        this.orderMoney = orderMoney;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PayVoucherItem item = list.get(position);
        holder.voucherNameView.setText(item.name);
        holder.voucherMoneyView.setText(item.money + "");
        // A minMoney of zero shows a fixed label; otherwise the threshold fills %d in the default
        // locale, e.g. 100 shows as 100.
        if (item.minMoney == 0) {
            holder.voucherConditionView.setText("无门槛");
        } else {
            holder.voucherConditionView.setText(String.format(Locale.getDefault(), "满%d元可用", item.minMoney));
        }
        holder.voucherGameType.setText(item.gameName);

        // Equal amounts count as usable: orderMoney 100 with minMoney 100 takes the else branch.
        // This branch sets no listener, and setEnabled(false) stops taps on the row from firing a
        // click.
        if (orderMoney < item.minMoney) {
            holder.itemView.setEnabled(false);
            holder.voucherCheckedView.setVisibility(View.INVISIBLE);
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_pay_voucher_left_not_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherRightBgView.getContext(), "drawable", "calbelio_bg_pay_voucher_right_not_exist"));
        } else {
            holder.itemView.setEnabled(true);
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_pay_voucher_left_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherRightBgView.getContext(), "drawable", "calbelio_bg_pay_voucher_right_exist"));
            if (checkedPosition == position) {
                holder.voucherCheckedView.setVisibility(View.VISIBLE);
            } else {
                holder.voucherCheckedView.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument tells the caller whether the tapped voucher was already
                    // the checked one, e.g. for deselecting it.
                    callback.callback(item, position, checkedPosition == position);
                }
            });
        }

        holder.voucherExpireTimeView.setText(String.format("%s前到期", item.endTime));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_pay_voucher"), null);
        return new ViewHolder(view);
    }

    /**
     * Only stores the index; the caller must notify the adapter for the check mark to be redrawn.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView voucherLeftBgView;
        ImageView voucherRightBgView;
        TextView voucherMoneyView;
        TextView voucherConditionView;
        TextView voucherNameView;
        TextView voucherGameType;
        TextView voucherExpireTimeView;
        ImageView voucherCheckedView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            voucherLeftBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_item_left_bg"));
            voucherRightBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_item_right_bg"));
            voucherMoneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_money"));
            voucherConditionView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_condition"));
            voucherNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_name"));
            voucherGameType = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_game_type"));
            voucherExpireTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_expire_time"));
            voucherCheckedView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_voucher_checked"));
        }
    }
}
