package com.zenvavex.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源 id，资源随宿主包一起打包，所以用宿主的包名查找；找不到时返回 0。
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
