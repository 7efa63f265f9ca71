/*
 * RecyclerView adapter that shows vouchers against a fixed order amount. A voucher whose minimum
 * spend is above the order amount is drawn disabled with a grey background and no check mark. A
 * usable one gets the normal background, a check mark when its position equals checkedPosition,
 * and a click listener. A click only reports the item, its position and whether it was already
 * checked; the adapter never moves the check itself, so the caller has to call setCheckedPosition
 * and refresh the rows.
 */
package com.zenvavex.sdk.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.pay.PayVoucherItem;
import com.zenvavex.sdk.util.MResource;

import java.util.List;
import java.util.Locale;

public class PayVoucherAdapter extends RecyclerView.Adapter<PayVoucherAdapter.ViewHolder> {

    public interface Callback {
        void callback(PayVoucherItem item, int position, boolean isChecked);
    }

    /**
     * Order total that each voucher's minMoney is compared against to decide whether it is usable.
     */
    private final double orderMoney;
    /**
     * Public so the caller can replace it; after any change the caller must notify the adapter.
     */
    public List<PayVoucherItem> list;
    private final Callback callback;
    /**
     * Starts at 0, so the first voucher shows as checked if it is usable.
     */
    private int checkedPosition = 0;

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
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PayVoucherItem item = list.get(position);
        holder.voucherNameView.setText(item.name);
        // Concatenating with "" turns the amount into text with Java's default number formatting.
        holder.voucherMoneyView.setText("" + item.money);
        // A minimum of 0 shows "无门槛" (no threshold); otherwise it shows "满%d元可用" (usable for
        // orders of at least that many yuan), for example "满50元可用" when minMoney is 50.
        if (item.minMoney == 0)
            holder.voucherConditionView.setText("无门槛");
        else holder.voucherConditionView.setText(String.format(Locale.getDefault(), "满%d元可用", item.minMoney));
        holder.voucherGameType.setText(item.gameName);
        // A voucher is usable when the order reaches its minimum. For example, with orderMoney 30,
        // a voucher with minMoney 20 is enabled and one with minMoney 50 is disabled.
        if (orderMoney >= item.minMoney) {
            holder.itemView.setEnabled(true);
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_pay_voucher_left_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherRightBgView.getContext(), "drawable", "game1677_bg_pay_voucher_right_exist"));
            if (checkedPosition == position)
                holder.voucherCheckedView.setVisibility(View.VISIBLE);
            else holder.voucherCheckedView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument lets the caller tell a click on the checked row from a
                    // click that picks a different voucher.
                    callback.callback(item, position, checkedPosition == position);
                }
            });
        } else {
            holder.itemView.setEnabled(false);
            holder.voucherLeftBgView.setBackgroundResource(MResource.getIdByName(holder.voucherLeftBgView.getContext(), "drawable", "game1677_bg_pay_voucher_left_not_exist"));
            holder.voucherRightBgView.setBackgroundResource(MResource.getIdByName(holder.voucherRightBgView.getContext(), "drawable", "game1677_bg_pay_voucher_right_not_exist"));
            holder.voucherCheckedView.setVisibility(View.INVISIBLE);
        }
        // endTime is shown as it comes in, as "<endTime>前到期" (expires before <endTime>).
        holder.voucherExpireTimeView.setText(String.format("%s前到期", item.endTime));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_pay_voucher"), null);
        return new ViewHolder(inflate);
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
            voucherLeftBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_item_left_bg"));
            voucherRightBgView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_item_right_bg"));
            voucherMoneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_money"));
            voucherConditionView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_condition"));
            voucherNameView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_name"));
            voucherGameType = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_game_type"));
            voucherExpireTimeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_expire_time"));
            voucherCheckedView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_voucher_checked"));
        }
    }

    /**
     * Only stores the position; the caller must notify the adapter so the check marks are drawn
     * again.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
