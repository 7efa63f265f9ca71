/*
 * Creates presenter objects by class name for the SDK, from a single instance that is set up on
 * first use. The constructor copies patch_dex.jar from assets into files/atmp and builds a
 * DexClassLoader over it. getPresenter resolves names with Class.forName, which uses the class
 * loader that defined this class.
 */
package com.zenvavex.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.zenvavex.sdk.util.FileUitl;
import com.zenvavex.sdk.util.MgLog;

import dalvik.system.DexClassLoader;

import java.io.File;

public class PresenterManager {
    private static PresenterManager instance;
    private static DexClassLoader dexClassLoader;
    private static Context mContext;

    private PresenterManager(Context context) {
        mContext = context;


        String dirPath =
                mContext.getFilesDir().getAbsolutePath() + File.separator + "atmp";

        FileUitl.assestCopyTo(true, mContext, dirPath + java.io.File.separator + "patch_dex.jar");

        String dexPath = dirPath + File.separator + "patch_dex.jar";
        File dirs = mContext.getDir("dex", Context.MODE_PRIVATE);
        String optimizedDirectory = mContext.getCacheDir().getAbsolutePath();
        // Derives a sibling lib directory from the cache path, so /data/data/pkg/cache becomes
        // /data/data/pkg/lib. Every "/cache" occurrence in the path is replaced.
        String librarySearchPath = mContext.getCacheDir().getAbsolutePath().replace("/cache", "/lib");
        dexClassLoader = new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, mContext.getClassLoader());

    }

    /**
     * The first call must pass a non-null context because the constructor uses it. Later calls
     * only swap mContext when they are given one.
     */
    public synchronized static PresenterManager getInstance(Context context) {
        MgLog.msg("get instance");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败，未在主线程调用");
        }
        if (null == instance) {
            instance = new PresenterManager(context);
        }
        if (context != null) {
            mContext = context;
        }
        return instance;
    }


    /**
     * 获取实例化对象
     *
     * @param objectName 其实获取到的是表示层的presenter
     * @return
     */
    public Object getPresenter(String objectName) {
        Object object = null;

        // Short names are resolved in the presenter package, so "LoginUserNameFragmentPresenter"
        // loads com.zenvavex.sdk.mvp.presenter.LoginUserNameFragmentPresenter. The class needs an
        // accessible no-arg constructor.
        objectName = "com.zenvavex.sdk.mvp.presenter." + objectName;
        MgLog.msg("SDK Plugin: " + objectName);
        try {
            Class<?> objClass = Class.forName(objectName);
            MgLog.msg("dexClassLoader loadClass: skip for debug mode");
            object = objClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: ClassNotFoundException");
        } catch (InstantiationException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: IllegalAccessException");
        }
        // The result is null when the class is missing or cannot be instantiated, so callers must
        // check it before casting.
        return object;
    }
}
