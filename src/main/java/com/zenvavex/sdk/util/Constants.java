/*
 * Holds shared values for the SDK with no behaviour of their own. A few static strings are not
 * final and start empty, so they can be filled in at run time. The rest are fixed: activity,
 * fragment and presenter class names, key names for WeChat payment parameters and web Intent
 * extras, Android resource type names and payment result codes. Other code reads these fields
 * directly, so a mutable field holds whatever was last assigned.
 */
package com.zenvavex.sdk.util;

/**
 * Only static members; the nested classes are not static, but they contain only compile-time
 * constants, so they are read as Constants.WX.WX_APPID without any instance.
 */
public class Constants {


    //设备唯一识别码
    public static String oaid = "";

    //远程请求的地址
    public static String API_BASE_URL = "";

    //崩溃日志机器人的地址（game1677sdk_config.properties 的 log_base_url）
    public static String LOG_BASE_URL = "";

    /**
     * Like the other non-final strings above, PHONE and VERIFY start as empty strings and can be
     * reassigned at run time; every reader sees the latest value.
     */
    public static String PHONE = "";

    public static String VERIFY = "";
    /**
     * 判断token是否过期 返回的url
     */
    public static String CHECK_TOKEN = "";

    /**
     * 微信appid
     */
    public static String WX_APP_ID = "";

    /**
     * Final and initialised with a literal, so it is a compile-time constant inlined into each
     * class that reads it; changing it means recompiling those classes too.
     */
    public static final String FILE_PATH = "atmp";


    /**
     * 微信参数关键字
     */
    public final class WX {
        /**
         * Key names, not values, for WeChat payment parameters; a value stored under one of these
         * keys is found only when read back with the same constant.
         */
        public static final String WX_APPID = "appId";
        public static final String WX_PARTNERID = "partnerId";
        public static final String WX_PREPAYID = "prepayId";
        public static final String WX_NONCESTR = "nonceStr";
        public static final String WX_TIMESTAMP = "timeStamp";
        public static final String WX_PACKAGEVALUE = "packageValue";
        public static final String WX_SIGN = "sign";

        public static final String WX_ORDERID = "orderId";

        public static final String WX_LAUNCH_NAME = "launch_packname";

        public static final String WX_PACKAGEVIEW = "packageView";

        public static final String WFT_TOKENID = "wft_tokenId";

        public static final String WFT_NOTIFY_TYPE = "plug_notify_type";



    }


    /**
     * Activity class names kept as plain strings, so the compiler does not check them; moving or
     * renaming an activity means editing these by hand.
     */
    public static final String ACTIVITY_SDKMAINACTIVITY = "com.zenvavex.sdk.ui.SDKMainActivity";

    public static final String ACTIVITY_WEBACTIVITY = "com.zenvavex.sdk.ui.FloatWebActivity";

    public static final String ACTIVITY_UPDATEGAMEACTIVITY = "com.zenvavex.sdk.ui.UpdateDialogActivity";

    public static final String ACTIVITY_PAYACTIVITY = "com.zenvavex.sdk.ui.PayActivity";

    public static final String ACTIVITY_FlOAT_ACTIVITY = "com.zenvavex.sdk.ui.FloatActivity";

    public static final String ACTIVITY_TO_CUSTOM_FRAGMENT_ACTIVITY = "com.zenvavex.sdk.ui.ToCustomFragmentActivity";






    //注册
    public static final String FRAGMENT_REGISTER = "com.zenvavex.sdk.ui.RegisterFragment";
    /**
     * Presenter names are bare simple names with no package prefix, unlike the fully qualified
     * fragment names beside them.
     */
    public static final String PRESENTER_REGISTER = "RegisterFragmentPresenter";



    //忘记密码
    public static final String FRAGMENT_FORGET_PASSWORD = "com.zenvavex.sdk.ui.ForgetPasswordFragment";
    public static final String PRESENTER_FORGET_PASSWORD = "ForgetPasswordFragmentPresenter";

    //用户名登录
    public static final String FRAGMENT_LOGINUSER = "com.zenvavex.sdk.ui.LoginUserNameFragment";
    public static final String PRESENTER_LOGINUSER = "LoginUserNameFragmentPresenter";



    //手机注册
    public static final String FRAGMENT_REGISTERPHONE = "com.zenvavex.sdk.ui.RegisterPhoneFragment";
    public static final String PRESENTER_REGISTER_PHONE = "RegisterPhoneFragmentPresenter";

    //注册设置密码
    public static final String FRAGMENT_REGISTER_SETTING_PASSWORD = "com.zenvavex.sdk.ui.RegisterSettingPasswordFragment";
    public static final String PRESENTER_REGISTER_SETTING_PASSWORD = "RegisterSettingPasswordFragmentPresenter";


    //设置新密码
    public static final String FRAGMENT_SETTING_NEW_PASSWORD = "com.zenvavex.sdk.ui.SettingNewPasswordFragment";
    public static final String PRESENTER_SETTING_NEW_PASSWORD = "SettingNewPasswordFragmentPresenter";

    //绑定手机
    public static final String FRAGMENT_BIND_PHONE = "com.zenvavex.sdk.ui.BindPhoneFragment";
    public static final String PRESENTER_BIND_PHONE = "BindPhoneFragmentPresenter";

    //实名认证
    public static final String FRAGMENT_CERTIFICATION_FRAGMENT = "com.zenvavex.sdk.ui.CertificationFragment";
    public static final String PRESENTER_CERTIFICATION = "CertificationFragmentPresenter";
    //====================首页Presenter===================================
    public static final String PRESENTER_SDKMAIN = "SDKMainActivityPresenter";
    //===========================Web页面=================================
    public static final String PRESENTER_WEBVIEW = "WebViewPresenter";

    //=======================支付相关================================
    public static final String PAY_PACKAGENAME = "com.zenvavex.pay";

    /**
     * Payment presenter names follow the same bare-name form as those above.
     */
    public static final String PRESENTER_GETPTBDESCRIBE = "GetPtbDescribePresenter";

    public static final String PRESENTER_PAY = "PayPresenter";

    public static final String PRESENTER_LEBISELECT = "LebiPresenter";


    //微信支付的回调
    public static final String WXPAY_CODE_RESULT = "code";

    /**
     * Paired with WXPAY_CODE_RESULT above: both are key names, "code" and "message", for the two
     * parts of a WeChat pay result.
     */
    public static final String WXPAY_MESSAGE_RESULT = "message";

    //微信支付的金额
    public static final String KEY_INTENT_WXPAY_MONEY = "money";

    //========================安装===================================
    public static final String INTENT_INSTALL = "application/vnd.android.package-archive";

    /*** 文件提供者 */
    public static final String APK_PROVIDER = "com.zenvavex.sdk.fileprovide";

    public static final String BROADCAST_NAME = "aoy.wx.BroadcastRecevier";






    //实名认证页面
    public static final String WEB_REALNAME = Constants.API_BASE_URL + "/v1.user_center_auth/identity?token=";
    //用户中心
    public static final String WEB_USER = Constants.API_BASE_URL + "/v1.user_center_auth/index?token=";

    public static final String DEX_NANME = "patch_dex.jar";

    //账号密码自动登录
    public static final boolean isAutoLogin = false;

    /**
     * intent 键值对
     */
    public final class WEB_EXTRA {
        /**
         * Keys for web-related Intent extras; an extra put under one of these keys is found only
         * when read with the same key.
         */
        public static final String KEY_URL_EXTRA = "url";
        public static final String KEY_ISCANCLOSE_EXTRA = "isCanClose";
        public static final String KEY_TITLE_EXTRA = "mTitle";
        public static final String KEY_ISDIALOG_EXTRA = "isDialog";
    }


    /**
     * Resource type names in the form Android uses for lookup by name, as in
     * Resources.getIdentifier(name, type, package); each matches a type such as R.id or R.layout.
     */
    public final class Resouce
    {
        public static final String ID = "id";
        public static final String LAYOUT = "layout";
        public static final String STRING = "string";
        public static final String DRAWABLE = "drawable";
        public static final String COLOR = "color";
    }

    /**
     * 支付返回结果
     */
    public final class PAY
    {
        /** 支付成功*/
        public static final int PAY_SUCESS = 1;

        /** 支付取消*/
        public static final int PAY_CANCEL = -1;
        /** 支付异常*/
        public static final int PAY_ERROR = -999;

    }

    /** 点击频率*/
    public static final int INTERVAL_CLICK = 1;
}
