/*
 * Adapts the game-facing G1677SDKImpl interface onto the SDkManager singleton, converting its
 * login, pay, exit and logout listeners into the game's callback types and adding
 * HongBaoSDKManager calls when an asset flag enables them. Either initApplication or onCreate must
 * run before the other entry points, because both lazily fetch the SDkManager that most methods
 * skip when it is null. onCreate also shows the agreement popup, records the screen orientation,
 * requests an announcement and reads the HongBao flag. Login is held back until the agreement is
 * accepted: an earlier call is stored in onceLogin and replayed from the popup's click handler.
 * onStop and onPause share a flag so that a reflective onPause issued by onStop, if it comes back
 * into onPause here, returns early instead of triggering a reflective onResume.
 */
package com.g1677.sdk.calbelio1677;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.impl.G1677SDKImpl;
import com.g1677.sdk.listener.LoginResultParam;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.PayParam;
import com.g1677.sdk.utils.FileUtil;
import com.zenvavex.sdk.AppLogManager;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.OaidManager;
import com.zenvavex.sdk.SDkManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.NotifyBean;
import com.zenvavex.sdk.constants.Constants;
import com.zenvavex.sdk.entity.BaseRequset;
import com.zenvavex.sdk.listener.LoginResult;
import com.zenvavex.sdk.listener.OnExitListener;
import com.zenvavex.sdk.listener.OnLoginListener;
import com.zenvavex.sdk.listener.OnLogoutListener;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.mvp.model.ScreenType;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.ui.NotifyActivity;
import com.zenvavex.sdk.ui.PopupWindowAgreement;
import com.zenvavex.sdk.util.MgLog;
import com.yiyou.hongbao.HongBaoSDKManager;
import com.yiyou.hongbao.bean.request.HBRoleInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class G1677SDK implements G1677SDKImpl {
    /**
     * Static, so it is shared by every instance; it is overwritten on each three-argument login
     * call, even one made before the agreement is accepted.
     */
    public static OnLoginCallback onLoginCallback;
    private SDkManager sdkmanager;
    /**
     * Starts false and is set to true only by the agreement popup's click handler; nothing here
     * resets it, so once accepted, later logins run immediately.
     */
    private boolean isAgreement = false;

    //保存中间态的 login 方法
    private Runnable onceLogin = null;
    /**
     * Set just before onStop reflectively invokes onPause, and cleared by the first onPause call
     * that sees it. If the reflective call throws before reaching onPause, it stays true and the
     * next onPause returns early.
     */
    private boolean callStackByOnStop = false;

    /**
     * False until onCreate reads the asset flag, so HongBao calls made before then are skipped.
     */
    private boolean isHongBao;

    @Override
    public JSONObject getExtJson() {
        // Always returns null; no extra JSON is provided by this adapter.
        return null;
    }

    @Override
    public void onCreate(final Context context) {
        // The singleton is fetched here as well as in initApplication, so either entry point can
        // run first.
        if (sdkmanager == null) {
            sdkmanager = SDkManager.getInstance();
        }
        sdkmanager.init(context);

        //悬浮按钮
        sdkmanager.initFloatView(context);

        PopupWindowAgreement popupWindowAgreement = new PopupWindowAgreement(context);
        popupWindowAgreement.setOnAgreementClick(new PopupWindowAgreement.OnAgreementClick() {
            @Override
            public void onClick() {
                isAgreement = true;
                /**
                 * oaid 初始化
                 */
                OaidManager.getInstance().initSdk(context);

                if (onceLogin != null) {
                    onceLogin.run();
                }

            }
        });
        // The cast means onCreate must receive an Activity; any other Context type throws
        // ClassCastException here.
        popupWindowAgreement.show(((Activity) context).getWindow().getDecorView());

        // Orientations other than portrait or landscape, such as undefined, leave
        // Constants.SCREEN_TYPE at whatever value it already had.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Constants.SCREEN_TYPE = ScreenType.SCREEN_PORT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Constants.SCREEN_TYPE = ScreenType.SCREEN_LAND;
        }

        /**
         * 请求公告
         */
        notifyRequset(context);
        MgLog.msg("检测到 onCreate 使用");

        //判断是否有集成红包sdk
        String flag = FileUtil.assetFileName(context, "isHongBao");
        // TextUtils.equals is null-safe, so a missing asset or any content other than the exact
        // text "true" leaves HongBao disabled.
        isHongBao = TextUtils.equals(flag, "true");

    }

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {
        MgLog.msg("检测到 attachBaseContext");
    }


    @Override
    public void onNewIntent(Context context, Intent intent) {
        MgLog.msg("检测到 onNewIntent");

    }

    @Override
    public void onStart(Context context) {
        MgLog.msg("检测到 onStart");

    }

    @Override
    public void onResume(Context context) {
        MgLog.msg("检测到 onResume");

    }

    @Override
    public void onStop(Context context) {
        MgLog.msg("检测到 onStop");

        // A non-Activity context skips the reflective call, so the flag is not set.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                callStackByOnStop = true;
                // 获取 onPause 方法
                Method onPauseMethod = Activity.class.getDeclaredMethod("onPause");
                // 设置可访问
                onPauseMethod.setAccessible(true);

                // 调用 onPause 方法
                onPauseMethod.invoke(activity);
            } catch (NoSuchMethodException e) {
                // 处理 onPause 方法未找到的情况
                MgLog.msg("onPause 方法未找到: " + e.getMessage());
            } catch (IllegalAccessException e) {
                // 处理无法访问 onPause 方法的情况
                MgLog.msg("无法访问 onPause 方法: " + e.getMessage());
            } catch (InvocationTargetException e) {
                // 处理调用 onPause 方法时发生的错误
                MgLog.msg("调用 onPause 方法时发生错误: " + e.getMessage());
            }
        }

    }

    @Override
    public void onRestart(Context context) {
        MgLog.msg("检测到 onRestart");

    }

    @Override
    public void onPause(Context context) {
        MgLog.msg("检测到 onPause");

        // For a non-Activity context nothing happens, and the flag is neither checked nor cleared.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (callStackByOnStop) {
                callStackByOnStop = false;
                return;
            }
            try {
                // 获取 onResume 方法
                Method onResumeMethod = Activity.class.getDeclaredMethod("onResume");
                // 设置可访问
                onResumeMethod.setAccessible(true);

                // 调用 onResume 方法
                onResumeMethod.invoke(activity);
            } catch (NoSuchMethodException e) {
                // 处理 onResume 方法未找到的情况
                MgLog.msg("onResume 方法未找到: " + e.getMessage());
            } catch (IllegalAccessException e) {
                // 处理无法访问 onResume 方法的情况
                MgLog.msg("无法访问 onResume 方法: " + e.getMessage());
            } catch (InvocationTargetException e) {
                // 处理调用 onResume 方法时发生的错误
                MgLog.msg("调用 onResume 方法时发生错误: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy(Context context) {
        MgLog.msg("检测到 onDestroy");

        // The cast requires an Activity whenever HongBao is enabled. HongBao is shut down before
        // the SDkManager is recycled.
        if (isHongBao) {
            HongBaoSDKManager.getInstance().onDestroy((Activity) context);
        }

        if (sdkmanager != null) {
            sdkmanager.recycle(context);
        }

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MgLog.msg("检测到 onRequestPermissionsResult");

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        MgLog.msg("检测到 onActivityResult");

    }

    @Override
    public void onBackPressed(Context context) {
        MgLog.msg("检测到 onBackPressed");

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        MgLog.msg("检测到 onConfigurationChanged");

    }

    @Override
    public void initApplication(Context context) {
        // Lazy fetch matches onCreate, so the manager exists regardless of which of the two runs
        // first.
        if (sdkmanager == null) {
            sdkmanager = SDkManager.getInstance();
        }
        sdkmanager.initApplication(context);

        MgLog.msg("检测到 init 使用 必须在 Application 中初始化");

    }

    @Override
    public void login(Context context, boolean isShowQuickLogin) {
        // This overload reuses the listener field, which is assigned only by the three-argument
        // login once the agreement has been accepted. Before that the field stays at its initial
        // value, so the static callback is used in its place.
        if (!isAgreement) {
            // Only one pending login is kept; a later call before acceptance replaces the earlier
            // Runnable. Either overload assigns onceLogin, so the last one called wins.
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    login(context, isShowQuickLogin, listener != null ? listener : onLoginCallback);
                    onceLogin = null;
                }
            };
            return;
        }
        login(context, isShowQuickLogin, listener != null ? listener : onLoginCallback);
    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback logoutCallback) {
        if (sdkmanager != null) {
            sdkmanager.setUserLogoutListener(new OnLogoutListener() {
                @Override
                public void onSuccess() {
                    //红包登出
                    if (isHongBao) {
                        // HongBao is logged out before the game's callback runs, so the game sees
                        // a logout only after HongBao has been notified.
                        HongBaoSDKManager.getInstance().logout();
                    }
                    logoutCallback.onSuccess();
                }
            });
        }
    }

    /**
     * Assigned only in the three-argument login after the agreement check passes and sdkmanager
     * exists; the two-argument overload reads it as its preferred callback.
     */
    private OnLoginCallback listener;

    @Override
    public void login(final Context context, final boolean isShowQuickLogin, final OnLoginCallback listener) {
        // Stored before the agreement check, so the static callback reflects the latest caller
        // even while the login itself is deferred.
        onLoginCallback = listener;
        if (!isAgreement) {
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, isAgreement is already true, so the call goes
                    // straight to showLogin. onceLogin is cleared only after that call returns.
                    login(context, isShowQuickLogin, listener);
                    onceLogin = null;
                }
            };
            return;
        }
        // With a null manager, no login UI appears and the listener is never called; only the log
        // line below runs.
        if (sdkmanager != null) {
            this.listener = listener;
            sdkmanager.showLogin(context, new OnLoginListener() {
                @Override
                public void onSuccess(LoginResult ret) {
                    // The token and username are copied both into the nested data bean and onto
                    // the top-level param, so callers can read either location.
                    LoginResultParam param = new LoginResultParam();
                    LoginResultParam.LoginResultParamDataBean bean = new LoginResultParam.LoginResultParamDataBean();
                    bean.setToken(ret.token);
                    bean.setUsername(ret.username);
                    param.setData(bean);
                    param.setToken(ret.token);
                    param.setUsername(ret.username);
                    // The game is told about success before the float view is shown and HongBao is
                    // initialised.
                    listener.onLoginSuccess(param);
                    //创建悬浮按钮
                    sdkmanager.showFloatView(context);

                    if (isHongBao) {
                        // HongBao receives the same username and token that were just handed to
                        // the game; the cast requires an Activity context.
                        HongBaoSDKManager.getInstance().init((Activity) context, ret.username, ret.token);
                    }

                    StringBuffer sb = new StringBuffer();
                    sb.append("检测到 login loginSuccess 回调").append("<br />");
                    sb.append("ret.username =" + param.getUsername()).append("<br />");
                    sb.append("<br />");
                    // 不在日志中输出令牌明文
                    sb.append("ret.memkey =" + (TextUtils.isEmpty(param.getToken()) ? param.getToken() : "***"));
                    MgLog.msg(sb.toString());

                }

                @Override
                public void onError(int code, String msg) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("检测到 login loginError error code 回调").append("<br />");
                    sb.append("code =" + code + ": errorMsg null code null").append("<br />");
                    sb.append("msg =" + msg);
                    MgLog.msg(sb.toString());
                    // Failures are logged first, then forwarded with the manager's original code
                    // and message unchanged.
                    listener.onLoginFailure(code, msg);
                }
            });
        }


        MgLog.msg("检测到 login 使用 参数 isShowQuickLogin =" + isShowQuickLogin);

    }

    @Override
    public void pay(final Context context, final PayParam payParam, final OnPayCallback listener) {
        // Empty or null fields are printed as the text null, so the log always contains all eight
        // labels.
        StringBuilder sb = new StringBuilder();
        sb.append("检测到 pay 使用 以下参数").append("<br />");
        sb.append("roleid =").append(TextUtils.isEmpty(payParam.roleId) ? "null" : payParam.roleId).append("<br />");
        sb.append("rolename =").append(TextUtils.isEmpty(payParam.roleName) ? "null" : payParam.roleName).append("<br />");
        sb.append("rolelevel =").append(TextUtils.isEmpty(payParam.roleLevel) ? "null" : payParam.roleLevel).append("<br />");
        sb.append("money =").append(TextUtils.isEmpty(payParam.money) ? "null" : payParam.money).append("<br />");
        sb.append("serverid =").append(TextUtils.isEmpty(payParam.serverid) ? "null" : payParam.serverid).append("<br />");
        sb.append("productName =").append(TextUtils.isEmpty(payParam.productName) ? "null" : payParam.productName).append("<br />");
        sb.append("productDesc =").append(TextUtils.isEmpty(payParam.productDesc) ? "null" : payParam.productDesc).append("<br />");
        sb.append("attach =").append(TextUtils.isEmpty(payParam.attach) ? "null" : payParam.attach);
        MgLog.msg(sb.toString());

        // Uses the singleton accessor directly rather than the field. money is parsed as a double,
        // so "6.00" becomes 6.0, while a null or non-numeric string throws before the pay UI
        // opens.
        SDkManager.getInstance().showPay(
                context, Double.parseDouble(payParam.money), payParam.roleId, payParam.roleName, payParam.roleLevel,
                payParam.serverid, payParam.serverName, payParam.productName, payParam.attach,
                new OnPayResultListenter() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        // Game callback first, then the payment is reported to AppLogManager with
                        // the original PayParam; errors are forwarded without reporting.
                        listener.paySuccess(code, msg);
                        //1677主动调用上传数据
                        AppLogManager.getInstance().pay(payParam, true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.payError(code, msg);
                    }
                });
    }

    @Override
    public void logout(Context context) {
        MgLog.msg("检测到 logout 使用");

        // Unlike the other delegating methods, this one has no null check, so it requires
        // initApplication or onCreate to have run.
        sdkmanager.logout(context);
    }

    @Override
    public void exit(final Context context, final OnExitCallback listener) {
        MgLog.msg("检测到  exit 使用");
        if (sdkmanager != null) {
            // Each outcome is logged and then mapped one to one onto the game's success or fail
            // callback.
            sdkmanager.exit(context, new OnExitListener() {
                @Override
                public void onSuccess() {
                    MgLog.msg("检测到 exit success 回调");
                    listener.success();
                }

                @Override
                public void onError() {
                    MgLog.msg("检测到 exit fail 回调");
                    listener.fail();
                }
            });
        }

    }

    @Override
    public void getVerifiedInfo(Context context, OnVerifiedInfoCallback callback) {
        if (sdkmanager != null) {
            // The game's callback is passed through unchanged; with a null manager it is never
            // invoked.
            sdkmanager.getVerifiedInfo(context, callback);
        }

    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo info, OnUploadCallback callback) {

        if (sdkmanager != null) {
            // The game's upload callback goes to SDkManager only. The HongBao upload below has no
            // completion reporting.
            sdkmanager.setGameRoleInfo(
                    context, info.serverId, info.serverName, info.roleName, info.roleId,
                    info.roleBalance, info.vipLevel, info.roleLevel, info.partyName,
                    info.roleCreateTime, info.isCreateRole, callback
            );

            //红包上传角色数据
            if (isHongBao) {
                // HongBao receives only identity, level, server and creation time; balance, VIP
                // level, party name and the create-role flag are not sent.
                HBRoleInfo hbRoleInfo = new HBRoleInfo();
                hbRoleInfo.roleId = info.roleId;
                hbRoleInfo.roleName = info.roleName;
                hbRoleInfo.roleLevel = info.roleLevel;
                hbRoleInfo.serverId = info.serverId;
                hbRoleInfo.serverName = info.serverName;
                hbRoleInfo.createRoleTime = info.roleCreateTime;

                // The cast requires an Activity context whenever HongBao is enabled.
                HongBaoSDKManager.getInstance().uploadRoleInfo((Activity) context,hbRoleInfo);
                MgLog.msg("红包上传角色数据");

            }

            StringBuffer sb = new StringBuffer();
            sb.append("sdk updateGameRoleData 以下参数").append("<br />");
            sb.append("serverId =" + info.serverId).append("<br />");
            sb.append("serverName =" + info.serverName).append("<br />");
            sb.append("roleName =" + info.roleName).append("<br />");
            sb.append("roleId =" + info.roleId).append("<br />");
            sb.append("roleBalance =" + info.roleBalance).append("<br />");
            sb.append("vipLevel =" + info.vipLevel).append("<br />");
            sb.append("roleLevel =" + info.roleLevel).append("<br />");
            sb.append("partyName =" + info.partyName).append("<br />");
            sb.append("roleCreateTime" + "=" + info.roleCreateTime).append("<br />");
            sb.append("roleCreateTime" + "=" + info.isCreateRole);
            MgLog.msg(sb.toString());
        }

    }

    public void notifyRequset(final Context context) {
        BaseRequset requset = new BaseRequset();

        // An empty or null channel falls back to DeviceManager.agentid. Otherwise the channel
        // string must be an integer, for example "1024" becomes 1024; non-numeric text throws
        // NumberFormatException out of onCreate.
        if (TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            requset.channel_id = DeviceManager.agentid;
        } else {
            requset.channel_id = Integer.parseInt(HumeSDK.getChannel(context));
        }

        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // starting the activity below happens on the UI thread.
        ServiceApi2.getInstance().getNotify(requset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<NotifyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<NotifyBean> notifyBeanBaseResponse) {
                        NotifyBean notifyBean = notifyBeanBaseResponse.data;
                        // The announcement screen opens only when data, title and content are all
                        // non-null; an empty string still counts as present.
                        if (notifyBean != null && notifyBean.title != null && notifyBean.content != null) {
                            Intent notifyIntent = new Intent(context, NotifyActivity.class);
                            notifyIntent.putExtra("title", notifyBean.title);
                            notifyIntent.putExtra("content", notifyBean.content);
                            context.startActivity(notifyIntent);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
