/*
 * Maps login, logout, role reporting and account-switch results between the channel SDK manager
 * and the framework's notifiers, and keeps the current user's UserInfo. Channel calls are posted
 * to the activity's UI thread, and exceptions thrown by login and logout are reported and turned
 * into failure notices. A successful channel login fills userInfo and passes it to Connect
 * together with the login notifier; logoutSuccessed, reached through the callback SdkAdapter.init
 * registers, clears it again. getUserInfo returns null before any login and after logout.
 */
package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.util.Log;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.listener.LoginResultParam;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
    /**
     * Set by loginSuccessed and switchAccountSuccessed and cleared by logoutSuccessed; the single
     * instance makes this the current user for the whole adapter.
     */
    private UserInfo userInfo = null;

    private String TAG = ActivityAdapter.tag;

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "login");
                try {

                    // Results arrive through the callback; the surrounding try only covers
                    // exceptions thrown by the call itself.
                    G1677SDKManager.getInstance().login(activity, true, new OnLoginCallback() {
                        @Override
                        public void onLoginFailure(int errorCode, String msg) {
                            // -10000: back on the SDK's login screen (登录取消)
                            if (errorCode == -10000) {
                                loginCanceled();
                                return;
                            }
                            // Example: code 5 with msg "bad" becomes "code : 5", two tabs, then
                            // "msg : bad".
                            loginFailed("code : " + errorCode + "\t\tmsg : " + msg);
                        }

                        @Override
                        public void onLoginSuccess(LoginResultParam param) {
                            String userName = param.getUsername();
                            String token = param.getToken();
                            Log.d(TAG, "onLoginSuccess: username == " + userName);
                            // The channel username is used as both the uid and the user name; the
                            // token is passed on unchanged.
                            loginSuccessed(activity, userName, userName, token);
                        }
                    });

                } catch (Exception exception) {
                    ExCollector.reportError(exception, ExNode.LOGIN);
                    loginFailed(exception);
                }
            }
        });
    }

    /**
     * Called from the login callback for error code -10000.
     */
    public void loginCanceled() {
        Log.d(TAG, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(TAG, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
        }
    }

    public void loginFailed(Throwable throwable) {
        Log.e(TAG, "login failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    /**
     * No notifier is fired in this method; the login notifier is passed to Connect.login along
     * with the new UserInfo.
     */
    public void loginSuccessed(final Activity activity, String uid, String userName, String token) {
        Log.d(TAG, "login successed");
        // A new object replaces any earlier user, so data from a previous session is not carried
        // over.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "logout");
                try {
                    // 接入渠道登出。
                    G1677SDKManager.getInstance().logout(activity);

                } catch (Exception exception) {
                    ExCollector.reportError(exception, ExNode.LOGOUT);
                    logoutFailed(exception);
                }
            }
        });
    }

    public void logoutFailed(String content) {
        Log.e(TAG, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
        }
    }

    public void logoutFailed(Throwable throwable) {
        Log.e(TAG, "logout failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        // Cleared before notifying, so getUserInfo already returns null while the game handles the
        // logout.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }

    }

    @Override
    public void setGameRoleInfo(final Activity activity, final GameRoleInfo roleInfo, final boolean isCreate) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setGameRoleInfo");
                // roleInfo is handed to CheckGameRoleInfo before any of its fields are read below.
                CheckGameRoleInfo.setGameRoleInfo(roleInfo);
               RoleInfo roleInfoBean = new RoleInfo();
                // isCreate tells the channel whether this report is for a newly created role; only
                // the fields set below are copied into the bean.
                roleInfoBean.isCreateRole = isCreate;

                roleInfoBean.serverId = roleInfo.getServerID();
                roleInfoBean.serverName = roleInfo.getServerName();

                roleInfoBean.roleId = roleInfo.getGameRoleID();
                roleInfoBean.roleBalance = roleInfo.getGameBalance();
                roleInfoBean.roleLevel = roleInfo.getGameRoleLevel();
                roleInfoBean.vipLevel = roleInfo.getVipLevel();
                roleInfoBean.roleName = roleInfo.getGameRoleName();
                roleInfoBean.partyName = roleInfo.getPartyName();
                roleInfoBean.roleCreateTime = roleInfo.getRoleCreateTime();

                // 将角色信息提交给渠道。
                G1677SDKManager.getInstance().updateGameRoleData(activity, roleInfoBean, new OnUploadCallback() {
                    @Override
                    public void upLoadFail(int code, String msg) {
                        Log.d(TAG, "upLoadFail: code : " + code + "\t\tmsg : " + msg);
                    }

                    @Override
                    public void upLoadSucced() {
                        Log.d(TAG, "upLoadSucced: ");
                    }
                });
            }
        });
    }

    public void switchAccountCanceled() {
        Log.d(TAG, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        Log.e(TAG, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
        }
    }

    /**
     * Same steps as loginSuccessed, but Connect receives the switch-account notifier, so the
     * result is tied to the account switch.
     */
    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();

        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }
}
