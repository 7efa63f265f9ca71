/*
 * Shows the help question list with pull-to-refresh, backed by ServiceAdapter. initFragment builds
 * the views, then creates ServicePresenter and loads with service(true); pulling down repeats that
 * call and pulling up calls service(false). Replies come through service, which refills the shared
 * list and ends both animations, and enableNoMore switches load-more off or on. The back control
 * returns through the host FloatActivity.
 */
package com.calbelio.sdk.ui.my.service;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.my.IssueItem;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.my.ServicePresenter;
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
import com.jy.sdk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFirstFragment implements IViewContract.IServiceView {
    private ServicePresenter presenter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Passed to ServiceAdapter by reference and refilled in place by service(), so the adapter
     * always reads this object.
     */
    public List<IssueItem> list = new ArrayList<>();
    private ServiceAdapter adapter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(
                MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_service"),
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
        // While the refresh layout is already animating for a pull, its own header or footer is
        // the indicator; otherwise, as on the first load, the base indicator is shown.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if the fragment is destroyed before initFragment ran, so the check
        // avoids a NullPointerException.
        if (presenter != null) presenter.detachView();
    }

    /**
     * Called after initView, because refresh can reach showLoading and service(), which need
     * refreshLayout and adapter.
     */
    private void initData() {
        presenter = new ServicePresenter();
        presenter.attachView(this);
        refresh();
    }

    private void initView() {
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_service_back")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        // Dividers are drawn on every edge in transparent color with a requested thickness of 0dp,
        // so they add no visible line and no spacing of their own.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 0))
                .build();

        adapter = new ServiceAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(divider);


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
                // false asks for more rather than a reset; the reply still replaces the whole list
                // in service().
                presenter.service(false);
            }
        });
    }

    private void refresh() {
        // true asks from the start; used by the first load and by pull-down.
        presenter.service(true);
    }

    @Override
    public void service(List<IssueItem> list) {
        // Cleared and refilled rather than appended to, so the presenter's list becomes the full
        // contents for both request kinds.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();

        // The same callback answers refresh and load-more, so both animations are ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void enableNoMore(boolean enable) {
        // true means no further pages, so pull-up loading is disabled; false enables it again.
        refreshLayout.setEnableLoadMore(!enable);
    }
}
