/*
 * Stand-in for the com.lzy.okhttputils library: like MemoryCookieStore, and the lasting cookies are
 * also kept in SharedPreferences of the context given to OkHttpUtils.init, so they outlive the process.
 */
package com.lzy.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore extends MemoryCookieStore {
    private static final String PREFS = "okhttputils_cookies";

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkHttpUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Object saved : prefs.getAll().values()) {
            String[] parts = String.valueOf(saved).split("\n", 2);
            HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        super.saveFromResponse(url, newCookies);
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.persistent()) {
                editor.putString(key, url + "\n" + cookie);
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
