/*
 * Lists question-and-answer items as rows that expand and collapse when tapped. Each row shows a
 * numbered title and the answer converted from HTML to plain text. openPositionList holds the ids
 * of expanded rows, so a recycled view is drawn in the right state each time it is bound. A tap
 * flips the row, updates that list and changes the content visibility and arrow icon directly,
 * without a rebind.
 */
package com.calbelio.sdk.ui.my.service;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbelio.sdk.bean.my.IssueItem;
import com.calbelio.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    private final List<IssueItem> list;
    /**
     * Holds item ids rather than positions, so a row's open state follows its item; it lives as
     * long as this adapter.
     */
    List<Integer> openPositionList = new ArrayList<>();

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
        // Open state is local to this bind; it starts from openPositionList each time the row is
        // bound.
        final boolean[] isOpen = {openPositionList.contains(item.id)};
        // Evaluation runs left to right, so position + 1 is added as numbers first: position 0
        // gives "1" followed by the separator and the title.
        holder.titleView.setText(position + 1 + "、" + item.title);
        // The carriage return in front of each break tag is removed before the HTML is parsed.
        String content = item.answer.replace("\r<br />", "<br />");
        // toString keeps only the text, so the result has no styling spans.
        content = Html.fromHtml(content).toString();
        // drop the trailing line breaks of the converted text
        String substring = content.replaceFirst("[\\r\\n]+$", "");

        // For example, an answer "Yes<br /><br />" converts to "Yes" followed by two line breaks,
        // and only "Yes" is shown.
        holder.contentView.setText(substring);
        holder.contentView.setClickable(true);
        // LinkMovementMethod lets the TextView react to taps on link spans within its text.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The row is shown open or collapsed as its id is in the list or not.
        if (isOpen[0]) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.arrowView.setBackgroundResource(MResource.getIdByName(holder.arrowView.getContext(), "drawable", "calbelio_ic_arrow_down"));
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.arrowView.setBackgroundResource(MResource.getIdByName(holder.arrowView.getContext(), "drawable", "calbelio_ic_join"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so this flag always starts from
                // openPositionList for the item currently in the row.
                isOpen[0] = !isOpen[0];
                if (isOpen[0]) {
                    openPositionList.add(item.id);

                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.arrowView.setBackgroundResource(MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_arrow_down"));
                } else {
                    // Each entry is compared with equals, so ids are matched by value rather than
                    // by boxed identity.
                    for (int i = 0; i < openPositionList.size(); i++) {
                        if (openPositionList.get(i).equals(item.id)) {
                            openPositionList.remove(i);
                        }
                    }
                    holder.contentView.setVisibility(View.GONE);
                    holder.arrowView.setBackgroundResource(MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_join"));
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the item root's own size attributes are not applied; the layout
        // manager's defaults are used.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                MResource.getIdByName(parent.getContext(), "layout", "calbelio_layout_item_issue"), null
        );

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView arrowView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_title_view"));
            contentView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_content_view"));
            arrowView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", "calbelio_arrow_icon_view"));
        }
    }
}
