/*
 * Lists payment methods in a RecyclerView, one selectable row each with an icon and a name, and
 * passes the tapped PayTypeBean to a Callback. Each bind sets a click handler that stores the
 * tapped position, rebinds all rows to move the highlight, and then reports the bean. The icon is
 * chosen from the bean's payType key, which falls into one of four groups. These are the same keys
 * that PayManager.pay switches on.
 */
package com.zenvavex.sdk.ui.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.pay.PayTypeBean;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {


    private final List<PayTypeBean> list;
    /**
     * Starts at 0, so the first method is highlighted before any tap; unlike PayMoneyAdapter, this
     * adapter has no method to clear the selection.
     */
    private int selectPosition = 0;
    private final Callback callback;

    public PayTypeAdapter(List<PayTypeBean> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final PayTypeBean item = list.get(position);
        // Uses the position captured at bind time; notifyDataSetChanged redraws every row so only
        // the tapped one keeps the selected background.
        viewHolder.itemView.setOnClickListener(OnClick.setOnClickListener(view -> {
            selectPosition = position;
            PayTypeAdapter.this.notifyDataSetChanged();
            callback.callback(item);
        }));
        // Six keys get game1677_ic_wechat, four get game1677_ic_alipay_qrcode, three get
        // game1677_ic_wechat_qrcode and four get game1677_ic_alipay. A key in no group leaves the
        // icon untouched, so a recycled view keeps whatever background it last had.
        switch (item.payType) {
            case "youyiwxh5":
            case "xxzfwx":
            case "ybwxxcx":
            case "kdh5":
            case "quzhilianwxh5":
            case "wx-wap":
                viewHolder.typeIconView.setBackgroundResource(MResource.getIdByName(viewHolder.typeIconView.getContext(), "drawable", "game1677_ic_wechat"));
                break;
            case "xzzfsmf":
            case "ybzfbsm":
            case "zfbsmzf":
            case "quzhilianaliqr":
                viewHolder.typeIconView.setBackgroundResource(MResource.getIdByName(viewHolder.typeIconView.getContext(), "drawable", "game1677_ic_alipay_qrcode"));
                break;
            case "wxsmzf":
            case "quzhilianwxqr":
            case "kdsm":
                viewHolder.typeIconView.setBackgroundResource(MResource.getIdByName(viewHolder.typeIconView.getContext(), "drawable", "game1677_ic_wechat_qrcode"));
                break;
            case "old-zfb-wap":
            case "ybzfbh5":
            case "xzzfbzf":
            case "quzhilianalih5":
                viewHolder.typeIconView.setBackgroundResource(MResource.getIdByName(viewHolder.typeIconView.getContext(), "drawable", "game1677_ic_alipay"));
                break;


        }
        viewHolder.typeView.setText(item.payName);

        // The background is set on every bind in both branches, so a recycled row never carries a
        // stale highlight from another position.
        if (position == selectPosition) {
            viewHolder.rootView.setBackgroundResource(MResource.getIdByName(viewHolder.rootView.getContext(), "drawable", "game1677_drawable_account_pay"));
        } else {
            viewHolder.rootView.setBackgroundResource(MResource.getIdByName(viewHolder.rootView.getContext(), "drawable", "game1677_drawable_account_pay_other"));
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, as in PayMoneyAdapter, so the root's layout_ attributes are
        // not resolved against the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(MResource.getIdByName(viewGroup.getContext(), "layout", "game1677_layout_item_pay_type"), null);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIconView;
        TextView typeView;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            typeIconView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_pay_type_icon"));
            typeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_pay_type"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "game1677_root"));
        }
    }

    /**
     * Package-private, so only classes in this package can implement it and receive the tapped
     * bean.
     */
    interface Callback {
        void callback(PayTypeBean bean);
    }
}
