/*
 * Bridge object a WebView exposes to page scripts; openImage opens ImagePagerActivity on the
 * single tapped image, at index 0.
 */
package com.zenreno.store.utils.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenreno.store.activity.ImagePagerActivity;

/**
 * 商品详情网页的 js 接口：点击网页中的图片时全屏查看
 */
public class MJavascriptInterface {
    private Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Only methods with this annotation can be called from page JavaScript, and the call arrives
     * on a WebView thread rather than the main thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[]{img});
        intent.putExtra("image_index", 0);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
