/*
 * Fragment showing the activity list with pull-to-refresh and load-more, backed by an
 * ActivityPresenter. initFragment builds the views, then creates the presenter and asks for data
 * with activity(true). Load-more asks with activity(false). Each result arrives in activityList,
 * which ends whichever gesture is running and replaces the shared list in one step. A tap on a row
 * opens ActivityDetailsFragment through the host FloatActivity.
 */
package com.zenvavex.sdk.ui.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.activity.ActivityItem;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.activity.ActivityPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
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

public class ActivityCenterFragment extends BaseFirstFragment implements IViewContract.IActivityView {

    private SmartRefreshLayout refreshLayout;
    private ActivityAdapter adapter;

    private ActivityPresenter presenter;

    /**
     * The same list object is handed to the adapter, so activityList changes it in place rather
     * than swapping it.
     */
    public List<ActivityItem> list = new ArrayList<>();


    /**第一次加载数据*/
    @Override
    public void firstLoadData() {

    }

    /**初始化控件*/
    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_refresh_layout"));
        RecyclerView recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_recyclerView"));
        // Rows get no gap between them (0 dp), and 14 dp transparent edges are set for the sides
        // and the top and bottom ends.
        GridLayoutDivider gridLayoutDivider  = new GridLayoutDivider.Builder()
                        .setOrientation(GridLayoutManager.VERTICAL)
                        .drawTopEdgeDivider(true)
                        .drawBottomEdgeDivider(true)
                        .drawLREdgesDivider(true)
                        .setSideDividerColor(Color.TRANSPARENT)
                        .setDividerThickness(DisplayUtil.dp2px(mContext,0))
                        .setSideDividerThickness(DisplayUtil.dp2px(mContext,14))
                        .build();
        // mContext must be a FloatActivity, or the cast in the tap handler fails.
        adapter = new ActivityAdapter(list, new ActivityAdapter.Callback() {
            @Override
            public void callback(ActivityItem item) {
                ActivityDetailsFragment activityDetailsFragment  = new ActivityDetailsFragment(item.id,item.title);
                ((FloatActivity)mContext).goChildFragmentForWord(activityDetailsFragment);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(gridLayoutDivider);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The presenter is read only when the gesture fires, by which time initData has
                // set it.
                presenter.activity(false);
            }
        });
    }

    /**初始化控件监听*/
    private void initListener() {

    }

    /**
     * Runs after initView because the results go into the views and adapter that initView creates.
     */
    private void initData() {
        presenter = new ActivityPresenter();
        presenter.attachView(this);
        refresh();
    }

    private void refresh() {
        presenter.activity(true);
    }

    @Override
    public void activityList(List<ActivityItem> items) {
        // Ends the gesture that is running. During the first load neither gesture is active, so
        // finishLoadMore is called then.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        // Each result replaces the whole list rather than being appended to it.
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void enableNoMore(boolean enableNoMore) {
        // The flag is inverted: true means no more pages, so load-more is switched off.
        refreshLayout.setEnableLoadMore(!enableNoMore);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","game1677_layout_fragment_activity_center"),null);
    }

    @Override
    public void showLoading() {
        // Shows the base loading indicator only when the refresh layout is not already showing its
        // own header or footer.
        if(!refreshLayout.isRefreshing()&&!refreshLayout.isLoading()){
            super.showLoading();
        }
    }

    @Override
    public void initFragment() {
        // The order matters, since initData starts a request whose result needs the views and
        // adapter from initView.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from delivering results to a destroyed fragment.
        presenter.detachView();
    }
}
