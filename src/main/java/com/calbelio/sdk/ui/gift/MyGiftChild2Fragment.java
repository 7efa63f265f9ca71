/*
 * Shows gift items of type "2" in a pull-to-refresh list, with the same structure as the type "1"
 * list. initFragment finds the views and wires the gestures, then attaches a MyGiftPresenter and
 * loads the first page. The refresh gesture calls myGift with true and the load-more gesture calls
 * it with false. Answers arrive through myGiftList and enableNoMore, which finish the gesture
 * animations and rewrite the list shared with MyGiftAdapter. The callbacks depend on initView
 * having set refreshLayout and giftAdapter before the first request goes out.
 */
package com.calbelio.sdk.ui.gift;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.gift.MyGiftItem;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.gift.MyGiftPresenter;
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

//已过期
public class MyGiftChild2Fragment extends BaseFirstFragment implements IViewContract.IMyGiftView {

    /**
     * Sent with every presenter request and given to the adapter, so both work on the same
     * category. Changing it here changes what both of them see.
     */
    private final String type = "2";
    private MyGiftPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private MyGiftAdapter giftAdapter;
    /**
     * This one instance is shared with MyGiftAdapter. Reassigning it would disconnect the adapter
     * from later updates.
     */
    public List<MyGiftItem> list = new ArrayList<>();

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_gift_child"), null);
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void initFragment() {
        // Views come first, because the presenter request in initData can answer into
        // refreshLayout and giftAdapter.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new MyGiftPresenter();
        presenter.attachView(this);

        // Starts with the refresh flag, which is the value the pull-to-refresh listener also
        // sends.
        presenter.myGift(true, type);
    }

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));

        // Colour 0 is transparent, so only gaps appear: 12dp between rows, 10dp at the sides, and
        // top and bottom edge gaps.
        GridLayoutDivider gridLayoutDivider = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 10))
                .build();

        giftAdapter = new MyGiftAdapter(list, type);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(gridLayoutDivider);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        //指定刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.myGift(true, type);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.myGift(false, type);
            }
        });
    }

    @Override
    public void enableNoMore(boolean enable) {
        // An argument of true means no more pages, which disables the footer. An argument of false
        // re-enables it.
        refreshLayout.setEnableLoadMore(!enable);//没有更多时关闭加载更多
    }

    @Override
    public void myGiftList(List<MyGiftItem> myGiftItemList) {
        // Both finish calls are made because one callback serves both the refresh request and the
        // load-more request.
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.finishLoadMore();//传入false表示加载失败

        // A clear followed by addAll leaves exactly myGiftItemList on screen. Earlier pages
        // disappear unless the list passed in already includes them.
        list.clear();
        list.addAll(myGiftItemList);

        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Avoids a second progress indicator while the header or footer animation is active.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {//刷新或加载时不再显示加载中提示
            super.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the presenter attached in initData, after the base onDestroy has run.
        presenter.detachView();
    }

    @Override
    public void closePageFragment() {

    }
}
