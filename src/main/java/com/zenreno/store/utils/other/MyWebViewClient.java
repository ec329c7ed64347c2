/*
 * After every page load, injects a script that makes each img call window.imagelistener.openImage
 * with its src. The page therefore needs a JavaScript interface registered under the name
 * imagelistener.
 */
package com.zenreno.store.utils.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载完成后给每张图片加上点击事件，交给 js 接口 imagelistener 打开
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()");
    }
}
