// 桩：代替 kyzh 渠道 SDK 的 KyzhManager（渠道登录与计费）。不连网：登录使用本机内存里创建的一个账号，
// 支付一律回调未支付，除非测试自己调用 setPayPaid(true)；协议弹窗显示在当前 Activity 上，由用户选择同意或不同意。
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.kyzh.sdk2.beans.PayBean;
import com.kyzh.sdk2.beans.RoleBean;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.UUID;

public class KyzhManager {
    private static final KyzhManager INSTANCE = new KyzhManager();
    private static volatile boolean payPaid = false;

    private final SecureRandom random = new SecureRandom();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean inited = false;
    /** 本机账号，首次登录时创建 */
    private String username;
    /** 当前会话令牌，null 表示未登录 */
    private String token;
    private LogoutListener changeAccountListener;

    public static KyzhManager getInstance() {
        return INSTANCE;
    }

    /** 仅供测试：设为 true 后支付回调成功，否则回调未支付 */
    public static void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    public void onKyzhAppCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 显示用户协议与隐私政策：同意回调 success()，不同意回调 error() */
    public void onKyzhShowPact(final InitListener listener) {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("onKyzhAppCreate not called or no activity to show the agreement on");
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.success())
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }

    public void onKyzhInit(Activity activity, String appId, String loginKey, InitListener listener) {
        currentActivity = new WeakReference<>(activity);
        inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(loginKey);
        if (inited) {
            listener.success();
        } else {
            listener.error();
        }
    }

    /** 登录中的账号被换掉时通知 */
    public void setChangeAmountListener(LogoutListener listener) {
        changeAccountListener = listener;
    }

    /** 已登录时再次登录视为切换账号：旧会话结束并通知切换监听，再发新令牌 */
    public void onKyzhLogin(AccountListener listener) {
        if (!inited) {
            listener.error("未初始化");
            return;
        }
        if (username == null) {
            username = "ky" + (10000000 + random.nextInt(90000000));
        }
        if (token != null) {
            token = null;
            if (changeAccountListener != null) changeAccountListener.success();
        }
        token = UUID.randomUUID().toString().replace("-", "");
        listener.success(token, username);
    }

    public void onKyzhLogout(LogoutListener listener) {
        if (token == null) {
            listener.error("未登录");
            return;
        }
        token = null;
        listener.success();
    }

    public void onKyzhPay(PayBean bean, PayListener listener) {
        if (token == null) {
            listener.error("未登录");
            return;
        }
        if (TextUtils.isEmpty(bean.getCpOrderId()) || !isPositiveAmount(bean.getAmount())) {
            listener.error("订单参数错误");
            return;
        }
        if (!payPaid) {
            listener.error("未支付");
            return;
        }
        listener.success("KY" + System.currentTimeMillis() + random.nextInt(1000));
    }

    public void onKyzhUpRole(RoleBean bean, GuestLoginListener listener) {
        if (token == null) {
            listener.error("未登录");
            return;
        }
        if (TextUtils.isEmpty(bean.getCharId()) || TextUtils.isEmpty(bean.getServerId())) {
            listener.error("角色参数错误");
            return;
        }
        listener.success();
    }

    private static boolean isPositiveAmount(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
