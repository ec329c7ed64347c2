/*
 * Shows one system message. onCreate binds the views, reads the stored user id, sets the title and
 * then calls getMessage, which fetches the message whose id came in the launching Intent. The
 * request carries device and signing headers and an encrypted parameter. The reply's data field is
 * decrypted with an AES helper and parsed as JSON, and its contents.content HTML is rendered into
 * the info text view. The back icon finishes the activity.
 */
package com.zenreno.store.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class XTMessageDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.xtxx_txt_info)
    TextView xtxxTxtInfo;

    private String userid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtmm_detail);
        // Binding must come before any use of the annotated fields, including the title text set
        // just below.
        ButterKnife.bind(this);
        // Falls back to an empty string when no login has stored a user id.
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        titleTxtName.setText("消息详情");
        //获取系统消息
        getMessage();
    }

    private void getMessage() {
        // The id extra is handed to the encryption helper as it is; XTMessageItemAdapter puts it
        // in the form "id=" followed by the id.
        Intent in = getIntent();
        String url = "https://officaltest.api.shop.example/api/V3_0/messages/getSystemMessageContents";
        // Any exception while building or sending the request is swallowed, which leaves the info
        // text empty.
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(XTMessageDetailActivity.this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(XTMessageDetailActivity.this, in.getStringExtra("id")))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("xt_data", s.toString());
                                JSONObject jsonObject = new JSONObject(s.toString());
                                // Decoding happens only when status equals "00000"; any other
                                // status leaves the view unchanged and reports nothing.
                                if (jsonObject.getString("status").equals("00000")) {
                                    //解码
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONObject jsonObject_one = new JSONObject(content);
                                    String end_content = jsonObject_one.getJSONObject("contents").getString("content");
                                    Log.e("content_detail",end_content);
                                    // Html.fromHtml turns the markup into styled text, so tags in
                                    // the message body are rendered instead of shown literally.
                                    xtxxTxtInfo.setText(Html.fromHtml(end_content));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("eeeeeee", String.valueOf(e.getMessage()));
                            }

                        }
                    });
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.title_img_back, R.id.title_img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            // The right icon is routed to this handler but has no action.
            case R.id.title_img_right:
                break;
        }
    }
}
