/*
 * Shows a list of amount strings in a RecyclerView with one highlighted row and reports taps to a
 * Callback. Each bind attaches a click handler that records the tapped position, rebinds every row
 * so only that row gets the selected background, and then passes the amount on. selectPosition()
 * sets the index to -1, so after the next rebind no row is highlighted. Layouts, view ids and
 * drawables are looked up by name at runtime through MResource.
 */
package com.zenvavex.sdk.ui.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class PayMoneyAdapter extends RecyclerView.Adapter<PayMoneyAdapter.ViewHolder> {

    private final List<String> list;
    /**
     * Index of the highlighted row. It starts at 0, so the first amount appears selected before
     * any tap; -1 means no row is selected.
     */
    private int selectPosition = 0;
    private final Callback callback;

    public PayMoneyAdapter(List<String> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final String money = list.get(position);
        // Uses the position captured at bind time. notifyDataSetChanged rebinds every row, which
        // is what removes the highlight from the previously selected one.
        viewHolder.itemView.setOnClickListener(OnClick.setOnClickListener(view -> {
            selectPosition = position;
            PayMoneyAdapter.this.notifyDataSetChanged();
            callback.callback(money);
        }));
        viewHolder.moneyView.setText(money);
        // Shows the same amount with a ￥ prefix, for example "30" becomes "￥30".
        viewHolder.money2View.setText(String.format("￥%s", money));

        if (position == selectPosition) {
            viewHolder.rootView.setBackgroundResource(MResource.getIdByName(viewHolder.rootView.getContext(), "drawable", "game1677_drawable_account_pay"));
        } else {
            viewHolder.rootView.setBackgroundResource(MResource.getIdByName(viewHolder.rootView.getContext(), "drawable", "game1677_drawable_account_pay_other"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout_ attributes on the item layout's root are not
        // applied against the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(MResource.getIdByName(viewGroup.getContext(), "layout", "game1677_layout_item_money"), null);
        return new ViewHolder(itemView);
    }

    /**
     * Clears the selection without notifying the adapter; the change shows only once rows are next
     * rebound.
     */
    public void selectPosition() {
        selectPosition = -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView moneyView;
        TextView money2View;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            moneyView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_money"));
            money2View = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_money2"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_root"));
        }
    }

    interface Callback {
        void callback(String money);
    }
}
