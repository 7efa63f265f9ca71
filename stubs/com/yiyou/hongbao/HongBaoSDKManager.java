// 桩：代替 yiyou 红包 SDK 的 HongBaoSDKManager。不连网：记住登录账号和上报的角色，
// 红包入口弹窗如实显示当前状态（未登录 / 未上报角色 / 暂无可领取的红包）。
package com.yiyou.hongbao;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.yiyou.hongbao.bean.request.HBRoleInfo;

public class HongBaoSDKManager {
    private static final HongBaoSDKManager INSTANCE = new HongBaoSDKManager();

    private String username;
    private String token;
    private HBRoleInfo roleInfo;
    private AlertDialog dialog;

    public static HongBaoSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String username, String token) {
        this.username = username;
        this.token = token;
        this.roleInfo = null;
    }

    public void logout() {
        username = null;
        token = null;
        roleInfo = null;
    }

    public void uploadRoleInfo(Activity activity, HBRoleInfo info) {
        if (TextUtils.isEmpty(token) || info == null || TextUtils.isEmpty(info.roleId)) return;
        roleInfo = info;
    }

    /** 红包中心显示的文字 */
    public String getStatusText() {
        if (TextUtils.isEmpty(token)) return "请先登录";
        if (roleInfo == null) return "请先进入游戏并选择角色";
        return username + "：" + roleInfo.roleName + "（" + roleInfo.serverName + "）暂无可领取的红包";
    }

    public void openHongBao(Activity activity) {
        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(activity).setTitle("红包").setMessage(getStatusText())
                .setPositiveButton("知道了", null).show();
    }

    public void onDestroy(Activity activity) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
