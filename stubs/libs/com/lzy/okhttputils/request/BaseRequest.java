/*
 * Stand-in for the com.lzy.okhttputils library: the request builder shared by GetRequest, PostRequest
 * and PutRequest (headers, params, execute). execute runs the call asynchronously on OkHttp 3 and
 * reports to the StringCallback on the Android main thread.
 */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // isReplace is ignored here, so a repeated key always overwrites; in the library, passing
        // false keeps both values.
        params.put(key, value);
        return (R) this;
    }

    /** The params as a URL-encoded form body (POST and PUT). */
    protected RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }

    /** Builds the OkHttp request for this method, from the resolved URL. */
    protected abstract Request.Builder build(HttpUrl target);

    public void execute(final StringCallback callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        Request.Builder builder = build(OkHttpUtils.resolve(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        final String tag = utils.getDebugTag();
        if (tag != null) {
            Log.d(tag, request.method() + " " + request.url());
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (tag != null) {
                    Log.d(tag, "failed: " + call.request().url(), e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (tag != null) {
                    Log.d(tag, response.code() + " " + call.request().url() + " " + body);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response,
                                    new IllegalStateException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
