/*
 * initApplication reads the app id and login key from manifest meta-data, and onCreate stores the
 * activity and starts KyzhManager init with those values, so initApplication has to run first or
 * empty strings are passed. Login waits for init through onceLogin, while logout and role upload
 * first check a login flag. Pay and role upload copy PayParam and RoleInfo fields into KyzhManager
 * beans and report back with fixed codes, 1 for success and -1 for failure. Most lifecycle hooks
 * are empty.
 */
package com.jy.sdk.ninefourwan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenvavex.sdk.util.MgLog;
import com.jy.sdk.bean.RoleInfo;
import com.jy.sdk.impl.JUYOUSDKImpl;
import com.jy.sdk.listener.LoginResultParam;
import com.jy.sdk.listener.OnExitCallback;
import com.jy.sdk.listener.OnLoginCallback;
import com.jy.sdk.listener.OnLogoutCallback;
import com.jy.sdk.listener.OnPayCallback;
import com.jy.sdk.listener.OnUploadCallback;
import com.jy.sdk.listener.OnVerifiedInfoCallback;
import com.jy.sdk.listener.PayParam;
import com.kyzh.sdk2.beans.PayBean;
import com.kyzh.sdk2.beans.RoleBean;
import com.kyzh.sdk2.init.KyzhManager;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import org.json.JSONObject;

/**
 * Channel adapter that maps the CALBELIO SDK interface onto KyzhManager. It holds one activity and
 * the most recent callbacks, so a later login or pay call replaces the callback of an earlier one.
 */
public class JUYOUSDK implements JUYOUSDKImpl {

    private Activity mActivity;

    private OnLoginCallback mOnLoginCallback;
    private OnPayCallback monPayCallback;
    private OnLogoutCallback onLogoutCallback;

    /**
     * Written only by the init listener in initSDK; it stays false until KyzhManager reports init
     * success.
     */
    private boolean isInit = false;
    /**
     * Set to true by a successful login; no code here sets it back to false, so logout and role
     * upload stay allowed after a logout.
     */
    private boolean isLogin = false;
    /**
     * Holds at most one deferred login; a second login before init finishes replaces the stored
     * runnable.
     */
    private Runnable onceLogin = null;
    private String APP_ID = "";
    private String LOGIN_KEY = "";
    private String TAG = "58WAN_SDK";

    @Override
    public void initApplication(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                // A missing key makes bundle.get return null and toString throw, which the catch
                // swallows; if the app id key is missing, the login key is never read and both
                // stay "".
                APP_ID = bundle.get("NiNEPLAY_APP_ID").toString();
                LOGIN_KEY = bundle.get("NiNEPLAY_LOGIN_KEY").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Context context) {
        // The context has to be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
        initSDK();
    }

    @Override
    public void attachBaseContext(Activity activity, Context context) {

    }


    private void initSDK() {
        // Init uses APP_ID and LOGIN_KEY as they are at this moment, so later changes to them have
        // no effect.
        KyzhManager.getInstance().onKyzhInit(mActivity, APP_ID, LOGIN_KEY, new InitListener() {
            @Override
            public void success() {
                Log.i(TAG, "onInitFinish: 初始化完成");
                // A login requested before init finished is stored in onceLogin and is run here
                // once init succeeds. If init fails, the stored login is dropped and the caller
                // gets a login failure.
                isInit = true;
                if (onceLogin != null) {
                    onceLogin.run();
                }
            }

            @Override
            public void error() {
                isInit = false;
                Log.i(TAG, "onInitFinish: error");
                if (onceLogin != null) {
                    onceLogin = null;
                    // onceLogin is set only by login, which stores the callback first, so this
                    // failure goes to that caller's callback.
                    mOnLoginCallback.onLoginFailure(-1, "登录失败");
                }
            }
        });
        // Success events from this listener are forwarded to the game's logout callback, just like
        // doSDKLogout; errors are only logged.
        KyzhManager.getInstance().setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                Log.e(TAG, "setChangeAmountListener success: ");
                //调用cp注销方法
                if (onLogoutCallback != null) {
                    onLogoutCallback.onSuccess();
                }
            }

            @Override
            public void error(String s) {
                Log.e(TAG, "setChangeAmountListener error:  s = " + s);
            }
        });
    }

    /**
     * Public and without the isLogin check; logout() is the path that applies that check before
     * calling this.
     */
    public void doSDKLogout(Context context) {
        //账号注销成功后回调
        KyzhManager.getInstance().onKyzhLogout(new LogoutListener() {
            @Override
            public void success() {
                Log.e(TAG, "onKyzhLogout success: ");
                if (onLogoutCallback != null) {
                    onLogoutCallback.onSuccess();
                }
            }

            @Override
            public void error(String s) {
                Log.e(TAG, "onKyzhLogout success: ");
            }
        });

    }


    /**
     * Maps SDK success to code 1 with the token and username; any SDK error becomes code -1 with a
     * fixed message, and the SDK's error text is only logged.
     */
    private void doLogin() {
        KyzhManager.getInstance().onKyzhLogin(new AccountListener() {
            @Override
            public void success(String token, String username) {
                Log.d(TAG, "success: token +     " + username);
                LoginResultParam mLoginResultParam = new LoginResultParam();
                mLoginResultParam.setMsg("登录成功");
                mLoginResultParam.setCode(1);
                mLoginResultParam.setToken(token);
                mLoginResultParam.setUsername(username);
                isLogin = true;

                mOnLoginCallback.onLoginSuccess(mLoginResultParam);
            }

            @Override
            public void error(String s) {
                Log.e(TAG, "error: = " + s);
                mOnLoginCallback.onLoginFailure(-1, "登录失败");

            }
        });
    }

    @Override
    public void login(Context context, boolean show) {

    }

    @Override
    public void login(Context context, boolean show, OnLoginCallback onLoginCallback) {
        this.mOnLoginCallback = onLoginCallback;
        // If init has already failed, the deferred login runs only if a later init succeeds, and
        // initSDK is called only from onCreate.
        if (isInit == false) {
            MgLog.msg("初始化还未成功");
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    doLogin();
                    // Clearing it after the run keeps a later init success from starting the same
                    // login again.
                    onceLogin = null;
                }
            };
            return;
        }
        //直接登录
        doLogin();
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void logout(Context context) {
        // Without a successful login, only a toast is shown and no logout callback fires.
        if (isLogin == false) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        doSDKLogout(context);
    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback onLogoutCallback) {
        this.onLogoutCallback = onLogoutCallback;
    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        // The context has to be an Activity both for the dialog and for the finish call below.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        // Cancel only dismisses the dialog; no exit callback is called on this path.
        builder.setMessage("是否退出游戏？").setNegativeButton("取消", (di, i) -> {
            di.dismiss();
        }).setPositiveButton("确定", (di, i) -> {
            // success is called before finish and the process kill, so it runs while the activity
            // still exists; fail is never called here.
            onExitCallback.success();
            ((Activity) context).finish();
            // Killing the process right after finish means the activity's later lifecycle
            // callbacks may not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {


    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {

    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onBackPressed(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }


    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        // Both listener methods read this field at callback time, not the argument passed to this
        // call.
        this.monPayCallback = onPayCallback;

        // attach is sent both as the CP order id and as the extra info, while roleName, roleLevel,
        // productName, productDesc and serverName are not copied into the PayBean.
        KyzhManager.getInstance().onKyzhPay(new PayBean().
                setCpOrderId(payParam.attach).
                setServerId(payParam.serverid).
                setAmount(payParam.money).
                setCharid(payParam.roleId).
                setExtinfo(payParam.attach), new PayListener() {
            @Override
            public void success(String orderId) {
                Log.d(TAG, "PAY success orderId = " + orderId);
                // The SDK order id is only logged; the game gets code 1 and a fixed message.
                monPayCallback.paySuccess(1, "支付成功");
            }

            @Override
            public void error(String s) {
                Log.d(TAG, "PAY error err = " + s);
                monPayCallback.payError(-1, "支付失败");
            }
        });
    }


    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback) {
        // Without a login, only a toast is shown and onUploadCallback is never called.
        if (isLogin == false) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        MgLog.msg("roleInfo.roleName=" + roleInfo.roleName);
        MgLog.msg("roleInfo.roleId=" + roleInfo.roleId);
        MgLog.msg("roleInfo.serverName=" + roleInfo.serverName);
        MgLog.msg("roleInfo.serverId=" + roleInfo.serverId);
        MgLog.msg("roleInfo.roleLevel=" + roleInfo.roleLevel);
        MgLog.msg("roleInfo.roleBalance=" + roleInfo.roleBalance);
        MgLog.msg("roleInfo.partyName=" + roleInfo.partyName);
        MgLog.msg("roleInfo.vipLevel=" + roleInfo.vipLevel);
        MgLog.msg("roleInfo.roleEvent=" + roleInfo.isCreateRole);


        // roleBalance, partyName, vipLevel and isCreateRole are logged above but are not copied
        // into the RoleBean.
        RoleBean roleBean = new RoleBean().setRoleName(roleInfo.roleName).setCharId(roleInfo.roleId).setLevel(roleInfo.roleLevel).setPower(roleInfo.rolePower).setServerId(roleInfo.serverId).setServerName(roleInfo.serverName);

        KyzhManager.getInstance().onKyzhUpRole(roleBean, new GuestLoginListener() {
            @Override
            public void success() {
                Log.d(TAG, "updateGameRoleData success");
                onUploadCallback.upLoadSucced();
            }

            @Override
            public void error(String s) {
                Log.d(TAG, "updateGameRoleData error e = " + s);
                // Unlike login and pay, the SDK's own error text is passed through to the game.
                onUploadCallback.upLoadFail(-1, s);
            }
        });
    }


    @Override
    public void getVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback) {

    }

    @Override
    public JSONObject getExtJson() {
        // Always returns null, so callers have to handle a missing JSON object.
        return null;
    }

}
