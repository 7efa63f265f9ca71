package com.zenvavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvavex.sdk.mvp.presenter.WebViewPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.FloatWebActivity;
import com.zenvavex.sdk.ui.ToCustomFragmentActivity;
import com.zenvavex.sdk.util.MResource;

/**
 * 页面跳转管理：SDK 内的 fragment 切换和 activity 启动
 */
public class ViewManager {

    private static final String UI_PACKAGE = "com.zenvavex.sdk.ui.";

    /**
     * 在 SDK 的容器 activity 中替换显示 fragment；不是 SDK 容器（如游戏的 Activity）时启动 ToCustomFragmentActivity
     *
     * @param fragmentName 完整类名，或 com.zenvavex.sdk.ui 下的短类名
     */
    public static void startFragment(Activity activity, String fragmentName) {
        showFragment(activity, fragmentName, false);
    }

    /**
     * 同 startFragment，但加入回退栈，返回键回到当前页面
     */
    public static void startFragmentAddToBack(Fragment fragment, String fragmentName) {
        showFragment(fragment.getActivity(), fragmentName, true);
    }

    private static void showFragment(Activity activity, String fragmentName, boolean addToBack) {
        if (!fragmentName.contains(".")) {
            fragmentName = UI_PACKAGE + fragmentName;
        }
        int containerId = MResource.getIdByName(activity, "id", "game1677_main_container");
        if (!(activity instanceof FragmentActivity) || activity.findViewById(containerId) == null) {
            Intent intent = new Intent(activity, ToCustomFragmentActivity.class);
            intent.putExtra("fragmentName", fragmentName);
            activity.startActivity(intent);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // 普通跳转清空回退栈，返回键（SDKMainActivity.onBackPressed）即为取消
        if (!addToBack && manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = manager.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentName);
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        if (addToBack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开 H5 支付页面
     *
     * @param isDialog 是否以弹窗方式显示（可关闭）
     */
    public static void startH5PayWebActivity(boolean isDialog, String url, String title, Activity activity,
                                             String referer, String orderId) {
        Intent intent = new Intent(activity, FloatWebActivity.class);
        intent.putExtra(WebViewPresenter.KEY_URL_EXTRA, url);
        intent.putExtra(WebViewPresenter.KEY_TITLE_EXTRA, title);
        intent.putExtra(WebViewPresenter.KEY_ISDIALOG_EXTRA, isDialog);
        intent.putExtra(WebViewPresenter.KEY_WXH5PAY_REFERER, referer);
        intent.putExtra(WebViewPresenter.KEY_WXH5PAY_ORDERID, orderId);
        activity.startActivity(intent);
    }

    /**
     * 打开悬浮窗菜单页面
     */
    public static void startFloatActivity(Context context) {
        Intent intent = new Intent(context, FloatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
