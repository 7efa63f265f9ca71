/*
 * Shows a pull-to-refresh, paged list of orders, filtered by a month and by a pay type, using data
 * from an OrderPresenter. initFragment sets up the views, then the adapter and the refresh
 * listeners, and then creates the presenter and requests the first page. Results come back through
 * orderList and enableNoMore. Two filter pickers, one for the month and one for the pay type,
 * share the isDismiss flag, so only one dialog can be open at a time. While one is open, the
 * other's trigger is disabled. Choosing a value updates the filter and reloads from the first
 * page. Tapping a row opens a detail page in the host FloatActivity. Cancelling an order calls the
 * presenter and reloads if it succeeds.
 */
package com.calbelio.sdk.ui.water;

import android.app.Dialog;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.water.OrderItem;
import com.calbelio.sdk.entity.PayTypeItem;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.water.OrderPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.weiget.pickerview.builder.OptionsPickerBuilder;
import com.calbelio.sdk.weiget.pickerview.builder.TimePickerBuilder;
import com.calbelio.sdk.weiget.pickerview.listener.CustomListener;
import com.calbelio.sdk.weiget.pickerview.listener.OnDismissListener;
import com.calbelio.sdk.weiget.pickerview.listener.OnOptionsSelectListener;
import com.calbelio.sdk.weiget.pickerview.listener.OnTimeSelectListener;
import com.calbelio.sdk.weiget.pickerview.view.OptionsPickerView;
import com.calbelio.sdk.weiget.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calbelio.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;
import com.jy.sdk.utils.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WaterCenterFragment extends BaseFirstFragment implements IViewContract.IOrderView {
    private TextView monthView, gamePayView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderPresenter presenter;
    private WaterAdapter adapter;
    /**
     * The same instance is given to the adapter, so orderList changes it in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    public List<OrderItem> list = new ArrayList<>();
    /**
     * The month filter is empty until the user picks a month, then holds that month as "yyyy-MM"
     * text.
     */
    private String month = "";
    /**
     * The pay-type filter matches a PayTypeItem type from payTypeView, "1" or "2"; it starts as
     * "1", the first option.
     */
    private String type = "1";
    private FrameLayout frameLayout;
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    /**
     * Index of the last chosen pay type. It is passed to setSelectOptions so the picker reopens on
     * the current choice.
     */
    private int options1 = 0;
    /**
     * True while no picker dialog is open. Each picker checks it and clears it before it opens,
     * and its dismiss listener sets it back.
     */
    private Boolean isDismiss = true;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_water_center"), null);
        return mContentView;
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while the refresh header or the load-more footer
        // already shows progress.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }
    }

    @Override
    public void initFragment() {
        // Order matters: initListener uses views found by initView, and initData runs last because
        // its first request needs the presenter, and the result needs the adapter and
        // refreshLayout.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter = new OrderPresenter();
        // Attached before the first request so the results have a view to reach. This pairs with
        // detachView in onDestroy.
        presenter.attachView(this);
        refresh();
    }

    @Override
    public void firstLoadData() {

    }

    private void initView() {
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        monthView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_month"));
        gamePayView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_game_pay"));
        frameLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_frameLayout"));
        monthView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the pay-type trigger and flips the arrow up while the month picker is
                // open; the time picker's dismiss listener undoes both.
                gamePayView.setEnabled(false);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_triangle_up"), 0);
                dateView();
            }
        }));
        gamePayView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as above in reverse: the month trigger stays disabled until the options
                // picker is dismissed.
                monthView.setEnabled(false);
                gamePayView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_triangle_up"), 0);
                payTypeView();
            }
        }));

    }

    private void initListener() {
        GridLayoutDivider decoration = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .build();
        adapter = new WaterAdapter(list, new WaterAdapter.Callback() {
            @Override
            public void callback(OrderItem item) {
                // The detail page gets the current pay-type filter and the order id as a string;
                // the empty-string concatenation does the conversion.
                WaterDetailsFragment fragment = new WaterDetailsFragment(type, item.orderId + "");
                // The host context is cast to FloatActivity, whose goChildFragmentForWord shows
                // the detail page.
                FloatActivity activity = (FloatActivity) getContext();
                activity.goChildFragmentForWord(fragment);
            }

            @Override
            public void cancelOrder(String orderId) {
                // Cancels using the current pay-type filter. If it succeeds, a toast is shown and
                // the first page is reloaded; if it fails, nothing here changes.
                presenter.cancelOrder(type, orderId, new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean success) {
                        if (success) {
                            showToast("取消成功");
                            refresh();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(decoration);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                // Pull-down passes true to reload from the first page; load-more passes false to
                // ask for the next page with the same filters.
                presenter.order(true, month, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                presenter.order(false, month, type);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 选择时间弹窗
     */
    private void dateView() {
        //时间选择器
        //获取系统时间
        Date currentTime = new Date(System.currentTimeMillis());
        // Double.parseDouble trims the trailing space that the patterns leave. "MM" gives a
        // 1-based month, so for March "03 " parses to 3 and endDate uses 3 - 1 = 2, because
        // Calendar months start at 0.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currentTime));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(currentTime));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(currentTime));
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from January 1900 to today, so future months cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month - 1, day);
        // Returns without building anything if a picker is already open; the dates above are
        // computed before this check.
        if (!isDismiss) {
            return;
        }
        isDismiss = false;
        //时间选择器 ，自定义布局
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is cut to "yyyy-MM", shown on the trigger, stored as the month
                // filter, and the list is reloaded from the first page.
                String time = DateFormat.format("yyyy-MM", date).toString();
                monthView.setText(time);
                WaterCenterFragment.this.month = time;
                refresh();
            }
        }).setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#ff333333"))
                .setLineSpacingMultiplier(2.4f)
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isDialog(true)
                .setLayoutRes(MResource.getIdByName(getContext(), "layout", "calbelio_pickerview_time"), new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Custom layout buttons: submit calls returnData, which delivers the
                        // selection to onTimeSelect, and then dismisses; cancel only dismisses, so
                        // the filter stays the same.
                        final TextView cancelView = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                        final TextView submitView = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                        TextView title = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
                        title.setText("选择日期");
                        submitView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(false)
                .build();
        // Runs after both submit and cancel. It resets the open flag, re-enables the pay-type
        // trigger and flips the arrow back down.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                gamePayView.setEnabled(true);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(getContext(), "drawable", "calbelio_ic_triangle_down"), 0);
            }
        });
        // When the picker has a dialog, its window gets a rounded background and a 0.5 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_white_round_small"));
                dialogWindow.setDimAmount(0.5f);
            }

        }
        pvTime.show();
    }

    /**
     * 选择充值类型
     */
    private void payTypeView() {
        // Two fixed options. typeArr holds their names in the same order, so the selected index
        // maps straight back to payTypeBeanList.
        final List<PayTypeItem> payTypeBeanList = new ArrayList<>();
        List<String> typeArr = new ArrayList<>();
        payTypeBeanList.add(new PayTypeItem("游戏充值", "1"));
        payTypeBeanList.add(new PayTypeItem("平台币充值", "2"));
        for (PayTypeItem b : payTypeBeanList) {
            typeArr.add(b.name);
        }
        if (!isDismiss) {
            return;
        }
        isDismiss = false;
        (pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the index for the next opening, sets the type filter and label from that
                // option, and reloads from the first page.
                WaterCenterFragment.this.options1 = options1;
                type = payTypeBeanList.get(options1).type;
                gamePayView.setText(payTypeBeanList.get(options1).name);
                refresh();
            }
        }).setLayoutRes(MResource.getIdByName(getContext(), "layout", "calbelio_pickerview_options"), new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView cancelView = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                final TextView submitView = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                TextView title = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
                title.setText("选择充值类型");
                submitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setTitleText("选择充值类型")
                .setSubmitText("确认")
                .setCancelText("取消")
                .setSubCalSize(14)
                .setTitleSize(14)
                .setCancelColor(Color.parseColor("#ff999999"))
                .setSubmitColor(Color.parseColor("#ffF3B65C"))
                .setTitleColor(Color.parseColor("#ff323233"))
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#ff333333"))
                .setLineSpacingMultiplier(2.4f)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(options1)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build())
                .setPicker(typeArr);//添加数据
        // Resets the open flag, re-enables the month trigger and flips this trigger's arrow back
        // down.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                monthView.setEnabled(true);
                gamePayView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(getContext(), "drawable", "calbelio_ic_triangle_down"), 0);
            }
        });

        // Same dialog window styling as the month picker.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_white_round_small"));
                dialogWindow.setDimAmount(0.5f);
            }

        }
        pvOptions.show();
    }


    /**
     * Always asks for the first page with the current month and type; used on start, after a
     * filter change and after a cancel.
     */
    private void refresh() {
        presenter.order(true, month, type);
    }

    @Override
    public void orderList(List<OrderItem> list) {
        // Stops whichever indicator is running. When neither is, as with a reload started by
        // refresh(), finishLoadMore is called.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The contents are replaced rather than appended, so each delivery becomes the whole list
        // shown.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void enableNoMore(boolean enable) {
        // enable set to true means there are no more pages, so load-more is turned off; false
        // turns it back on.
        refreshLayout.setEnableLoadMore(!enable);
    }
}
