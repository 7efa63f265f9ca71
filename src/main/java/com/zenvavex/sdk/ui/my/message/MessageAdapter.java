/*
 * Binds a list of MessageItem records to rows that show title, content, creation time and an
 * unread dot, and hands the tapped item to a Callback supplied by the owner. The adapter keeps the
 * caller's list itself, so the owner changes that list in place and then notifies the adapter.
 * Each row's click handler captures the item bound at that moment and hides that row's dot right
 * after the callback runs.
 */
package com.zenvavex.sdk.ui.my.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.my.MessageItem;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder, so any change to it must be followed by a
     * notify call on the main thread.
     */
    private final List<MessageItem> list;

    private final MessageAdapter.Callback callback;

    public MessageAdapter(List<MessageItem> list,MessageAdapter.Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {

        final MessageItem item = list.get(position);

        holder.titleView.setText(item.title);

        holder.contentView.setText(item.content);

        holder.timeView.setText(item.createTime);

        // Only an isShow of exactly 1 shows the dot; 0, 2 or any other value hides it. INVISIBLE
        // keeps the dot's space, so the row's text does not shift.
        holder.redDotView.setVisibility(item.isShow==1?View.VISIBLE:View.INVISIBLE);

        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the item captured at bind time for this holder and runs before
                // the dot is hidden.
                callback.callback(item);
                holder.redDotView.setVisibility(View.INVISIBLE);
            }
        }));

    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(),"layout","game1677_layout_item_message"),null);
        return new MessageAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        View redDotView;

        TextView contentView;

        TextView timeView;

        public ViewHolder(@NonNull View view) {
            super(view);

            titleView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_title"));
            redDotView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_red_dot"));
            contentView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_content"));
            timeView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_time"));

        }
    }

    /**
     * Implemented by the owner to react to a row tap; it receives the tapped MessageItem
     * unchanged.
     */
    interface Callback{
        void callback(MessageItem item);
    }
}
