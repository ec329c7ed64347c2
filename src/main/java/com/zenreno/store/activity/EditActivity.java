/*
 * Lets the user change one profile field and save it to the server. The launching intent supplies
 * the current value as "text" and the form field name as "parameter". Both must be present,
 * because onCreate and initView call methods on them. initView fills the title bar and the edit
 * box, and "bank_card" and "age" get a numeric keyboard. Saving posts uid plus parameter=value and
 * toasts the server's Content text.
 */
package com.zenreno.store.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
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
 * Describe:编辑个人资料
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {


    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    private String userid;
    private String text;
    private String parameter;
    protected EditText etEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit);
        SharedPreferences sp = getSharedPreferences("login",
                Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        text = getIntent().getStringExtra("text");
        parameter = getIntent().getStringExtra("parameter");
        // initView must run before the input type is set, because etEdit is only assigned there.
        initView();

        if (parameter.equals("bank_card") || parameter.equals("age")) {
            etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // An empty box does nothing: no request is sent and no message is shown.
            if (etEdit.getText().toString().length() > 0) {
                if (parameter.equals("age")) {
                    // The length check runs first and short-circuits, so only values of at most
                    // three digits are parsed. "45" is saved; "130" passes the length test but
                    // fails 130 < 127; "1000" is rejected without being parsed.
                    if (etEdit.length() < 4 && Integer.valueOf(etEdit.getText().toString()) < 127) {
                        update();
                    } else {
                        Toast.makeText(this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    update();
                }
            }
        }
    }

    /**
     * Describe:提交修改的资料
     */
    public void update() {
        String parameter_text = etEdit.getText().toString();
        final String url = "https://test.shop.example/index.php/home/index/updatemessage";
        Random random = new Random();
        int index = random.nextInt(62);
        // The posted field name is the parameter value itself, so parameter "age" with input 45
        // posts age=45 alongside uid.
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params(parameter, parameter_text)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("ErrorCode");
                            String content = object.getString("Content");
                            // The Content message is shown whether or not ErrorCode is "0000", and
                            // the screen stays open either way.
                            if (result.equals("0000")) {
                                Toast.makeText(EditActivity.this, content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EditActivity.this, content, Toast.LENGTH_SHORT).show();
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
        tvTittle.setText("修改个人资料");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);

        etEdit = (EditText) findViewById(R.id.et_edit);
        if (text.length() > 0) {
            etEdit.setText(text);
        }

    }
}
