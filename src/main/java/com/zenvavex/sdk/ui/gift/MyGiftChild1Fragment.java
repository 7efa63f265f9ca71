/*
 * Shows a pull-to-refresh, load-more list of gift items of type "1", fetched by MyGiftPresenter
 * and drawn by MyGiftAdapter from the shared list field. initFragment builds the views and
 * listeners first. It then creates the presenter and makes the first myGift(true, type) request,
 * whose result comes back through myGiftList. Pulling down asks again with true, and reaching the
 * end asks with false. Every result stops both animations and replaces the list contents.
 * enableNoMore switches the load-more footer off when the presenter says nothing further remains.
 */
package com.zenvavex.sdk.ui.gift;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.gift.MyGiftItem;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.gift.MyGiftPresenter;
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

public class MyGiftChild1Fragment extends BaseFirstFragment implements IViewContract.IMyGiftView {

    /**
     * Passed to the adapter and to every presenter request; MyGiftChild2Fragment runs the same
     * request flow with "2".
     */
    private final String type = "1";
    private MyGiftPresenter presenter;
    /**
     * Filled in place by myGiftList and never reassigned, so the object handed to MyGiftAdapter in
     * initView stays the one that changes.
     */
    public List<MyGiftItem> list = new ArrayList<>();
    private MyGiftAdapter giftAdapter;
    private SmartRefreshLayout refreshLayout;

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        // Both colours are fully transparent, so the decoration only adds space: 12 dp dividers,
        // also above the first and below the last row, and 14 dp side dividers at the left and
        // right edges.
        GridLayoutDivider dividerItemDecoration = new GridLayoutDivider.Builder()
                .setOrientation(1)
                //是否绘制顶部分割线
                .drawTopEdgeDivider(true)
                //是否绘制底部分割线
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0x00000000)
                .setSideDividerColor(0x00000000)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 14))
                .build();
        giftAdapter = new MyGiftAdapter(list,type);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(dividerItemDecoration);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The listener reads the presenter field only when a gesture fires, by which time
                // initData, run right after initView, has set it.
                presenter.myGift(true,type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends false, unlike the true used for both refresh and the first load.
                presenter.myGift(false,type);
            }
        });
    }

    private void initData() {
        presenter = new MyGiftPresenter();
        presenter.attachView(this);
        // attachView comes before this first request, and initView has already built the refresh
        // layout and adapter that myGiftList will touch.
        presenter.myGift(true,type);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        // initView looks up every view inside mContentView, so this inflation must have happened
        // before initFragment runs.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_gift_child"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void myGiftList(List<MyGiftItem> list) {
        // One callback serves both gestures, so both are finished here without tracking which one
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The list is replaced, not appended to, so after a load-more the argument must already
        // hold every item to be shown.
        this.list.clear();
        this.list.addAll(list);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableNoMore(boolean noMore) {
        // noMore true disables load-more; false turns it back on.
        refreshLayout.setEnableLoadMore(!noMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the header or footer is already animating, so a
        // gesture never shows two indicators.
        if(!refreshLayout.isRefreshing()&&!refreshLayout.isLoading()){
            super.showLoading();
        }
    }
}
