/*
 * Implements the SDK's public entry points by handing work to smaller presenters, the FloatView
 * singleton and UserManager. init must run first: it sets the AES key and the API base URL before
 * the app-info request goes out. exit, showLogin and showPay share one static timestamp, so any of
 * them called within 2000 ms of an accepted call to another is ignored. Login, logout and payment
 * listeners live in static fields, so they outlive this instance and each new registration
 * replaces the previous one.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.VerifiedInfoResult;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.account.VerifiedInfoEntity;
import com.zenvavex.sdk.listener.OnActivityResultListener;
import com.zenvavex.sdk.listener.OnExitListener;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.listener.OnLoginListener;
import com.zenvavex.sdk.listener.OnLoginWxListener;
import com.zenvavex.sdk.listener.OnLogoutListener;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.mvp.Iface.ISDKManagerPresenter;
import com.zenvavex.sdk.mvp.presenter2.OperationRoleInfoPresenter;
import com.zenvavex.sdk.mvp.presenter2.SubmitAppInfoPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.IsPayRealPopPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.LogoutPresenter;
import com.zenvavex.sdk.mvp.view.ExitGameDialog;
import com.zenvavex.sdk.service.net.req.ReqIsVerified;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.ui.FloatView;
import com.zenvavex.sdk.util.AESUtil;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.DesUtil;
import com.zenvavex.sdk.util.MgLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * SKDManager逻辑处理
 */

public class SDKManagerPresenter implements ISDKManagerPresenter{

    /**
     * Throttle window in milliseconds, compared against differences of System.currentTimeMillis in
     * exit, showLogin and showPay.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Public and static, so it is shared by every instance; it is replaced, not added to, by each
     * showLogin call that gets past the throttle.
     */
    public static OnLoginListener loginListener = null;
    /**
     * Read by logout after the server call returns; recycle does not notify it.
     */
    public static OnLogoutListener logoutListener = null;
    public static OnLoginWxListener loginWxListener = null;
    public static OnActivityResultListener activityResultListener = null;
    /**
     * Time of the last accepted exit, showLogin or showPay call, shared by all three methods and
     * all instances; 0 means none accepted yet. Example: accepted at 10000, a call at 11500
     * differs by 1500 and is dropped, while one at 12000 passes and becomes the new mark.
     */
    private static long lastClickTime = 0;
    public static boolean EnableVisitor = false;

    /**
     * Set by init and cleared by recycle; only init reads it.
     */
    private Context mContext;

    /**
     * Sends the app-info report through its own presenter; init calls it last so the request sees
     * the base URL loaded just before.
     */
    private void submitAppInfo(Context context) {
        new SubmitAppInfoPresenter().submitAppInfo(context);
    }

    @Override
    public void exit(Context context, final OnExitListener eListener) {
        // The mark is updated before the dialog is shown, so the 2000 ms window starts at the tap
        // even if the dialog is then dismissed.
        if(lastClickTime ==0 || System.currentTimeMillis() - lastClickTime >= MIN_CLICK_DELAY_TIME){
            lastClickTime = System.currentTimeMillis();
            // The dialog is built on the context passed in, so it does not depend on init or
            // recycle.
            ExitGameDialog exitGameDialog = new ExitGameDialog(context, new ExitGameDialog.Callback() {
                @Override
                public void confirm() {
                    //不不管是谁触发这个回调，都立即隐藏悬浮球
                    hideFloatView();
                    // The listener runs before System.exit because nothing after that call
                    // executes; eListener is used without a null check, so callers must pass one.
                    eListener.onSuccess();
                    System.exit(0);
                }
            });

            exitGameDialog.show();
        }

    }

    @Override
    public void hideFloatView() {
        FloatView floatView = FloatView.getInstance();
        floatView.hideFloat();
    }

    @Override
    public void init(Context context) {
        this.mContext = context;

        // The key is set on every init call, ahead of the URL loading and the app-info request
        // below.
        AESUtil.setKey(DesUtil.AES_KEY);
        // 接口地址来自 game1677sdk_config.properties 的 api_base_url，须在第一个请求之前设置（已设置过则保留）
        if (Constants.API_BASE_URL.isEmpty()) {
            try {
                Properties p = new Properties();
                p.load(context.getAssets().open("game1677sdk_config.properties"));
                Constants.API_BASE_URL = p.getProperty("api_base_url", "");
            } catch (IOException e) {
                // If the asset is missing or unreadable, the URL stays empty and the next init
                // call tries the load again; a file without api_base_url also leaves it empty
                // through the default value.
                e.printStackTrace();
            }
        }

        // Reads mContext, so the assignment at the top of init must come first; the application
        // context is passed, not the caller's context.
        DeviceManager dm = DeviceManager.getInstance(mContext.getApplicationContext());

        submitAppInfo(context);
    }

    @Override
    public void initFloatView(Context context) {
        FloatView floatView = FloatView.getInstance();
        floatView.init(context);
    }

    @Override
    public void logout(final Context context) {
        new LogoutPresenter().logout(context, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                UserManager.getInstance().logout(context);
                if(logoutListener != null){
                    logoutListener.onSuccess();
                }
                hideFloatView();
            }
        });
    }

    /**
     * Fetches the logged-in user's real-name verification data and reports it to callback on the
     * main thread. A network failure reports code -99; a response whose code is not 1 reports that
     * code and message; code 1 is copied field by field into a VerifiedInfoResult.
     */
    @Override
    public void queryVerifiedInfo(Context context, final OnVerifiedInfoCallback callback){
        ReqIsVerified reqEntity = new ReqIsVerified();
        reqEntity.token = UserManager.getInstance().getToken(context);
        String channelStr = HumeSDK.getChannel(context);
        // A null or empty channel falls back to DeviceManager.agentid; otherwise the string must
        // be numeric, e.g. "1001" becomes 1001, or parseInt throws NumberFormatException before
        // any request is sent.
        if (TextUtils.isEmpty(channelStr)) {
            reqEntity.channel_id = DeviceManager.agentid;
        } else {
            reqEntity.channel_id = Integer.parseInt(channelStr);
        }
        ServiceApi2.getInstance().verifyInfo(reqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<VerifiedInfoEntity>>() {
                    @Override
                    public void onFail(String s) {
                        callback.requestFail(-99,s);
                    }

                    @Override
                    public void onSuccess(BaseResponse<VerifiedInfoEntity> response) {
                        VerifiedInfoEntity data = response.data;
                        if(response.code == 1){
                            VerifiedInfoResult result = new VerifiedInfoResult();
                            result.setCode(response.code);
                            result.setMsg(response.msg);
                            result.setTime(response.time);
                            VerifiedInfoResult.DataBean dataBean = new VerifiedInfoResult.DataBean();
                            dataBean.setAge(data.age);
                            dataBean.setBirthday(data.birthday);
                            dataBean.setIdcard(data.idcard);
                            dataBean.setSex(data.sex);
                            dataBean.setIs_verified(data.is_verified);
                            dataBean.setRealname(data.realname);
                            result.setData(dataBean);
                            callback.requestSucc(result);
                        }else{
                            callback.requestFail(response.code ,response.msg);
                        }
                    }
                });
    }


    /**
     * Local teardown only: it clears the session through UserManager without the server call that
     * logout makes, hides the float view and drops mContext; logoutListener is not notified.
     */
    @Override
    public void recycle(Context context) {
        MgLog.msg( "回收资源");
        UserManager.getInstance().logout(context);
        hideFloatView();
        mContext = null;
    }

    @Override
    public void removeFloatView() {
        FloatView floatView = FloatView.getInstance();
        floatView.removeFloat();
    }

    @Override
    public void setGameRoleInfo(Context context, String roleId, String roleName, String roleLevel, String serverId, String serverName, String productName, String attach, String servername, String is_full, boolean isOut, final OnUploadCallback callback) {
        // Forwards every argument unchanged; serverName and servername are separate parameters,
        // and both are passed on in the same positions.
        new OperationRoleInfoPresenter().operationRole(context, roleId, roleName, roleLevel, serverId, serverName, productName, attach, servername, is_full, isOut, callback);
    }

    @Override
    public void setUserLogoutListener(OnLogoutListener onLogoutListener) {
        // Replaces any earlier listener; passing null stops logout notifications, since logout
        // checks for null.
        logoutListener = onLogoutListener;
    }

    @Override
    public void showFloatView(Context context) {
        // The float view is shown only for a logged-in user; otherwise the call just logs and
        // returns.
        if(!UserManager.getInstance().isLogin()){
            MgLog.msg( "没登录 不显示");
            return;
        }

        FloatView floatView = FloatView.getInstance();
        floatView.showFloat();
    }

    @Override
    public void showLogin(final Context context, final OnLoginListener listener) {
        // Uses the same shared timestamp as exit and showPay, so a login tap within 2000 ms of an
        // accepted exit or pay tap is ignored.
        if(lastClickTime ==0 || System.currentTimeMillis() - lastClickTime >= MIN_CLICK_DELAY_TIME){
            lastClickTime = System.currentTimeMillis();
            // Emits a single item and then completes. Because debounce emits the last item when
            // the source completes, the activity is started once per accepted tap. Its timer runs
            // on the main thread, so the item is never delivered on a background thread.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    if (e.isDisposed()) {
                        return;
                    }
                    e.onNext(1);
                    e.onComplete();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .debounce(MIN_CLICK_DELAY_TIME, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            MgLog.msg( "线程  showLogin====" + Thread.currentThread());
                            // The listener is stored only here, just before the activity starts,
                            // so a throttled call leaves the previous listener in place.
                            loginListener = listener;
                            Intent intent = new Intent();
                            // The activity is named by a string, so renaming or moving that class
                            // fails only at runtime, with ActivityNotFoundException.
                            intent.setClassName(context, "com.zenvavex.sdk.ui.SDKMainActivity");
                            context.startActivity(intent);
                        }
                    });
        }
    }

    @Override
    public void showPay(final Context context, final double money, final String roleid, final String rolename, final String rolelevel, final String serverid, final String productname, final String cpinfo, final String servername, final OnPayResultListenter listener) {
        // When no one is logged in, it shows a toast and returns without touching the throttle
        // timestamp, so a call made right after logging in still goes through.
        if(!UserManager.getInstance().isLogin()){
            Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
        }else {
            if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onNext(1);
                        e.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .debounce(MIN_CLICK_DELAY_TIME, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                MgLog.msg( "线程  showPay====" + Thread.currentThread());
                                // The pay listener goes into PayPresenter's static field, not this
                                // class's, and replaces any earlier one.
                                PayPresenter.mOnPayResultListener = listener;
                                new IsPayRealPopPresenter().isRealName(context, new OnInterfaceCalled() {
                                    @Override
                                    public void onCall(boolean isSuccess) {
                                        Intent intent = new Intent();
                                        // The extra names are plain strings; cpinfo is sent under
                                        // charge_attach, and money is sent as a double extra.
                                        intent.putExtra("charge_money", money);
                                        intent.putExtra("charge_roleid", roleid);
                                        intent.putExtra("charge_rolename", rolename);
                                        intent.putExtra("charge_rolelevel", rolelevel);
                                        intent.putExtra("charge_productname", productname);
                                        intent.putExtra("charge_serverid", serverid);
                                        intent.putExtra("charge_attach", cpinfo);
                                        intent.putExtra("charge_servername", servername);
                                        intent.setClassName(context, "com.zenvavex.sdk.ui.PayActivity");
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        });
            }
        }
    }

}
