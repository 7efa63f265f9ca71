/*
 * RecyclerView adapter for a list of payment methods. Each row shows the method's name and an icon
 * chosen from its payType code, and the selected row gets a highlighted background. Clicking a row
 * makes it the selected one, rebinds every row so the highlight moves, and passes that row's
 * entity to the callback.
 */
package com.zenvavex.sdk.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.pay.PayTypeEntity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {

    public interface Callback {
        void callback(PayTypeEntity item);
    }

    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private final List<PayTypeEntity> list;
    private final Callback callback;
    /**
     * Starts at 0, so the first row looks selected before any click, but the callback hears about
     * it only after a click.
     */
    private int selectPosition = 0;

    public PayTypeAdapter(List<PayTypeEntity> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PayTypeEntity item = list.get(position);
        // The listener keeps the position from bind time. notifyDataSetChanged rebinds all rows,
        // so the old row loses the highlight and the new one gains it.
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                notifyDataSetChanged();
                callback.callback(item);
            }
        }));
        // Groups the payType codes into Alipay, Alipay QR, WeChat and WeChat QR icons. An unknown
        // code leaves the icon's background as it was.
        switch (item.payType) {
            case "old-zfb-wap":
            case "xzzfbzf":
            case "ybzfbh5":
            case "quzhilianalih5":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "game1677_ic_alipay"));
                break;
            case "zfbsmzf":
            case "xzzfsmf":
            case "quzhilianaliqr":
            case "ybzfbsm":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "game1677_ic_alipay_qrcode"));
                break;
            case "kdh5":
            case "wx-wap":
            case "ybwxxcx":
            case "xxzfwx":
            case "youyiwxh5":
            case "quzhilianwxh5":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "game1677_ic_wechat"));
                break;
            case "wxsmzf":
            case "kdsm":
            case "quzhilianwxqr":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "game1677_ic_wechat_qrcode"));
                break;
            default:
                break;

        }
        holder.typeView.setText(item.payName);
        // Only the row at selectPosition gets the selected background; every other row gets the
        // alternate one.
        if (position == selectPosition) {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "game1677_drawable_account_pay"));
        } else {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "game1677_drawable_account_pay_other"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the item XML are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "game1677_layout_item_game_pay_type"), null);
        return new ViewHolder(inflate);
    }

    /**
     * Finds the icon, the label and the root view by resource name once per holder, and the
     * adapter reuses them on each bind.
     */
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
}
