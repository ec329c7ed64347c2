/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.UMAuthListener): told how a sign-in with a
 * platform (UMShareAPI.doOauthVerify) goes; onComplete gets the platform's answer as a map.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
