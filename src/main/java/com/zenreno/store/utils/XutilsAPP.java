/*
 * Sets up the app's libraries when the process starts. Share-platform credentials are registered
 * during construction. onCreate then initializes xUtils and the Umeng share and push agents,
 * builds request headers that identify the device and carry an encrypted sign, and configures the
 * shared OkHttpUtils client with timeouts and a cookie store. When push registration succeeds, the
 * device token is saved to the "login" preferences and UPDATE_STATUS_ACTION is broadcast. Each
 * setup stage has its own try block, so a failure in one doesn't stop the next.
 */
package com.zenreno.store.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.xutils.x;

public class XutilsAPP extends Application {
    private Handler handler;
    /**
     * This action is broadcast only after the push device token is saved, so receivers can read
     * the token from the "login" preferences at that point.
     */
    public static final String UPDATE_STATUS_ACTION = "com.zenreno.store.action.UPDATE_STATUS";

    { /* 微信 appid appsecret */
        // This runs in the instance initializer, so the credentials are registered when the
        // Application object is constructed, before onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        /* QQ和Qzone appid appkey */
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // Turns on the share SDK's debug mode unconditionally.
        Config.DEBUG = true;
        UMShareAPI.get(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
//注册推送服务
        try {
            // The callbacks run later, after register returns; the try block only covers starting
            // the registration.
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回device token
                    Log.e("aaa_deviceToken", deviceToken);
                    SharedPreferences sp = getSharedPreferences("login",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("deviceToken", deviceToken);
                    // commit writes synchronously, so the token is stored before the broadcast
                    // below reaches any receiver.
                    editor.commit();
                    XutilsAPP.this.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                }

                @Override
                public void onFailure(String s, String s1) {
                    // On failure nothing is stored and no broadcast is sent, so any earlier saved
                    // token stays.
                    Log.e("aaa_deviceToken", s + "---------" + s1);
                }
            });
        } catch (Exception e) {

        }


        try {
            // If reading the device ID or the version, or building the sign, throws, the exception
            // is printed and onCreate continues with the HTTP client setup.
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "text/plain");
            headers.put("Accept-Encoding", "gzip,deflate");
            headers.put("appType", "android");
            headers.put("did", SystemUtil.getIMEI(XutilsAPP.this));
            headers.put("mobileType", SystemUtil.getDeviceBrand());
            headers.put("version", getVersionName());
            headers.put("sign", RsaInfoUtils.jmSign(XutilsAPP.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //必须调用初始化
            OkHttpUtils.init(this);
            // These settings are chained on the single shared instance, so they apply to requests
            // made through OkHttpUtils elsewhere in the app.
            OkHttpUtils.getInstance()
                    .debug("OkHttpUtils")                                       //是否打开调试
                    .setConnectTimeout(60 * 1000)                               //全局的连接超时时间
                    .setReadTimeOut(60 * 1000)                                  //全局的读取超时时间
                    .setWriteTimeOut(60 * 1000)                                 //全局的写入超时时间
                    .setCookieStore(new MemoryCookieStore())
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
        }
    }

    /**
     * Throws NameNotFoundException if the package can't be found; its only caller wraps the call
     * in the header try block.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }
}
