/*
 * Shows a paged list of claimable vouchers inside a SmartRefreshLayout. The first load and
 * pull-to-refresh call presenter.voucher(true), and load-more calls voucher(false). The presenter
 * reports back through the IVoucherView methods voucherList and enableNoMore. Claim taps from
 * VoucherAdapter go to voucherReceive, and a success reloads the list. A separate button opens
 * MyVoucherFragment through the host FloatActivity.
 */
package com.calbelio.sdk.ui.voucher;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.voucher.VoucherItem;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.voucher.VoucherPresenter;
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

public class VoucherCenterFragment extends BaseFirstFragment implements IViewContract.IVoucherView {

    /**
     * The adapter holds this same object, so voucherList changes it in place instead of replacing
     * it.
     */
    public List<VoucherItem> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private VoucherPresenter presenter;
    private VoucherAdapter adapter;

    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_voucher_center"), null);
    }

    @Override
    public void initFragment() {
        // initView must come first. initData starts a load, and this class's view callbacks
        // dereference refreshLayout and adapter, which only initView assigns.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new VoucherPresenter();
        presenter.attachView(this);

        refresh();
    }

    private void initListener() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));

        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_my_voucher")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below assumes the host context is a FloatActivity.
                MyVoucherFragment fragment = new MyVoucherFragment();
                ((FloatActivity)getContext()).goChildFragmentForWord(fragment);
            }
        }));

        // Both divider colors are 0, and the spacing is 12dp between items and 14dp on the sides,
        // converted to pixels for this context.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true).drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 14))
                .build();

        adapter = new VoucherAdapter(list, new VoucherAdapter.Callback() {
            @Override
            public void callback(VoucherItem item) {
                // The presenter takes the voucher id as a string. On failure nothing is done here.
                presenter.voucherReceive(String.valueOf(item.id), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSuccess) {
                        if (isSuccess) {
                            showToast("领取成功");
                            // Reloading through refresh() brings back updated receive and
                            // percentage values, so the button can show its claimed state.
                            refresh();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(divider);


        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The false flag keeps this request separate from the true passed by refresh().
                presenter.voucher(false);
            }
        });
    }

    private void refresh() {
        presenter.voucher(true );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        // While the refresh header or the load-more footer is already showing progress, the base
        // loading indicator is skipped so that only one appears.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        super.showLoading();
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void enableNoMore(boolean isNoMore) {
        // isNoMore true turns off load-more, so the footer stops asking for further pages.
        refreshLayout.setEnableLoadMore(!isNoMore);
    }

    @Override
    public void voucherList(List<VoucherItem> list) {
        // The first load from initData is neither refreshing nor loading, so it takes the else
        // branch.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The whole list is replaced with what the presenter passes in. For load-more to keep
        // earlier pages, that list must already include them.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
