/*
 * Binds MyVoucherItem entries to the rows of a RecyclerView, and finds every layout, view id and
 * drawable by name through MResource at run time. onCreateViewHolder inflates one row layout, and
 * ViewHolder looks up its child views once. onBindViewHolder then fills the texts from the item at
 * that position. It picks the status line and the background pair from the type string fixed at
 * construction. Each bound row starts collapsed, and a click on its arrow shows or hides a details
 * section and a stroke view.
 */
package com.calbelio.sdk.ui.voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.voucher.MyVoucherItem;
import com.calbelio.sdk.util.MResource;

import java.util.List;
import java.util.Locale;

public class MyVoucherAdapter extends RecyclerView.Adapter<MyVoucherAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * contents. The fragments clear and refill this same list and then call notifyDataSetChanged.
     */
    public List<MyVoucherItem> list;
    /**
     * Status code fixed per adapter. The values "1", "2" and "3" choose the expiry text and the
     * background drawables in onBindViewHolder. Any other value leaves those views untouched.
     */
    private final String type;

    public MyVoucherAdapter(List<MyVoucherItem> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so callers must notify the adapter after every change to
        // keep the count and the bound rows in step.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        MyVoucherItem item = list.get(position);
        holder.voucherNameView.setText(item.name);
        holder.voucherMoneyView.setText(item.money + "");
        // A minMoney of 0 shows the no-threshold label. Any other value is formatted into the
        // condition text, e.g. minMoney 50 gives 满50元可用.
        if (item.minMoney == 0) {
            holder.voucherConditionView.setText("无门槛");
        } else {
            holder.voucherConditionView.setText(String.format(Locale.getDefault(), "满%d元可用", item.minMoney));
        }
        holder.voucherCodeView.setText("劵编号：" + item.code);
        holder.voucherGameType.setText("所属游戏：" + item.gameName);
        holder.voucherType.setText("所属游戏：" + item.gameName);
        // The times are shown as start~end only when both are longer than three characters;
        // otherwise a placeholder is shown. Both strings must be non-null here, because length()
        // is called on them.
        if (item.startTime.length() > 3 && item.endTime.length() > 3) {
            holder.voucherUseTimeView.setText(String.format("%s~%s", item.startTime, item.endTime));
        } else {
            holder.voucherUseTimeView.setText("暂无");
        }

        holder.voucherInstructionsView.setText(item.content);

        // A switch on a String compares with equals. Cases 1 and 3 put endTime in the status line
        // and case 2 puts useTime there. Case 3 alone switches to the not_exist backgrounds.
        switch (type) {
            //未使用
            case "1":

                holder.voucherExpireTimeView.setText(String.format("%s前到期", item.endTime));

                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_left_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_right_exist"));
                break;
            //已使用
            case "2":
                holder.voucherExpireTimeView.setText(String.format("%s使用", item.useTime));

                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_left_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_right_exist"));
                break;
            //失效
            case "3":
                holder.voucherExpireTimeView.setText(String.format("%s失效", item.endTime));

                holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_left_not_exist"));
                holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "calbelio_bg_voucher_right_not_exist"));

                break;

        }

        // ViewHolders are recycled, so each bind resets the row to collapsed. Without this, a row
        // reused from an expanded one would open showing another item's details.
        holder.voucherArrowView.setImageResource(MResource.getIdByName(holder.llView.getContext(), "drawable", "calbelio_ic_arrow_down"));
        holder.llView.setVisibility(View.GONE);
        holder.strokeView.setVisibility(View.GONE);


        // A one-element array lets the anonymous listener change the flag. A new array is made on
        // each bind, so it starts false, matching the collapsed views set just above.
        boolean[] isSpread = {false};

// 设置点击事件
        holder.voucherArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the flag, then apply it: true shows the up arrow, the details and the
                // stroke, and false restores the collapsed look.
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout id is looked up by name, and every row uses this one layout whatever the
        // viewType.
        View view = inflater.inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_my_voucher"), null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * Caches a row's child views, each found by resource name once per inflated row, so binding
     * needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView voucherMoneyView;
        TextView voucherConditionView;
        TextView voucherNameView;
        TextView voucherCodeView;
        TextView voucherGameType;
        TextView voucherType;
        TextView voucherExpireTimeView;
        TextView remainingQuantityView;
        TextView voucherInstructionsView;
        TextView voucherReceiveView;
        TextView voucherUseTimeView;
        ImageView voucherArrowView;
        ImageView strokeView;
        ImageView voucherLeftBgView;
        ImageView voucherRightBgView;
        LinearLayout llView;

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
            voucherUseTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_use_time"));
            voucherExpireTimeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_expire_time"));


            remainingQuantityView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_remaining_quantity"));
            voucherInstructionsView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_instructions"));
            voucherReceiveView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_receive"));
            voucherArrowView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_voucher_arrow"));
            strokeView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_stroke"));
            llView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_ll"));
        }
    }


    interface Callback {
        void callback(MyVoucherItem item);
    }
}
