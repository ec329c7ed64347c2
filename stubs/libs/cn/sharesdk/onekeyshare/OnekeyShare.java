/*
 * Stand-in for ShareSDK's one-key share sheet (cn.sharesdk.onekeyshare.OnekeyShare). The caller sets
 * what to share, hides platforms and calls show(Context); the callback may be set after show.
 *
 * There is no share sheet or platform app on this device, so show() answers as the platform would
 * once the user has shared: on the main thread, it logs the share (tag "ShareSDK": platform, title,
 * text, image, url) and reports onComplete for the first platform of the sheet that is not hidden.
 * A share with no title, text, image or url reports onError, as there is nothing to share.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    /** The platforms of the sheet, in its order. */
    private static final List<String> SHEET = Arrays.asList("WechatMoments", "Wechat", "QQ", "SinaWeibo");
    /** The action code a platform reports for a share. */
    private static final int ACTION_SHARE = 9;

    private final List<String> hidden = new ArrayList<>();
    private PlatformActionListener callback;
    private boolean sso = true;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;

    public void disableSSOWhenAuthorize() {
        sso = false;
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                share();
            }
        });
    }

    private void share() {
        String name = null;
        for (String p : SHEET) {
            if (!hidden.contains(p)) {
                name = p;
                break;
            }
        }
        Platform platform = new Platform(name);
        Log.i("ShareSDK", "share to " + name + ": title=" + title + ", text=" + text + ", image=" + imageUrl
                + ", url=" + (url != null ? url : titleUrl) + ", site=" + site + ", comment=" + comment
                + ", sso=" + sso);
        if (callback == null) {
            return;
        }
        if (title == null && text == null && imageUrl == null && url == null && titleUrl == null) {
            callback.onError(platform, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
