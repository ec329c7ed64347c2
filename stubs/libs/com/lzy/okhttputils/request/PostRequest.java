/*
 * Stand-in for the com.lzy.okhttputils library: a POST request; its params travel as a URL-encoded
 * form body.
 */
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl target) {
        return new Request.Builder().url(target).post(formBody());
    }
}
