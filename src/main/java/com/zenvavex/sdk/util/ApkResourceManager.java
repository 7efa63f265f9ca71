/*
 * Builds a Resources object that reads resources from an APK file at a given path. loadSkinRes
 * runs the steps in order: createAssetManager makes an AssetManager holding that path, then
 * createResources wraps it with the calling context's display metrics and configuration, so
 * lookups follow the current screen and locale settings.
 */
package com.zenvavex.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ApkResourceManager  {

    private AssetManager createAssetManager(String apkPath) {
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            // addAssetPath is a hidden AssetManager method, so it is found and called by
            // reflection; any failure is printed and yields null.
            Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assetManager, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            assetManager = null;
        }
        return assetManager;
    }

    private Resources createResources(Context context, AssetManager assetManager) {
        Resources superRes = context.getResources();
        Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(),
                superRes.getConfiguration());
        return resources;
    }

    public Resources loadSkinRes(Context context,String path) {
        if (TextUtils.isEmpty(path)) return null;
        Resources resources = null;
        try {
            AssetManager assetManager = createAssetManager(path);
            resources = createResources(context,assetManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

}
