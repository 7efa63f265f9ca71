/*
 * Handles extension function 105 and ignores every other type. The SDK is asked for the logged-in
 * player's verified info. Its callback stores the age and verified flag in two fields, and
 * answerVerifiedInfo reads them back. Those values are sent as JSON to an optional callback,
 * written into QuickSDK's user info, and passed to plugin 10086. The SDK callback fills the
 * fields, and only then is the answer built from them.
 */
package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.VerifiedInfoResult;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道扩展功能, 目前只支持功能类型105(获取实名信息)
 */

public class ExtendAdapter implements IExtendAdapter {

    /**
     * If this singleton is built before onApplicationInit sets ActivityAdapter.tag, it keeps the
     * empty initial tag.
     */
    private final String tag = ActivityAdapter.tag;

    /**
     * Filled in through setAgeChannel and setAdultChannel from the SDK's verified info at each
     * funcType 105 call.
     */
    private int ageChannel;

    /**
     * Holds the SDK's is_verified flag, or false after a failed request.
     */
    private boolean adultChannel;

    /**
     * 功能是否支持的判断
     */
    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&" + "funcType===" + funcType);
        switch (funcType) {
            case 105:
                return true;
            default:
                return false;
        }
    }

    /**
     * callSyncExtendFunction.
     */
    @Override
    public String callFunction(Activity activity, int funcType) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&" + "you use funcType===" + funcType);
        switch (funcType) {
            case 105:
                // No callback is passed, so the result only reaches user info and the plugin. The
                // returned "" does not wait for the asynchronous SDK answer.
                getVerifiedInfo(activity, null);
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * callFunctionWithParams.
     */
    @Override
    public void callFunctionWithParams(final Activity activity, int funcType, Object... objects) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&" + "you use funcType===" + funcType);
        switch (funcType) {
            case 105:
                // The extra objects are ignored.
                getVerifiedInfo(activity, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(final Activity activity, int funcType, final BaseCallBack callBack, Object... objects) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&" + "you use funcType===" + funcType);
        switch (funcType) {
            case 105:
                // Only this entry point forwards a callback that receives the JSON result.
                getVerifiedInfo(activity, callBack);
                break;
            default:
                break;
        }
    }

    /**
     * 获取实名信息: asks the SDK for the logged-in player's verified info, then answers with it.
     */
    private void getVerifiedInfo(final Activity activity, final BaseCallBack callBack) {
        G1677SDKManager.getInstance().getVerifiedInfo(activity, new OnVerifiedInfoCallback() {
            @Override
            public void requestSucc(VerifiedInfoResult result) {
                String age = result.getData().getAge();
                // An empty age becomes 0. A non-numeric age makes parseInt throw inside the SDK
                // callback.
                setAgeChannel(TextUtils.isEmpty(age) ? 0 : Integer.parseInt(age));
                setAdultChannel(result.getData().isIs_verified());
                answerVerifiedInfo(activity, callBack);
            }

            @Override
            public void requestFail(int code, String msg) {
                Log.e(tag, "getVerifiedInfo failed code : " + code + "\t\tmsg : " + msg);
                // Failure resets both fields, so values from an earlier call are never reported as
                // current.
                setAgeChannel(0);
                setAdultChannel(false);
                answerVerifiedInfo(activity, callBack);
            }
        });
    }

    private void answerVerifiedInfo(final Activity activity, final BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();

        // Local copies keep the JSON and the user-info writes consistent within one answer.
        boolean adultChannel = this.adultChannel;
        int age = ageChannel;

        try {
            // The uid comes from the user info for this activity. A JSONException stops any later
            // fields from being added, and it is swallowed.
            jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            jsonObject.put("age", age);//年龄
            jsonObject.put("realName", adultChannel);//是否实名
            jsonObject.put("resumeGame", true);
            jsonObject.put("other", "");
        } catch (JSONException e) {
        }
        final String result = jsonObject.toString();
        Log.d(tag, result);

        if (callBack != null) {
            // Receives the same fields as the JSON; "realName" carries the boolean set through
            // setAdultChannel (the SDK's is_verified).
            callBack.onSuccess(jsonObject);
        }

        // The verified flag is stored as "1" or "0".
        UserAdapter.getInstance().getUserInfo(activity).setRealName(adultChannel ? "1" : "0");
        // The age is reduced to two values: 25 becomes "18", and 17 or a failed lookup (0) becomes
        // "0".
        UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
        // The plugin receives the user info only after realName and age have been written above.
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }

    public void setAdultChannel(boolean adult) {
        this.adultChannel = adult;
        Log.d(tag, "adultChannel=======" + adult);
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
        Log.d(tag, "ageChannel=======" + age);
    }

    /**
     * return the singleton instance for this adapter.
     *
     * @return
     */
    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }
}
