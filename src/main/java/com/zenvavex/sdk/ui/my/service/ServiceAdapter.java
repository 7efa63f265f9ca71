/*
 * Renders frequently asked questions as numbered rows whose answer text expands and collapses on
 * tap. Each answer is parsed from HTML to plain text before display. The open rows are remembered
 * by item id in openPositionList, so the open state follows the item rather than the recycled row.
 * Each bind reads that list to set the answer's visibility and the arrow icon. Each tap flips the
 * state, updates the list and redraws the same holder at once without notifying the adapter.
 */
package com.zenvavex.sdk.ui.my.service;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.bean.my.IssueItem;
import com.zenvavex.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private final List<IssueItem> list;
    /**
     * Holds item ids rather than positions; an id is added when its row opens and removed when it
     * closes.
     */
    List<Integer>  openPositionList = new ArrayList<>();

    public ServiceAdapter(List<IssueItem> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final IssueItem item = list.get(position);

        // Open state per bound holder, held in an array so the click listener can change it; it
        // starts from openPositionList on every bind.
        final boolean[] isOpen = {openPositionList.contains(Integer.valueOf(item.id))};

        // Numbering is 1-based from the adapter position, e.g. position 0 with title "Login" shows
        // "1、Login".
        holder.titleView.setText((position+1)+"、"+item.title);

        // Drops a carriage return that comes right before a <br /> tag, then parses the HTML;
        // toString keeps only the text, without the styling spans.
        String answer = Html.fromHtml(item.answer.replace("\r<br />","<br />")).toString();

        // Cuts off the trailing line breaks of the parsed text.
        holder.contentView.setText(answer.replaceFirst("[\\r\\n]+$", ""));

        // 开启超链接点击
        holder.contentView.setClickable(true);
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets both states explicitly on every bind, because a recycled holder may still show the
        // previous item's open or closed look.
        if(isOpen[0]){
            holder.contentView.setVisibility(View.VISIBLE);
            holder.arrowView.setBackgroundResource(MResource.getIdByName(holder.arrowView.getContext(),"drawable","game1677_ic_arrow_down"));
        }else{
            holder.contentView.setVisibility(View.GONE);
            holder.arrowView.setBackgroundResource(MResource.getIdByName(holder.arrowView.getContext(),"drawable","game1677_ic_join"));
        }

        // The listener captures this holder and the isOpen array from this bind, so a tap changes
        // only the row as it is currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isOpen[0] =!isOpen[0];

                if(isOpen[0]){
                    // Recording the id lets a later bind of the same item, for example after
                    // scrolling, show it expanded again.
                    openPositionList.add(Integer.valueOf(item.id));
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.arrowView.setBackgroundResource(MResource.getIdByName(v.getContext(),"drawable","game1677_ic_arrow_down"));
                }else{
                    // Closing compares each stored Integer with item.id and removes the matching
                    // entries.
                    for(int i = 0;i<openPositionList.size();i++){
                        if(openPositionList.get(i).equals(item.id)){
                            openPositionList.remove(i);
                        }
                    }
                    holder.contentView.setVisibility(View.GONE);
                    holder.arrowView.setBackgroundResource(MResource.getIdByName(v.getContext(),"drawable","game1677_ic_join"));
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(),"layout","game1677_layout_item_issue"),null);
        return new ViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row, so each bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView contentView;

        ImageView arrowView;

        public ViewHolder(@NonNull View view) {
            super(view);

            titleView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_title_view"));
            contentView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_content_view"));
            arrowView = view.findViewById(MResource.getIdByName(view.getContext(),"id","game1677_arrow_icon_view"));
        }
    }
}
