/*
 * Shows the conversation with one other user and lets the signed-in user send a reply. initView
 * takes the other user's id and name from the launching intent, sets the title and calls
 * getMessage. getMessage fetches the conversation with a signed GET, decrypts the payload and
 * fills jsDetailLv with JsMessageDetailBean rows. A tap on the reply text with non-empty input
 * calls reply, which sends a PUT. On success, reply reloads the conversation through getMessage
 * and clears the input. toEnd scrolls the ScrollView to its bottom by posting to the main-thread
 * handler.
 */
package com.zenreno.store.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.adapter.JsMessageDeatilAdapter;
import com.zenreno.store.datas.bean.JsMessageDetailBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSMessageDetailActivity extends AppCompatActivity {
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.js_detail_lv)
    Mylistview jsDetailLv;
    @BindView(R.id.js_detail_iv_reply)
    ImageView jsDetailIvReply;
    @BindView(R.id.js_detail_edit_reply)
    EditText jsDetailEditReply;
    @BindView(R.id.js_detail_tv_reply)
    TextView jsDetailTvReply;
    @BindView(R.id.reply_sl)
    ScrollView replySl;
    @BindView(R.id.js_ll)
    LinearLayout jsLl;
    private JsMessageDeatilAdapter adapter;
    private JsMessageDetailBean itemBean;
    private List<JsMessageDetailBean> list;
    /**
     * Set from the reply_id extra; sent as commentuserid when loading and as reciveid when
     * replying.
     */
    private String reply_id;
    private String name;
    /**
     * Read from the "login" preferences, with an empty string when absent.
     */
    private String userid;
    private int y3 = 0;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; toEnd relies on this to touch replySl safely.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_detail);
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        // toEnd only posts a scroll; it runs before initView and before any data is loaded.
        toEnd();
        initView();
    }

    private void initView() {
        Intent in = getIntent();
        // If the extra is missing this is null, and string concatenation later sends it as the
        // text "null".
        reply_id = in.getStringExtra("reply_id");
        name = in.getStringExtra("name");
        titleTxtName.setText(name);
        getMessage();
    }

    //获取回复内容列表
    private void getMessage() {
        // The query is built as commentuserid=<reply_id>&uid=<userid>. For example, reply_id "7"
        // and userid "3" give "commentuserid=7&uid=3" before jmInfo encrypts it into getDatas.
        String url = "https://api.store.example/api/V3_0/messages/getMarketMessageContents";
        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "commentuserid=" + reply_id + "&uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("js_xxx_reply_id", reply_id);
                                Log.e("js_xxx_userid", userid);
                                JSONObject jsonObject = new JSONObject(s);
                                // Only this exact status parses the payload; any other status
                                // shows the server's message and keeps the current rows.
                                if (jsonObject.getString("status").equals("00000")) {
                                    // As on the list screen, each occurrence of the text null
                                    // becomes a quoted zero before decryption with the jmSha1Key
                                    // key. The result must be a JSON object with a contents array.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONObject jsonContents = new JSONObject(content);
                                    JSONArray jsonArray = jsonContents.getJSONArray("contents");
                                    // A fresh list per response, so a reload after a reply shows
                                    // the whole conversation again rather than adding to it.
                                    list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        itemBean = new JsMessageDetailBean();
                                        Gson gson = new Gson();
                                        // Gson maps each element's JSON text onto
                                        // JsMessageDetailBean by field name; the object created on
                                        // the line above is overwritten.
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), JsMessageDetailBean.class);
                                        list.add(itemBean);
                                    }
                                    Log.e("jsjsjs", list.size() + "");
                                    // A new adapter replaces the old one, so the rows always match
                                    // the latest response.
                                    adapter = new JsMessageDeatilAdapter();
                                    adapter.setList(list);
                                    jsDetailLv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(JSMessageDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Decryption, JSON or Gson failures are logged only; the rows on
                                // screen stay as they were.
                                e.printStackTrace();
                                Log.e("eeeeeee", String.valueOf(e.getMessage()));
                            }
                        }
                    });
            toEnd();
        } catch (Exception e) {

        }
    }

    //滚动到最后一条
    private void toEnd() {
        // The new thread only posts a Runnable; fullScroll itself runs on the main thread through
        // the handler. FOCUS_DOWN moves the ScrollView to its last child's bottom.
        new Thread() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        replySl.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.title_img_back, R.id.js_detail_iv_reply, R.id.js_detail_tv_reply})
    public void onViewClicked(View view) {
        // The generated binder sends clicks from the back image, the reply image and the reply
        // text here; the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.js_detail_tv_reply:
                // Empty input shows a toast and sends nothing; only non-empty text reaches reply.
                if (StringUtils.isEmpty(jsDetailEditReply.getText().toString())) {
                    Toast.makeText(this, "回复不能为空哦", Toast.LENGTH_SHORT).show();
                } else {
                    reply();

                }
                break;
        }
    }

    //回复内容
    private void reply() {
        // Sends a PUT whose putDatas is built by fdjmInfo rather than the jmInfo used by the GETs.
        // The plain text joins uid, reciveid and the raw input, e.g.
        // "uid=3&reciveid=7&contents=hi".
        String url = "https://api.store.example/api/V3_0/messages/replayMessage";
        try {
            OkHttpUtils
                    .put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("putDatas", RsaInfoUtils.fdjmInfo(this,
                            "uid=" + userid + "&reciveid=" + reply_id + "&contents=" + jsDetailEditReply.getText().toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("reply_data", s);
                                JSONObject jsonObject = new JSONObject(s);
                                // On success the server's message is shown, the conversation is
                                // reloaded so the new reply appears, and the input is cleared.
                                // Clearing happens only here, so on any other status the typed
                                // text stays for another try.
                                if (jsonObject.getString("status").equals("00000")) {
                                    Toast.makeText(JSMessageDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    getMessage();
                                    jsDetailEditReply.setText("");
                                } else {
                                    Toast.makeText(JSMessageDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse failures are only logged; the input keeps its text.
                                e.printStackTrace();
                                Log.e("eeeeeee", String.valueOf(e.getMessage()));
                            }
                        }
                    });

        } catch (Exception e) {

        }
    }
}
