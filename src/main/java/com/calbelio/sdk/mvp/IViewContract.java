/*
 * Groups the view contracts that screens implement so that presenters can push loaded data to
 * them. List screens extend the local IRefreshView, and each adds one method that receives a list
 * of beans. Detail screens extend IBaseView directly and receive a single bean or string. A
 * presenter typed on one of these interfaces calls the data method, and list views also get
 * notDate and enableNoMore for refresh state.
 */
package com.calbelio.sdk.mvp;

import com.base.sdk.mvp.IBaseView;
import com.calbelio.sdk.bean.activity.ActivityDetail;
import com.calbelio.sdk.bean.activity.ActivityItem;
import com.calbelio.sdk.bean.gift.GiftItem;
import com.calbelio.sdk.bean.gift.MyGiftItem;
import com.calbelio.sdk.bean.my.IssueItem;
import com.calbelio.sdk.bean.my.MessageDetailsBean;
import com.calbelio.sdk.bean.my.MessageItem;
import com.calbelio.sdk.bean.pay.PayDetailsItem;
import com.calbelio.sdk.bean.voucher.MyVoucherItem;
import com.calbelio.sdk.bean.voucher.VoucherItem;
import com.calbelio.sdk.bean.water.OrderInfoBean;
import com.calbelio.sdk.bean.water.OrderItem;

import java.util.List;

/*
 * 描述：接口总类
 */
public interface IViewContract {

    /**
     * Both methods carry Override, so their signatures must keep matching the base IRefreshView,
     * or the interface fails to compile.
     */
    interface IRefreshView extends com.base.sdk.mvp.IViewContract.IRefreshView {

        @Override
        void notDate(boolean notDate);
        @Override
        void enableNoMore(boolean b);
    }

    /**
     * Adds no methods beyond those of IBaseView.
     */
    interface IUserView extends IBaseView {
    }

    interface IMessageView extends IRefreshView {
        void message(List<MessageItem> list);
    }

    interface IServiceView extends IRefreshView {
        void service(List<IssueItem> list);
    }

    interface IMessageDetailsView extends IBaseView {
        void messageDetails(MessageDetailsBean bean);
    }

    interface IOrderView extends IRefreshView {
        void orderList(List<OrderItem> list);
    }

    interface IGiftView extends IRefreshView {
        void giftList(List<GiftItem> list);
    }

    interface IMyGiftView extends IRefreshView {
        void myGiftList(List<MyGiftItem> list);
    }

    interface IVoucherView extends IRefreshView {
        void voucherList(List<VoucherItem> list);
    }

    interface IMyVoucherView extends IRefreshView {
        void myVoucherList(List<MyVoucherItem> list);
    }

    interface IPlatformPayView extends IRefreshView {
        void platformPayList(List<PayDetailsItem> list);
    }

    interface IActivityView extends IRefreshView {
        void activityList(List<ActivityItem> list);
    }

    interface IActivityDetailsView extends IBaseView {
        void activityDetails(ActivityDetail detail);
    }

    interface IWaterDetailsView extends IBaseView {
        void waterDetails(OrderInfoBean detail);
    }

    interface ILebiDescribeView extends IBaseView {
        void prepareDescribe(String describe);
    }

}
