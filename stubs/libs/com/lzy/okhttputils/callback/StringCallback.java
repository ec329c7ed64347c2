/*
 * Stand-in for the com.lzy.okhttputils library: the callback the app passes to execute. The reply
 * body arrives as a String in onSuccess; a failed call (no connection, or an HTTP error status)
 * comes to onError. Both are called on the Android main thread.
 */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
