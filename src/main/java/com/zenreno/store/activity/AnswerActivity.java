/*
 * Shows a reply screen for one message and sends the typed reply to the server. onCreate reads the
 * stored user id from the "login" preferences and nickname, content and recive_id from the
 * launching intent, then initView draws nickname followed by content with the nickname in red.
 * Tapping the right-hand bar button posts the reply with those values. A response whose ErrorCode
 * is "0000" shows the server's Content text and closes the screen; any other code leaves it open
 * with nothing shown.
 */
package com.zenreno.store.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;

import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复页面
 */

public class AnswerActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView tvText;
    protected EditText etAnswer;

    /**
     * Read once in onCreate from the "login" preferences and sent as uid; if no id has been
     * stored, the default given there is used.
     */
    private String userid;
    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    private String nickname;
    private String content;
    /**
     * Taken unchanged from the intent extra of the same name and sent back as the recive_id
     * parameter.
     */
    private String recive_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_answer);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");

        // These extras are read before initView because initView concatenates nickname and content
        // and measures nickname's length for the spans.
        nickname = getIntent().getStringExtra("nickname");
        content = getIntent().getStringExtra("content");
        recive_id = getIntent().getStringExtra("recive_id");

        initView();
    }

    @Override
    public void onClick(View view) {
        // Both bar views use this one listener, registered in initView; the id picks the action.
        if (view.getId() == R.id.rl_back) {//返回

            finish();
        } else if (view.getId() == R.id.tv_right) {//提交
            // The length is checked without trimming, so a reply of only spaces still triggers the
            // request.
            if (etAnswer.getText().toString().length() > 0) {
                answer();
            } else {
                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
            }

        }
    }


    public void answer() {
        String url = "https://test.store.example/index.php/home/index/replyMessage";
        Random random = new Random();
        int randomInt = random.nextInt(62);
        // Parameters: uid from preferences, recive_id from the intent, title set to the original
        // message content, and content set to the typed reply.
        OkHttpUtils.post(url)//
                .params("uid", userid)
                .params("recive_id", recive_id)
                .params("title", content)
                .params("content", etAnswer.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String errorCode = jsonObject.getString("ErrorCode");
                            // This local content holds the server's message and hides the field of
                            // the same name inside the callback.
                            String content = jsonObject.getString("Content");
                            // Only "0000" closes the screen. If ErrorCode or Content is missing,
                            // getString throws JSONException, which is printed and the screen
                            // stays open.
                            if (errorCode.equals("0000")) {
                                Toast.makeText(AnswerActivity.this, content, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("消息回复");

        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("提交");
        tvRight.setOnClickListener(this);

        tvText = (TextView) findViewById(R.id.tv_text);
        etAnswer = (EditText) findViewById(R.id.et_answer);

        // Example: nickname "Amy" and content "hello" give "Amyhello". Both spans cover indices 0
        // to 3, so only "Amy" is red and 14 units tall, and the true flag makes those units dip.
        String message = nickname + content;
        SpannableStringBuilder sp = new SpannableStringBuilder(message);
        sp.setSpan(new ForegroundColorSpan(Color.RED), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvText.setText(sp);
    }
}
