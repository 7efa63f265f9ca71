/*
 * Binds a list of VoucherItem into voucher cards for a RecyclerView. Each card shows the amount,
 * the spending threshold, the validity rule, and the remaining percentage as both text and a
 * progress bar. It also has a claim button and a details panel that opens and closes. The list is
 * shared by reference with its owner, which changes it in place and then notifies the adapter.
 * Claim taps go to the Callback only when the item is not already claimed.
 */
package com.calbelio.sdk.ui.voucher;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.voucher.VoucherItem;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;
import java.util.Locale;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {

    /**
     * This is the caller's own list object, not a copy, so the caller's clear/addAll plus
     * notifyDataSetChanged is what updates the rows.
     */
    public List<VoucherItem> list;
    private Callback callback;

    /**
     * Called with the tapped item only when the claim button passes the already-claimed check in
     * onBindViewHolder.
     */
    interface Callback {
        void callback(VoucherItem item);
    }

    public VoucherAdapter(List<VoucherItem> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VoucherItem item = list.get(position);

        holder.voucherNameView.setText(item.name);
        // String concatenation makes this the CharSequence overload of setText, whatever numeric
        // type money has.
        holder.voucherMoneyView.setText(item.money + "");

        // A minMoney of 0 shows the "no threshold" label. Otherwise, for example, minMoney 50
        // gives "满50元可用" (usable when spending reaches 50 yuan).
        if (item.minMoney == 0) {
            holder.voucherConditionView.setText("无门槛");
        } else {
            holder.voucherConditionView.setText(String.format(Locale.getDefault(), "满%d元可用", item.minMoney));
        }

        // When code is null the view is hidden, so the "null" text set below is never seen.
        holder.voucherCodeView.setVisibility(item.code == null ? View.GONE : View.VISIBLE);

        holder.voucherCodeView.setText("劵编号：" + item.code);
        holder.voucherGameType.setText("所属游戏：" + item.gameName);
        holder.voucherType.setText("所属游戏：" + item.gameName);

        // typeId 1 is shown as a fixed-window voucher that ends at endTime. Any other typeId is
        // shown as valid for day days after claiming, so day 7 gives "领取后7天内有效".
        if (item.typeId == 1) {
            holder.voucherRuleView.setText("使用规则：有效时间内");
            holder.voucherExpireTimeView.setText(String.format("使用规则：%s前到期", item.endTime));
        } else {
            holder.voucherRuleView.setText(String.format("使用规则：领取后%d天内有效", item.day));
            holder.voucherExpireTimeView.setText(String.format("使用规则：领取后%d天内有效", item.day));
        }

        // The time-range row shows only when both strings are longer than 3 characters. For
        // example, a startTime of "0" hides the whole row.
        if (item.startTime.length() > 3 && item.endTime.length() > 3) {
            holder.voucherUseTimeView.setText(String.format("%s~%s", item.startTime, item.endTime));
            holder.voucherUseTimeLl.setVisibility(View.VISIBLE);
        } else {
            holder.voucherUseTimeLl.setVisibility(View.GONE);
        }

        // percentage feeds both the label and the progress bar. Values from 0 to 100 fill the
        // bar's default maximum of 100.
        holder.remainingQuantityView.setText("剩余数量：" + item.percentage + "%");

        holder.progressbar.setProgress(item.percentage);

        holder.voucherInstructionsView.setText(item.content);

        // Holders are recycled, so every branch resets text, color and background. A percentage of
        // 0 marks the voucher as sold out and disables the button, so its click listener never
        // fires. Otherwise, receive 1 shows a claimable button and any other value shows "已领取"
        // (claimed).
        if (item.percentage == 0) {
            holder.voucherReceiveView.setText("已领完");
            holder.voucherReceiveView.setTextColor(Color.parseColor("#F4F4F4"));
            holder.voucherReceiveView.setEnabled(false);
            holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "calbelio_drawable_orange_selector"));
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_left_not_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_right_not_exist"));
        } else {
            if (item.receive == 1) {
                holder.voucherReceiveView.setEnabled(true);
                holder.voucherReceiveView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "calbelio_drawable_orange_selector"));
                holder.voucherReceiveView.setText("领取");
            } else {
                holder.voucherReceiveView.setText("已领取");
                holder.voucherReceiveView.setTextColor(Color.parseColor("#FFAC6D"));
                holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "calbelio_drawable_orange_6d_stroke_r14"));
            }

            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_left_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_right_exist"));
        }

        // The listener is rebuilt on every bind, so it captures the item now at this position and
        // not one from an earlier use of the holder.
        holder.voucherReceiveView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the receive value 2 and the claimed label stop the click here. Only a toast
                // is shown and the callback is not called.
                if (item.receive == 2 || holder.voucherReceiveView.getText().equals("已领取")) {
                    Toast.makeText(v.getContext(), "已领取", Toast.LENGTH_SHORT).show();
                    return;
                }
                callback.callback(item);
            }
        }));

        // Every bind starts collapsed, because a recycled holder may still be showing an expanded
        // panel from another item.
        holder.voucherArrowView.setImageResource(MResource.getIdByName(holder.llView.getContext(), "drawable", "calbelio_ic_arrow_down"));
        holder.llView.setVisibility(View.GONE);
        holder.strokeView.setVisibility(View.GONE);

        // Expanded state of the details panel for this bound item
        boolean[] isSpread = {false};
        // The one-element array lets the anonymous listener change the flag. It is created fresh
        // per bind, so the expanded state is not kept when the row is rebound.
        holder.voucherArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSpread[0] = !isSpread[0];

                if (isSpread[0]) {
                    holder.voucherArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_up"));
                    holder.llView.setVisibility(View.VISIBLE);
                    holder.strokeView.setVisibility(View.VISIBLE);
                } else {
                    holder.voucherArrowView.setImageResource(MResource.getIdByName(view.getContext(), "drawable", "calbelio_ic_arrow_down"));
                    holder.llView.setVisibility(View.GONE);
                    holder.strokeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item layout is found by name through MResource and inflated with no parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(MResource.getIdByName(viewGroup.getContext(), "layout", "calbelio_layout_item_voucher"), null);
        return new ViewHolder(view);
    }


    /**
     * All child views are looked up once per holder by resource name, so binding only sets their
     * content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView voucherLeftBgView, voucherRightBgView;
        TextView voucherMoneyView, voucherConditionView, voucherNameView, voucherCodeView, voucherGameType, voucherType, voucherRuleView, voucherUseTimeView, voucherExpireTimeView, remainingQuantityView, voucherInstructionsView, voucherReceiveView;
        ImageView voucherArrowView, strokeView;
        LinearLayout llView;
        /**
         * The field is private but still readable from VoucherAdapter, because ViewHolder is a
         * nested class.
         */
        private final ProgressBar progressbar;
        LinearLayout voucherUseTimeLl;


        public ViewHolder(View view) {
            super(view);

            voucherLeftBgView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_item_left_bg"));
            voucherRightBgView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_item_right_bg"));
            voucherMoneyView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_money"));
            voucherConditionView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_condition"));
            voucherNameView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_name"));

            voucherCodeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_code"));
            voucherGameType = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_game_type"));
            voucherType = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_type"));
            voucherRuleView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_rule"));
            voucherUseTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_use_time"));
            voucherExpireTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_expire_time"));
            remainingQuantityView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_remaining_quantity"));
            voucherInstructionsView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_instructions"));
            voucherReceiveView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_receive"));
            voucherArrowView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_arrow"));
            strokeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_stroke"));
            llView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_ll"));
            voucherUseTimeLl = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_use_time_ll"));
            progressbar = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_progressbar"));

        }
    }
}
