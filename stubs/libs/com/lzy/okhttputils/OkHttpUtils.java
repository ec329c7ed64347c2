/*
 * Stand-in for the com.lzy.okhttputils library: the entry point the app calls (init, the global
 * settings chain, get/post/put). Each request runs on the real OkHttp 3. When the Java system property
 * "shop.server" is set (e.g. http://127.0.0.1:8086), every request goes to that server instead, path
 * and query kept; the property is read on each request.
 */
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;

import com.lzy.okhttputils.cookie.store.CookieStore;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final String SERVER_PROPERTY = "shop.server";

    private static OkHttpUtils instance;
    private static Context context;

    private String debugTag;
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private CookieStore cookieStore;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public OkHttpUtils debug(String tag) {
        debugTag = tag;
        return this;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public OkHttpUtils setConnectTimeout(int millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public OkHttpUtils setReadTimeOut(int millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public OkHttpUtils setWriteTimeOut(int millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public OkHttpUtils setCookieStore(CookieStore store) {
        cookieStore = store;
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (cookieStore != null) {
                builder.cookieJar(cookieStore);
            }
            client = builder.build();
        }
        return client;
    }

    /** The URL the code wrote, moved to the "shop.server" server when that property is set. */
    public static HttpUrl resolve(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }
}
