/*
 * Shows a contact screen that fetches an encrypted message from a remote API on creation and
 * renders its HTML contents into the info text. onCreate binds views through the generated binder
 * before getDetail touches tvTittle or kfTxtInfo. Tapping the phone line confirms with a dialog
 * and then calls or dials. Tapping the chat line loads a web page into an embedded WebView whose
 * client keeps web links inside the view and sends other schemes to external apps.
 */
package com.zenreno.store.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class KeFuActivity extends AppCompatActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.kf_txt_dh)
    TextView kfTxtDh;
    @BindView(R.id.kf_txt_zx)
    TextView kfTxtZx;
    @BindView(R.id.kf_txt_info)
    TextView kfTxtInfo;
    /**
     * Holds the last decrypted response text, and stays empty until a request succeeds.
     */
    private String content = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        ButterKnife.bind(this);
        tvTittle.setText("联系客服");
        getDetail();
    }

    private void getDetail() {
        try {
            // The query is sent encrypted via fdjmInfo as the getDatas parameter, not as a plain
            // query string.
            String info = "type=5";
            String url = "https://api.store.example/api/V3_0/messages";
            // Each request carries device id, brand, app version and a signature as headers
            // alongside the encrypted parameter.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("getDatas", RsaInfoUtils.fdjmInfo(this,info))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The response's data field has every occurrence of the text null
                                // replaced by a quoted 0 before it is decrypted with the key from
                                // jmSha1Key. The result is parsed as JSON.
                                content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),jsonObject.getString("data").replace("null","\"0\""));
                                JSONObject jsonHtml = new JSONObject(content);

                                // fromHtml turns the HTML in contents into styled text, so markup
                                // shows as formatting rather than raw tags.
                                kfTxtInfo.setText(Html.fromHtml(jsonHtml.getString("contents")));
                            } catch (Exception e) {

                            }
                        }

                    });
        } catch (Exception e) {
            // Only failures raised while building the request land here, since errors inside
            // onSuccess are caught there.
            Log.e("errrorrrr",String.valueOf(e.getMessage()));
        }

    }

    @OnClick({R.id.rl_back, R.id.kf_txt_dh, R.id.kf_txt_zx})
    public void onViewClicked(View view) {
        // Dispatch is by view id, matching the three ids bound to this method.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.kf_txt_dh:
                new AlertDialog.Builder(this).setTitle("是否拨打？").setMessage("0300000000").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0300000000"));
                        // Without the CALL_PHONE permission the intent is switched to ACTION_DIAL,
                        // which opens the dialer with the number filled in instead of placing the
                        // call.
                        if (ContextCompat.checkSelfPermission(KeFuActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            intent.setAction(Intent.ACTION_DIAL);
                        }
                        startActivity(intent);
                    }
                }).setNegativeButton("否", null).show();
                break;
            case R.id.kf_txt_zx:
                zxQQ();
                break;
        }
    }

    private void zxQQ() {
        // The WebView comes from the activity layout, so each tap reconfigures that same view and
        // reloads the page.
        WebView web = (WebView)findViewById(R.id.qq_web);
        final WebSettings webSettings = web.getSettings();//获取WebSettings实例
        webSettings.setJavaScriptEnabled(true);//改变webSettings的属性
        String url = "http://wpa.qq.com/msgrd?v=3&uin=100000000&site=qq&menu=yes";
        web.loadUrl(url);//使用WebView加载显示url
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view, and returning true tells the
                // WebView the host has handled it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                // Non-http schemes are handed to an external app
                if (!(url.startsWith("http") || url.startsWith("https"))){
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    in.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector lets the intent resolve only by action,
                    // category and data.
                    in.setComponent(null);
                    in.setSelector(null);
                    startActivity(in);
                    // Returning null lets the WebView carry on with its own handling of the
                    // request.
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
    }
}
