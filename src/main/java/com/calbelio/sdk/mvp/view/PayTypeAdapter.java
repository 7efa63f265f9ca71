/*
 * Renders payment methods as a single-choice list. Each row shows an icon chosen by the entity's
 * payType code and its payName, and the row at selectPosition gets the highlighted background. A
 * tap stores that row's position, rebinds every row so the highlight moves, and then passes the
 * tapped entity to the callback. The first row starts highlighted, but the callback fires only on
 * a tap.
 */
package com.calbelio.sdk.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.pay.PayTypeEntity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {
    private final List<PayTypeEntity> list;
    private final Callback callback;
    /**
     * Highlighted row index, 0 at start; with an empty list nothing is highlighted and nothing is
     * reported.
     */
    private int selectPosition = 0;

    public interface Callback {
        void callback(PayTypeEntity payTypeEntity);
    }

    public PayTypeAdapter(List<PayTypeEntity> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PayTypeEntity payTypeEntity = list.get(position);
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight is updated and redrawn before the callback runs, so the callback
                // sees the list in its new state.
                selectPosition = position;
                notifyDataSetChanged();
                callback.callback(payTypeEntity);
            }
        }));
        // Codes are grouped by the four icons they select; a code matching no case skips
        // setBackgroundResource, so the icon keeps whatever background it had from the layout or
        // an earlier bind.
        switch (payTypeEntity.payType) {
            case "wxsmzf"://微信
            case "quzhilianwxqr":
            case "kdsm":
            case "quzhilian1wxqr":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_wechat_qrcode"));
                break;
            case "ybwxxcx":
            case "wx-wap":
            case "quzhilianwxh5":
            case "xxzfwx":
            case "youyiwxh5":
            case "kdh5":
            case "quzhilian1wxh5":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_wechat"));
                break;
            case "zfbsmzf"://支付宝
            case "ybzfbsm":
            case "xzzfsmf":
            case "quzhilianaliqr":
            case "quzhilian1aliqr":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_alipay_qrcode"));
                break;
            case "quzhilianalih5":
            case "ybzfbh5":
            case "quzhilian1alih5":
            case "old-zfb-wap":
            case "xzzfbzf":
                holder.typeIconView.setBackgroundResource(MResource.getIdByName(holder.typeIconView.getContext(), "drawable", "calbelio_ic_alipay"));
                break;
        }
        holder.typeView.setText(payTypeEntity.payName);

        // Each bind sets one of the two backgrounds, so a recycled row does not keep a stale
        // highlight.
        if (position == selectPosition) {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay"));
        } else {
            holder.rootView.setBackgroundResource(MResource.getIdByName(holder.rootView.getContext(), "drawable", "calbelio_drawable_account_pay_other"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout params declared
        // on the item's root.
        final View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_game_pay_type"), null);
        return new ViewHolder(view);
    }

    /**
     * Looks up the icon, name and root views by resource name once per created row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIconView;
        TextView typeView;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeIconView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_type_icon"));
            typeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_pay_type"));
            rootView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_root"));
        }
    }
}
