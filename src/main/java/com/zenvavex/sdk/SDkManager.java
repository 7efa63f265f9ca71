/*
 * Singleton entry point that forwards the game-facing SDK calls (login, logout, payment, role
 * upload, exit, verified-info query, floating view) to one ISDKManagerPresenter, which it looks up
 * by name through PresenterManager. Seven entry methods fetch that presenter themselves while it
 * is still null, so any of them can come first. The floating-view init and show calls do nothing
 * until the presenter exists, while hideFloatView, removeFloatView, setUserLogoutListener and
 * recycle use it directly. initApplication sets up OAID and download handling without touching the
 * presenter, and recycle drops the singleton so the next getInstance builds a fresh manager.
 */
package com.zenvavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.download.DownloadControl;
import com.zenvavex.sdk.listener.OnExitListener;
import com.zenvavex.sdk.listener.OnLoginListener;
import com.zenvavex.sdk.listener.OnLogoutListener;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.mvp.Iface.ISDKManagerPresenter;
import com.zenvavex.sdk.util.MgLog;

public class SDkManager {

  /**
   * Null until init or another fetching method runs, then reused for every later call on this
   * instance.
   */
  private ISDKManagerPresenter mManagerPresenter;
  private static SDkManager instance;

  private SDkManager() {
  }

  public static synchronized SDkManager getInstance() {
    MgLog.msg("实例化");
    // The thread check only logs; the instance is still created and returned when called off the
    // main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      MgLog.msg("实例化失败,未在主线程调用");
    }

    if (instance == null) {
      instance = new SDkManager();
    }
    return instance;
  }

  public void initApplication(final Context c) {
    OaidManager.getInstance().initOaid(c);
    DownloadControl.getImpl().init(c);
  }

  public void init(Context mContext) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext)
          .getPresenter(
              "SDKManagerPresenter");
    }
    // The presenter's init runs on every call, even when the presenter was already fetched, so
    // calling init twice reaches it twice.
    mManagerPresenter.init(mContext);

    MLog.msg(4, "HumeSDK hsChannel :" + HumeSDK.getChannel(mContext));
  }

  public void initFloatView(Context mContext) {
    if (mManagerPresenter != null) {
      mManagerPresenter.initFloatView(mContext);
    }
  }

  public void showFloatView(Context mContext) {
    if (mManagerPresenter != null) {
      mManagerPresenter.showFloatView(mContext);
    }
  }

  /**
   * Unlike initFloatView and showFloatView, this and removeFloatView have no null guard, so init
   * or another fetching method must run first or a NullPointerException is thrown.
   */
  public void hideFloatView() {
    mManagerPresenter.hideFloatView();
  }

  public void removeFloatView() {
    mManagerPresenter.removeFloatView();
  }


  public void showLogin(Context mContext, OnLoginListener mLoginListener) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext)
          .getPresenter(
              "SDKManagerPresenter");
    }
    // The context must be an Activity, because it is cast for AppLogManager; any other Context
    // throws ClassCastException before the login screen is requested.
    AppLogManager.getInstance().init((Activity) mContext);
    mManagerPresenter.showLogin(mContext, mLoginListener);
  }

  public void logout(Context mContext) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext)
          .getPresenter(
              "SDKManagerPresenter");
    }
    mManagerPresenter.logout(mContext);
  }

  public void showPay(Context mContext, double money, String goodsId, String goodsName,
      String goodsDesc,
      String cpOrder, String extraData, String roleName, String roleNo,
      OnPayResultListenter mPayResultListenter) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext)
          .getPresenter(
              "SDKManagerPresenter");

    }
    // The presenter takes roleName and roleNo before extraData, so the arguments are passed in a
    // different order from this method's own parameters; keep that mapping if either signature
    // changes.
    mManagerPresenter.showPay(mContext, money, goodsId, goodsName, goodsDesc, cpOrder,
        roleName, roleNo,
        extraData,
        mPayResultListenter);
  }

  public void setGameRoleInfo(Context mContext, String roleLevel, String serverId,
      String serverName, String roleId, String roleName, String vipLevel,
      String days, String rolePower, String roleFamily, boolean setUploadTime,
      OnUploadCallback callback) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext)
          .getPresenter(
              "SDKManagerPresenter");
    }
    mManagerPresenter
        .setGameRoleInfo(mContext, roleLevel, serverId, serverName, roleId, roleName, vipLevel,
            days,
            rolePower, roleFamily, setUploadTime, callback);
  }

  public void recycle(final Context context) {
    // Needs the presenter already fetched. Only the static reference is cleared: a caller still
    // holding this object keeps its presenter, and getInstance afterwards returns a new manager
    // that fetches the presenter again on first use.
    mManagerPresenter.recycle(context);
    instance = null;
  }

  public void setUserLogoutListener(OnLogoutListener logoutListener) {
    mManagerPresenter.setUserLogoutListener(logoutListener);
  }

  public void exit(Context context, OnExitListener exitListener) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context)
          .getPresenter(
              "SDKManagerPresenter");
    }
    mManagerPresenter.exit(context, exitListener);
  }

  public void getVerifiedInfo(Context context,
      OnVerifiedInfoCallback verifiedInfoCallback) {
    if (mManagerPresenter == null) {
      mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context)
          .getPresenter(
              "SDKManagerPresenter");
    }
    mManagerPresenter.queryVerifiedInfo(context, verifiedInfoCallback);
  }

}
