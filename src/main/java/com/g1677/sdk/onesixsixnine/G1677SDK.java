/*
 * Implements G1677SDKImpl by forwarding lifecycle events, login, logout, payment and role upload
 * to JUYOUSDKManager, converting each parameter and result between the com.g1677 and com.jy types.
 * Two flags gate behaviour. isInit is set in onCreate, and any login requested before that is held
 * in onceLogin and replayed there. isLogin is set by a successful login and lets logout and
 * updateGameRoleData go ahead instead of showing a toast. Channel logouts reach the game only
 * through the callback stored by setUserLogoutCallback.
 */
package com.g1677.sdk.onesixsixnine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.impl.G1677SDKImpl;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.PayParam;
import com.jy.sdk.JUYOUSDKManager;
import com.zenvavex.sdk.util.MgLog;

import org.json.JSONObject;

public class G1677SDK implements G1677SDKImpl {

    private OnLogoutCallback onLogoutCallback;

    private boolean isInit = false;
    private boolean isLogin = false;

    /**
     * Holds at most one deferred login; a second login call before initialisation replaces the
     * first, so only the latest context and callback are used.
     */
    private Runnable onceLogin;
    @Override
    public void attachBaseContext(Activity activity, Context base) {
    }

    @Override
    public void exit(final Context context, final OnExitCallback onExitCallback) {
        // Only the confirm button notifies the callback; cancel just closes the dialog. The
        // context must be an Activity, or the cast throws.
        new AlertDialog.Builder((Activity) context).setMessage("是否退出游戏？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (DialogInterface.OnClickListener) (dialog, which) -> {
                // The callback runs before finish() and the process kill, because nothing after
                // killProcess gets to execute.
                onExitCallback.success();
            ((Activity)context).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }).create().show();
    }

    @Override
    public JSONObject getExtJson() {
        // Always null, so callers must handle a missing extension object.
        return null;
    }

    @Override
    public void getVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback) {
    }

    @Override
    public void initApplication(Context context) {
        JUYOUSDKManager.init(context);
        JUYOUSDKManager.getInstance().initApplication(context);
    }

    @Override
    public void login(Context context, boolean showAuthView) {

    }

    @Override
    public void login(Context context, boolean showAuthView, OnLoginCallback onLoginCallback) {
        // Before onCreate has set isInit, the login is only queued, and the callback fires after
        // onCreate replays it.
        if (!isInit){
            MgLog.msg("初始化还未成功");
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    doLogin(context, onLoginCallback);
                    // Cleared once doLogin has started, so a later onCreate does not issue the
                    // same login again.
                    onceLogin = null;
                }
            };
        }else {
            doLogin(context, onLoginCallback);
        }
    }

    private void doLogin(Context context, OnLoginCallback onLoginCallback) {
        // The caller's showAuthView is not passed on; the channel login is always requested with
        // true.
        JUYOUSDKManager.getInstance().login(context, true, new com.jy.sdk.listener.OnLoginCallback() {
            @Override
            public void onLoginFailure(int code, String msg) {
                MgLog.msg("登陆失败");
                onLoginCallback.onLoginFailure(code, msg);
            }

            @Override
            public void onLoginSuccess(com.jy.sdk.listener.LoginResultParam param) {
                // Only username, token, msg and code are filled, with code 1 marking success;
                // expired_time, sign, extparam, cchid and data stay null and logintime stays 0.
                com.g1677.sdk.listener.LoginResultParam loginResultParam = new com.g1677.sdk.listener.LoginResultParam();
                loginResultParam.setUsername(param.getUsername());
                loginResultParam.setToken(param.getToken());
                loginResultParam.setMsg("登录成功");
                loginResultParam.setCode(1);
                // Nothing in this class sets isLogin back to false, logout included.
                isLogin = true;
                MgLog.msg("登陆成功回调");
                MgLog.msg("username:"+param.getUsername());
                onLoginCallback.onLoginSuccess(loginResultParam);
            }
        });
    }

    @Override
    public void logout(Context context) {
        // Without a prior successful login, logout only shows a toast and the channel SDK is not
        // told.
        if (!isLogin){
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        JUYOUSDKManager.getInstance().logout(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JUYOUSDKManager.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Context context) {
        // Same confirmation as exit(), but no callback is notified before the process is killed.
        new AlertDialog.Builder((Activity) context).setMessage("是否退出游戏？")
                .setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
        }).setPositiveButton("确定", (dialog, which) -> {
            ((Activity)context).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }).create().show();
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        JUYOUSDKManager.getInstance().onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onCreate(Context context) {
        JUYOUSDKManager.getInstance().onCreate(context);
        // setUserLogoutCallback must have been called before the channel reports a logout, because
        // a null onLogoutCallback makes this relay throw NullPointerException.
        JUYOUSDKManager.getInstance().setUserLogoutCallback(new com.jy.sdk.listener.OnLogoutCallback() {
            @Override
            public void onSuccess() {
                onLogoutCallback.onSuccess();
            }
        });

        MgLog.msg("初始化成功");
        // Set before the replay, so a login call made during or after it goes straight to doLogin
        // instead of being queued again.
        isInit = true;
        if (onceLogin!=null){
            onceLogin.run();
        }
    }

    @Override
    public void onDestroy(Context context) {
        JUYOUSDKManager.getInstance().onDestroy(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        JUYOUSDKManager.getInstance().onNewIntent(context, intent);
    }

    @Override
    public void onPause(Context context) {
        JUYOUSDKManager.getInstance().onPause(context);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        JUYOUSDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Context context) {
        JUYOUSDKManager.getInstance().onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        JUYOUSDKManager.getInstance().onResume(context);
    }

    @Override
    public void onStart(Context context) {
        JUYOUSDKManager.getInstance().onStart(context);
    }

    @Override
    public void onStop(Context context) {
        JUYOUSDKManager.getInstance().onStop(context);
    }

    @Override
    public void pay(Context context, PayParam param, OnPayCallback onPayCallback) {
        try {
            int i = Integer.parseInt(param.serverid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Field-by-field copy into the channel's PayParam; the caller's strings are passed as they
        // are, with no conversion.
        com.jy.sdk.listener.PayParam jyParam = new com.jy.sdk.listener.PayParam();
        jyParam.roleId = param.roleId;
        jyParam.roleName = param.roleName;
        jyParam.roleLevel = param.roleLevel;
        jyParam.money = param.money;
        jyParam.serverid = param.serverid;
        jyParam.productName = param.productName;
        jyParam.productDesc = param.productDesc;
        jyParam.attach = param.attach;
        jyParam.serverName = param.serverName;
        JUYOUSDKManager.getInstance().pay(context, jyParam, new com.jy.sdk.listener.OnPayCallback() {
            @Override
            public void payError(int code, String msg) {
//                1：成功
//                -1：失败
                MgLog.msg("sdk支付回调：支付失败");
                // The channel's code is dropped and replaced by -1, and its message is kept as a
                // suffix.
                onPayCallback.payError(-1, "支付失败 callback error= " + msg);
            }

            @Override
            public void paySuccess(int code, String msg) {

                // Success is reported as code 1 with a fixed message, whatever code and message
                // the channel sent.
                MgLog.msg("sdk支付回调：支付成功");
                //1：成功
                onPayCallback.paySuccess(1, "支付成功");

            }
        });

    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback onLogoutCallback) {
        this.onLogoutCallback = onLogoutCallback;
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo param, OnUploadCallback onUploadCallback) {
        // Role data is sent only after a successful login; otherwise a toast is shown and
        // onUploadCallback is never called.
        if (!isLogin){
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies every RoleInfo field to the channel's RoleInfo under the same name.
        com.jy.sdk.bean.RoleInfo zbRoleInfo = new com.jy.sdk.bean.RoleInfo();
        zbRoleInfo.serverId = param.serverId;
        zbRoleInfo.serverName = param.serverName;
        zbRoleInfo.roleName = param.roleName;
        zbRoleInfo.roleId = param.roleId;
        zbRoleInfo.roleBalance = param.roleBalance;
        zbRoleInfo.roleLevel = param.roleLevel;
        zbRoleInfo.vipLevel = param.vipLevel;
        zbRoleInfo.partyName = param.partyName;
        zbRoleInfo.roleCreateTime = param.roleCreateTime;
        zbRoleInfo.isCreateRole = param.isCreateRole;

        JUYOUSDKManager.getInstance().updateGameRoleData(context, zbRoleInfo, new com.jy.sdk.listener.OnUploadCallback() {
            @Override
            public void upLoadSucced() {
                onUploadCallback.upLoadSucced();
                MgLog.msg("sdk上传角色回调：上传角色成功");
            }

            @Override
            public void upLoadFail(int code, String msg) {
                // The caller gets -1 and a fixed message; the channel's own code and message
                // appear only in the log.
                onUploadCallback.upLoadFail(-1,"上传角色失败");
                MgLog.msg("sdk上传角色回调：上传角色失败 upoloadfail{" +
                        "code="+code+
                        ",msg"+msg+
                        "}");
            }
        });
        // These logs run right after the upload starts, so they can appear before either callback
        // fires.
        MgLog.msg("roleInfo.roleName=" + param.roleName);
        MgLog.msg("roleInfo.roleId=" + param.roleId);
        MgLog.msg("roleInfo.serverName=" + param.serverName);
        MgLog.msg("roleInfo.serverId=" + param.serverId);
        MgLog.msg("roleInfo.roleLevel=" + param.roleLevel);
        MgLog.msg("roleInfo.roleBalance=" + param.roleBalance);
        MgLog.msg("roleInfo.partyName=" + param.partyName);
        MgLog.msg("roleInfo.vipLevel=" + param.vipLevel);
        MgLog.msg("roleInfo.isCreateRole=" + param.isCreateRole);
    }
}
