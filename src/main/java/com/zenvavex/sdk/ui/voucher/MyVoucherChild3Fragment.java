package com.zenvavex.sdk.ui.voucher;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.voucher.MyVoucherItem;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.voucher.MyVoucherPresenter;
import com.zenvavex.sdk.util.MResource;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's vouchers for type "3" in a list that can be pulled down to refresh and pushed
 * up to load more. initFragment runs initView before initData because the first refresh can call
 * back into myVoucherList and showLoading, and both read refreshLayout and adapter. The adapter
 * shares this fragment's list, so each presenter delivery replaces that list's contents in place
 * and then notifies the adapter. The presenter is attached in initData and detached in onDestroy.
 */
public class MyVoucherChild3Fragment extends BaseFirstFragment implements IViewContract.IMyVoucherView {

    private SmartRefreshLayout refreshLayout;

    private MyVoucherPresenter presenter;
    private MyVoucherAdapter adapter;

    public List<MyVoucherItem> list = new ArrayList<>();

    /**
     * Sent with every presenter request and passed to the adapter, so the rows show a lapse time
     * and the "not_exist" backgrounds.
     */
    private final String type = "3";

    @Override
    public View getContentView() {
        // Stored in mContentView, which initView searches for the refresh layout and the list.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_voucher_child"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void firstLoadData() {

    }

    private void initData() {
        // Created here rather than in firstLoadData, which is empty, so the load starts as soon as
        // the fragment is initialised.
        presenter = new MyVoucherPresenter();
        presenter.attachView(this);
        refresh();
    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));

        // Both colours are transparent, so the divider only adds space: 12dp above, between and
        // below the cards, and 14dp on the left and right.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 14))
                .build();
        // The adapter gets this fragment's list object itself, which is why myVoucherList clears
        // and refills it instead of assigning a new list.
        adapter = new MyVoucherAdapter(list, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(divider);


        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true asks for a fresh first load; the load-more handler below passes false.
                presenter.myVoucher(true, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.myVoucher(false, type);
            }
        });

    }

    private void initListener() {


    }

    @Override
    public void showLoading() {
        // While the pull header or footer is already showing progress, the base class's loading
        // indicator is skipped so only one indicator shows.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    public void refresh() {
        presenter.myVoucher(true, type);
    }

    @Override
    public void myVoucherList(List<MyVoucherItem> list) {
        // Only an active pull refresh is ended as a refresh; every other delivery, including the
        // first load from initData, ends the footer's load-more instead.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Each delivery replaces the shown rows in full with what the presenter passed, for
        // refresh and load-more alike.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void enableNoMore(boolean enableNoMore) {
        // true means no more pages, so load-more is turned off; false turns it back on.
        refreshLayout.setEnableLoadMore(!enableNoMore);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter exists only after initData, so a fragment destroyed before initialisation
        // skips the detach.
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
