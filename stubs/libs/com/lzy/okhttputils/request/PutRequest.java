/*
 * Stand-in for the com.lzy.okhttputils library: a PUT request; its params travel as a URL-encoded
 * form body.
 */
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class PutRequest extends BaseRequest<PutRequest> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl target) {
        return new Request.Builder().url(target).put(formBody());
    }
}
