/*
 * Shows a rules screen whose text comes from the about API with type=4. onCreate inflates the
 * shared layout, initView finds the views, sets the title and loads a fixed page in the WebView,
 * and getDetail sends the request. The callback decrypts the data field and writes its content
 * HTML into content_txt, so that view must be found first.
 */
package com.zenreno.store.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class AboutYhqActivity extends AppCompatActivity implements View.OnClickListener{

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected WebView wvContent;
    private String userid;
    private String content="";
    private TextView content_txt;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, since findViewById there can only return views from this inflated
        // layout.
        super.setContentView(R.layout.activity_about_us);
        userid=getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        initView();
        getDetail();
    }


    @Override public void onClick(View view) {
        // Only rl_back has a case, which finishes the activity; other clicks pass through with no
        // effect.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initView() {
        rlBack= (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle= (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("优惠券规则");
        tvRight= (TextView) findViewById(R.id.tv_right);
        wvContent= (WebView) findViewById(R.id.wv_content);
        wvContent.loadUrl("http://www.shop.example/index.php/home/about/index");
        wvContent.getSettings().setJavaScriptEnabled(true);//支持javascript脚本
        wvContent.getSettings().setDomStorageEnabled(true);
        content_txt=(TextView)findViewById(R.id.content_txt);
    }

    /**
     * One GET goes out with device, app version and sign headers plus a getDatas parameter built
     * by jmInfo from type=4. If building these values throws, the outer catch drops it and nothing
     * is sent.
     */
    private void getDetail() {
        String url = "https://officaltest.api.shop.example/api/V3_0/about";
        try {

            //字段的加密

            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("getDatas",RsaInfoUtils.jmInfo(this,"type="+4))
                    .execute(new StringCallback() {
                        @Override public void onSuccess(String s, Call call, Response response) {
                           try {
                                JSONObject jsonObject = new JSONObject(s.toString());
                                // Only a status of "00000" continues; any other status leaves the
                                // view unchanged.
                                if(  jsonObject.getString("status").equals("00000")){
                                       // All "null" substrings in data become "0" in quotes before
                                       // decryption with the jmSha1Key key, so mnulln becomes
                                       // m"0"n.
                                       String my_info= Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),jsonObject.getString("data").replace("null","\"0\""));
                                       Log.e("my_info_xxy",my_info);
                                       JSONObject jsonObject1 = new JSONObject(my_info.toString());
                                       String info=jsonObject1.getString("content");
                                       // fromHtml renders the content HTML as styled text. A
                                       // missing key throws from getString, and the empty catch
                                       // leaves content_txt as it was.
                                       content_txt.setText(Html.fromHtml(info));
                               }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }


    }

}
