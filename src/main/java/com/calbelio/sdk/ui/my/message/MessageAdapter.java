/*
 * Shows message rows in a RecyclerView, binding each MessageItem's title, content, creation time
 * and an unread dot, and handing a tapped item to a Callback. The adapter keeps the caller's list
 * reference rather than a copy, so the owner refills that list and calls notifyDataSetChanged. A
 * tap hides the dot on the bound row at once, while the item's isShow value stays as it was.
 */
package com.calbelio.sdk.ui.my.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.my.MessageItem;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; getItemCount and onBindViewHolder read it
     * directly, so edits made by the owner appear after a notify call.
     */
    private final List<MessageItem> list;
    private final Callback callback;

    public MessageAdapter(List<MessageItem> list, Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageItem item = list.get(position);
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
        holder.timeView.setText(item.createTime);
        // Only isShow == 1 shows the dot, and any other value hides it; INVISIBLE keeps the dot's
        // space so the row's text does not shift.
        holder.redDotView.setVisibility(item.isShow == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dot is hidden on this view only; because
                // item.isShow is not changed, binding the row again shows the dot until new data
                // replaces the item.
                callback.callback(item);
                holder.redDotView.setVisibility(View.INVISIBLE);
            }
        }));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent skips the item root's layout_width and layout_height, so
        // RecyclerView gives the row its layout manager's default params instead.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        MResource.getIdByName(parent.getContext(),
                                "layout", "calbelio_layout_item_message"),
                        null
                );
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View redDotView;
        TextView contentView;
        TextView timeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_title"));
            redDotView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_red_dot"));
            contentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_content"));
            timeView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_time"));
        }
    }

    /**
     * Package-private, so only classes in this package, such as MessageFragment, can implement it.
     */
    interface Callback {
        void callback(MessageItem item);
    }
}
