/*
 * Keeps the current account's login state in three places. Token, username, sub-account name,
 * offline time and auto-login flag go into the private SharedPreferences file "wl". A quick-login
 * account list lives in UserLoginInfoDao, with passwords passed through DesUtil.encode. A login
 * flag, the user list and the user info are held only in memory. saveToken is the main write path
 * after a login: it stores the session values, updates the quick-login list and sets the flag.
 * logout clears only the flag and the token, then signs out of QQ and clears the AppLogManager
 * user id.
 */
package com.zenvavex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.bean.account.UserListEntity;
import com.zenvavex.sdk.bean.my.UserInfoBean;
import com.zenvavex.sdk.service.db.impl.UserLoginInfoDao;
import com.zenvavex.sdk.util.DesUtil;
import com.zenvavex.sdk.util.MgLog;

import java.util.List;

/**
 * 账号登录信息管理
 */
public class UserManager {

    /**
     * Name of the preferences file used by every method here; the KEY_* constants below are
     * entries inside it.
     */
    private static final String KEY = "wl";

    private static final String KEY_USERNAME = "wl_username";
    private static final String KEY_SUB_USERNAME = "wl_sub_username";
    private static final String KEY_TOKEN = "wl_token";
    private static final String KEY_OFFLINETIME = "wl_offlinetime";
    private static final String KEY_ISAUTO = "wl_isAuto_login";
    private static final String KEY_USERINFO = "wl_userinfo";

    private static UserManager mUserManager;

    /**
     * This field and userInfo are cached in memory only and stay null until their setter runs;
     * neither is written to preferences or the DAO.
     */
    private UserListEntity entity;

    private UserInfoBean userInfo;

    /**
     * Created lazily once, with the class lock taken only while the instance is still null.
     */
    public static UserManager getInstance() {
        if (null == mUserManager) {
            synchronized (UserManager.class) {
                if (null == mUserManager) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    // 快速登录账号相关信息

    private void saveUser(Context context, String username, String pwd) {
        // The password is encoded with DesUtil, using a hex key built from DesUtil.keyValue,
        // before it reaches the quick-login store.
        try {
            pwd = DesUtil.encode(DesUtil.toHex(DesUtil.keyValue), pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, pwd);
    }

    public List<UserEntity> getLoginUserList(Context context) {
        return UserLoginInfoDao.getInstance(context).getUserLoginInfo();
    }

    public void deleteQuickUser(Context context,String username) {
        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
    }

    /**
     * 保存账号到缓存（快速登录）
     */
    public void saveToken(Context context, boolean saveUser,String token,String username,String pwd,String sub_name,long offlinetime) {
        // Tags AppLogManager with this username; logout sets it back to null.
        AppLogManager.getInstance().setUserId(username);
        SharedPreferences sharedPref = context.getSharedPreferences(
                KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(KEY_TOKEN, token);
        editor.putString(KEY_USERNAME, username);
        editor.putLong(KEY_OFFLINETIME, offlinetime);
        editor.putString(KEY_SUB_USERNAME, sub_name);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the reads logged just below already see the new values.
        editor.apply();

        // the token value itself is never written to the log
        MgLog.msg("saveToken manager get token ="+(sharedPref.getString(KEY_TOKEN, "").isEmpty() ? "" : "***"));
        MgLog.msg("saveToken manager get name ="+sharedPref.getString(KEY_USERNAME, ""));
        MgLog.msg("saveToken manager get sub_name ="+sharedPref.getString(KEY_SUB_USERNAME, ""));

        // With saveUser false, the account is always written to the quick-login store. With it
        // true, it is written only when no entry for this username exists yet. Example: saveUser
        // true with the name already stored leaves the stored password as it was.
        if(!saveUser){
            saveUser(context, username, pwd);
        }else{
            if(!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username)){
                saveUser(context, username, pwd);
            }
        }


        // The flag lives only in memory, so after a process restart isLogin returns false even
        // though the token is still in preferences.
        isLogin = true;
    }

    /**
     * 保存自动登录状态到缓存
     */
    public void saveAutoLogin(Context context, boolean isAutoLogin) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(KEY_ISAUTO, isAutoLogin).apply();
        isLogin = true;
    }

    /**
     * 获取到的token
     */
    public String getToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // the token value itself is never written to the log
        MgLog.msg("getToken manager get token ="+(sharedPref.getString(KEY_TOKEN, "").isEmpty() ? "" : "***"));
        MgLog.msg("getToken manager get name ="+sharedPref.getString(KEY_USERNAME, ""));

        // Returns an empty string, not null, when no token was saved or after cleanToken.
        return sharedPref.getString(KEY_TOKEN, "");
    }

    /**
     * 清除Token
     */
    public void cleanToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Only the token is removed; the username, sub-name, offline time and auto-login entries
        // stay.
        editor.remove(KEY_TOKEN);
        editor.apply();
    }



    public String getUsername(Context context){
        return getUsername(context,false);
    }

    public String getUsername(Context context,boolean isSubName) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // true reads the sub-account name and false the main username; both return an empty string
        // when unset.
        if(isSubName){
            return sharedPref.getString(KEY_SUB_USERNAME, "");
        }else{
            return sharedPref.getString(KEY_USERNAME, "");
        }
    }

    /**
     * 获取自动登录状态值
     */
    public boolean isAutoLogin(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Defaults to false when saveAutoLogin has never run.
        return sharedPref.getBoolean(KEY_ISAUTO, false);
    }

    /**
     * 获取到的offlinetime
     */
    public long getKeyOfflinetime(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        MgLog.msg("getToken manager get name ="+sharedPref.getLong(KEY_OFFLINETIME, 0));
        // Returns 0 when saveToken has never stored a value.
        return sharedPref.getLong(KEY_OFFLINETIME, 0);
    }


    /**
     * Set true by saveToken, saveAutoLogin and login; set false only by logout.
     */
    private boolean isLogin = false;

    public void login() {
        isLogin = true;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void logout(Context context) {
        MgLog.msg("调用了logout");
        isLogin = false;
        cleanToken(context);
        LoginQqManager.getInstance().logout(context);

        AppLogManager.getInstance().setUserId(null);
    }


    public UserListEntity getUserList() {
        return entity;
    }

    public void setUserList(UserListEntity entity) {
        this.entity = entity;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }


}
