/*
 * Shows a list of amount strings as selectable tiles and reports the tapped amount through
 * Callback. selectPosition holds the one highlighted row. A tap stores that row, rebinds every row
 * with notifyDataSetChanged so only the new row gets the selected background, and then calls back.
 * The layout, views and drawables are looked up by resource name through MResource.
 */
package com.calbelio.sdk.ui.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;

/**
 * 充值金额适配器
 */

public class PayMoneyAdapter extends RecyclerView.Adapter<PayMoneyAdapter.ViewHolder> {


    /**
     * Used as passed in, not copied; any change to it must be followed by a notify call before
     * rows show it.
     */
    private final List<String> list;
    //选中金额的回调
    private final Callback callback;
    /**
     * Starts at 0, so the first amount is highlighted before any tap; -1 means no row is
     * highlighted.
     */
    private int selectPosition = 0;

    public PayMoneyAdapter(List<String> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * -1 matches no position, so every row binds with the unselected background; there is no
     * notify call here, so visible rows keep their old background until they are rebound.
     */
    public void selectPosition() {
        this.selectPosition = -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String money = list.get(position);
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field before notifyDataSetChanged makes the rebind move the
                // highlight, and the callback runs last with the amount this row was bound with.
                selectPosition = position;
                notifyDataSetChanged();
                callback.callback(money);
            }
        }));
        holder.moneyView.setText(money);
        // Prefixes U+FFE5, the fullwidth yen/yuan sign, so an amount of "30" shows as that sign
        // followed by 30, while moneyView shows the bare string.
        holder.money2View.setText(String.format("\uffe5%s", money));
        if (position == selectPosition) {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay"));
        } else {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay_other"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_money"), null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView moneyView;
        TextView money2View;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_money"));
            money2View = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_money2"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_root"));
        }
    }

    interface Callback {
        void callback(String money);
    }
}
