/*
 * Shows the details of one order: it takes an order type and order id, asks an OrderPresenter for
 * the order, and fills a details layout with the result. Startup runs through initFragment, which
 * reads the two values back from the fragment arguments, finds the views, then creates the
 * presenter and sends the request. The presenter answers through waterDetails, which hands the
 * bean to setupData. The view fields are shared between the view setup and that callback, so the
 * views must be found before the request goes out.
 */
package com.zenvavex.sdk.ui.water;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvavex.sdk.bean.water.OrderInfoBean;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.water.OrderPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

/**
 * 订单详情界面
 */
public class WaterDetailsFragment extends BaseFirstFragment implements IViewContract.IWaterDetailsView {


    /**
     * Created and attached in initData and detached in onDestroy; order results come back to this
     * fragment through waterDetails.
     */
    private OrderPresenter presenter;

    /**
     * Copied from the fragment arguments in initFragment and passed unchanged to orderInfo.
     */
    private String type;
    private String orderId;

    private ImageView logoView;
    private TextView gameNameView;
    private TextView moneyView;
    private TextView payTypeView;
    private TextView payStatusView;
    private TextView shipmentsStatusView;
    private TextView orderTimeView;
    private TextView orderCodeView;

    public WaterDetailsFragment() {
    }

    /**
     * Puts the values in the arguments bundle rather than in fields, so a copy rebuilt through the
     * empty constructor still finds them when initFragment reads getArguments.
     */
    public WaterDetailsFragment(String type, String orderId) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("orderId", orderId);
        setArguments(arguments);
    }


    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource
                .getIdByName(getActivity(), "layout", "game1677_layout_fragment_water_details"), null);
        return mContentView;
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void initFragment() {
        type = getArguments().getString("type");
        orderId = getArguments().getString("orderId");
        // initView runs before initData so that every view field is set before the presenter can
        // call back into setupData.
        initView();
        initListener();
        initData();
    }

    private void initData() {

        presenter = new OrderPresenter();
        presenter.attachView(this);

        presenter.orderInfo(type, orderId);

    }

    private void initListener() {

    }


    private void initView() {
        // Every lookup here reads mContentView, so it relies on getContentView having inflated the
        // layout first.
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_water_back"));
        // The back click casts mContext to FloatActivity, so this fragment must be hosted by that
        // activity, or the cast throws ClassCastException.
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) mContext).goChildFragmentBack();
            }
        }));

        logoView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_logo"));
        gameNameView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_game_name"));
        moneyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_money"));
        payTypeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_pay_type"));
        payStatusView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_pay_status"));
        shipmentsStatusView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_shipments_status"));
        orderTimeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_order_time"));
        orderCodeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_order_code"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching stops a late order result from being delivered to this destroyed fragment.
        presenter.detachView();
    }


    /**
     * 设置数据
     *
     * @param bean 订单信息
     */
    private void setupData(OrderInfoBean bean) {
        gameNameView.setText(bean.gameName);
        // The amount is shown with the yuan suffix added, for example an amount of 30 shows as
        // "30元".
        moneyView.setText(bean.amount + "元");
        payTypeView.setText(bean.payTypeStr);
        payStatusView.setText(bean.statusStr);
        shipmentsStatusView.setText(bean.cpStatusStr);
        orderTimeView.setText(bean.createTime);
        orderCodeView.setText(bean.orderId);

        //游戏图标
        RequestOptions options = new RequestOptions()
                //图片加载出来前，显示的图片
                .placeholder(MResource.getIdByName(mContentView.getContext(), "drawable", "game1677_ic_defaule_head"))
                //图片加载失败后，显示的图片
                .error(MResource.getIdByName(mContentView.getContext(), "drawable", "game1677_ic_defaule_head"));

        RequestOptions optionsGlide = RequestOptions.circleCropTransform();
        // Glide loads the logo as a bitmap, crops it to a circle and puts it in logoView, with the
        // request tied to mContext.
        Glide.with(mContext).asBitmap()
                .load(bean.logo)
                .apply(optionsGlide)
                .into(logoView);

        // Only status 0 and status 1 set the text color of the two status views; any other value
        // keeps the color they already have.
        switch (bean.status) {
            case 0:
                payStatusView.setTextColor(Color.parseColor("#F15847"));
                shipmentsStatusView.setTextColor(Color.parseColor("#F15847"));
                break;
            case 1:

                payStatusView.setTextColor(Color.parseColor("#333333"));
                shipmentsStatusView.setTextColor(Color.parseColor("#333333"));
                break;
        }

    }

    /**
     * 订单详情
     */
    @Override
    public void waterDetails(OrderInfoBean bean) {
        // The presenter calls this with the loaded order bean, and all display work is handed to
        // setupData.
        setupData(bean);

    }
}
