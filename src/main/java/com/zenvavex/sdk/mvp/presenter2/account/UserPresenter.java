/*
 * Drives the SDK's account flows: password login, third-party login, registration, visitor sign-up
 * and automatic login from a stored token. Each flow builds a request, fills channel_id from
 * HumeSDK.getChannel or falls back to DeviceManager.agentid, sends it through ServiceApi2 on the
 * io scheduler and handles the reply on the Android main thread. Successful logins share one path:
 * the result goes to SDKManagerPresenter.loginListener, credentials are stored through
 * UserManager, the float view is shown, getUserInfo refreshes the profile, and then either the
 * bind-phone page opens or isRealName runs before the view closes. startTask polls every five
 * seconds against the session's offline time and logs the user out once it has passed. The
 * attached view from BasePresenter is shared by all flows, and the task and context fields belong
 * to that polling timer.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.AppLogManager;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.account.ConfigBean;
import com.zenvavex.sdk.bean.account.LoginPopupBean;
import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.bean.my.UserInfoBean;
import com.zenvavex.sdk.entity.BaseRequset;
import com.zenvavex.sdk.entity.RealNameEntity;
import com.zenvavex.sdk.entity.UserInfo;
import com.zenvavex.sdk.listener.LoginResult;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter.SDKManagerPresenter;
import com.zenvavex.sdk.service.net.req.ReqIsVerified;
import com.zenvavex.sdk.service.net.req.ReqThirdLogin;
import com.zenvavex.sdk.service.net.req.ReqToken;
import com.zenvavex.sdk.service.net.req.ReqUserInfo;
import com.zenvavex.sdk.service.net.req.ReqUserLogin;
import com.zenvavex.sdk.service.net.req.ReqUserRegister;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.ui.FloatView;
import com.zenvavex.sdk.util.DialogUtil;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.util.RandomUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Presenter for an IViewContract.IUserView; network replies can arrive after the screen is gone,
 * so most callbacks re-check isViewAttached before touching the view.
 */
public class UserPresenter extends BasePresenter<IViewContract.IUserView> {


    /**
     * Inclusive password length bounds enforced by register: 6 to 15 characters pass, so a
     * 5-character password is rejected and a 15-character one is accepted.
     */
    public static final int MIN_PWD_SIZE = 6;
    public static final int MAX_PWD_SIZE = 15;

    /**
     * Inclusive username length bounds, checked only in register; login and thirdLogin accept any
     * non-empty name.
     */
    private final int MIN_ACCOUNT_SIZE = 6;
    private final int MAX_ACCOUNT_SIZE = 11;

    /**
     * Polling Runnable created by startTask; each call replaces it, and it is reset to null when
     * the session expires.
     */
    private Runnable task;

    /**
     * Application context captured by startTask so the timer can read the stored token without
     * keeping the activity.
     */
    private Context context;

    public UserPresenter() {
    }

    /**
     * Uses the stored token to choose the path: a non-empty token is validated with the server
     * through checkToken, an empty one opens the username login page. The context is cast to
     * Activity on the empty path, so it must be an Activity there.
     */
    public void autoLogin(Context context) {
        String token = UserManager.getInstance().getToken(context);

        MgLog.msg("get token =" + token);
        if (!TextUtils.isEmpty(token)) {
            // 直接进行 checktoken 请求
            checkToken(context, token);
        } else {
            ViewManager.startFragment((Activity) context, "LoginUserNameFragment");
        }
    }

    /**
     * Fetches ConfigBean with a loading indicator shown; the callback gets (true, data) on success
     * and (false, null) on failure, after the toast and hideLoading.
     */
    public void getConfig(OnInterfaceCalledData call) {
        if (getView() != null) {
            getView().showLoading();
        }
        BaseRequset baseRequset = new BaseRequset();
        // Channel rule repeated by every request here: an empty HumeSDK channel falls back to
        // DeviceManager.agentid, otherwise the channel string is parsed, e.g. "1024" becomes 1024;
        // a non-numeric channel makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            baseRequset.channel_id = DeviceManager.agentid;
        } else {
            baseRequset.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        // Work runs on the io scheduler and results are observed on the main thread, so the
        // callbacks below can update views directly.
        ServiceApi2.getInstance().getConfig(baseRequset) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<ConfigBean>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (getView() != null) {
                            getView().showToast(errorMsg);
                            getView().hideLoading();
                        }
                        if (call != null) {
                            call.onCall(false, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<ConfigBean> baseResponse) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (call != null) {
                            call.onCall(true, baseResponse.data);
                        }
                    }
                });
    }


    /**
     * Loads the profile using the stored username (second argument false) and token; callers learn
     * only success or failure and read the data from UserManager afterwards.
     */
    public void getUserInfo(OnInterfaceCalled call) {
        if (getView() != null) {
            getView().showLoading();
        }
        ReqUserInfo reqUserInfo = new ReqUserInfo();
        reqUserInfo.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqUserInfo.token = UserManager.getInstance().getToken(getView().getContext());
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqUserInfo.channel_id = DeviceManager.agentid;
        } else {
            reqUserInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().userInfo(reqUserInfo) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (getView() != null) {
                            getView().showToast(errorMsg);
                            getView().hideLoading();
                        }
                        if (call != null) {
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> baseResponse) {
                        // Stored before the callback runs, so checkToken and handleLogin can read
                        // UserManager.getUserInfo() inside their onCall.
                        UserManager.getInstance().setUserInfo(baseResponse.data);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (call != null) {
                            call.onCall(true);
                        }
                    }
                });
    }

    /**
     * Checks real-name status for the token. Verified users get a toast and callback(true); others
     * go on to isLoginRealPop, which decides whether the certification page is required.
     */
    public void isRealName(final String token, final OnInterfaceCalled callback) {
        final ReqIsVerified reqIsVerified = new ReqIsVerified();
        reqIsVerified.token = token;

        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqIsVerified.channel_id = DeviceManager.agentid;
        } else {
            reqIsVerified.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().isVerified(reqIsVerified) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<RealNameEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealNameEntity> response) {
                        // Only the value 1 counts as verified; every other value takes the popup
                        // check.
                        if (response.data.isVerified == 1) {
                            // On the verified path a detached view means the callback is never
                            // invoked.
                            if (isViewAttached()) {
                                getView().showToast("登录成功");
                                callback.onCall(true);
                            }
                        } else {
                            isLoginRealPop(reqIsVerified, callback);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        getView().showToast(errorMsg);
                        DialogUtil.hideLoading();
                        // Failure still reports true, so the caller goes on to close the login
                        // view instead of waiting.
                        callback.onCall(true);
                    }
                });
    }

    /**
     * Decides from the popup flag whether the certification page must be shown. A flag above 1
     * (e.g. 2) opens CertificationFragment without calling the callback, so the login view stays
     * open; 0 or 1 calls callback(true).
     */
    private void isLoginRealPop(final ReqIsVerified reqIsVerified, final OnInterfaceCalled callback) {
        ServiceApi2.getInstance().isLoginRealPop(reqIsVerified) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<LoginPopupBean>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        getView().showToast(errorMsg);
                        DialogUtil.hideLoading();
                        callback.onCall(true);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginPopupBean> response) {
                        if (!isViewAttached()) return;
                        DialogUtil.hideLoading();
                        if (response.data.isLoginPopup > 1) {
                            String token = "";
                            // UTF-8 is always supported by the JVM, so the catch is not expected
                            // to run; if it did, token would stay empty and the toast branch would
                            // be taken.
                            try {
                                token = URLEncoder.encode(UserManager.getInstance().getToken(getView().getContext()), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // An empty stored token shows a toast instead of opening the
                            // certification page, and the callback is not called on either branch.
                            if(TextUtils.isEmpty(token)) {
                                getView().showToast("token 不能为空");
                            } else {
                                ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.CertificationFragment");
                            }
                        } else {
                            callback.onCall(true);
                        }
                    }
                });
    }


    /**
     * Overrides the base check to require both a view and its context, since almost every callback
     * below dereferences getView().getContext().
     */
    @Override
    public boolean isViewAttached() {
        return getView() != null && getView().getContext() != null;
    }

    /**
     * Rejects an empty username or password with a toast, shows the loading dialog only while the
     * view is attached, then sends the request. No length limits apply here; the auto flag is
     * later stored as the auto-login preference by handleLogin.
     */
    public void login(Context context, final boolean auto, final String username, final String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getView().showToast(context.getString(MResource.getIdByName(context, "string", "game1677_string_username_or_password_not_null")));
            return;
        }
        if (isViewAttached())
            DialogUtil.showLoading(context);
        startLogin(auto, username, password);
    }


    /**
     * Validates in order: empty fields, username length 6–11, password length 6–15; the first
     * failing check shows its toast and returns. For example "abcde" fails the account check, and
     * "abcdef" with "12345" fails the password check.
     */
    public void register(Context context, final String username, final String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getView().showToast(context.getString(MResource.getIdByName(context, "string", "game1677_string_username_or_password_not_null")));
            return;
        }
        if (username.length() < MIN_ACCOUNT_SIZE || username.length() > MAX_ACCOUNT_SIZE) {
            getView().showToast(context.getString(MResource.getIdByName(context, "string", "game1677_string_please_input_limit_account")));
            return;
        }

        if (password.length() < MIN_PWD_SIZE || password.length() > MAX_PWD_SIZE) {
            getView().showToast(context.getString(MResource.getIdByName(context, "string", "game1677_string_error_pwd")));
            return;
        }
        if (isViewAttached())
            DialogUtil.showLoading(context);
        startRegister(false, username, password);
    }

    /**
     * Shared by manual registration (isYouke false) and visitor sign-up (isYouke true); only the
     * visitor path sets type to "visitor".
     */
    private void startRegister(final boolean isYouke, final String username, final String password) {
        //传递用户名，密码，识别码，创建用户
        ReqUserRegister reqRegister = new ReqUserRegister();
        reqRegister.username = username;
        reqRegister.password = password;
        // 游客模式需要传入字段
        if (isYouke) {
            reqRegister.type = "visitor";
        }
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqRegister.channel_id = DeviceManager.agentid;
        } else {
            reqRegister.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        // The device IMEI is sent in the imeil field along with the channel.
        reqRegister.imeil = DeviceManager.getInstance(getView().getContext()).getImei(getView().getContext());
        // Context captured now so the success handler can save credentials even if the view
        // detaches before the reply.
        final Context ctx = getView().getContext();

        MLog.msg(Log.INFO, "我是用户名 :" + username);
        MLog.msg(Log.INFO, "我是识别码 :" + reqRegister.imeil);

        ServiceApi2.getInstance().register(reqRegister) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> baseResponse) {
                        // 注册账户成功
                        DialogUtil.hideLoading();
                        // The listener gets the token and subUsername; unlike handleLogin, no
                        // offlinetime is reported and startTask is not called on this path.
                        final UserEntity entity = baseResponse.data;
                        if (SDKManagerPresenter.loginListener != null) {
                            LoginResult result = new LoginResult();
                            result.token = entity.token;
                            result.username = entity.subUsername;
                            SDKManagerPresenter.loginListener.onSuccess(result);
                        }
                        // 保存用户名，密码和token
                        UserManager.getInstance().saveToken(ctx, isYouke, entity.token, entity.username, password, entity.subUsername, entity.offlinetime);
                        // Auto-login is always enabled after registration, for both manual and
                        // visitor accounts.
                        UserManager.getInstance().saveAutoLogin(ctx, true);

                        // 添加注册的埋点
                        AppLogManager.getInstance().register();

                        // Float view is shown before the attachment check, so it appears even when
                        // the bind-phone page cannot be opened.
                        FloatView.getInstance().showFloat();
                        // 注册成功后去绑定手机页面
                        if (!isViewAttached()) return;
                        // After registering, the bind-phone page opens without consulting the
                        // profile.
                        ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.BindPhoneFragment");

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        // 其他错误
                        if (SDKManagerPresenter.loginListener != null) {
                            // Every server failure is reported with the fixed code -999; login and
                            // thirdLogin use the same code.
                            SDKManagerPresenter.loginListener.onError(-999, errorMsg);
                        }
                        getView().showToast(errorMsg);
                        DialogUtil.hideLoading();
                    }
                });
    }


    // 校验 token  -------------------------------------------------
    private void checkToken(final Context context, final String token) {
        // Sends the stored token together with the IMEI and channel for server validation.
        ReqToken reqToken = new ReqToken();
        reqToken.token = token;
        reqToken.imeil = DeviceManager.getInstance(context).getImei(context);
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqToken.channel_id = DeviceManager.agentid;
        } else {
            reqToken.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().checkToken(reqToken) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        // 校验错误
                        getView().showToast(errorMsg);
                        // An invalid token falls back to the full login page after the error
                        // toast.
                        ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        if (!isViewAttached()) return;
                        // 校验token 成功
                        UserManager.getInstance().login();
                        String token = UserManager.getInstance().getToken(getView().getContext());
                        long offLinetime = UserManager.getInstance().getKeyOfflinetime(getView().getContext());
                        String username = UserManager.getInstance().getUsername(getView().getContext(), true);
                        if (SDKManagerPresenter.loginListener != null) {
                            LoginResult result = new LoginResult();
                            result.token = token;
                            result.username = username;
                            result.offlinetime = offLinetime;
                            SDKManagerPresenter.loginListener.onSuccess(result);
                            // 传递 offlinetime 给startTask
                            startTask(result.offlinetime, result.token);
                        }
                        FloatView.getInstance().showFloat();
                        // After the profile loads, a user with no mobile while isBindMobile() is
                        // true goes to the bind-phone page; everyone else passes the real-name
                        // check and then the view closes. A failed profile load leaves the view
                        // open.
                        getUserInfo(new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                if (success) {
                                    final UserInfo userInfo = UserManager.getInstance().getUserInfo().userInfo;
                                    boolean bindPhone = UserManager.getInstance().getUserInfo().isBindMobile();
                                    if (TextUtils.isEmpty(userInfo.mobile) && bindPhone) {
                                        ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.BindPhoneFragment");
                                    } else {
                                        isRealName(token, new OnInterfaceCalled() {
                                            @Override
                                            public void onCall(boolean success) {
                                                // Closes whatever the real-name result, since
                                                // isRealName reports true on every path that calls
                                                // back.
                                                getView().close();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * 手动登录，自动登录，第三方登录返回标准数据处理
     *
     * @param baseResponse
     */
    private void handleLogin(BaseResponse<UserEntity> baseResponse, final String password, boolean auto) {
        // Shared success path for password and third-party login; returns silently when the view
        // is detached, so nothing is saved or reported in that case.
        if (!isViewAttached()) return;
        final UserEntity entity = baseResponse.data;
        if (SDKManagerPresenter.loginListener != null) {
            LoginResult result = new LoginResult();
            result.token = entity.token;
            result.username = entity.subUsername;
            // offlinetime from the server is both reported and used by startTask as the expiry
            // instant in Unix seconds.
            result.offlinetime = entity.offlinetime;
            SDKManagerPresenter.loginListener.onSuccess(result);
            // 传递 offlinetime 给startTask
            startTask(result.offlinetime, result.token);
        }
        // 保存用户名，密码和token
        UserManager.getInstance().saveToken(getView().getContext(), false, entity.token, entity.username, password, entity.subUsername, entity.offlinetime);
        // Credentials are saved with isYouke false, so accounts signed in here are never stored as
        // visitor accounts.
        MgLog.msg("save token =" + entity.token);

        // Stores the caller's auto flag as the auto-login preference, which autoLogin later relies
        // on through the saved token.
        UserManager.getInstance().saveAutoLogin(getView().getContext(), auto);
        FloatView.getInstance().showFloat();
        getUserInfo(new OnInterfaceCalled() {
            @Override
            public void onCall(boolean success) {
                if (success) {
                    final UserInfo userInfo = UserManager.getInstance().getUserInfo().userInfo;
                    boolean bindPhone = UserManager.getInstance().getUserInfo().isBindMobile();
                    if (TextUtils.isEmpty(userInfo.mobile) && bindPhone) {
                        // Every branch hides the loading dialog started by login, either before
                        // navigating or once the real-name check calls back.
                        DialogUtil.hideLoading();

                        ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.BindPhoneFragment");
                    } else {
                        isRealName(entity.token, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                DialogUtil.hideLoading();
                                getView().close();
                            }
                        });
                    }
                } else {
                    // A failed profile load only hides the dialog; the login view stays open for
                    // another attempt.
                    DialogUtil.hideLoading();
                }
            }
        });
    }

    /**
     * Sends the credentials with IMEI and channel; success is handed to handleLogin together with
     * the plain password so it can be stored.
     */
    private void startLogin(boolean auto, String username, String password) {
        // 传递用户名和密码, 登陆
        ReqUserLogin loginReq = new ReqUserLogin();
        loginReq.imeil = DeviceManager.getInstance(getView().getContext()).getImei(getView().getContext());
        loginReq.username = username;
        loginReq.password = password;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            loginReq.channel_id = DeviceManager.agentid;
        } else {
            loginReq.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().login(loginReq) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        if (SDKManagerPresenter.loginListener != null) {
                            SDKManagerPresenter.loginListener.onError(-999, errorMsg);
                        }
                        getView().showToast(errorMsg);
                        DialogUtil.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserEntity> baseResponse) {
                        handleLogin(baseResponse, password, auto);
                    }
                });
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(final boolean auto, String username, String typeId) {
        // Signs in with a third-party identity given as username plus typeId; no validation is
        // done here and no password exists.
        ReqThirdLogin loginReq = new ReqThirdLogin();
        loginReq.imeil = DeviceManager.getInstance(getView().getContext()).getImei(getView().getContext());
        loginReq.username = username;
        loginReq.typeId = typeId;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            loginReq.channel_id = DeviceManager.agentid;
        } else {
            loginReq.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().thirdLogin(loginReq) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        if (SDKManagerPresenter.loginListener != null) {
                            SDKManagerPresenter.loginListener.onError(-999, errorMsg);
                        }
                        getView().showToast(errorMsg);
                        DialogUtil.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserEntity> baseResponse) {
                        // 登录成功, 跟新用户名和token
                        handleLogin(baseResponse, "", auto);
                    }
                });
    }


    // 手机游客登录启动  -------------------------------------------------
    public String youkeLogin(final Context context) {
        // Shows the loading dialog, asks the server for a generated username, then registers it
        // with a random 10-character password through startRegister(true, ...); the outcome
        // reaches the caller through the login listener, not the return value.
        DialogUtil.showLoading(context);
        // 向服务器获取随机用户名
        BaseRequset request = new BaseRequset();
        // This request carries no channel_id, unlike the other requests here.
        ServiceApi2.getInstance().generateUser(request) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new DefaultObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (!isViewAttached()) return;
                        DialogUtil.hideLoading();
                        getView().showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserEntity> baseResponse) {
                        if (!isViewAttached()) return;
                        // Only the generated username is used; the password is created locally.
                        final UserEntity userEntity = baseResponse.data;
                        // 调用 注册 进行账号注册
                        startRegister(true, userEntity.username, RandomUnit.getRandomString(10));
                    }
                });
        // Always returns an empty string immediately, because registration finishes
        // asynchronously.
        return "";
    }


    /**
     * Polls until the server-given offline time passes; time is compared with
     * System.currentTimeMillis()/1000, so it is in Unix seconds, and 0 means the session has no
     * expiry and no timer is started.
     */
    private void startTask(long time, final String token) {
        if (time == 0) return;
        Log.i("show logout", "long time=" + time);
        // Application context avoids keeping the activity alive for the lifetime of the timer.
        context = getView().getContext().getApplicationContext();
        // The no-argument Handler binds to the calling thread's Looper; the callers run on the
        // main thread, so polling happens there.
        final Handler handler = new Handler();
        task = new Runnable() {
            @Override
            public void run() {
                // 只为启动它的登录计时：已登出或换了账号就停下
                if (!token.equals(UserManager.getInstance().getToken(context))) return;
                // Strictly greater is required: with time 1000, a check at second 1000 polls again
                // and one at 1001 logs out.
                if (System.currentTimeMillis() / 1000 > time) {
                    // Clears every pending post on this handler and drops the task reference so no
                    // further check is scheduled.
                    handler.removeCallbacksAndMessages(null);
                    if (task != null) {
                        handler.removeCallbacks(task);
                        task = null;
                    }
                    Log.i("show logout", "handler removeCallbacks");
                    // 登录到期：和 SDKManagerPresenter.logout 一样清除登录态、隐藏悬浮球，且只通知一次
                    UserManager.getInstance().logout(context);
                    FloatView.getInstance().hideFloat();
                    SDKManagerPresenter.logoutListener.onSuccess();
                    Log.i("show logout", "long time=" + time);
                    Log.i("show logout", "time is end,show logout");
                    return;
                }
                Log.d("show logout", "run next task");
                // Re-posts itself every 5000 ms, so logout can happen up to about five seconds
                // after the offline time.
                handler.postDelayed(this, 5000);
            }
        };
        // The first check is posted at once, so an already-expired session is logged out on the
        // next loop pass.
        handler.post(task);
    }


}
