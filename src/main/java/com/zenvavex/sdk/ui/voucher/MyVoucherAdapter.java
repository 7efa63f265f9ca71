/*
 * Binds voucher items to card rows in a RecyclerView, filling each card's name, amount, spend
 * condition, code, game, validity window and instructions, then styling the footer text and
 * background pair by the list type given at construction. onCreateViewHolder inflates the card
 * layout by resource name, and the ViewHolder looks up its child views once per card.
 * onBindViewHolder writes one item into those views, resets the card to collapsed and installs an
 * arrow listener that toggles the detail block. The list is held by reference, so callers change
 * its contents in place and then notify the adapter.
 */
package com.zenvavex.sdk.ui.voucher;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.voucher.MyVoucherItem;
import com.zenvavex.sdk.util.MResource;

import java.util.List;
import java.util.Locale;

public class MyVoucherAdapter extends RecyclerView.Adapter<MyVoucherAdapter.ViewHolder> {
    /**
     * Live list read on every count and bind; the caller that passed it in fills it and must call
     * a notify method after each change.
     */
    public List<MyVoucherItem> list;

    /**
     * Chooses which footer style each row gets; the switch in onBindViewHolder handles "1", "2"
     * and "3".
     */
    private final String type;

    public MyVoucherAdapter(List<MyVoucherItem> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list, so rows appear only after the owner refills the list
        // and notifies.
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into the shared list, so the list must not shrink without
        // a notify, or this lookup runs past its end.
        MyVoucherItem bean = list.get(position);
        holder.voucherNameView.setText(bean.name);
        // Concatenating with an empty string hands setText text rather than a number.
        holder.voucherMoneyView.setText(bean.money + "");
        // A zero minimum spend shows the no-threshold label; any other value is formatted with the
        // default locale, so a minMoney of 50 gives "满50元可用".
        if (bean.minMoney == 0) {
            holder.voucherConditionView.setText("无门槛");
        } else {
            holder.voucherConditionView.setText(String.format(Locale.getDefault(), "满%d元可用", bean.minMoney));
        }
        holder.voucherCodeView.setText("劵编号：" + bean.code);
        holder.voucherGameType.setText("所属游戏：" + bean.gameName);
        holder.voucherType.setText("所属游戏：" + bean.gameName);
        // Both times must be longer than three characters to show "start~end"; if either is empty
        // or short, the placeholder is shown instead, and a null time throws here.
        if (bean.startTime.length() > 3 && bean.endTime.length() > 3) {
            holder.voucherUseTimeView.setText(String.format("%s~%s", bean.startTime, bean.endTime));
        } else {
            holder.voucherUseTimeView.setText("暂无");
        }
        holder.voucherInstructionsView.setText(bean.content);

        // Any type other than the three cases sets neither the footer text nor the backgrounds, so
        // those views keep whatever the layout or an earlier bind left in them.
        switch (type) {
            case "1": {
                // Type "1" shows the end time as a due date and uses the "exist" background pair.
                holder.voucherExpireTimeView.setText(String.format("%s前到期", bean.endTime));
                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_left_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_right_exist"));
                break;
            }
            case "2": {
                // Type "2" shows useTime instead of endTime, with the same "exist" backgrounds as
                // type "1".
                holder.voucherExpireTimeView.setText(String.format("%s使用", bean.useTime));
                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_left_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_right_exist"));
                break;
            }
            case "3": {
                // Type "3" shows the end time as the moment the voucher lapsed and switches to the
                // "not_exist" background pair.
                holder.voucherExpireTimeView.setText(String.format("%s失效", bean.endTime));
                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_left_not_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_right_not_exist"));
                break;
            }
        }

        // 设置初始状态
        holder.voucherArrowView.setImageResource(MResource.getIdByName(holder.llView.getContext(), "drawable", "game1677_ic_arrow_down"));
        holder.llView.setVisibility(View.GONE);
        holder.strokeView.setVisibility(View.GONE);

        // The one-element array gives the anonymous listener a flag it can change. A new array is
        // made on each bind and starts false, which matches the collapsed views set just above.
        final boolean[] isSpread = {false};
        // Setting the listener replaces the one from any earlier bind of this holder, so the old
        // flag goes with it.
        holder.voucherArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the flag true, shows the up arrow and reveals the detail
                // block and dashed line; the next tap sets it false and hides them again.
                isSpread[0] = !isSpread[0];
                if (isSpread[0]) {
                    holder.voucherArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_up"));
                    holder.llView.setVisibility(View.VISIBLE);
                    holder.strokeView.setVisibility(View.VISIBLE);
                } else {
                    holder.voucherArrowView.setImageResource(MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_down"));
                    holder.llView.setVisibility(View.GONE);
                    holder.strokeView.setVisibility(View.GONE);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id is looked up by name through MResource rather than through a generated R
        // constant.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_my_voucher"), null);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's child views so each bind can skip the lookups; each id is found by name
     * from the card's own context.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView voucherLeftBgView; // 左背景
        ImageView voucherRightBgView; // 右背景

        TextView voucherMoneyView; // 额度
        TextView voucherConditionView; // 条件
        TextView voucherNameView; // 代金券名
        TextView voucherCodeView; // 券编号
        TextView voucherGameType; // 所属游戏
        TextView voucherType; // 所属游戏
        TextView voucherUseTimeView; // 使用时间
        TextView voucherExpireTimeView; // 到期时间
        TextView remainingQuantityView; // 剩余数量
        TextView voucherInstructionsView; // 使用说明
        TextView voucherReceiveView; // 领取状态

        ImageView voucherArrowView; // 展开箭头
        ImageView strokeView; // 虚线
        LinearLayout llView;

        public ViewHolder(@NonNull View view) {
            super(view);
            voucherLeftBgView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_item_left_bg"));
            voucherRightBgView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_item_right_bg"));
            voucherMoneyView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_money"));
            voucherConditionView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_condition"));
            voucherNameView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_name"));
            voucherCodeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_code"));
            voucherGameType = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_game_type"));
            voucherType = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_type"));
            voucherUseTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_use_time"));
            voucherExpireTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_expire_time"));
            remainingQuantityView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_remaining_quantity"));
            voucherInstructionsView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_instructions"));
            voucherReceiveView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_receive"));
            voucherArrowView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_voucher_arrow"));
            strokeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_stroke"));
            llView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_ll"));

        }
    }

    /**
     * 业务回调
     */
    interface Callback {
        void callback(MyVoucherItem myVoucherItem);
    }


}
