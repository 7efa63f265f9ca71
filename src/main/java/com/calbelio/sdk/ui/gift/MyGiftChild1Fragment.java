/*
 * Shows gift items of type "1" in a pull-to-refresh list. initFragment builds the views, then
 * creates a MyGiftPresenter, attaches this fragment and requests the first page. Pull-to-refresh
 * calls myGift with true and load-more calls it with false. Results come back through the
 * IMyGiftView callbacks myGiftList and enableNoMore. The list field is the same instance the
 * adapter renders, so the callbacks change it in place and notify the adapter. initView must run
 * before anything reaches those callbacks, because they use refreshLayout and giftAdapter.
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

//未过期
public class MyGiftChild1Fragment extends BaseFirstFragment implements IViewContract.IMyGiftView {

    /**
     * Passed both to every presenter request and to the adapter, so the fetched items and their
     * rendering stay on the same category.
     */
    private final String type = "1";
    private MyGiftPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private MyGiftAdapter giftAdapter;
    /**
     * The adapter keeps this exact instance, so it must be changed in place and never reassigned,
     * or the adapter would go on showing the old list.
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
        // initView runs first, so refreshLayout and giftAdapter exist before initData sends the
        // first request whose answer uses them.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new MyGiftPresenter();
        presenter.attachView(this);

        // Uses the same true flag as the pull-to-refresh listener, so the first load takes the
        // refresh path rather than the load-more path.
        presenter.myGift(true, type);
    }

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));

        // Divider colours of 0 are fully transparent ARGB, so this decoration only adds spacing:
        // 12dp between items, 14dp at the sides, and gaps at the top and bottom edges.
        GridLayoutDivider gridLayoutDivider = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 14))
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
        // The flag means "no more data", so it is inverted. Passing true turns load-more off, and
        // passing false turns it back on.
        refreshLayout.setEnableLoadMore(!enable);//没有更多时关闭加载更多
    }

    @Override
    public void myGiftList(List<MyGiftItem> myGiftItemList) {
        // Both are finished because this callback cannot tell whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.finishLoadMore();//传入false表示加载失败

        // The contents are replaced, not appended, so after a load-more the list shows only what
        // myGiftItemList holds. Any joining of pages must already be done in the list passed in.
        list.clear();
        list.addAll(myGiftItemList);

        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the refresh header or the load-more footer
        // already shows progress.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {//刷新或加载时不再显示加载中提示
            super.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the view link made in initData after the base class has run its own teardown.
        presenter.detachView();
    }

    @Override
    public void closePageFragment() {

    }
}
