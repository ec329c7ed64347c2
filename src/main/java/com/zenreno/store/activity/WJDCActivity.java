/*
 * Lets the logged-in user submit a free-text questionnaire answer. onCreate reads the user id from
 * the login preferences. Tapping tv_commit sends the trimmed text and that id to C.GET_WJFK, and
 * the page closes only when the reply reports success.
 */
package com.zenreno.store.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.datas.C;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查（任务七）：提交后服务器记下答卷并完成任务
 */
public class WJDCActivity extends AppCompatActivity implements View.OnClickListener {

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected EditText etWjdc;
    protected TextView tvCommit;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_wjdc);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("问卷调查");
        etWjdc = (EditText) findViewById(R.id.et_wjdc);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_commit) {
            // Text that is empty after trimming is rejected here and never sent.
            if (etWjdc.getText().toString().trim().length() > 0) {
                commit();
            } else {
                Toast.makeText(this, "请填写问卷", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void commit() {
        OkHttpUtils.post(C.GET_WJFK)
                .params("uid", userid)
                .params("content", etWjdc.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The reply's Content text is shown in every case. ErrorCode "0000"
                            // closes the page; any other code keeps the text so the user can try
                            // again.
                            Toast.makeText(WJDCActivity.this, object.getString("Content"), Toast.LENGTH_SHORT).show();
                            if (object.getString("ErrorCode").equals("0000")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
