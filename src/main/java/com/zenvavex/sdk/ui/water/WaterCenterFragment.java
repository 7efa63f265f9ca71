/*
 * Shows recharge orders filtered by a month and a recharge type, with pull-to-refresh and
 * load-more. initFragment wires views, adapter and gestures, then creates an OrderPresenter and
 * requests orders; the presenter answers through orderList and enableNoMore. Two dialog pickers
 * change the filters: each selection stores the new value in month or type and reloads, and a
 * shared isDismiss flag keeps a second picker from opening while one is showing. Rows open a
 * details fragment or cancel an order through the presenter, which reloads the list on success.
 */
package com.zenvavex.sdk.ui.water;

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
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.bean.water.OrderItem;
import com.zenvavex.sdk.entity.PayTypeItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.water.OrderPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.weiget.pickerview.builder.OptionsPickerBuilder;
import com.zenvavex.sdk.weiget.pickerview.builder.TimePickerBuilder;
import com.zenvavex.sdk.weiget.pickerview.listener.CustomListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnDismissListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnOptionsSelectListener;
import com.zenvavex.sdk.weiget.pickerview.listener.OnTimeSelectListener;
import com.zenvavex.sdk.weiget.pickerview.view.OptionsPickerView;
import com.zenvavex.sdk.weiget.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WaterCenterFragment extends BaseFirstFragment implements IViewContract.IOrderView {

    private FrameLayout frameLayout;
    private TextView monthView;
    private TextView gamePayView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Receives the same list instance as the field below, so orderList must change that list in
     * place rather than replace it.
     */
    private WaterAdapter adapter;
    public List<OrderItem> list = new ArrayList<>();
    private OrderPresenter presenter;
    /**
     * Current month filter as yyyy-MM; initView sets it to today's month before the first request.
     */
    private String month = "";
    /**
     * Recharge type code sent to the presenter; "1" pairs with the initial label 游戏充值 and "2" with
     * 平台币充值 in payTypeView.
     */
    private String type = "1";
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    /**
     * Index of the last chosen type, passed to setSelectOptions so the options picker reopens on
     * it.
     */
    private int options1 = 0;
    /**
     * True while no picker is showing; both pickers return early when it is false and clear it
     * when they open, and their dismiss listeners set it back.
     */
    private Boolean isDismiss = true;

    @Override
    public View getContentView() {
                // Assigns mContentView, which initView and the picker layouts use to find their
                // views.
                mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_water_center"), null);
        return mContentView;
    }

    @Override
    public void closePageFragment() {
    }

    @Override
    public void firstLoadData() {
    }

    @Override
    public void initFragment() {
        // Order matters: initView finds the refreshLayout and recyclerView that initListener
        // configures, and initData comes last because its request's answer is written into the
        // adapter and refreshLayout.
        initView();
        initListener();
        initData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view, pairing with attachView in initData.
        presenter.detachView();

    }

    @Override
    public void orderList(List<OrderItem> list) {

        // Ends whichever gesture was running: pull-refresh if it is still refreshing, otherwise
        // load-more; on the first load, when neither runs, finishLoadMore is still called.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The shared list's contents are replaced in place, so after notifyDataSetChanged the
        // adapter shows exactly what the presenter passed.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while a refresh or load-more gesture already shows its
        // own header or footer.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        super.showLoading();
    }

    private void initView() {

        refreshLayout=mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_refresh_layout"));
        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        monthView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_month"));
        gamePayView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_game_pay"));
        frameLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_frameLayout"));
        // Opening the month picker disables the type button and turns the arrow up; the picker's
        // dismiss listener re-enables the button and turns the arrow back down.
        monthView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamePayView.setEnabled(false);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(
                        v.getContext(),
                        "drawable",
                        "game1677_ic_triangle_up"), 0);
                dateView();
            }
        }));
        gamePayView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.setEnabled(false);
                gamePayView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_triangle_up"), 0);
                payTypeView();
            }
        }));
        // Label and filter start on the current month in the same yyyy-MM form, so the first
        // request matches what is shown.
        String date = DateFormat.format("yyyy-MM", new Date()).toString();
        monthView.setText(date);
        month = date;
        // Matches the default type "1", so label and filter agree before any choice is made.
        gamePayView.setText("游戏充值");

    }

    private void initListener() {
        // A color of 0 is transparent, so these 12dp dividers act only as spacing above, below and
        // beside each row.
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(LinearLayoutManager.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .build();

        adapter = new WaterAdapter(list, new WaterAdapter.Callback() {
            @Override
            public void callback(OrderItem orderItem) {

                // The host context must be a FloatActivity or the cast below throws; the details
                // screen gets the current type filter along with the order id.
                WaterDetailsFragment details = new WaterDetailsFragment(type, orderItem.orderId + "");
                ((FloatActivity) mContext).goChildFragmentForWord(details);

            }

            @Override
            public void cancelOrder(String oid) {

                // When the call fails nothing happens here; on success a toast shows and the list
                // reloads with the current month and type.
                presenter.cancelOrder(type, oid, new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSuccess) {
                        if (isSuccess) {
                            showToast("取消成功");
                            refresh();

                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(divider);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The first argument is true here and in refresh(), and false for load-more; both
                // requests use the current month and type.
                presenter.order(true, month, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                presenter.order(false, month, type);
            }
        });

    }

    private void initData() {

        // Created after the gesture listeners that call it are set; those listeners need a user
        // gesture, which can only come after initFragment returns.
        presenter = new OrderPresenter();
        presenter.attachView(this);

        refresh();
    }

    private void refresh() {
        presenter.order(true, month, type);
    }

    @Override
    public void enableNoMore(boolean b) {

        // The flag is inverted: true turns load-more off and false turns it back on.
        refreshLayout.setEnableLoadMore(!b);
    }

    //选择月份
    private void dateView() {

        // Each part is formatted with a trailing space and parsed by Double.parseDouble, which
        // ignores surrounding whitespace, so a month formatted as "03 " gives 3.
        Date selectedDate = new Date(System.currentTimeMillis());
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(selectedDate));
        int currentMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(selectedDate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(selectedDate));
        final Calendar selectedData = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        final Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 3 becomes index 2; the selectable range runs from
        // the fixed lower bound above up to today.
        endDate.set(year, currentMonth - 1, day);
        // The dates are built before this check, but nothing is shown while the other picker is
        // open.
        if (!isDismiss) {
            return;
        }
        isDismiss = false;
        //时间选择器
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // setType below enables only the year and month wheels, and formatting to yyyy-MM
                // drops the day before the list reloads.
                String nowData = DateFormat.format("yyyy-MM", date).toString();
                monthView.setText(nowData);
                month = nowData;
                refresh();
            }
        })
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#ff333333"))
                .setLineSpacingMultiplier(2.4f)
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isDialog(true)
                .setLayoutRes(MResource.getIdByName(mContext, "layout", "game1677_pickerview_time"), new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Submit calls returnData before dismiss; cancel only dismisses, and since
                        // outside taps don't cancel, these buttons are the only way to close the
                        // picker.
                        TextView btnCancel = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                        TextView btnSubmit = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                        TextView tvTitle=v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
                        tvTitle.setText("选择日期");
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setDate(selectedData)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(false)
                .build();
        // Runs after both submit and cancel: it frees isDismiss, re-enables the type button and
        // restores the down arrow.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                gamePayView.setEnabled(true);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(
                        mContext,
                        "drawable",
                        "game1677_ic_triangle_down"), 0);
            }
        });
        // The dialog and its window are each null-checked before getting the rounded background
        // and a half dim behind them.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {

                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_white_round_small"));//设置窗口背景
                dialogWindow.setDimAmount(0.5f);
            }
        }
        pvTime.show();


    }

    //支付方式
    private void payTypeView() {

        // Display names and type codes are paired by list index, so the chosen wheel index selects
        // both.
        final List<PayTypeItem> payTypeBeanList = new ArrayList<PayTypeItem>();
        final List<String> dataList = new ArrayList<String>();
        payTypeBeanList.add(new PayTypeItem("游戏充值", "1"));
        payTypeBeanList.add(new PayTypeItem("平台币充值", "2"));
        for (PayTypeItem payTypeItem : payTypeBeanList) {
            dataList.add(payTypeItem.name);
        }
        if (!isDismiss) {
            return;
        }
        isDismiss = false;
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsOrig, int option2, int options3, View v) {
                // For example, index 1 sets type "2", shows 平台币充值 and is remembered for the next
                // opening.
                options1 = optionsOrig;
                type = payTypeBeanList.get(optionsOrig).type;
                gamePayView.setText(payTypeBeanList.get(optionsOrig).name);
                refresh();
            }
        }).setLayoutRes(MResource.getIdByName(mContext, "layout", "game1677_pickerview_options"), new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView btnCancel = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                TextView btnSubmit = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                TextView tvTitle=v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
                tvTitle.setText("选择充值类型");
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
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
                .setTitleBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#ff333333"))
                .setLineSpacingMultiplier(2.4f)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(options1)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        // The wheel shows only names; the index it returns maps back through payTypeBeanList.
        pvOptions.setPicker(dataList);
        // Mirrors the month picker's dismiss: it frees isDismiss, re-enables the month button and
        // restores the down arrow on the type label.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                monthView.setEnabled(true);

                gamePayView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(mContext, "drawable", "game1677_ic_triangle_down"), 0);
            }
        });
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {

                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_white_round_small"));//设置窗口背景
                dialogWindow.setDimAmount(0.5f);
            }
        }
        pvOptions.show();

    }
}
