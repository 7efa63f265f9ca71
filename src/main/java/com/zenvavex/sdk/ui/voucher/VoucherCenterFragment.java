/*
 * Shows the voucher center list inside a SmartRefreshLayout. VoucherPresenter fetches pages: a
 * pull-to-refresh or a successful claim calls voucher(true), and a load-more calls voucher(false).
 * The presenter reports back through voucherList, which ends whichever indicator is running and
 * replaces the list shared with VoucherAdapter. It also reports through enableNoMore, which turns
 * load-more off once no data remains. A claim tap in the adapter goes to voucherReceive with the
 * item's id, and the 我的代金券 link opens MyVoucherFragment.
 */
package com.zenvavex.sdk.ui.voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.voucher.VoucherItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.voucher.VoucherPresenter;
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

public class VoucherCenterFragment extends BaseFirstFragment implements IViewContract.IVoucherView {

    /**
     * The same instance is handed to VoucherAdapter, so it is changed in place and never
     * reassigned.
     */
    public List<VoucherItem> list = new ArrayList<>();

    private VoucherAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private VoucherPresenter presenter;

    @Override
    public void initFragment() {
        // initView must run first, so that the adapter and refreshLayout exist before initData
        // sends the first request, whose results touch both.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new VoucherPresenter();
        presenter.attachView(this);
        // The first load uses the same path as pull-to-refresh.
        refresh();
    }

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        TextView myVoucherView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_my_voucher"));
        myVoucherView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the my-vouchers page through FloatActivity, so the host must be that
                // activity.
                MyVoucherFragment myVoucherFragment = new MyVoucherFragment();
                ((FloatActivity)mContext).goChildFragmentForWord(myVoucherFragment);
            }
        }));
        // A colour of 0 is fully transparent, so the divider only adds spacing: 12dp between and
        // above or below rows, and 14dp at the left and right edges.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 14))
                .build();
        adapter = new VoucherAdapter(list, new VoucherAdapter.Callback() {
            @Override
            public void callback(VoucherItem item) {
                // On success the first page is requested again, so the claimed item is shown with
                // its new receive state; on failure nothing changes.
                presenter.voucherReceive(String.valueOf(item.id), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean success) {
                        if (success) {
                            showToast("领取成功");
                            refresh();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(divider);
        //设置刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //设置刷新尾装饰
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        //设置上拉加载监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false asks the presenter for the next page rather than starting over.
                presenter.voucher(false);
            }
        });
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_voucher_center"), null);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the pull-to-refresh or load-more indicator is
        // already showing.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        super.showLoading();
    }

    @Override
    public void voucherList(List<VoucherItem> list) {
        // Ends the refresh indicator if it is running; otherwise it ends load-more, which is also
        // the branch taken for the first load, when neither indicator is active.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The shared list's contents are replaced entirely by whatever the presenter passes, for a
        // refresh and for a load-more alike.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 禁止加载更多设置,true表示没有数据了
     * @param noMore
     */
    @Override
    public void enableNoMore(boolean noMore) {
        // The flag is inverted: noMore true turns load-more off, and false turns it back on.
        refreshLayout.setEnableLoadMore(!noMore);
    }

    private void refresh() {
        // true asks the presenter to load the list from the beginning.
        presenter.voucher(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was attached in initData, which initFragment calls.
        presenter.detachView();
    }
}
