/*
 * Shows the list of common questions in an expandable list with pull-to-refresh and load-more.
 * initFragment builds the RecyclerView, the ServiceAdapter and the refresh layout, then attaches a
 * ServicePresenter and requests the first page. The presenter delivers items through service and
 * toggles paging through enableNoMore. The list field is the object the adapter reads, so each
 * delivery clears and refills it in place before notifying. The back button returns to the
 * previous child fragment in the hosting FloatActivity.
 */
package com.zenvavex.sdk.ui.my.service;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.my.IssueItem;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.my.ServicePresenter;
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

/**
 * 常见问题
 */
public class ServiceFragment extends BaseFirstFragment implements IViewContract.IServiceView  {

    private SmartRefreshLayout refreshLayout;

    private ServicePresenter presenter;

    private ServiceAdapter adapter;

    /**
     * Shared by reference with ServiceAdapter; change it in place rather than assigning a new
     * list.
     */
    public List<IssueItem> list = new ArrayList<>();

    private void initData() {
        presenter =  new ServicePresenter();
        presenter.attachView(this);
        refresh();
    }

    private void initView() {

        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_service_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity)mContext).goChildFragmentBack();
            }
        }));

        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_recyclerView"));
        // The divider thickness is set from 0 dp through dp2px, on top of the edge and side flags
        // chosen here.
        GridLayoutDivider dividerItemDecoration = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true).drawBottomEdgeDivider(true).drawLREdgesDivider(true)
                .setDividerColor(0).setSideDividerColor(0).setDividerThickness(DisplayUtil.dp2px(mContext,0)).build();

        // The adapter's openPositionList lives as long as this adapter, so rows opened before a
        // refresh stay open afterwards if their ids are still present.
        adapter = new ServiceAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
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
                // Passes false for the following page; refresh passes true.
                presenter.service(false);
            }
        });

    }

    private void refresh() {
        presenter.service(true);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void enableNoMore(boolean isNoMore) {
        // Keeps load-more off while the presenter reports nothing more to load.
        refreshLayout.setEnableLoadMore(!isNoMore);
    }

    @Override
    public void showLoading() {
        // Lets the pull header or the load footer stand in for the base loading indicator while
        // either one is active.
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
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","game1677_layout_fragment_service"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // Views first, since the request started in initData replies into adapter and
        // refreshLayout.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so it is still null if the fragment is destroyed
        // before initFragment runs.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 常见问题
     */
    @Override
    public void service(List<IssueItem> list_new) {
        // Replaces the list rather than appending to it, then ends whichever refresh or load-more
        // animation started the request.
        this.list.clear();
        this.list.addAll(list_new);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
