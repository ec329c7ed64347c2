/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the SDK entry point. get(Context) sets the
 * SDK up with the application context, as ContextUtil then reports it.
 */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
