/*
 * Returns the versionName of the package named by ContextUtil.getPackageName(), read through the
 * given Context's PackageManager. If that package isn't found, the stack trace is printed and the
 * fixed fallback "2.0" is returned.
 */
package com.zenreno.store.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.socialize.utils.ContextUtil;

public class GetVersionUtils {
    public static String version(Context context) {
        String clientVersion;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ContextUtil.getPackageName(), 0);

            clientVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            clientVersion = "2.0";
        }
        return clientVersion;
    }
}
