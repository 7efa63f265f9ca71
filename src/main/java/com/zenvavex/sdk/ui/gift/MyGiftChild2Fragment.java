/*
 * Lists gift items of type "2" with pull-to-refresh and paging, with MyGiftPresenter as the data
 * source and MyGiftAdapter drawing the shared list. initFragment wires the views before creating
 * the presenter and making the first myGift(true, type) request. The answer arrives in myGiftList.
 * Refresh requests pass true and load-more requests pass false. Each answer ends any running
 * animation and overwrites the displayed items. enableNoMore hides further paging once the
 * presenter reports the last page.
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

public class MyGiftChild2Fragment extends BaseFirstFragment implements IViewContract.IMyGiftView {

    /**
     * Handed to the adapter and sent with every request; MyGiftChild1Fragment uses "1" with the
     * same flow.
     */
    private final String type = "2";
    private MyGiftPresenter presenter;
    /**
     * Kept as the same object for the fragment's lifetime; myGiftList clears and refills it so
     * MyGiftAdapter keeps seeing it.
     */
    public List<MyGiftItem> list = new ArrayList<>();
    private MyGiftAdapter giftAdapter;
    private SmartRefreshLayout refreshLayout;

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        // Transparent colours mean only gaps are drawn: 12 dp between rows and at the top and
        // bottom edges, and 10 dp at the sides, narrower than the 14 dp used for type "1".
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
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 10))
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
                // The presenter is assigned in initData, which initFragment runs straight after
                // initView, so it exists before any gesture can fire.
                presenter.myGift(true,type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The false flag distinguishes paging from the refresh and initial requests, which
                // pass true.
                presenter.myGift(false,type);
            }
        });
    }

    private void initData() {
        presenter = new MyGiftPresenter();
        presenter.attachView(this);
        // The view is attached first, and the adapter and refresh layout that myGiftList uses were
        // created in initView.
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
        // Inflated with no parent and stored in mContentView, which initView then searches by
        // resource name.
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
        // Both gestures share this callback, so both animations are stopped unconditionally.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Overwrites rather than appends, so a paged answer must carry the full set of items to
        // display.
        this.list.clear();
        this.list.addAll(list);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableNoMore(boolean noMore) {
        // Inverted: noMore true hides the load-more footer.
        refreshLayout.setEnableLoadMore(!noMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        // The base indicator is shown only when neither the header nor the footer is busy, which
        // avoids a duplicate spinner during a gesture.
        if(!refreshLayout.isRefreshing()&&!refreshLayout.isLoading()){
            super.showLoading();
        }
    }
}
