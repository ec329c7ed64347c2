/*
 * Collects a text message from the user and submits it to one of two server endpoints, depending
 * on how the screen was opened. onCreate reads the stored user id from the "login" preferences and
 * the intent extras. When a "message_id" extra is present, the confirm button goes to
 * presentBuyOrSell; otherwise it goes to user_liuyan and, when an "is_ok" extra was given, also to
 * okTask. Each request runs asynchronously through OkHttpUtils, and the success callbacks parse
 * the JSON reply, toast its message and close the screen when the status matches.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuyanActivity extends AppCompatActivity implements View.OnClickListener {
    protected TextView btnConfirm;
    protected EditText etContent;
    protected LinearLayout llImg;
    protected RelativeLayout rlBack;
    protected TextView tvRight;
    protected TextView tvTittle;
    /**
     * Read once in onCreate from the "login" preferences; it is an empty string when no id has
     * been stored, and it is sent as "uid" by present, presentBuyOrSell and user_liuyan.
     */
    private String userid;
    /**
     * Stays "" unless the "is_ok" extra is non-empty; a non-empty value makes the confirm click
     * also report a completed task through okTask.
     */
    private String taskType = "";
    private String message_tag;
    /**
     * Both are null when the extras are absent; a non-null message_id switches the confirm button
     * to the leaveMessage request, and message_tag is sent with it and checked in its callback.
     */
    private String message_id;
    /**
     * Panel holding et_content_title, whose text becomes the feedback type or title prefix;
     * onCreate shows or hides it.
     */
    private LinearLayout yjfk_ll_tw;
    private EditText et_content_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_liuyan);
        SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        Intent intent = getIntent();
        // Must run before the visibility calls below, because they use views that initView assigns
        // to fields.
        initView();
        // Showing the panel here can be undone by the message_tag block below, which runs
        // afterwards and decides the final visibility.
        if (!StringUtils.isEmpty(intent.getStringExtra("is_ok"))) {
            taskType = intent.getStringExtra("is_ok");
            yjfk_ll_tw.setVisibility(View.VISIBLE);
        }

        if (intent != null) {
            message_id = intent.getStringExtra("message_id");
            message_tag = intent.getStringExtra("message_tag");
            // With message_tag set (e.g. "1"), both the image row and the title panel are hidden;
            // without it, the panel is shown regardless of "is_ok".
            if (message_tag != null) {
                llImg.setVisibility(View.GONE);
                yjfk_ll_tw.setVisibility(View.GONE);
            } else {
                yjfk_ll_tw.setVisibility(View.VISIBLE);
            }
        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.btn_confirm) {
            // Only the main content field is checked; an empty title is allowed, and an empty body
            // only produces the toast.
            if (etContent.getText().toString().length() > 0) {
                if (message_id != null) {
                    presentBuyOrSell();
                } else {
                    // The feedback request and the task report are sent one after the other, and
                    // okTask does not wait for the feedback reply; any exception from okTask is
                    // ignored.
                    user_liuyan();
                    if (!StringUtils.isEmpty(taskType)) {
                        try {
                            okTask(taskType);
                        } catch (Exception e) {

                        }

                    }
                }


            } else {
                Toast.makeText(LiuyanActivity.this, "请输入您的留言", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Re-reads the user id from preferences instead of using the field, posts it with the task
     * type, and ignores the reply because the success callback is empty.
     */
    private void okTask(String taskType) {

        SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
        String uid = pref.getString("userid", "");

        String url = "https://test.shop.example/index.php/home/index/completeTask";
        OkHttpUtils.post(url)
                .params("uid", uid)
                .params("taskType", taskType)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Joins the optional title and the body with a comma: title "Bug" and body "crash" give
     * "Bug,crash", while an empty title sends just "crash".
     */
    public void present() {
        String url = "https://test.shop.example/index.php/home/index/sendword";
        String content;
        if (StringUtils.isEmpty(et_content_title.getText().toString())) {
            content = etContent.getText().toString();
        } else {
            content = et_content_title.getText().toString() + "," + etContent.getText().toString();
        }
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("content", content)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            String code = obj.getString("ErrorCode");
                            String message = obj.getString("Content");
                            // This endpoint reports success as ErrorCode "0000"; any other code
                            // only shows the server's Content text, and the screen stays open.
                            if (code.equals("0000")) {
                                Toast.makeText(LiuyanActivity.this, message, Toast.LENGTH_SHORT).show();
                                LiuyanActivity.this.finish();
                            } else {
                                Toast.makeText(LiuyanActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Builds one query-style string, e.g. uid "7", content "hi", id "3", tag "1" gives
     * "uid=7&content=hi&message_id=3&message_tag=1", passes it through RsaInfoUtils.jmAES, and
     * sends it as the single "putDatas" parameter of a PUT with the device and sign headers.
     */
    public void presentBuyOrSell() {
        String url = "https://officaltest.api.shop.example/api/V3_0/messages/leaveMessage";


        try {
            OkHttpUtils.put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("putDatas", RsaInfoUtils.jmAES(this, "uid=" + userid + "&content=" + etContent.getText().toString() + "&message_id=" + message_id + "&message_tag=" + message_tag))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                String code = obj.getString("status");
                                String message = obj.getString("message");

                                if (code.equals("00000")) {
                                    Toast.makeText(LiuyanActivity.this, message, Toast.LENGTH_SHORT).show();
                                    // Only tag "1" sends the "buy" broadcast with extra
                                    // buyorsell=buy before closing, so receivers registered for
                                    // that action can react; other tags just close.
                                    if(message_tag.equals("1")){
                                        Intent broadcast = new Intent("buy");
                                        broadcast.putExtra("buyorsell","buy");
                                        sendBroadcast(broadcast);
                                    }

                                    LiuyanActivity.this.finish();
                                } else {
                                    Toast.makeText(LiuyanActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        // tvRight is looked up but gets no listener, so only back and confirm respond to clicks on
        // this screen.
        tvTittle.setText("留言");
        tvRight = (TextView) findViewById(R.id.tv_right);

        etContent = (EditText) findViewById(R.id.et_content);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        llImg = (LinearLayout) findViewById(R.id.ll_img);

        yjfk_ll_tw = (LinearLayout) findViewById(R.id.yjfk_ll_tw);
        et_content_title = (EditText) findViewById(R.id.et_content_title);


    }

    /**
     * Sends the title field as "feedbacktype" and the body as "contents", passed through
     * RsaInfoUtils.jmInfo rather than jmAES, as the "postDatas" parameter of a POST with the same
     * headers as the other requests.
     */
    private void user_liuyan() {
        try {
            String url = "https://officaltest.api.shop.example/api/V3_0/feedback";
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(this,
                            "uid=" + userid + "&feedbacktype=" + et_content_title.getText().toString() + "&contents=" + etContent.getText().toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                String code = obj.getString("status");
                                String message = obj.getString("message");

                                // The screen closes only on status "00000", but the server's
                                // message is toasted for every status because the toast sits
                                // outside the check.
                                if (code.equals("00000")) {
                                    LiuyanActivity.this.finish();
                                }
                                Toast.makeText(LiuyanActivity.this, message, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }


    }
}
