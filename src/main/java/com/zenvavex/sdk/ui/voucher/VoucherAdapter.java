/*
 * Renders each VoucherItem as a collapsible voucher card and forwards claim taps to a Callback.
 * The list is held by reference: its owner clears and refills it, then calls notifyDataSetChanged.
 * onBindViewHolder sets every field, chooses the sold-out, claimable or claimed style from
 * percentage and receive, and attaches two listeners. The claim listener calls the callback unless
 * the item already counts as claimed. The arrow listener toggles the detail section using state
 * that is local to that bind.
 */
package com.zenvavex.sdk.ui.voucher;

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

import com.zenvavex.sdk.bean.voucher.VoucherItem;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;
import java.util.Locale;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {
    /**
     * Called only from the claim button's listener, with the item bound to that row.
     */
    private Callback callback;

    public VoucherAdapter(List<VoucherItem> list,Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    /**
     * Shared with the owning fragment, which replaces its contents in place; it must not be null,
     * because getItemCount reads its size.
     */
    public List<VoucherItem> list;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the parent's layout params are not applied to
        // the root of the item layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_voucher"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VoucherItem item = list.get(position);
        holder.voucherNameView.setText(item.name);
        // Concatenating with an empty string passes text to setText, instead of a number that
        // setText(int) would treat as a resource id.
        holder.voucherMoneyView.setText(item.money+"");
        // A minMoney of 0 means no spending threshold; otherwise, for example, 100 becomes
        // "满100元可用", with the number formatted for the default locale.
        if (item.minMoney == 0) {
            holder.voucherConditionView.setText("无门槛");
        } else {
            String money = String.format(Locale.getDefault(),"满%d元可用", item.minMoney);
            holder.voucherConditionView.setText(money);
        }
        // The code row is hidden when the item has no code.
        holder.voucherCodeView.setVisibility(item.code == null ? View.GONE : View.VISIBLE);
        holder.voucherCodeView.setText("劵编号：" + item.code);
        holder.voucherGameType.setText("所属游戏：" + item.gameName);
        holder.voucherType.setText("所属游戏：" + item.gameName);
        // typeId 1 shows a fixed deadline built from endTime; any other type shows a duration in
        // days, for example day 7 gives "领取后7天内有效".
        if (item.typeId == 1) {
            holder.voucherRuleView.setText("使用规则：有效时间内");
            holder.voucherExpireTimeView.setText(String.format("使用规则：%s前到期", item.endTime));
        } else {
            holder.voucherRuleView.setText(String.format("使用规则：领取后%d天内有效", item.day));
            holder.voucherExpireTimeView.setText(String.format("使用规则：领取后%d天内有效", item.day));
        }
        // The start~end range row is shown only when both strings are longer than three
        // characters; an empty startTime, for example, hides the whole row.
        if (item.startTime.length() > 3 && item.endTime.length() > 3) {
            holder.voucherUseTimeView.setText(String.format("%s~%s", item.startTime, item.endTime));
            holder.voucherUseTimeLl.setVisibility(View.VISIBLE);
        } else {
            holder.voucherUseTimeLl.setVisibility(View.GONE);
        }
        // percentage drives both the label and the bar; for example 40 shows "剩余数量：40%" and fills
        // the progress bar to 40.
        holder.remainingQuantityView.setText("剩余数量：" + item.percentage + "%");
        holder.progressbar.setProgress(item.percentage);

        holder.voucherInstructionsView.setText(item.content);
        // A remaining percentage of 0 takes priority over receive: the button reads 已领完, is
        // disabled, and both halves of the card get the not-exist backgrounds.
        if (item.percentage == 0) {
            holder.voucherReceiveView.setText("已领完");
            holder.voucherReceiveView.setTextColor(Color.parseColor("#F4F4F4"));
            holder.voucherReceiveView.setEnabled(false);
            holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "game1677_drawable_orange_selector"));
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_left_not_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_right_not_exist"));
        } else {
            // receive 1 is the only claimable state; any other value gets the outlined 已领取 style.
            if (item.receive == 1) {
                holder.voucherReceiveView.setEnabled(true);
                holder.voucherReceiveView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "game1677_drawable_orange_selector"));
                holder.voucherReceiveView.setText("领取");
            } else {
                holder.voucherReceiveView.setText("已领取");
                holder.voucherReceiveView.setTextColor(Color.parseColor("#FFAC6D"));
                holder.voucherReceiveView.setBackgroundResource(MResource.getIdByName(holder.voucherReceiveView.getContext(), "drawable", "game1677_drawable_orange_6d_stroke_r14"));
            }
            // Whenever stock remains, the left and right backgrounds use the exist artwork,
            // whatever the claim state.
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_left_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_voucher_right_exist"));
        }
//        代金券领取
        holder.voucherReceiveView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click counts as already claimed if receive is 2 or the button currently
                // reads 已领取 (which any receive other than 1 produces). It then shows a toast and
                // skips the callback.
                if (item.receive == 2||holder.voucherReceiveView.getText().equals("已领取")) {
                    Toast.makeText(v.getContext(), "已领取", Toast.LENGTH_SHORT).show();
                    return;
                }
                callback.callback(item);
            }
        }));
//        代金券收起展开,默认收起
        holder.voucherArrowView.setImageResource(MResource.getIdByName(holder.llView.getContext(), "drawable", "game1677_ic_arrow_down"));
        holder.llView.setVisibility(View.GONE);
        holder.strokeView.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener change a captured variable; the state
        // exists only for this bind and is lost when the row is rebound.
        final boolean[] isSpread = {false};
        holder.voucherArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state, then sets the arrow icon and the visibility of the
                // detail section and divider to match.
                isSpread[0] =!isSpread[0];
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

    /**
     * Resolves all child views once per inflated row, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //跟代金券样式相关
        ImageView voucherLeftBgView;//代金券左侧的背景图片
        ImageView voucherRightBgView;//代金券右侧的部分
        TextView voucherMoneyView;//代金券上金额,50
        TextView voucherConditionView;//代金券上满减条件,满XX元可用
        TextView voucherNameView;//代金券上名称,新人专享
        //详情
        TextView voucherCodeView;//代金券编号
        TextView voucherGameType;//代金券所属游戏
        TextView voucherType;//代金券类型
        TextView voucherRuleView;//代金券使用规则
        TextView voucherUseTimeView;//代金券使用时间
        TextView voucherExpireTimeView;//代金券到期时间
        TextView remainingQuantityView;//代金券剩余数量
        TextView voucherInstructionsView;//使用说明
        TextView voucherReceiveView;//代金券领取按钮
        //展开收起
        ImageView voucherArrowView;
        ImageView strokeView;
        LinearLayout llView;
        LinearLayout voucherUseTimeLl;//代金券使用时间
        private final ProgressBar progressbar;

        /**
         * Every view id is resolved by name at runtime through MResource rather than by a
         * generated R constant.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //以下是与代金券相关
            voucherLeftBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_item_left_bg"));
            voucherRightBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_item_right_bg"));
            voucherMoneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_money"));
            voucherConditionView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_condition"));
            voucherNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_name"));
            voucherCodeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_code"));
            voucherGameType = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_game_type"));
            voucherType = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_type"));
            voucherRuleView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_rule"));
            voucherUseTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_use_time"));
            voucherExpireTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_expire_time"));
            remainingQuantityView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_remaining_quantity"));
            voucherInstructionsView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_instructions"));
            voucherReceiveView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_receive"));
            voucherArrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_arrow"));
            strokeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_stroke"));
            llView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_ll"));
            voucherUseTimeLl = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_use_time_ll"));
            progressbar = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_progressbar"));
        }
    }
    /**
     * Package-private, so only classes in this package can supply the claim handler.
     */
    interface Callback{

        void callback(VoucherItem item);
    }
}
