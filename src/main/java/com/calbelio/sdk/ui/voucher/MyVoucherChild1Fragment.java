/*
 * Shows vouchers of status "1" in a pull-to-refresh list. initFragment builds the views first,
 * then attaches a MyVoucherPresenter and requests the first page, so the adapter and refresh
 * layout exist before any result arrives. Pulling down asks the presenter with true and pulling up
 * asks with false. The presenter answers through myVoucherList, which ends the running animation
 * and replaces the contents of the list shared with the adapter, and through enableNoMore, which
 * switches load-more.
 */
package com.calbelio.sdk.ui.voucher;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.voucher.MyVoucherItem;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.voucher.MyVoucherPresenter;
import com.calbelio.sdk.util.MResource;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calbelio.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;
import com.jy.sdk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherChild1Fragment extends BaseFirstFragment implements IViewContract.IMyVoucherView {

    /**
     * Handed to MyVoucherAdapter by reference. It is only cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the current data.
     */
    public List<MyVoucherItem> list = new ArrayList<>();

    private MyVoucherPresenter presenter;

    /**
     * One status code used twice: the adapter uses it to pick the status text and backgrounds, and
     * every presenter request sends it.
     */
    private final String type = "1";

    private SmartRefreshLayout refreshLayout;

    private MyVoucherAdapter adapter;

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_voucher_child"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView must come before initData, because the request made in initData leads to
        // callbacks that use refreshLayout and adapter.
        initView();
        initListener();
        initData();
    }

    @Override
    public void closePageFragment() {

    }


    private void initData() {

        presenter = new MyVoucherPresenter();
        presenter.attachView(this);
        refresh();
    }

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        // The dividers are transparent and act only as spacing: 12dp between items and at the top
        // and bottom edges, 14dp at the left and right edges.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 14))
                .build();
        adapter = new MyVoucherAdapter(list, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(divider);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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


    @Override
    public void enableNoMore(boolean enable) {
        // The flag is inverted: true turns off pull-up load-more, and false turns it back on.
        refreshLayout.setEnableLoadMore(!enable);
    }

    @Override
    public void myVoucherList(List<MyVoucherItem> list) {
        // Only the running animation is finished: the header if a pull-down refresh is active,
        // otherwise the load-more footer.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The delivered list replaces the current rows rather than being appended to them, so the
        // adapter shows exactly what the presenter sent.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if initData never ran, so detaching is guarded.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Reloads from the first page. It needs initData to have created the presenter first.
     */
    public void refresh() {
        presenter.myVoucher(true, type);
    }


    @Override
    public void showLoading() {
        // Skips the base loading indicator while the header or footer already shows progress, so
        // two indicators never appear together.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
        } else {
            super.showLoading();
        }
    }
}
