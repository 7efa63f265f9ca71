package com.quicksdk.apiadapter.game1677;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 上报角色或支付前整理游戏传来的角色信息: 空字段就地补成默认值, 调用方随后从同一对象读取字段。
 */
public class CheckGameRoleInfo {

    /**
     * 空字段填 "0"(等级、余额、id 等多为数字), 好友列表填 "{}", 见 Utiles.checkRoleInfo。
     * null 时不处理, 由调用方自己的异常处理接住。
     */
    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        if (gameRoleInfo == null) {
            Log.e(ActivityAdapter.tag, "setGameRoleInfo: gameRoleInfo is null");
            return;
        }
        Utiles.checkRoleInfo(gameRoleInfo, "0");
    }
}
