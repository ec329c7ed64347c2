/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the SDK entry point. get(Context) sets the
 * SDK up with the application context, as ContextUtil then reports it.
 *
 * Sign-in (doOauthVerify): there is no QQ or WeChat app on this device, so the stand-in answers as
 * the platform would for this device: onStart at once, then onComplete on the main thread with the
 * keys the platform reports (openid, unionid, uid, access_token, refresh_token, expires_in, name,
 * gender, iconurl). The openid and unionid are fixed for a device and platform (derived from
 * ANDROID_ID, or a UUID kept in prefs when there is none); the tokens are new each time. An activity
 * result forwarded to onActivityResult delivers a pending answer at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMAuthListener pendingListener;
    private Map<String, String> pendingData;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String deviceId = deviceId(activity);
        String openid = hex(platform + ":openid:" + deviceId).substring(0, 32).toUpperCase();
        String unionid = hex(platform + ":unionid:" + deviceId).substring(0, 32);
        Map<String, String> data = new HashMap<>();
        data.put("uid", unionid);
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("expires_in", "7200");
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openid.substring(0, 4));
        data.put("gender", "");
        data.put("iconurl", "");
        pendingPlatform = platform;
        pendingListener = listener;
        pendingData = data;
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        deliver();
    }

    private void deliver() {
        if (pendingListener == null) {
            return;
        }
        UMAuthListener listener = pendingListener;
        pendingListener = null;
        listener.onComplete(pendingPlatform, 0, pendingData);
    }

    private static String deviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.length() == 0) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_uuid", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_uuid", deviceId).apply();
            }
        }
        return deviceId;
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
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
