/*
 * RecyclerView adapter that shows a list of activity items as title and time rows and reports a
 * tapped row's item through a Callback. The list it reads is owned and refilled by the caller,
 * which must call a notify method afterwards.
 */
package com.zenvavex.sdk.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.activity.ActivityItem;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * Public and not copied, so the caller can clear and refill this same list and then call
     * notifyDataSetChanged.
     */
    public List<ActivityItem> list;
    private Callback callback;

    public ActivityAdapter(List<ActivityItem> datas, Callback callback){
        this.list = datas;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ActivityItem item = list.get(position);
        holder.titleView.setText(item.title);
        holder.timeView.setText(item.createTime);
        // The listener passes through OnClick before it is attached to the whole row.
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // item is captured once for each bind, so a recycled holder reports the item it
                // was last bound to.
                callback.callback(item);
            }
        }));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout attributes on the row's root element
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(),"layout","game1677_layout_item_activity"),null);
        return new ViewHolder(view);
    }

    /**
     * Package-private, so only code in this package can supply the tap handler.
     */
    interface Callback{
        void callback(ActivityItem item);
    }
    /**
     * Looks up the title and time views once when the row is created, so binding only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView timeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(MResource.getIdByName(itemView.getContext(),"id","game1677_activity_content"));
            timeView = (TextView) itemView.findViewById(MResource.getIdByName(itemView.getContext(),"id","game1677_activity_time"));
        }
    }
}
