/*
 * Shows the gift centre list, with a GiftAdapter drawing rows from this fragment's own list.
 * Pull-to-refresh and load-more ask GiftPresenter for data, and the presenter answers through
 * giftList and enableNoMore. A claim tapped in a row goes to presenter.giftReceive; on success the
 * item is marked claimed locally and a dialog shows the returned code. initFragment runs initView
 * before initData, because the presenter's results use refreshLayout and giftAdapter, which only
 * initView sets.
 */
package com.zenvavex.sdk.ui.gift;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.gift.GiftItem;
import com.zenvavex.sdk.dialog.CopyDialog;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.gift.GiftPresenter;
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

public class GiftCenterFragment extends BaseFirstFragment implements IViewContract.IGiftView {
    /**
     * Shared by reference with the adapter. giftList clears and refills this same object and never
     * replaces it, so the adapter always sees the current rows.
     */
    public List<GiftItem> list = new ArrayList<>();
    private GiftPresenter presenter;
    private GiftAdapter giftAdapter;
    private SmartRefreshLayout refreshLayout;

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        TextView textview = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_my_gift"));
        // Opens MyGiftFragment as a child page. mContext must be a FloatActivity, or the cast
        // throws ClassCastException.
        textview.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGiftFragment productFragment = new MyGiftFragment();
                ((FloatActivity) (mContext)).goChildFragmentForWord(productFragment);
            }
        }));
        // Both divider colours are transparent, so the decoration only adds spacing: 12dp between
        // rows and 14dp at the sides, with the top, bottom and side edges included.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(GridLayoutManager.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 14))
                .build();
        recyclerView.setAdapter(giftAdapter = new GiftAdapter(list, new GiftAdapter.Callback() {
            @Override
            public void callback(GiftItem item, int positon) {
                // The numeric item id is sent as a string. The adapter reaches this only for rows
                // that are enabled and not shown as claimed.
                presenter.giftReceive(String.valueOf(item.id), new OnInterfaceCalledData() {
                    @Override
                    public void onCall(boolean success, Object data) {
                        if (success) {
                            // Marking status "2" locally makes the row show claimed without
                            // reloading the whole list; its row is looked up again since the list
                            // may have changed.
                            item.status = "2";
                            int index = list.indexOf(item);
                            if (index >= 0) {
                                giftAdapter.notifyItemChanged(index);
                            }
                            // On success the presenter's data must be the activation code as a
                            // String; any other type makes this cast throw.
                            String code = (String) data;
                            new CopyDialog(mContext, "礼包领取成功", "礼包激活码：", code, "复制", new CopyDialog.Callback() {
                                @Override
                                public void confirm() {
                                    showToast("复制成功");
                                }
                            }).show();
                        }
                    }
                });
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(divider);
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
                // Load-more requests gift(false) while a refresh requests gift(true). The
                // presenter decides what the flag means for paging.
                presenter.gift(false);
            }
        });
    }

    private void initListener() {

    }

    private void initData() {
        presenter = new GiftPresenter();
        presenter.attachView(this);
        presenter.gift(true);
    }

    private void refresh() {
        presenter.gift(true);
    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the pull header or load-more footer is already
        // animating, so only one indicator is shown at a time.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        presenter.detachView();
    }

    @Override
    public void closePageFragment() {
    }

    @Override
    public void firstLoadData() {
    }

    @Override
    public void initFragment() {
        // initView must come first, because initData starts a request whose result touches the
        // views and adapter created there.
        initView();
        initListener();
        initData();
    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_gift_center"), null);
        return mContentView;
    }

    @Override
    public void giftList(List<GiftItem> data) {
        // Ends whichever animation triggered the request. When neither a refresh nor a load-more
        // is running, finishLoadMore is called anyway.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Contents are replaced, not appended, for refresh and load-more alike, so the rows shown
        // are exactly the last list the presenter delivered.
        list.clear();
        list.addAll(data);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableNoMore(boolean noMore) {
        // Passing true hides and disables load-more; passing false turns it back on.
        refreshLayout.setEnableLoadMore(!noMore);
    }
}
