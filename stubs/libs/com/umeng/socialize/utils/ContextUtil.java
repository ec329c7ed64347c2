/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.utils.ContextUtil): the application context
 * the SDK was set up with (UMShareAPI.get) and its package name.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
