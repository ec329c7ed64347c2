/*
 * Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): register reports this device's push
 * token to the callback on the main thread, as the real service does once registration succeeds. The
 * token is derived from the device id (ANDROID_ID, or a UUID kept in prefs when there is none).
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private Context context;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = deviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    private String deviceToken() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.length() == 0) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_uuid", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_uuid", deviceId).apply();
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(("umeng-push:" + deviceId).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
