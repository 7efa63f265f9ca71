/*
 * Shows the available payment types as selectable rows and reports the tapped PayTypeBean through
 * Callback. Each bind sets a brand icon chosen from payType, the payName label, and a selected or
 * unselected background. selectPosition holds the one highlighted row, starting with the first. A
 * tap stores that row, rebinds every row with notifyDataSetChanged, and then calls back with that
 * row's bean. The payType keys match the ones that PayManager.pay switches on. Layouts, views and
 * drawables are found by resource name through MResource.
 */
package com.calbelio.sdk.ui.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.pay.PayTypeBean;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;

/**
 * 支付类型的选择适配器
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {


    /**
     * Used as passed in, not copied; changes to it need a notify call before the rows update.
     */
    private final List<PayTypeBean> list;
    private final Callback callback;
    /**
     * Starts at 0, so the first type is highlighted before any tap; unlike PayMoneyAdapter,
     * nothing here clears it.
     */
    private int selectPosition = 0;

    public PayTypeAdapter(List<PayTypeBean> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PayTypeBean item = list.get(position);
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field before notifyDataSetChanged makes every row rebind against the
                // new selection, so the previous row switches back to the unselected background
                // before the callback runs.
                selectPosition = position;
                notifyDataSetChanged();
                callback.callback(item);
            }
        }));
        //根据支付类型，展示图标
        switch (item.payType) {
            // Each key maps to one of four icons: WeChat or Alipay, H5 or QR. A key not listed
            // matches no case, so the holder keeps whatever icon it had from an earlier bind.
            case "wx-wap":     //微信
            case "kdh5":    //酷点H5支付
            case "quzhilianwxh5":    //趣之联微信h5
            case "quzhilian1wxh5":    //趣之联微信h5-2
            case "xxzfwx":     //微信
            case "youyiwxh5": //微信h5
            case "ybwxxcx":    //易宝微信小程序支付
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_wechat"));
                break;
            case "old-zfb-wap":    //支付宝
            case "quzhilianalih5":    //趣之联支付宝h5
            case "quzhilian1alih5":    //趣之联支付宝h5-2
            case "xzzfbzf":    //现金支付宝支付
            case "ybzfbh5":    //易宝支付宝h5支付
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_alipay"));
                break;
            case "zfbsmzf":    //支付宝扫码支付
            case "quzhilianaliqr":    //趣之联支付宝扫码支付
            case "quzhilian1aliqr":    //趣之联支付宝扫码支付2
            case "xzzfsmf":    //支付宝扫码支付
            case "ybzfbsm":    //易宝支付宝扫码支付
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_alipay_qrcode"));
                break;
            case "wxsmzf":     //微信扫码支付
            case "quzhilianwxqr":    //趣之联微信扫码支付
            case "kdsm":  //酷点扫码支付
            case "quzhilian1wxqr":    //趣之联微信扫码支付-2
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_wechat_qrcode"));
                break;
        }

        holder.typeView.setText(item.payName);
        // Only the row whose position equals selectPosition gets the selected drawable; for the
        // row at index 2 after a tap on it, only that row's check passes.
        if (position == selectPosition) {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay"));
        } else {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay_other"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Looks up the item layout by name through MResource, so the layout must exist under that
        // name.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_pay_type"), null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIconView;
        TextView typeView;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three views are found by name once per holder and then reused on every bind of
            // that holder.
            typeIconView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_type_icon"));
            typeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_type"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_root"));
        }
    }

    interface Callback {
        void callback(PayTypeBean payTypeBean);
    }
}
