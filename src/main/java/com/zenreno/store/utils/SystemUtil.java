/*
 * Device helpers: an identifier that prefers ANDROID_ID and falls back to a random id kept in
 * private preferences, plus the build brand.
 */
package com.zenreno.store.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class SystemUtil {

    /**
     * 设备标识（请求头 did）：ANDROID_ID，取不到时用保存在本地的 UUID；从不抛出异常
     */
    public static String getIMEI(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (TextUtils.isEmpty(id)) {
                // Random UUID without dashes, 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so later calls read back the same id.
                sp.edit().putString("device_id", id).commit();
            }
            return id;
        } catch (Exception e) {
            // Any failure yields this fixed string instead of an exception.
            return "000000000000000";
        }
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
