/*
 * Groups the view contracts that presenters call back into. Each inner interface adds one method
 * that hands a loaded list or detail bean to the view. List screens extend the local IRefreshView,
 * which adds no-more and no-data switches on top of the base refresh contract from
 * com.base.sdk.mvp. Detail and text screens extend that package's IBaseView directly. IUserView
 * adds nothing to IBaseView.
 */
package com.zenvavex.sdk.mvp;

import com.base.sdk.mvp.IBaseView;
import com.zenvavex.sdk.bean.activity.ActivityDetail;
import com.zenvavex.sdk.bean.activity.ActivityItem;
import com.zenvavex.sdk.bean.gift.GiftItem;
import com.zenvavex.sdk.bean.gift.MyGiftItem;
import com.zenvavex.sdk.bean.my.IssueItem;
import com.zenvavex.sdk.bean.my.MessageDetailsBean;
import com.zenvavex.sdk.bean.my.MessageItem;
import com.zenvavex.sdk.bean.pay.PayDetailsItem;
import com.zenvavex.sdk.bean.voucher.MyVoucherItem;
import com.zenvavex.sdk.bean.voucher.VoucherItem;
import com.zenvavex.sdk.bean.water.OrderInfoBean;
import com.zenvavex.sdk.bean.water.OrderItem;

import java.util.List;

public interface IViewContract {

    /**
     * 用户模块
     */
    interface IUserView extends IBaseView{

    }

    /**
     * 订单模块
     */
    //我的代金券
    interface IMyVoucherView extends IRefreshView{
        /**
         * Each list view gets its own typed method, so the element type fixes which bean that
         * screen renders.
         */
        void myVoucherList(List<MyVoucherItem> list);
    }
    //代金券流水
    interface IVoucherView extends IRefreshView{
        void voucherList(List<VoucherItem> list);
    }
    //平台礼包订单
    interface IMyGiftView extends IRefreshView{
        void myGiftList(List<MyGiftItem> list);
    }
    //游戏礼包订单
    interface IGiftView extends IRefreshView{
        void giftList(List<GiftItem> list);
    }
    //充值订单
    interface IOrderView extends IRefreshView{
        void orderList(List<OrderItem> list);
    }


    /**
     * 活动模块
     */
    interface IActivityView extends IRefreshView{
        void activityList(List<ActivityItem> list);
    }
    /**
     * Extends IBaseView, not IRefreshView: it receives a single string, so it has no refresh
     * hooks.
     */
    interface ILebiDescribeView extends IBaseView{
        void prepareDescribe(String describe);
    }
    interface IActivityDetailsView extends IBaseView{
        /**
         * Receives one ActivityDetail bean rather than a list.
         */
        void activityDetails(ActivityDetail activityItem);
    }


    /**
     * 充值模块
     */
    interface IPlatformPayView extends IRefreshView{
        void platformPayList(List<PayDetailsItem> list);
    }


    /**
     * 我的模块
     */
    interface IMessageView extends IRefreshView{
        void message(List<MessageItem> list);
    }
    interface IServiceView extends IRefreshView{
        void service(List<IssueItem> list);
    }
    interface IMessageDetailsView extends IBaseView{
        void messageDetails(MessageDetailsBean MessageDetailsBean);
    }



    /**
     * 游戏充值流水
     */
    interface IWaterDetailsView extends IBaseView{
        /**
         * Receives one OrderInfoBean for a single record rather than a list.
         */
        void waterDetails(OrderInfoBean orderInfoBean);
    }

    /**
     * Has the same simple name as the base contract it extends, so the fully qualified name is
     * needed here. Inside this file, the short name IRefreshView resolves to this local interface.
     */
    interface IRefreshView extends com.base.sdk.mvp.IViewContract.IRefreshView {
        /**
         * Turns the no-more state on or off through a boolean.
         */
        public void enableNoMore(boolean isEnable);
        /**
         * Turns the no-data state on or off through a boolean.
         */
        public void notDate(boolean isNotDate);
    }
}
