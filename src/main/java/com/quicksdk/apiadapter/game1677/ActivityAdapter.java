package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.g1677.sdk.G1677SDKManager;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * This class is to call activity's methods(oncreate, onDestroy,Lifecycle...)
 * 这个类的功能是调用activity的方法(oncreate, onDestroy, 生命周期...)
 */
public class ActivityAdapter implements IActivityAdapter {

    //to save the context passed in onApplicationInit
    private static Context mContext;

    /**
     * Set by both onCreate and onResume, so it holds the activity seen most recently;
     * onRequestPermissionsResult forwards it to the 1677 SDK instead of taking one as a parameter.
     */
    private Activity mActivity = null;

    //to save the tag for this channel,always "channel."+quicksdk_channel_name
    public static String tag = "";

    /**
     * init this adapter, always called in the {@link Application#onCreate()}
     *
     * @param context
     */
    @Override
    public void onApplicationInit(Context context) {
        // Kept in a static so the static getResId and the context-only callbacks can reach it.
        // Every method that dereferences it fails until this has run.
        mContext = context;
        // The tag is built once here; fields in other adapters copy ActivityAdapter.tag when their
        // singleton is created, so an adapter created before this call keeps the empty tag.
        tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(tag, "onApplicationInit");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(tag, "onStart");
        G1677SDKManager.getInstance().onStart(activity);
    }

    /**
     * called in the {@link Activity#onResume()} method, if the channel need more actions, implements this.
     * 在{@link Activity#onResume()}中调用, 如果渠道在onResume里还有需要处理的,在这里实现.
     */
    @Override
    public void onResume(Activity activity) {
        Log.i(tag, "onResume");
        G1677SDKManager.getInstance().onResume(activity);
        mActivity = activity;
    }

    /**
     * called in the {@link Activity#onPause()}, if the channel need more actions, implements this.
     * 在{@link Activity#onPause()}中调用, 如果渠道在onPause里还有需要处理的,在这里实现.
     */
    @Override
    public void onPause(Activity activity) {
        Log.i(tag, "onPause");
        G1677SDKManager.getInstance().onPause(activity);
    }

    /**
     * called in the {@link Activity#onCreate(Bundle)}, if the channel need more actions, implements this.
     * 在{@link Activity#onCreate(Bundle)}中调用, 如果渠道在oncreate里还有需要处理的,在这里实现.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.i(tag, "onCreate");
        if (mContext == null) {
            mContext = activity.getApplicationContext();
        }
        G1677SDKManager.getInstance().onCreate(activity);
        mActivity = activity;
    }


    @Override
    public void onStop(Activity activity) {
        Log.i(tag, "onStop");
        G1677SDKManager.getInstance().onStop(activity);
    }


    /**
     * called in the {@link Activity#onDestroy()}, if the channel need more actions, implements this.
     * 在{@link Activity#onDestroy()}中调用, 如果渠道在ondestroy里还有需要处理的,在这里实现.
     */
    @Override
    public void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy");
        // Cleared before the SDK's own onDestroy. After this, onNewIntent and
        // onConfigurationChanged pass null to the SDK, and getResId throws a NullPointerException
        // until onCreate runs again.
        mContext = null;
        G1677SDKManager.getInstance().onDestroy(activity);
    }

    /**
     * called in the {@link Activity#onNewIntent(Intent)}, if the channel need more actions, implements this.
     * 在{@link Activity#onNewIntent(Intent)}中调用, 如果渠道在onNewIntent里还有需要处理的,在这里实现.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent");
        // Forwards the application context saved at init, not an activity.
        G1677SDKManager.getInstance().onNewIntent(mContext, intent);
    }

    /**
     * called in the {@link Activity#onConfigurationChanged(Configuration)}, if the channel need more actions, implements this.
     * 在{@link Activity#onConfigurationChanged(Configuration)}中调用, 如果渠道在onConfigurationChanged里还有需要处理的,在这里实现.
     */
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        // No log line here, unlike the other callbacks; uses the saved application context.
        G1677SDKManager.getInstance().onConfigurationChanged(mContext, paramConfiguration);
    }

    /**
     * called in the {@link Activity#onWindowFocusChanged(boolean)}, if the channel need more actions, implements this.
     * 在{@link Activity#onWindowFocusChanged(boolean)}中调用, 如果渠道在onWindowFocusChanged里还有需要处理的,在这里实现.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * called in the {@link Activity#onRestart()}, if the channel need more actions, implements this.
     * 在{@link Activity#onRestart()}中调用, 如果渠道在onRestart里还有需要处理的,在这里实现.
     */
    @Override
    public void onRestart(Activity activity) {
        Log.i(tag, "onRestart");
        G1677SDKManager.getInstance().onRestart(activity);
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }

    /**
     * called in the {@link Activity#onActivityResult(int, int, Intent)}, if the channel need more actions, implements this.
     * 在{@link Activity#onActivityResult(int, int, Intent)}中调用, 如果渠道在onActivityResult里还有需要处理的,在这里实现.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
        G1677SDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * called in the {@link Activity#onRequestPermissionsResult(int, String[], int[])}, if the channel need more actions, implements this.
     * 在{@link Activity#onRequestPermissionsResult(int, String[], int[])}中调用, 如果渠道在onRequestPermissionsResult里还有需要处理的,在这里实现.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If no onCreate or onResume has run yet, mActivity is still null and null is passed on.
        G1677SDKManager.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public Resources getResources() {
        // Returning null leaves resource lookup to the caller's default.
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    /**
     * return the singleton instance for this adapter
     *
     * @return
     */
    public static ActivityAdapter getInstance() {
        // The holder class defers creation until the first call, and class initialization makes
        // that creation happen once even across threads.
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    // to get the int resources for special 'type' and the 'name'
    // 获得自己的项目中资源的方法
    public static int getResId(String name, String type) {
        // Requires onApplicationInit to have run and onDestroy not to have cleared the context.
        // getIdentifier returns 0 when no resource of that name and type exists.
        Resources resources = mContext.getResources();
        int resId = resources.getIdentifier(name, type, mContext.getPackageName());
        return resId;
    }


}
