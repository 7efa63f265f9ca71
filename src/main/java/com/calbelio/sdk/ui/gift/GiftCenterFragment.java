/*
 * Shows the gift center page: a pull-to-refresh list of gifts filled by GiftPresenter, with an
 * entry button to the user's own gifts. initFragment builds the views and the adapter before it
 * attaches the presenter and asks for the first page, since giftList needs refreshLayout and
 * giftAdapter to exist. Pull-down calls gift(true) and pull-up calls gift(false); each answer
 * comes back through giftList, which closes the active animation and replaces the shared list.
 * Claiming goes from the adapter's Callback to giftReceive. On success the item is marked as
 * claimed, its row is redrawn and the returned code is shown in a copy dialog.
 */
package com.calbelio.sdk.ui.gift;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.gift.GiftItem;
import com.calbelio.sdk.dialog.CopyDialog;
import com.calbelio.sdk.listener.OnInterfaceCalledData;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.gift.GiftPresenter;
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

public class GiftCenterFragment extends BaseFirstFragment implements IViewContract.IGiftView {
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this exact instance, so giftList must change it in place rather than
     * assign a new list.
     */
    public List<GiftItem> list = new ArrayList<>();
    private GiftPresenter presenter;
    private GiftAdapter giftAdapter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_gift_center"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // Order matters: initView creates refreshLayout and giftAdapter, which initData's first
        // request will use when its result arrives.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new GiftPresenter();
        presenter.attachView(this);
        // true appears to request from the first page; the load-more listener passes false.
        presenter.gift(true);
    }

    private void refresh() {
        presenter.gift(true);
    }

    @Override
    public void showLoading() {
        // While the pull header or footer is animating, it already shows progress, so the base
        // loading view is skipped.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    @Override
    public void giftList(List<GiftItem> list) {
        // Only one animation is closed. If neither is running (the first load), finishLoadMore is
        // called.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The whole content is replaced by what the presenter delivers, for load-more as well as
        // refresh, and then every row is rebound.
        this.list.clear();
        this.list.addAll(list);
        giftAdapter.notifyDataSetChanged();
    }

    private void initListener() {
    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_my_gift")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the hosting context to be a FloatActivity; any other host
                // throws ClassCastException.
                MyGiftFragment fragment = new MyGiftFragment();
                ((FloatActivity) getContext()).goChildFragmentForWord(fragment);
            }
        }));
        //RecyclerView 分割线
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
        // The Callback runs on a claim tap and sends the gift id as a string to the presenter.
        giftAdapter = new GiftAdapter(list, new GiftAdapter.Callback() {
            @Override
            public void callback(GiftItem item, int position) {
                //领取礼包
                presenter.giftReceive(String.valueOf(item.id),new OnInterfaceCalledData(){
                    @Override
                    public void onCall(boolean isSuccess, Object data) {
                        // On failure nothing happens here, and the row keeps its current state.
                        if (isSuccess){
                            // Updating the shared item lets the adapter's status check show it as
                            // claimed; its row is looked up again since the list may have changed.
                            item.status = "2";
                            int index = list.indexOf(item);
                            if (index >= 0) {
                                giftAdapter.notifyItemChanged(index);
                            }

                            // On success, data is expected to be the activation code string; any
                            // other type throws ClassCastException.
                            String code = (String) data;
                            new CopyDialog(getContext(), "礼包领取成功", "礼包激活码：", code, "复制", new CopyDialog.Callback() {
                                @Override
                                public void confirm() {
                                    showToast("复制成功");
                                }
                            }).show();
                        }
                    }
                });
            }
        });
        // The divider built above is transparent, so it only adds 12dp of vertical space and 14dp
        // at the sides around each card.
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(divider);

        //setRefreshHeader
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
                //加载更多操作
                presenter.gift(false);
            }
        });
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void enableNoMore(boolean isNoMore) {
        // When the presenter reports no more pages, pull-up loading is turned off; it is turned
        // back on when that changes.
        refreshLayout.setEnableLoadMore(!isNoMore);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed fragment.
        presenter.detachView();
    }
}
