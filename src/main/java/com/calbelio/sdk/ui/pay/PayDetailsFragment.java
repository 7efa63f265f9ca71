/*
 * Shows a paged list of platform-currency transactions, filtered by a month and a type chosen in
 * two picker dialogs. initFragment finds the views, then wires the list and pull gestures, then
 * creates the presenter and runs the first query. Every query sends the current month and type
 * fields to presenter.platformPayDetails, with true for a reload and false for the next page.
 * Results return through the IPlatformPayView callbacks, which end the pull animation and replace
 * the list contents. The two pickers share the isDismiss flag, and each disables the other's
 * trigger, so only one dialog can be open at a time.
 */
package com.calbelio.sdk.ui.pay;

import android.app.Dialog;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.pay.PayDetailsItem;
import com.calbelio.sdk.entity.PayTypeItem;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 支付中心 - 平台币明细
 */

public class PayDetailsFragment extends BaseFirstFragment implements IViewContract.IPlatformPayView {

    /**
     * Its isRefreshing/isLoading state is read by the view callbacks to pick which animation to
     * finish and whether to show the base loading indicator.
     */
    private SmartRefreshLayout refreshLayout;// 刷新控件
    private RecyclerView recyclerView;// 列表
    private PayDetailsAdapter adapter;// 支付中心 - 明细 - 适配器
    /**
     * The same instance is handed to the adapter in initListener and is only mutated in place
     * afterwards, so the adapter always sees the current rows.
     */
    public List<PayDetailsItem> list = new ArrayList<>();

    private TextView monthView;// 选择月份
    private TextView typeView;// 选择类型

    /**
     * Stays empty until a month is picked, so the first query sends an empty month; after a pick
     * it holds a "yyyy-MM" string.
     */
    private String month = "";// 查询月份
    /**
     * Holds one of the codes "0" to "3" from the type picker; the default "0" matches the "全部"
     * label set in initView.
     */
    private String type = "0";// 查询类型

    private PlatformMoneyPresenter presenter;    /* 数据 */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    /**
     * Index of the last chosen type, passed to setSelectOptions so the picker reopens on the
     * previous choice.
     */
    private int options1 = 0;
    private FrameLayout frameLayout;
    /**
     * True while no picker is open; each picker sets it false when built, and its dismiss listener
     * sets it back to true.
     */
    private Boolean isDismiss = true;

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {
    }

    @Override
    public void initFragment() {
        // The order matters: initListener uses the views found in initView, and initData creates
        // the presenter before its first refresh.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // The host context must be a FloatActivity, or the cast in the back handler throws
        // ClassCastException.
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_pay_details_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        // Views are resolved by resource name through MResource at runtime rather than through
        // compiled R ids.
        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_refresh_layout"));
        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        monthView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_month"));
        typeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_type"));
        frameLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_frameLayout"));

        monthView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type trigger is disabled while the month picker is open; the month picker's
                // dismiss listener re-enables it and flips the arrow back down.
                typeView.setEnabled(false);//禁用
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_triangle_up"), 0);
                dateView();
            }
        }));
        typeView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.setEnabled(false);//禁用
                typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "calbelio_ic_triangle_up"), 0);
                typeView();
            }
        }));
        // Matches the default type "0" so the label and the query agree before any pick.
        typeView.setText("全部");

    }

    /**
     * Builds a year-and-month picker whose range runs from the start of 1900 to today, preselected
     * at now; confirming stores "yyyy-MM" in month and reloads.
     */
    private void dateView() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy ");//获取当前年
        // Each pattern ends in a space, and Double.parseDouble ignores surrounding whitespace. For
        // example "05 " gives 5.0, which becomes 4 after the cast and the minus one, because
        // Calendar months count from 0.
        double year = Double.parseDouble(simpleDateformat.format(date));
        simpleDateformat = new SimpleDateFormat("MM ");//获取当前月
        double month = Double.parseDouble(simpleDateformat.format(date));

        simpleDateformat = new SimpleDateFormat("dd ");//获取当前日
        double day = Double.parseDouble(simpleDateformat.format(date));

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();//设置起始时间
        // Calendar.set changes only year, month and day, so the current time of day from
        // getInstance is kept.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();//设置终点时间
        endDate.set((int) year, (int) month - 1, (int) day);

        // If a picker is already open, this returns before another one is built.
        if (!isDismiss) return;
        isDismiss = false;
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = DateFormat.format("yyyy-MM", date).toString();
                monthView.setText(dateStr);
                // The local double month in this method hides the field, so the field is written
                // through PayDetailsFragment.this.
                PayDetailsFragment.this.month = dateStr;
                // Reloads from the first page with the new month and the unchanged type.
                refresh();
            }
        })
                .setContentTextSize(16)//设置选项字体大小
                .setTextColorCenter(Color.parseColor("#ff333333"))//设置选中项文字颜色
                .setLineSpacingMultiplier(2.4f)//设置间距行距
                .isCenterLabel(false) //是否显示为对齐样式
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .isDialog(true)//是否显示为对话框样式
                .setLayoutRes(MResource.getIdByName(getContext(), "layout", "calbelio_pickerview_time"), new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        // The buttons come from the custom layout, but the ids are looked up by
                        // name with the fragment's context.
                        TextView btnCancel = view.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                        TextView btnSubmit = view.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                        TextView tvTitle = view.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
                        tvTitle.setText("选择日期");
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only submit calls returnData; cancel just dismisses, so month
                                // and the list stay unchanged.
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
                })//自定义布局
                .setDate(selectedDate)// 默认选中系统当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setOutSideCancelable(false)//点击外部不dismiss
                .build();

        // Resetting isDismiss and re-enabling the other trigger here is what unlocks both pickers;
        // skipping it would leave them blocked after the first open.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                typeView.setEnabled(true);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(getContext(), "drawable", "calbelio_ic_triangle_down"), 0);
            }
        });


        //设置Start
        final Dialog mDialog = pvTime.getDialog();
        // The dialog and its window are each null-checked before the window gets a rounded
        // background and 50% dim.
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_white_round_small"));
                window.setDimAmount(0.5f);
            }
        }
        //设置end
        pvTime.show();
    }


    /**
     * Offers four fixed types, and each picked index maps to the item at the same position in
     * payTypeList.
     */
    private void typeView() {
        final List<PayTypeItem> payTypeList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        payTypeList.add(new PayTypeItem("全部", "0"));
        payTypeList.add(new PayTypeItem("充值", "1"));
        payTypeList.add(new PayTypeItem("消费", "2"));
        payTypeList.add(new PayTypeItem("回退", "3"));

        for (PayTypeItem item : payTypeList) {
            nameList.add(item.name);
        }

        // The same guard as in dateView: no second dialog while one is open.
        if (!isDismiss) return;
        isDismiss = false;

        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // 返回的分别是三个级别的选中位置
                PayDetailsFragment.this.options1 = option1;
                // Reads the field just assigned, so it uses the same index as option1.
                PayDetailsFragment.this.type = payTypeList.get(options1).type;
                typeView.setText(payTypeList.get(option1).name);
                refresh();
            }
        })
                .setLayoutRes(MResource.getIdByName(getContext(), "layout", "calbelio_pickerview_options"), new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView btnCancel = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnCancel"));
                        TextView btnSubmit = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "btnSubmit"));
                        TextView tvTitle = v.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "tvTitle"));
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

                .setSubmitText("确认")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(14)
                .setTitleSize(14)
                .setCancelColor(Color.parseColor("#ff999999"))
                .setSubmitColor(Color.parseColor("#ffF3B65C"))
                .setTitleColor(Color.parseColor("#ff323233"))
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(16)//设置选项字体大小
                .setTextColorCenter(Color.parseColor("#ff333333"))//设置选中项文字颜色
                .setLineSpacingMultiplier(2.4f)//设置间距行距
                .isCenterLabel(false) //是否显示为对齐样式
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(options1)  //设置默认选中项
                .isDialog(true)//是否显示为对话框样式
                .setOutSideCancelable(false)//点击外部不dismiss
                .build();

        // A one-level picker, built in the same order as payTypeList, so a picked index finds the
        // matching type code.
        pvOptions.setPicker(nameList);
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                // Undoes the disable done by the type trigger's click handler.
                monthView.setEnabled(true);
                typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(getContext(), "drawable", "calbelio_ic_triangle_down"), 0);
            }
        });

        //设置Start
        final Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_white_round_small"));
                window.setDimAmount(0.5f);
            }
        }
        //设置end
        pvOptions.show();

    }


    /**
     * Attaches the adapter over the shared list, adds a fully transparent divider, and sets the
     * pull header and footer. Pulling down asks the presenter for a reload (true) and pulling up
     * for the next page (false), both with the current filters.
     */
    private void initListener() {
        // 创建分界线
        GridLayoutDivider itemDivider = new GridLayoutDivider.Builder()
                .setOrientation(1)
                .drawTopEdgeDivider(true)  //画顶部那条线
                .drawBottomEdgeDivider(true)                //画底部那条线
                .drawLREdgesDivider(true)                 //画左右边那条线
                .setDividerColor(Color.TRANSPARENT)        //线条颜色
                .setSideDividerColor(Color.TRANSPARENT)    //边框颜色
                .build();

        adapter = new PayDetailsAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(itemDivider);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // presenter is read when the gesture fires, after initData has assigned it.
                presenter.platformPayDetails(true, month, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.platformPayDetails(false, month, type);
            }
        });
    }

    private void initData() {
        presenter = new PlatformMoneyPresenter();
        // The view is attached before the first refresh so that the result has a view to reach.
        presenter.attachView(this);

        refresh();
    }

    @Override
    public View getContentView() {
        // Inflated with no parent; initView later reads mContentView, so this must have run first.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_pay_details"), null);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }


    /**
     * The first load and every filter change go through here; it does not start the refresh
     * animation, so showLoading shows the base indicator.
     */
    private void refresh() {

        presenter.platformPayDetails(true, month, type);
    }

    /*--------------------- PlatformPayView 回调开始 ---------------------*/

    /**
     * 支付明细列表回调
     */
    @Override
    public void platformPayList(List<PayDetailsItem> items) {
        // Any result that arrives while no pull-down refresh is running is treated as a load-more,
        // including those from refresh().
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // The whole list is replaced on each callback, so items must carry every row to show; an
        // empty items clears the list.
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // A pull gesture already shows its own animation, so the base indicator appears only for
        // calls made through refresh().
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) return;
        super.showLoading();
    }

    /**
     * 启用或禁用已经全部加载完成状态
     */
    @Override
    public void enableNoMore(boolean enableNoMoreData) {
        // True turns pull-up loading off; false turns it back on.
        refreshLayout.setEnableLoadMore(!enableNoMoreData);
    }


    /*--------------------- PlatformPayView 回调结束 ---------------------*/

}
