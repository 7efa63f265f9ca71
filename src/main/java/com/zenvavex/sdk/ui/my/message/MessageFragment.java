/*
 * Shows the user's message list with pull-to-refresh, load-more, a mark-all-read action and
 * tap-through to details. initFragment builds the views and adapter first, then attaches a
 * MessagePresenter and requests the first page. The presenter answers through message,
 * enableNoMore and showLoading. The list field is the same object the MessageAdapter reads, so
 * each reply is applied by clearing and refilling it. Tapping a row opens a MessageDetailsFragment
 * for that item's id inside the hosting FloatActivity, and leaving through the back button also
 * broadcasts a refresh action.
 */
package com.zenvavex.sdk.ui.my.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.bean.my.MessageItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.my.MessagePresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFirstFragment implements IViewContract.IMessageView {

    private SmartRefreshLayout refreshLayout;

    private MessagePresenter presenter;

    private MessageAdapter adapter;

    /**
     * Handed to MessageAdapter by reference; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    public List<MessageItem> list = new ArrayList<>();

    private void initData() {
        presenter = new MessagePresenter();
        presenter.attachView(this);
        refresh();
    }

    private void initView() {

        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_message_back"));

        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) mContext).goChildFragmentBack();

                // Sent after navigating back; nothing in this class listens for this action.
                mContext.sendBroadcast(new Intent("com.action.my.refresh"));

            }
        }));
        TextView allReadView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_all_read"));
        allReadView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks all messages read through the presenter. Only a successful call (isSuc
                // true) triggers a full reload, so the unread dots are redrawn from the reloaded
                // items.
                presenter.allRead(new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSuc) {
                        if (isSuc) {
                            refresh();
                        }
                    }
                });
            }
        }));

        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        GridLayoutDivider dividerItemDecoration = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true).drawBottomEdgeDivider(true).drawLREdgesDivider(true)
                .setDividerColor(0).setSideDividerColor(0).build();

        // The callback builds the details page for the tapped item and pushes it as a child
        // fragment of the hosting FloatActivity.
        adapter = new MessageAdapter(list, new MessageAdapter.Callback() {
            @Override
            public void callback(MessageItem item) {
                // The id becomes a String by concatenation, e.g. an id of 42 gives "42", because
                // MessageDetailsFragment takes a String.
                MessageDetailsFragment fragment = new MessageDetailsFragment("" + item.id);
                ((FloatActivity) mContext).goChildFragmentForWord(fragment);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(dividerItemDecoration);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes false for the next page, while refresh passes true; how pages are counted
                // is left to the presenter.
                presenter.message(false);
            }
        });

    }

    private void refresh() {
        presenter.message(true);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void enableNoMore(boolean isNoMore) {
        // Turns load-more off once the presenter reports no more items, and back on when it
        // reports more.
        refreshLayout.setEnableLoadMore(!isNoMore);
    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the pull header or the load footer is already
        // animating, so only one progress display shows at a time.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        super.showLoading();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_message"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView must run first: initData starts a request whose reply uses adapter and
        // refreshLayout.
        initView();
        initData();
    }

    @Override
    public void message(List<MessageItem> list) {
        // Each reply replaces the whole list instead of appending, so the screen shows exactly the
        // list last delivered.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // Both finish calls are made because either a refresh or a load-more may have started this
        // reply.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
