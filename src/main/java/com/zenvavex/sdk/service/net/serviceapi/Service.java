/*
 * Declares the SDK's HTTP API for Retrofit. Every method is a POST that takes one @Body request
 * object and returns an RxJava Observable of BaseResponse wrapping the expected data. That data is
 * a single bean, a List, a PageBean for paged lists, or Object where no shape is declared.
 * ServiceApi2 creates the implementation. Relative paths resolve under the base URL's path, while
 * the few paths that start with "/" resolve from the host root instead. Several request and reply
 * types are reused across endpoints, and two methods share one path.
 */
package com.zenvavex.sdk.service.net.serviceapi;

import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.NotifyBean;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.PrivacyPolicyBean;
import com.zenvavex.sdk.bean.account.CheckForgetPasswordEntity;
import com.zenvavex.sdk.bean.account.ConfigBean;
import com.zenvavex.sdk.bean.account.LoginPopupBean;
import com.zenvavex.sdk.bean.account.PayPopupBean;
import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.bean.account.UserListEntity;
import com.zenvavex.sdk.bean.account.VerifiedInfoEntity;
import com.zenvavex.sdk.bean.activity.ActivityDetail;
import com.zenvavex.sdk.bean.activity.ActivityItem;
import com.zenvavex.sdk.bean.gift.GiftItem;
import com.zenvavex.sdk.bean.gift.GiftReceiveBean;
import com.zenvavex.sdk.bean.gift.MyGiftItem;
import com.zenvavex.sdk.bean.my.CheckUnbindPhoneBean;
import com.zenvavex.sdk.bean.my.IssueItem;
import com.zenvavex.sdk.bean.my.MessageDetailsBean;
import com.zenvavex.sdk.bean.my.MessageItem;
import com.zenvavex.sdk.bean.my.UserInfoBean;
import com.zenvavex.sdk.bean.pay.LebiEntity;
import com.zenvavex.sdk.bean.pay.PayBean;
import com.zenvavex.sdk.bean.pay.PayDetailsItem;
import com.zenvavex.sdk.bean.pay.PayEntity;
import com.zenvavex.sdk.bean.pay.PayInfoBean;
import com.zenvavex.sdk.bean.pay.PayTypeBean;
import com.zenvavex.sdk.bean.pay.PayTypeEntity;
import com.zenvavex.sdk.bean.pay.PayVoucherEntity;
import com.zenvavex.sdk.bean.pay.PlatformBean;
import com.zenvavex.sdk.bean.pay.PlatformEntity;
import com.zenvavex.sdk.bean.voucher.MyVoucherItem;
import com.zenvavex.sdk.bean.voucher.VoucherItem;
import com.zenvavex.sdk.bean.water.OrderInfoBean;
import com.zenvavex.sdk.bean.water.OrderItem;
import com.zenvavex.sdk.entity.BaseRequset;
import com.zenvavex.sdk.entity.OrderResultEntity;
import com.zenvavex.sdk.entity.RealNameEntity;
import com.zenvavex.sdk.service.net.req.ReqActivityDetails;
import com.zenvavex.sdk.service.net.req.ReqAllRead;
import com.zenvavex.sdk.service.net.req.ReqBindPhone;
import com.zenvavex.sdk.service.net.req.ReqCertification;
import com.zenvavex.sdk.service.net.req.ReqCheckForgetPasswordCode;
import com.zenvavex.sdk.service.net.req.ReqCheckUnbindPhoneCode;
import com.zenvavex.sdk.service.net.req.ReqGetPayType;
import com.zenvavex.sdk.service.net.req.ReqGift;
import com.zenvavex.sdk.service.net.req.ReqGiftReceive;
import com.zenvavex.sdk.service.net.req.ReqIsVerified;
import com.zenvavex.sdk.service.net.req.ReqListBase;
import com.zenvavex.sdk.service.net.req.ReqMessageDetails;
import com.zenvavex.sdk.service.net.req.ReqMyGift;
import com.zenvavex.sdk.service.net.req.ReqMyVoucher;
import com.zenvavex.sdk.service.net.req.ReqOrder;
import com.zenvavex.sdk.service.net.req.ReqOrderInfo;
import com.zenvavex.sdk.service.net.req.ReqPay;
import com.zenvavex.sdk.service.net.req.ReqPayInfo;
import com.zenvavex.sdk.service.net.req.ReqPayVoucher;
import com.zenvavex.sdk.service.net.req.ReqPlatformMoney;
import com.zenvavex.sdk.service.net.req.ReqPlatformPayDetails;
import com.zenvavex.sdk.service.net.req.ReqPlatformPayType;
import com.zenvavex.sdk.service.net.req.ReqQueryOrder;
import com.zenvavex.sdk.service.net.req.ReqReSettingPassword;
import com.zenvavex.sdk.service.net.req.ReqRole;
import com.zenvavex.sdk.service.net.req.ReqSendBindOrChangeBindSms;
import com.zenvavex.sdk.service.net.req.ReqSendForgetPasswordSms;
import com.zenvavex.sdk.service.net.req.ReqSendSms;
import com.zenvavex.sdk.service.net.req.ReqSubmitAppInfo;
import com.zenvavex.sdk.service.net.req.ReqThirdLogin;
import com.zenvavex.sdk.service.net.req.ReqToken;
import com.zenvavex.sdk.service.net.req.ReqUnbindPhone;
import com.zenvavex.sdk.service.net.req.ReqUnbindPhoneCode;
import com.zenvavex.sdk.service.net.req.ReqUpdatePassword;
import com.zenvavex.sdk.service.net.req.ReqUserInfo;
import com.zenvavex.sdk.service.net.req.ReqUserLogin;
import com.zenvavex.sdk.service.net.req.ReqUserRegister;
import com.zenvavex.sdk.service.net.req.ReqVoucherConvert;
import com.zenvavex.sdk.service.net.req.ReqVoucherReceive;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Observables from Retrofit's RxJava2 adapter are cold: nothing is sent until something
 * subscribes, and each further subscription sends the request again. The converter factory
 * registered on the Retrofit instance serializes each request object and deserializes the reply
 * into the declared type. Every call goes through the OkHttpClient that ServiceApi2 builds, so
 * LoggingInterceptor logs each request made through this interface.
 */
public interface Service {
    /**
     * 获取配置
     *
     * @return
     */
    @POST("v2.config/getconfig")
    Observable<BaseResponse<ConfigBean>> getConfig(@Body BaseRequset base);

    /**
     * 生成用户
     *
     * @return
     */
    @POST("v1.register/createUsername.html")
    Observable<BaseResponse<UserEntity>> generateUser(@Body BaseRequset base);

    /**
     * 注册用户
     *
     * @param req
     * @return
     */
    @POST("v1.register/index.html")
    Observable<BaseResponse<UserEntity>> register(@Body ReqUserRegister req);

    /**
     * 登录
     *
     * @param req
     * @return
     */
    @POST("v1.login/index.html")
    Observable<BaseResponse<UserEntity>> login(@Body ReqUserLogin req);

    /**
     * Posts ReqCheckForgetPasswordCode to v2.forget/resetPwdCheckCode and returns a
     * CheckForgetPasswordEntity. Every v2 path, including this one, lacks the .html suffix that
     * most v1 paths carry.
     */
    @POST("v2.forget/resetPwdCheckCode")
    Observable<BaseResponse<CheckForgetPasswordEntity>> checkForgetPasswordCode(@Body ReqCheckForgetPasswordCode req);

    /**
     * The data is declared Object, so this interface fixes no shape for the reply, and a caller
     * judges the reset from the BaseResponse code and msg.
     */
    @POST("v2.forget/forgetPwdToReset")
    Observable<BaseResponse<Object>> resettingPassword(@Body ReqReSettingPassword req);

    /**
     * The other SMS-sending calls in this interface return Object, but this one declares a
     * UserListEntity payload, so the reply to the send request carries typed data.
     */
    @POST("v2.forget/resetPwdSendCode")
    Observable<BaseResponse<UserListEntity>> sendForgetPasswordSms(@Body ReqSendForgetPasswordSms req);

    /**
     * Sends ReqSendBindOrChangeBindSms to v2.user/getBindPhoneCode. No typed payload is declared,
     * so success is read from the code alone.
     */
    @POST("v2.user/getBindPhoneCode")
    Observable<BaseResponse<Object>> sendBindOrChangeBindSms(@Body ReqSendBindOrChangeBindSms req);

    /**
     * The unbinding calls use three separate request types: ReqUnbindPhoneCode here, and
     * ReqUnbindPhone and ReqCheckUnbindPhoneCode below. Each call's body is therefore built on its
     * own.
     */
    @POST("v2.user/unbindingPhoneCode")
    Observable<BaseResponse<Object>> unbindPhoneCode(@Body ReqUnbindPhoneCode req);

    /**
     * Posts ReqUnbindPhone to v2.user/unbindingPhone; the data is untyped Object.
     */
    @POST("v2.user/unbindingPhone")
    Observable<BaseResponse<Object>> unbindPhone(@Body ReqUnbindPhone req);

    /**
     * Posts to v2.user/checkUnbindingPhoneCode and returns a CheckUnbindPhoneBean, the only typed
     * payload among the unbinding calls.
     */
    @POST("v2.user/checkUnbindingPhoneCode")
    Observable<BaseResponse<CheckUnbindPhoneBean>> checkUnbindPhone(@Body ReqCheckUnbindPhoneCode req);

    /**
     * Changes the password through v2.user/updatePwd with ReqUpdatePassword. This is a separate
     * endpoint and request type from resettingPassword under v2.forget.
     */
    @POST("v2.user/updatePwd")
    Observable<BaseResponse<Object>> updatePassword(@Body ReqUpdatePassword req);

    /**
     * 第三方登录
     *
     * @param req
     * @return
     */
    @POST("v1.login/third")
    Observable<BaseResponse<UserEntity>> thirdLogin(@Body ReqThirdLogin req);

    /**
     * 发送驗證碼
     *
     * @param req
     * @return
     */
    @POST("v1.send_sms/index.html")
    Observable<BaseResponse<Object>> sendSms(@Body ReqSendSms req);

    /**
     * 是否需要弹出实名
     */
    @POST("v1.is_identity/isVerified.html")
    Observable<BaseResponse<RealNameEntity>> isVerified(@Body ReqIsVerified req);

    /**
     * 是否登录需要弹出实名
     */
    @POST("v1.Is_Identity/isLoginPopup.html")
    Observable<BaseResponse<LoginPopupBean>> isLoginRealPop(@Body ReqIsVerified req);

    /**
     * 是否支付需要弹出实名
     */
    @POST("v1.Is_Identity/isPayPopup.html")
    Observable<BaseResponse<PayPopupBean>> isPayRealPop(@Body ReqIsVerified req);

    /**
     * 查询实名信息
     *
     * @param req
     * @return
     */
    @POST("v1.is_identity/verifyInfo.html")
    Observable<BaseResponse<VerifiedInfoEntity>> verifyInfo(@Body ReqIsVerified req);

    /**
     * 查询游戏公告
     *
     * @param req
     * @return
     */
    @POST("v1.game_notify/index.html")
    Observable<BaseResponse<NotifyBean>> getNotify(@Body BaseRequset req);

    /**
     * 請求創建訂單
     *
     * @return
     */
    @POST("v1.pay/index.html")
    Observable<BaseResponse<PayEntity>> pay(@Body ReqPay req);

    /**
     * 查詢支付信息
     *
     * @return
     */
    @POST("v2.order/getPayInfo")
    Observable<BaseResponse<PayInfoBean>> getPayInfo(@Body ReqPayInfo req);

    /**
     * 查詢訂單
     *
     * @return
     */
    @POST("v1.pay/querypay.html")
    Observable<BaseResponse<OrderResultEntity>> queryOrder(@Body ReqQueryOrder req);

    /**
     * 查詢游戲支持的支付方式
     *
     * @param req
     * @return
     */
    @POST("v1.game_pay_type/index.html")
    Observable<BaseResponse<List<PayTypeEntity>>> getPayTypeList(@Body ReqGetPayType req);

    /**
     * Shares the path v1.member_coin/getCoin and the ReqToken body with getPlatformCurrency below.
     * The two methods differ only in the bean the data is mapped into, which here is
     * PlatformEntity.
     */
    @POST("v1.member_coin/getCoin")
    Observable<BaseResponse<PlatformEntity>> getPlatformCurrency2(@Body ReqToken req);

    /**
     * Sends the same request as getPlatformCurrency2 but reads the reply as PlatformBean, so any
     * change to that server reply affects both models.
     */
    @POST("v1.member_coin/getCoin")
    Observable<BaseResponse<PlatformBean>> getPlatformCurrency(@Body ReqToken req);

    /**
     * 角色操作
     *
     * @param req
     * @return
     */
    @POST("v1.role/update.html")
    Observable<BaseResponse<Object>> updateRoleInfo(@Body ReqRole req);

    /**
     * addRoleInfo and updateRoleInfo take the same ReqRole and both return untyped data. Only the
     * path, add.html or update.html, tells the server which operation to run.
     */
    @POST("v1.role/add.html")
    Observable<BaseResponse<Object>> addRoleInfo(@Body ReqRole req);

    //提交游戏信息
    @POST("v1.startup/index.html")
    Observable<BaseResponse<Object>> submitAppInfo(@Body ReqSubmitAppInfo req);

    //获取默认乐币
    @POST("v1.coin/remain")
    Observable<BaseResponse<LebiEntity>> getDefaultLebi(@Body ReqToken req);

    //退出账号
    @POST("v1.login/logout.html")
    Observable<BaseResponse<Object>> logout(@Body ReqToken req);

    //验证token是否有效
    @POST("v1.login/checkToken.html")
    Observable<BaseResponse<Object>> checkToken(@Body ReqToken req);

    /**
     * 赠送游戏充值
     *
     * @param req
     * @return
     */
    @POST("v2.coin/pay")
    Observable<BaseResponse<PayBean>> platformMoney(@Body ReqPlatformMoney req);

    /**
     * 赠送游戏充值方式
     *
     * @param req
     * @return
     */
    @POST("v2.coin/payType")
    Observable<BaseResponse<List<PayTypeBean>>> platformPayType(@Body ReqPlatformPayType req);

    /*==========================================================我的*/

    /**
     * 隐私政策
     *
     * @param base
     * @return
     */
    @POST("/v2.privacy/privacy")
    Observable<BaseResponse<PrivacyPolicyBean>> privacyPolicy(@Body BaseRequset base);

    /**
     * 绑定手机号
     *
     * @param req
     * @return
     */
    @POST("/v2.user/bindPhone")
    Observable<BaseResponse<Object>> bindPhone(@Body ReqBindPhone req);

    /**
     * 实名认证
     *
     * @param req
     * @return
     */
    @POST("/v2.user/personalIdentity")
    Observable<BaseResponse<Object>> certification(@Body ReqCertification req);

    /**
     * 获取用户信息
     *
     * @param req
     * @return
     */
    @POST("v2.user/userinfo")
    Observable<BaseResponse<UserInfoBean>> userInfo(@Body ReqUserInfo req);

    /**
     * 获取代金券列表(我的)
     *
     * @param req
     * @return
     */
    @POST("v2.coupon/getMyCoupon")
    Observable<BaseResponse<PageBean<MyVoucherItem>>> myVoucher(@Body ReqMyVoucher req);

    /**
     * 领取游戏代金券
     */
    @POST("v2.coupon/receiveCoupon")
    Observable<BaseResponse<Object>> voucherReceive(@Body ReqVoucherReceive req);

    /**
     * 获取代金券列表
     */
    @POST("v2.coupon/getcoupon")
    Observable<BaseResponse<PageBean<VoucherItem>>> voucher(@Body ReqListBase req);

    /**
     * 兑换代金券
     */
    @POST("v2.coupon/exchangeCoupon")
    Observable<BaseResponse<Object>> voucherConvert(@Body ReqVoucherConvert req);

    /*=======================================================系统消息*/
    @POST("v2.system_message/getMessageList")
    Observable<BaseResponse<PageBean<MessageItem>>> message(@Body ReqListBase req);

    /**
     * Returns one MessageDetailsBean chosen by ReqMessageDetails, whereas the message list above
     * takes the shared ReqListBase and returns a PageBean.
     */
    @POST("v2.system_message/getMessageDetail")
    Observable<BaseResponse<MessageDetailsBean>> messageDetails(@Body ReqMessageDetails req);

    /**
     * Posts ReqAllRead to v2.system_message/read. The data is untyped, so success is read from the
     * code.
     */
    @POST("v2.system_message/read")
    Observable<BaseResponse<Object>> allRead(@Body ReqAllRead req);

    /*==========================================================奖品================*/
    @POST("v2.Gift/giftList")
    Observable<BaseResponse<PageBean<GiftItem>>> gift(@Body ReqGift req);

    /**
     * Returns a single GiftReceiveBean, while the gift list calls on either side return PageBean
     * pages.
     */
    @POST("v2.Gift/giftPack")
    Observable<BaseResponse<GiftReceiveBean>> giftReceive(@Body ReqGiftReceive req);

    /**
     * Takes its own ReqMyGift body, as gift does with ReqGift, whereas the voucher, message,
     * activity and service lists share ReqListBase.
     */
    @POST("v2.Gift/getMyGiftList")
    Observable<BaseResponse<PageBean<MyGiftItem>>> myGift(@Body ReqMyGift req);

    /*================================================进行中的活动*/
    @POST("v1.game_notify/notifyList")
    Observable<BaseResponse<PageBean<ActivityItem>>> activity(@Body ReqListBase req);

    /**
     * Shares the v1.game_notify prefix with getNotify and activity, and returns a single
     * ActivityDetail for the ReqActivityDetails sent.
     */
    @POST("v1.game_notify/detail")
    Observable<BaseResponse<ActivityDetail>> activityDetails(@Body ReqActivityDetails req);

    /*============================================================常见问题*/
    @POST("v2.user/problem")
    Observable<BaseResponse<PageBean<IssueItem>>> service(@Body ReqListBase req);

    /*================================================================ 账单 */
    @POST("v2.order/orderList")
    Observable<BaseResponse<PageBean<OrderItem>>> order(@Body ReqOrder req);

    /**
     * orderInfo and cancelOrder both take ReqOrderInfo, so the same request object can be posted
     * to either one; orderInfo returns an OrderInfoBean.
     */
    @POST("v2.order/orderInfo")
    Observable<BaseResponse<OrderInfoBean>> orderInfo(@Body ReqOrderInfo req);

    /**
     * 请求支付代金券
     *
     * @param req
     * @return
     */
    @POST("v2.coupon/getPayCoupon")
    Observable<BaseResponse<PayVoucherEntity>> requestPayVoucher(@Body ReqPayVoucher req);

    /**
     * Posts to v2.order/cancelOrder and returns untyped data, so success is read from the code.
     */
    @POST("v2.order/cancelOrder")
    Observable<BaseResponse<Object>> cancelOrder(@Body ReqOrderInfo req);

    /**
     * 平台币支付账单
     *
     * @param req
     * @return
     */
    @POST("v2.order/getMemberCoinList")
    Observable<BaseResponse<PageBean<PayDetailsItem>>> platformPayDetails(@Body ReqPlatformPayDetails req);


}
