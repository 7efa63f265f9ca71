// 桩：代替 QuickSDK 宿主的 IActivityAdapter：宿主把 Application/Activity 生命周期转给渠道插件。
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

public interface IActivityAdapter {
    void onApplicationInit(Context context);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onWindowFocusChanged(boolean hasFocus);

    void onRestart(Activity activity);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    Resources getResources();

    ClassLoader getClassLoader();
}
