/*
 * Declares the Retrofit endpoints of the remote API. Each method issues one POST whose JSON body
 * is the given request object and returns a cold RxJava Observable of a BaseResponse wrapping the
 * typed data, so nothing is sent until it is subscribed. ServiceApi2 creates the implementation,
 * supplying the base URL, the OkHttp client with its logging interceptor, and the response
 * converter. Results are normally consumed by a DefaultObserver, which passes on only responses
 * whose code is 1.
 */
package com.calbelio.sdk.service.net.serviceapi;

import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.NotifyBean;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.PrivacyPolicyBean;
import com.calbelio.sdk.bean.account.CheckForgetPasswordEntity;
import com.calbelio.sdk.bean.account.ConfigBean;
import com.calbelio.sdk.bean.account.LoginPopupBean;
import com.calbelio.sdk.bean.account.PayPopupBean;
import com.calbelio.sdk.bean.account.UserEntity;
import com.calbelio.sdk.bean.account.UserListEntity;
import com.calbelio.sdk.bean.account.VerifiedInfoEntity;
import com.calbelio.sdk.bean.activity.ActivityDetail;
import com.calbelio.sdk.bean.activity.ActivityItem;
import com.calbelio.sdk.bean.gift.GiftItem;
import com.calbelio.sdk.bean.gift.GiftReceiveBean;
import com.calbelio.sdk.bean.gift.MyGiftItem;
import com.calbelio.sdk.bean.my.CheckUnbindPhoneBean;
import com.calbelio.sdk.bean.my.IssueItem;
import com.calbelio.sdk.bean.my.MessageDetailsBean;
import com.calbelio.sdk.bean.my.MessageItem;
import com.calbelio.sdk.bean.my.UserInfoBean;
import com.calbelio.sdk.bean.pay.LebiEntity;
import com.calbelio.sdk.bean.pay.PayBean;
import com.calbelio.sdk.bean.pay.PayDetailsItem;
import com.calbelio.sdk.bean.pay.PayEntity;
import com.calbelio.sdk.bean.pay.PayInfoBean;
import com.calbelio.sdk.bean.pay.PayTypeBean;
import com.calbelio.sdk.bean.pay.PayTypeEntity;
import com.calbelio.sdk.bean.pay.PayVoucherEntity;
import com.calbelio.sdk.bean.pay.PlatformBean;
import com.calbelio.sdk.bean.pay.PlatformEntity;
import com.calbelio.sdk.bean.voucher.MyVoucherItem;
import com.calbelio.sdk.bean.voucher.VoucherItem;
import com.calbelio.sdk.bean.water.OrderInfoBean;
import com.calbelio.sdk.bean.water.OrderItem;
import com.calbelio.sdk.entity.BaseRequset;
import com.calbelio.sdk.entity.OrderResultEntity;
import com.calbelio.sdk.entity.RealNameEntity;
import com.calbelio.sdk.service.net.req.ReqActivityDetails;
import com.calbelio.sdk.service.net.req.ReqAllRead;
import com.calbelio.sdk.service.net.req.ReqBindPhone;
import com.calbelio.sdk.service.net.req.ReqCertification;
import com.calbelio.sdk.service.net.req.ReqCheckForgetPasswordCode;
import com.calbelio.sdk.service.net.req.ReqCheckUnbindPhoneCode;
import com.calbelio.sdk.service.net.req.ReqGetPayType;
import com.calbelio.sdk.service.net.req.ReqGift;
import com.calbelio.sdk.service.net.req.ReqGiftReceive;
import com.calbelio.sdk.service.net.req.ReqIsVerified;
import com.calbelio.sdk.service.net.req.ReqListBase;
import com.calbelio.sdk.service.net.req.ReqMessageDetails;
import com.calbelio.sdk.service.net.req.ReqMyGift;
import com.calbelio.sdk.service.net.req.ReqMyVoucher;
import com.calbelio.sdk.service.net.req.ReqOrder;
import com.calbelio.sdk.service.net.req.ReqOrderInfo;
import com.calbelio.sdk.service.net.req.ReqPay;
import com.calbelio.sdk.service.net.req.ReqPayInfo;
import com.calbelio.sdk.service.net.req.ReqPayVoucher;
import com.calbelio.sdk.service.net.req.ReqPlatformMoney;
import com.calbelio.sdk.service.net.req.ReqPlatformPayDetails;
import com.calbelio.sdk.service.net.req.ReqPlatformPayType;
import com.calbelio.sdk.service.net.req.ReqQueryOrder;
import com.calbelio.sdk.service.net.req.ReqReSettingPassword;
import com.calbelio.sdk.service.net.req.ReqRole;
import com.calbelio.sdk.service.net.req.ReqSendBindOrChangeBindSms;
import com.calbelio.sdk.service.net.req.ReqSendForgetPasswordSms;
import com.calbelio.sdk.service.net.req.ReqSendSms;
import com.calbelio.sdk.service.net.req.ReqSubmitAppInfo;
import com.calbelio.sdk.service.net.req.ReqThirdLogin;
import com.calbelio.sdk.service.net.req.ReqToken;
import com.calbelio.sdk.service.net.req.ReqUnbindPhone;
import com.calbelio.sdk.service.net.req.ReqUnbindPhoneCode;
import com.calbelio.sdk.service.net.req.ReqUpdatePassword;
import com.calbelio.sdk.service.net.req.ReqUserInfo;
import com.calbelio.sdk.service.net.req.ReqUserLogin;
import com.calbelio.sdk.service.net.req.ReqUserRegister;
import com.calbelio.sdk.service.net.req.ReqVoucherConvert;
import com.calbelio.sdk.service.net.req.ReqVoucherReceive;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Service {
    /**
     * Paged list of orders, wrapped in PageBean<OrderItem>, with whatever selection ReqOrder
     * carries.
     */
    @POST("v2.order/orderList")
    Observable<BaseResponse<PageBean<OrderItem>>> order(@Body ReqOrder req);

    @POST("v2.order/orderInfo")
    Observable<BaseResponse<OrderInfoBean>> orderInfo(@Body ReqOrderInfo req);

    /**
     * Shares ReqOrderInfo with orderInfo, so the request object that fetches an order can also
     * cancel it; the data type is Object, so callers rely only on code and msg.
     */
    @POST("v2.order/cancelOrder")
    Observable<BaseResponse<Object>> cancelOrder(@Body ReqOrderInfo req);

    /**
     * login, thirdLogin, register and generateUser all return UserEntity, so each yields the same
     * account type.
     */
    @POST("v1.login/index.html")
    Observable<BaseResponse<UserEntity>> login(@Body ReqUserLogin req);

    /**
     * Unlike the other SMS endpoints, this one returns a UserListEntity rather than Object, so its
     * reply carries data beyond code and msg.
     */
    @POST("v2.forget/resetPwdSendCode")
    Observable<BaseResponse<UserListEntity>> sendForgetPasswordSms(@Body ReqSendForgetPasswordSms req);

    @POST("v2.forget/resetPwdCheckCode")
    Observable<BaseResponse<CheckForgetPasswordEntity>> checkForgetPasswordCode(@Body ReqCheckForgetPasswordCode req);

    /**
     * Returns Object data; success is judged only by code, which DefaultObserver requires to be 1.
     */
    @POST("v2.forget/forgetPwdToReset")
    Observable<BaseResponse<Object>> resettingPassword(@Body ReqReSettingPassword req);

    @POST("v1.login/third")
    Observable<BaseResponse<UserEntity>> thirdLogin(@Body ReqThirdLogin req);

    /**
     * logout and checkToken send only a ReqToken and return Object data, so a rejected token
     * surfaces as a code other than 1 together with its msg.
     */
    @POST("v1.login/logout.html")
    Observable<BaseResponse<Object>> logout(@Body ReqToken req);

    @POST("v1.login/checkToken.html")
    Observable<BaseResponse<Object>> checkToken(@Body ReqToken req);

    @POST("v1.register/index.html")
    Observable<BaseResponse<UserEntity>> register(@Body ReqUserRegister req);

    /**
     * Takes the bare BaseRequset, so the request carries no user-supplied fields.
     */
    @POST("v1.register/createUsername.html")
    Observable<BaseResponse<UserEntity>> generateUser(@Body BaseRequset req);

    @POST("v1.send_sms/index.html")
    Observable<BaseResponse<Object>> sendSms(@Body ReqSendSms req);

    /**
     * getConfig, getNotify and privacyPolicy also take only the bare BaseRequset.
     */
    @POST("v2.config/getconfig")
    Observable<BaseResponse<ConfigBean>> getConfig(@Body BaseRequset req);

    @POST("v1.game_notify/index.html")
    Observable<BaseResponse<NotifyBean>> getNotify(@Body BaseRequset req);

    /**
     * activity, voucher, service and message share ReqListBase, and each returns a PageBean of its
     * own item type.
     */
    @POST("v1.game_notify/notifyList")
    Observable<BaseResponse<PageBean<ActivityItem>>> activity(@Body ReqListBase req);

    @POST("v1.game_notify/detail")
    Observable<BaseResponse<ActivityDetail>> activityDetails(@Body ReqActivityDetails req);

    /**
     * isVerified, isLoginRealPop, isPayRealPop and verifyInfo share ReqIsVerified, but each parses
     * the reply into a different bean.
     */
    @POST("v1.is_identity/isVerified.html")
    Observable<BaseResponse<RealNameEntity>> isVerified(@Body ReqIsVerified req);

    /**
     * Paths are sent exactly as written, so this one uses Is_Identity with capitals while
     * isVerified and verifyInfo use is_identity.
     */
    @POST("v1.Is_Identity/isLoginPopup.html")
    Observable<BaseResponse<LoginPopupBean>> isLoginRealPop(@Body ReqIsVerified req);

    @POST("v1.Is_Identity/isPayPopup.html")
    Observable<BaseResponse<PayPopupBean>> isPayRealPop(@Body ReqIsVerified req);

    /**
     * The leading slash makes Retrofit resolve this path against the host root of
     * Constants.API_BASE_URL, dropping any path segment the base URL has; bindPhone and
     * privacyPolicy do the same, and all other endpoints resolve relative to the base URL.
     */
    @POST("/v2.user/personalIdentity")
    Observable<BaseResponse<Object>> certification(@Body ReqCertification req);

    @POST("v1.is_identity/verifyInfo.html")
    Observable<BaseResponse<VerifiedInfoEntity>> verifyInfo(@Body ReqIsVerified req);

    @POST("v2.coupon/getcoupon")
    Observable<BaseResponse<PageBean<VoucherItem>>> voucher(@Body ReqListBase req);

    @POST("v2.coupon/receiveCoupon")
    Observable<BaseResponse<Object>> voucherReceive(@Body ReqVoucherReceive req);

    @POST("v2.coupon/exchangeCoupon")
    Observable<BaseResponse<Object>> voucherConvert(@Body ReqVoucherConvert req);

    /**
     * The data field is a JSON array here, so the payload type is a List rather than a bean;
     * platformPayType does the same.
     */
    @POST("v1.game_pay_type/index.html")
    Observable<BaseResponse<List<PayTypeEntity>>> getPayTypeList(@Body ReqGetPayType req);

    @POST("v1.pay/index.html")
    Observable<BaseResponse<PayEntity>> pay(@Body ReqPay req);

    /**
     * getDefaultLebi, getPlatformCurrency and getPlatformCurrency2 send only a ReqToken.
     */
    @POST("v1.coin/remain")
    Observable<BaseResponse<LebiEntity>> getDefaultLebi(@Body ReqToken req);

    /**
     * getPlatformCurrency and getPlatformCurrency2 call the same v1.member_coin/getCoin endpoint
     * and differ only in the bean the reply is parsed into, PlatformBean or PlatformEntity.
     */
    @POST("v1.member_coin/getCoin")
    Observable<BaseResponse<PlatformBean>> getPlatformCurrency(@Body ReqToken req);

    @POST("v2.order/getPayInfo")
    Observable<BaseResponse<PayInfoBean>> getPayInfo(@Body ReqPayInfo req);

    @POST("v1.member_coin/getCoin")
    Observable<BaseResponse<PlatformEntity>> getPlatformCurrency2(@Body ReqToken req);

    @POST("v2.order/getMemberCoinList")
    Observable<BaseResponse<PageBean<PayDetailsItem>>> platformPayDetails(@Body ReqPlatformPayDetails req);

    /**
     * gift, giftReceive and myGift use separate request types; only giftReceive returns a single
     * bean instead of a page.
     */
    @POST("v2.Gift/giftList")
    Observable<BaseResponse<PageBean<GiftItem>>> gift(@Body ReqGift req);

    @POST("v2.Gift/giftPack")
    Observable<BaseResponse<GiftReceiveBean>> giftReceive(@Body ReqGiftReceive req);

    @POST("v2.Gift/getMyGiftList")
    Observable<BaseResponse<PageBean<MyGiftItem>>> myGift(@Body ReqMyGift req);

    @POST("v2.coupon/getMyCoupon")
    Observable<BaseResponse<PageBean<MyVoucherItem>>> myVoucher(@Body ReqMyVoucher req);

    /**
     * Returns one PayVoucherEntity rather than a page, unlike myVoucher.
     */
    @POST("v2.coupon/getPayCoupon")
    Observable<BaseResponse<PayVoucherEntity>> requestPayVoucher(@Body ReqPayVoucher req);

    @POST("v2.user/userinfo")
    Observable<BaseResponse<UserInfoBean>> userInfo(@Body ReqUserInfo req);

    /**
     * Despite its name, this returns pages of IssueItem from v2.user/problem.
     */
    @POST("v2.user/problem")
    Observable<BaseResponse<PageBean<IssueItem>>> service(@Body ReqListBase req);

    @POST("v2.system_message/getMessageList")
    Observable<BaseResponse<PageBean<MessageItem>>> message(@Body ReqListBase req);

    /**
     * Returns Object data, so success is read from code alone.
     */
    @POST("v2.system_message/read")
    Observable<BaseResponse<Object>> allRead(@Body ReqAllRead req);

    @POST("v2.system_message/getMessageDetail")
    Observable<BaseResponse<MessageDetailsBean>> messageDetails(@Body ReqMessageDetails req);

    @POST("v2.user/updatePwd")
    Observable<BaseResponse<Object>> updatePassword(@Body ReqUpdatePassword req);

    /**
     * The phone-binding endpoints each use their own request type; only checkUnbindPhone returns a
     * bean, and the rest return Object.
     */
    @POST("v2.user/getBindPhoneCode")
    Observable<BaseResponse<Object>> sendBindOrChangeBindSms(@Body ReqSendBindOrChangeBindSms req);

    @POST("/v2.user/bindPhone")
    Observable<BaseResponse<Object>> bindPhone(@Body ReqBindPhone req);

    @POST("v2.user/unbindingPhone")
    Observable<BaseResponse<Object>> unbindPhone(@Body ReqUnbindPhone req);

    @POST("v2.user/unbindingPhoneCode")
    Observable<BaseResponse<Object>> unbindPhoneCode(@Body ReqUnbindPhoneCode req);

    @POST("v2.user/checkUnbindingPhoneCode")
    Observable<BaseResponse<CheckUnbindPhoneBean>> checkUnbindPhone(@Body ReqCheckUnbindPhoneCode req);

    @POST("/v2.privacy/privacy")
    Observable<BaseResponse<PrivacyPolicyBean>> privacyPolicy(@Body BaseRequset req);

    /**
     * addRoleInfo and updateRoleInfo share ReqRole and differ only in path.
     */
    @POST("v1.role/add.html")
    Observable<BaseResponse<Object>> addRoleInfo(@Body ReqRole req);

    @POST("v1.role/update.html")
    Observable<BaseResponse<Object>> updateRoleInfo(@Body ReqRole req);

    @POST("v1.startup/index.html")
    Observable<BaseResponse<Object>> submitAppInfo(@Body ReqSubmitAppInfo req);

    /**
     * Separate from orderInfo: it uses the v1.pay path with its own request and result types.
     */
    @POST("v1.pay/querypay.html")
    Observable<BaseResponse<OrderResultEntity>> queryOrder(@Body ReqQueryOrder req);

    @POST("v2.coin/payType")
    Observable<BaseResponse<List<PayTypeBean>>> platformPayType(@Body ReqPlatformPayType req);

    /**
     * Returns a PayBean, a different type from the PayEntity that pay returns.
     */
    @POST("v2.coin/pay")
    Observable<BaseResponse<PayBean>> platformMoney(@Body ReqPlatformMoney req);
}
