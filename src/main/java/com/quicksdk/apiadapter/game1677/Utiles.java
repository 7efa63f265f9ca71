/*
 * Static helpers for the channel adapters: filling empty role fields, formatting second-based
 * timestamps, converting amounts to rounded, truncated or cent forms, choosing the user id,
 * showing a blocking login-failure dialog, and parsing numbers with fallbacks. None keeps state,
 * and each logs its input or result under the shared tag. getUid reads UserAdapter's current
 * UserInfo, and the dialog finishes through SdkAdapter.exitSuccessed.
 */
package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */

public class Utiles {
    private static final String TAG = ActivityAdapter.tag;

    /**
     * 检查GameRoleInfo对象里边的属性值
     *
     * @param gameRoleInfo 对象
     * @param msg          如果里边属性是空值，就用当前这个值替换
     * @return 检查后的对象
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo gameRoleInfo, String msg) {
        // Fields are changed in place and the same object is returned. TextUtils.isEmpty is true
        // for null and for "", so both get msg; for example a null server ID with msg "0" becomes
        // "0". gameRoleInfo itself must not be null.
        Log.d(TAG, "checkRoleInfo: ");
        if (TextUtils.isEmpty(gameRoleInfo.getServerID())) {
            Log.e(TAG, "checkRoleInfo: getServerID is " + gameRoleInfo.getServerID());
            gameRoleInfo.setServerID(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getServerName())) {
            Log.e(TAG, "checkRoleInfo: getServerName is " + gameRoleInfo.getServerName());
            gameRoleInfo.setServerName(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleName())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + gameRoleInfo.getGameRoleName());
            gameRoleInfo.setGameRoleName(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleID())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + gameRoleInfo.getGameRoleID());
            gameRoleInfo.setGameRoleID(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameBalance())) {
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + gameRoleInfo.getGameBalance());
            gameRoleInfo.setGameBalance(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getVipLevel())) {
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + gameRoleInfo.getVipLevel());
            gameRoleInfo.setVipLevel(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleLevel())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + gameRoleInfo.getGameRoleLevel());
            gameRoleInfo.setGameUserLevel(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyName())) {
            Log.e(TAG, "checkRoleInfo: getPartyName is " + gameRoleInfo.getPartyName());
            gameRoleInfo.setPartyName(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getRoleCreateTime())) {
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + gameRoleInfo.getRoleCreateTime());
            gameRoleInfo.setRoleCreateTime(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyId())) {
            Log.e(TAG, "checkRoleInfo: getPartyId is " + gameRoleInfo.getPartyId());
            gameRoleInfo.setPartyId(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleGender())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + gameRoleInfo.getGameRoleGender());
            gameRoleInfo.setGameRoleGender(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRolePower())) {
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + gameRoleInfo.getGameRolePower());
            gameRoleInfo.setGameRolePower(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleId())) {
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + gameRoleInfo.getPartyRoleId());
            gameRoleInfo.setPartyRoleId(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleName())) {
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + gameRoleInfo.getPartyRoleName());
            gameRoleInfo.setPartyRoleName(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getProfession())) {
            Log.e(TAG, "checkRoleInfo: getProfession is " + gameRoleInfo.getProfession());
            gameRoleInfo.setProfession(msg);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getProfessionId())) {
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + gameRoleInfo.getProfessionId());
            gameRoleInfo.setProfessionId(msg);
        }


        if (TextUtils.isEmpty(gameRoleInfo.getFriendlist())) {
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + gameRoleInfo.getFriendlist());
            // The friend list gets the literal {} instead of msg.
            gameRoleInfo.setFriendlist("{}");
        }
        return gameRoleInfo;
    }


    /**
     * 时间戳转换
     *
     * @param time 秒级时间戳
     * @return 格式化后的时间，失败时返回空串
     */
    public static String dateUtils(String time) {
        String res;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        try {
            // Parse failures, such as null or "abc", land in the catch, and the method returns "".
            long temp = Long.parseLong(time);
            // The input is in seconds, so it is scaled to the milliseconds Date expects.
            Date date = new Date(temp * 1000);
            // Formatting uses the device's default time zone, so the same input can print
            // differently on other devices.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            res = sdf.format(date);
            Log.d(TAG, "dateUtils: time == " + res);
            return res;
        } catch (Exception e) {
            Log.e(TAG, "dateUtils: " + e.toString());
        }

        return "";
    }

    /**
     * double类型保留两位小数
     *
     * @param money 金额
     * @return 两位小数的字符串
     */
    public static String dealMoney(double money) {
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its long
        // binary expansion.
        BigDecimal bigDecimal = BigDecimal.valueOf(money);
        // DecimalFormat rounds half-even by default: 1.005 gives "1.00", 1.015 gives "1.02" and 6
        // gives "6.00". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format(bigDecimal);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + s);

        return s;
    }

    /**
     * 退位舍取
     *
     * @param money 金额
     * @return 截断到两位小数的金额
     */
    public static double dealMoney2(double money) {
        // DOWN truncates toward zero: 6.789 becomes 6.78 and -1.239 becomes -1.23.
        BigDecimal bigDecimal = BigDecimal.valueOf(money).setScale(2, RoundingMode.DOWN);
        double v = bigDecimal.doubleValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + v);
        return v;
    }
    /**
     * 如果数据是元的类型，把钱转为分返回
     *
     * @param money 传输的钱
     * @return 以分为单位的金额
     */
    public static String dealMoneyToFen(double money) {
        // price
        BigDecimal bigDecimal = BigDecimal.valueOf(money).multiply(new BigDecimal(100));
        // Multiplying by 100 gives cents, and the "0.00" pattern still adds two decimals: 6.5
        // becomes "650.00" and 0.125 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format(bigDecimal);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + s);

        return s;
    }


    public static int dealMoneyToFenWithInteger(double money) {
        // price
        BigDecimal bigDecimal = BigDecimal.valueOf(money).multiply(new BigDecimal(100));
        // intValue drops any fraction: 0.999 gives 99.9 cents, and 99 is returned.
        int s = bigDecimal.intValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + s);

        return s;
    }

    public static long dealMoneyToFenWithLong(double money) {
        // price
        BigDecimal bigDecimal = BigDecimal.valueOf(money).multiply(new BigDecimal(100));
        // Same truncation as the int version, with the long range for larger amounts.
        long s = bigDecimal.longValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + s);

        return s;
    }

    public static float dealMoneyWithFloat(double money) {
        // price
        BigDecimal bigDecimal = new BigDecimal(money);
        float s = bigDecimal.floatValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + s);

        return s;


    }

    /**
     * 获取登录时的平台uid，为空时返回uid
     * @param activity 当前Activity
     * @return uid
     */
    public static String getUid(Activity activity) {
        String uidString = "";
        // Needs a logged-in user, because getUserInfo returns null before login and after logout.
        UserInfo loginInfo = UserAdapter.getInstance().getUserInfo(activity);
        String platformUid = loginInfo.getPlatformUid();
        String uid = loginInfo.getUID();

        Log.d(TAG, "getUid: platformUid == "+platformUid);
        Log.d(TAG, "getUid: uid == "+uid);

        // platformUid wins when set; null or empty falls back to the plain UID.
        uidString = TextUtils.isEmpty(platformUid) ? uid : platformUid;

        return uidString;
    }



    /**
     *
     * 登录失败，显示对话框，点击确定退出游戏
     * @param activity 当前Activity
     * @param string 提示内容
     */
    public  static void showLoginFaildeDialog(Activity activity,String string) {
         // Not cancelable, so Back or a tap outside cannot dismiss it; the one button reports a
         // successful exit through the exit notifier. show() is called directly, so callers should
         // be on the UI thread.
         new android.app.AlertDialog.Builder(activity).setMessage(string).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SdkAdapter.getInstance().exitSuccessed();

                }
            }).show();

    }


    public static  float stringToFloat(String val,int defaultF) {

        // The int default is widened to float. Float.valueOf accepts forms like "1.5", "1e3" and
        // "NaN"; null or "abc" throws, is caught, and the default is returned.
        float f = defaultF;
        try {
            f = Float.valueOf(val);
        } catch (Exception e) {
            Log.d(TAG, "stringToFloat: "+e.toString());
        }

        return f;
    }

    public static int stringToInt(String val, int defaultI) {

        int f = defaultI;
        try {
            // Decimal and out-of-range text both throw here: "12.5" and "2147483648" return
            // defaultI.
            f = Integer.valueOf(val);
        } catch (Exception e) {
            Log.d(TAG, "stringToInt: "+e.toString());
        }

        return f;
    }

    public static long stringToLong(String val,long defaultL) {

        long f = defaultL;
        try {
            // Non-integer text, out-of-range text and null all return defaultL.
            f = Long.valueOf(val);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: "+e.toString());
        }

        return f;
    }
}
