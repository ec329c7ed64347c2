/*
 * Stand-in for the com.lzy.okhttputils library: what OkHttpUtils.setCookieStore takes; a store is
 * used by OkHttp 3 as the client's cookie jar.
 */
package com.lzy.okhttputils.cookie.store;

import okhttp3.CookieJar;

public interface CookieStore extends CookieJar {
}
