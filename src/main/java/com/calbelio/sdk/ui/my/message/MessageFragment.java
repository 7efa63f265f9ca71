/*
 * Shows a paged message list with pull-to-refresh. initFragment builds the views first, then
 * creates MessagePresenter and requests the first page with message(true); pulling down repeats
 * that call and pulling up calls message(false). Each reply arrives through message, which refills
 * the shared list read by MessageAdapter and ends both refresh animations, while enableNoMore
 * switches load-more off or on. Tapping a row opens MessageDetailsFragment through the host
 * FloatActivity, and the all-read button reloads the list once the presenter reports success.
 */
package com.calbelio.sdk.ui.my.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.my.MessageItem;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.my.MessagePresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calbelio.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFirstFragment implements IViewContract.IMessageView {
    private MessagePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter by reference; message() refills this object in place so the adapter
     * keeps reading the same list.
     */
    public List<MessageItem> list = new ArrayList<>();

    private MessageAdapter adapter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(
                MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_message"),
                null
        );
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void initFragment() {
        initView();
        initData();
    }

    @Override
    public void showLoading() {
        // The base loading indicator is skipped while the refresh header or footer is already
        // animating, so a pull gesture does not show two indicators; the first load from initData,
        // with neither running, still gets the base one.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    private void initView() {
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_message_back")).setOnClickListener(
                OnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FloatActivity) getContext()).goChildFragmentBack();
                        // The broadcast is sent after the back navigation so that any receiver
                        // registered for this action can update; this class registers none.
                        getContext().sendBroadcast(new Intent("com.action.my.refresh"));
                    }
                })
        );

        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_all_read"))
                .setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.allRead(new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean result) {
                                // Only a true result reloads from the first page; on false the
                                // list stays as it is.
                                if (result) {
                                    refresh();
                                }
                            }
                        });
                    }
                }));


        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));

        // Every edge gets a divider, but both colors are transparent, so dividers act only as
        // spacing; no thickness is set here, unlike ServiceFragment.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .build();

        adapter = new MessageAdapter(list, new MessageAdapter.Callback() {
            @Override
            public void callback(MessageItem item) {
                // Concatenating with an empty string turns the item id into the String the details
                // fragment keeps in its arguments.
                MessageDetailsFragment fragment = new MessageDetailsFragment("" + item.id);
                ((FloatActivity) getContext()).goChildFragmentForWord(fragment);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(divider);

        // The header and footer supply the pull-down and pull-up animations that showLoading
        // checks for.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for more rather than a reset, but the reply still goes through
                // message(), which replaces the whole list with what the presenter sends.
                presenter.message(false);
            }
        });

    }

    /**
     * true asks for data from the start; the initial load, the pull-down and a successful all-read
     * all use it.
     */
    private void refresh() {
        presenter.message(true);
    }

    /**
     * Runs after initView because refresh can lead to showLoading and message(), which use
     * refreshLayout and adapter.
     */
    private void initData() {
        presenter = new MessagePresenter();
        presenter.attachView(this);
        refresh();
    }

    @Override
    public void message(List<MessageItem> list) {
        // The list is cleared and refilled rather than appended to, so whatever the presenter
        // passes becomes the full contents after both a refresh and a load-more.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();

        // One callback answers both kinds of request, so both the refresh and load-more animations
        // are ended here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void enableNoMore(boolean enable) {
        // true means no further pages, so pull-up loading is turned off; false turns it back on.
        refreshLayout.setEnableLoadMore(!enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }
}
