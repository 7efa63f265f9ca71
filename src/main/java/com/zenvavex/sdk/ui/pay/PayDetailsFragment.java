/*
 * Shows a paged list of payment records inside a FloatActivity, filtered by a year-month string
 * and a type code. initFragment binds the views, then wires the list and the pull gestures, then
 * attaches a PlatformMoneyPresenter and asks for the first page. The presenter answers through
 * platformPayList and enableNoMore. Two pickers, one for month and one for type, write the shared
 * month and type fields and reload. The isDismiss flag and the disabling of the opposite label
 * keep at most one picker open, and each picker's dismiss listener releases that lock.
 */
package com.zenvavex.sdk.ui.pay;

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
import com.zenvavex.sdk.bean.pay.PayDetailsItem;
import com.zenvavex.sdk.entity.PayTypeItem;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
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

public class PayDetailsFragment extends BaseFirstFragment implements IViewContract.IPlatformPayView {


    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the same instance.
     */
    public List<PayDetailsItem> list = new ArrayList<>();


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TextView monthView;
    private TextView typeView;

    /**
     * Filter values sent with every request; month starts empty until a date is picked.
     */
    private String month = "";
    /**
     * Starts at "0", the code of the 全部 entry, matching the label that initView sets.
     */
    private String type = "0";
    private PayDetailsAdapter adapter;
    /**
     * Index of the last chosen type, passed back to setSelectOptions so the type picker reopens on
     * it.
     */
    private int options1 = 0;
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    private FrameLayout frameLayout;

    private PlatformMoneyPresenter presenter;

    /**
     * True while no picker is showing; each picker sets it false on open and its dismiss listener
     * sets it back, so a second tap before dismissal is ignored.
     */
    private  Boolean isDismiss =true;

    @Override
    public View getContentView() {
        // The layout id is resolved by name at runtime through MResource rather than through a
        // generated resource constant.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","game1677_layout_fragment_pay_details"), null);
        return mContentView;
    }


    @Override
    public void initFragment() {
        // Order matters: initListener uses recyclerView and refreshLayout found by initView, and
        // the request made in initData may call back into the adapter that initListener creates.
        initView();
        initListener();
        initData();

    }

    //初始化数据
    private void initData() {
        // 初始化
        presenter = new PlatformMoneyPresenter();
        presenter.attachView(this);
        refresh();
    }

    private void refresh() {
        // Pull-to-refresh also passes true, while load-more passes false; month and type are read
        // at call time, so the pickers set them before calling this.
        presenter.platformPayDetails(true, month, type);
    }


    @Override
    public void closePageFragment() {

    }
    /**
     * 监听
     */
    private void initListener() {


        // Both divider colors are transparent, so the decoration only adds spacing around items.
        GridLayoutDivider dividerItemDecoration = new GridLayoutDivider.Builder().setOrientation(1).drawTopEdgeDivider(true).drawBottomEdgeDivider(true).drawLREdgesDivider(true).setDividerColor(Color.TRANSPARENT).setSideDividerColor(Color.TRANSPARENT).build();

        adapter = new PayDetailsAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // 刷新样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // 获取数据
                presenter.platformPayDetails(true, month, type);
            }
        });

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // 获取数据
                presenter.platformPayDetails(false, month, type);
            }
        });
    }
    private void initView() {

        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_pay_details_back"));


        // The cast requires the hosting activity to be a FloatActivity; the back icon returns to
        // its previous child fragment.
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FloatActivity) mContext).goChildFragmentBack();
            }
        }));


        refreshLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_refresh_layout"));
        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_recyclerView"));
        monthView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_month"));
        typeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_type"));
        frameLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_frameLayout"));

        // 选择日期
        monthView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Locks the type label while the month picker is up; the date picker's dismiss
                // listener re-enables it and flips the arrow back down.
                typeView.setEnabled(false);

                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, MResource.getIdByName( view.getContext(),"drawable","game1677_ic_triangle_up"),0);
                dateView();

            }
        }));
        // 选择类型
        typeView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Locks the month label while the type picker is up; the options picker's dismiss
                // listener re-enables it.
                monthView.setEnabled(false);

                typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, MResource.getIdByName( view.getContext(),"drawable","game1677_ic_triangle_up"),0);
                typeView();
            }
        }));

        typeView.setText("全部");
    }

    // 选择类型
    private void typeView() {

        List<PayTypeItem> payTypeBeanList = new ArrayList<>();
        List<String> types = new ArrayList<>();
        payTypeBeanList.add(new PayTypeItem("全部","0"));
        payTypeBeanList.add(new PayTypeItem("充值","1"));
        payTypeBeanList.add(new PayTypeItem("消费","2"));
        payTypeBeanList.add(new PayTypeItem("回退","3"));

        for (PayTypeItem item: payTypeBeanList){
            types.add(item.name);
        }

        // Returns early if a picker is already showing; the item list above is rebuilt on every
        // call either way.
        if (!isDismiss){
            return;
        }
        isDismiss = false;

        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Remembers the index and writes that entry's code to the shared filter, e.g.
                // index 2 gives "2" for 消费. It then shows the entry's name and reloads the first
                // page.
                PayDetailsFragment.this.options1 = options1;
                String tx = payTypeBeanList.get(options1).type;
                type = tx;
                typeView.setText(payTypeBeanList.get(options1).name);
                refresh();
            }
        })
                .setLayoutRes(MResource.getIdByName(mContext,"layout","game1677_pickerview_options"), new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","btnSubmit"));
                        TextView cancel = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","btnCancel"));


                        TextView view = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","tvTitle"));
                        view.setText("选择充值类型");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the current wheel selection to
                                // onOptionsSelect before the dialog closes; cancel only dismisses,
                                // so the filters stay unchanged.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                .setTitleBgColor(Color.WHITE)//标题背景色
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#ff333333")) //设置选中项文字颜色
                .setLineSpacingMultiplier(2.4f)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(options1)
                .isDialog(true)
                .setOutSideCancelable(false)

                .build();


        // Runs for both confirm and cancel, since outside taps cannot close the dialog; it
        // releases the lock, re-enables the month label and resets the arrow.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                monthView.setEnabled(true);
                typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(mContext, "drawable", "game1677_ic_triangle_down"), 0);
            }
        });


        pvOptions.setPicker(types);//一级选择器

        /*dialog美化*/
        Dialog mDialog = pvOptions.getDialog();
        // When the picker is shown as a dialog, it gets a rounded white background and the screen
        // behind it is dimmed to half.
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_white_round_small"));
                dialogWindow.setDimAmount(0.5f);

            }


        }


        pvOptions.show();
    }

    //日期选择
    private void dateView() {

        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat year = new SimpleDateFormat("yyyy ");
        // The patterns end in a space; Double.parseDouble trims surrounding whitespace, so a
        // formatted month such as "07 " parses to 7.
        int y =  (int)Double.parseDouble(year.format(nowTime));

        Date nowTime1 = new Date(System.currentTimeMillis());
        SimpleDateFormat month = new SimpleDateFormat("MM ");
        int m =  (int)Double.parseDouble(month.format(nowTime1));

        Date nowTime2 = new Date(System.currentTimeMillis());
        SimpleDateFormat day = new SimpleDateFormat("dd ");
        int d =  (int)Double.parseDouble(day.format(nowTime2));

        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 7 becomes 6; together with startDate this
        // limits the choices to January 1900 through the current month.
        endDate.set(y, m-1, d);

        // The lock check comes after the date math, so an early return simply discards those
        // values.
        if (!isDismiss){
            return;
        }

        isDismiss = false;
         // Only the year and month wheels are shown. The picked date is formatted as yyyy-MM, so
         // July yields a month part of "07". That string becomes both the label and the month
         // filter before the list reloads.
         pvTime = new  TimePickerBuilder(mContext, new  OnTimeSelectListener() {
            @Override
            public  void  onTimeSelect(Date  date, View v)  {//选中事件回调
                String date1 =  DateFormat.format("yyyy-MM", date).toString();
                monthView.setText(date1);
                PayDetailsFragment.this.month = date1;
                refresh();
            }
        })
        .setContentTextSize(16)
        .setTextColorCenter(Color.parseColor("#ff333333")) //设置选中项文字颜色
        .setLineSpacingMultiplier(2.4f)
        .isCenterLabel(false)
        .setType( new boolean[]{true, true, false, false, false, false})
        .setLabel("年", "月","","","","")
        .isDialog( true )
        .setLayoutRes(MResource.getIdByName(mContext,"layout","game1677_pickerview_time"), new CustomListener() {
            @Override
            public void customLayout(View v) {

                // Here the btnCancel view is held in tvSubmit and only dismisses, while the
                // btnSubmit view, held in cancel, returns the selection and then dismisses.
                TextView tvSubmit = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","btnCancel"));
                TextView cancel = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","btnSubmit"));
                TextView view = (TextView) v.findViewById(MResource.getIdByName(mContentView.getContext(),"id","tvTitle"));
                view.setText("选择日期");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvTime.returnData();
                        pvTime.dismiss();



                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvTime.dismiss();
                    }
                });
            }
        })
        .setDate(selectedDate)
        .setRangDate(startDate,endDate)
        .setOutSideCancelable( false )
        .build();

        // Mirrors the type picker's listener: it releases the lock, re-enables the type label and
        // restores the down arrow.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isDismiss = true;
                typeView.setEnabled(true);
                monthView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, MResource.getIdByName(mContext,"drawable","game1677_ic_triangle_down"),0);
            }
        });

        /*dialog美化*/
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(MResource.getIdByName(mContext,"drawable","game1677_drawable_white_round_small"));
                dialogWindow.setDimAmount(0.5f);

            }


        }

        pvTime.show();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void showLoading() {
        // Skips the base loading indicator while a pull refresh or load-more animation is already
        // showing progress.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
            super.showLoading();
        }

    }

    @Override
    public void platformPayList(List<PayDetailsItem> list) {
        // Closes whichever gesture is active; when neither is active, finishLoadMore is still
        // called.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // The whole displayed list is replaced by the given one, so after load-more the passed
        // list must already hold the earlier pages for them to stay visible.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 没有更多
     *
     * @param enable
     */
    @Override
    public void enableNoMore(boolean enable) {
        // A value of true means there are no more pages, so load-more is switched off; false turns
        // it back on.
        refreshLayout.setEnableLoadMore(!enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that initData attached to the presenter.
        presenter.detachView();
    }
}
