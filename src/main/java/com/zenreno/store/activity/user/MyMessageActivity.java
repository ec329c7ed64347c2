/*
 * Profile screen: onCreate reads the stored user id and binds the views, then every resume fetches
 * the profile with a GET request and fills the text fields and the avatar. The nickname, sex, age
 * and bank card rows open EditActivity with the field's shown text and key. The settings row opens
 * SetActivity for a result, and a result code of 1 closes this screen. initView runs in onCreate,
 * before onResume, so the views exist by the time the request callback writes to them.
 */
package com.zenreno.store.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.EditActivity;
import com.zenreno.store.activity.SetActivity;
import com.zenreno.store.datas.bean.UserInfo;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class MyMessageActivity extends AppCompatActivity implements View.OnClickListener {

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected ImageView ivHead;
    protected TextView tvNickname;
    protected TextView tvSex;
    protected TextView tvAge;
    protected TextView tvBankCard;
    protected TextView tvPhone;
    /**
     * Read from the private "login" preferences and empty when nothing is stored, in which case
     * the request text ends up as "uid=" with nothing after it.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_message);
        // Read once per creation, so a user id stored after this screen was created is not seen
        // until it is created again.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes values changed in EditActivity show up after returning
        // from it.
        getMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置页退出登录后返回 1
        if (resultCode == 1) {
            // Only resultCode is checked, not requestCode, so any screen started for a result that
            // returns 1 closes this one.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.ll_set) {
            startActivityForResult(new Intent(this, SetActivity.class), 1);
        } else if (view.getId() == R.id.ll_nickname) {
            edit(tvNickname, "nickname");
        } else if (view.getId() == R.id.ll_sex) {
            edit(tvSex, "sex");
        } else if (view.getId() == R.id.ll_age) {
            edit(tvAge, "age");
        } else if (view.getId() == R.id.ll_bank_card) {
            edit(tvBankCard, "bank_card");
        }
    }

    /**
     * Sends the text currently shown plus the field key; if the profile has not loaded yet, the
     * editor gets the layout's initial text.
     */
    private void edit(TextView value, String parameter) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("text", value.getText().toString());
        intent.putExtra("parameter", parameter);
        startActivity(intent);
    }

    /*
    获取个人信息
     */
    public void getMessage() {
        try {
            String url = "https://api.store.example/api/V3_0/myInfo";
            // Each request carries app and device headers and a sign from RsaInfoUtils.jmSign. The
            // getDatas parameter is jmInfo applied to query-style text; for example, userid "42"
            // gives "uid=42&logintype=mobile".
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid + "&logintype=mobile"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Any failure in parsing, decrypting or binding ends the callback
                            // quietly, leaving the views as far as they were filled.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any status other than the code compared here returns before any
                                // view is touched.
                                if (!jsonObject.getString("status").equals("00000")) {
                                    return;
                                }
                                // In the data text, every "null" is replaced by a quoted "0". The
                                // result is decrypted with Test1Aes under the key from jmSha1Key,
                                // and Gson parses it into UserInfo.
                                String my_info = jsonObject.getString("data").replace("null", "\"0\"");
                                my_info = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), my_info);
                                UserInfo data = new Gson().fromJson(my_info, UserInfo.class);
                                tvNickname.setText(data.getNickname());
                                tvSex.setText(data.getSex());
                                tvAge.setText(data.getAge());
                                tvBankCard.setText(data.getBank_card());
                                tvPhone.setText(data.getPhone());
                                // The touxiang image is shown when the logo URL is missing or
                                // fails to load.
                                Glide.with(MyMessageActivity.this).load(data.getLogo())
                                        .error(R.mipmap.touxiang).into(ivHead);
                            } catch (Exception e) {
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
        tvTittle.setText("个人资料");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvBankCard = (TextView) findViewById(R.id.tv_bank_card);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // Settings is in the same array, so it shares onClick with the editable rows, while
        // rl_back is registered above.
        int[] rows = {R.id.ll_nickname, R.id.ll_sex, R.id.ll_age, R.id.ll_bank_card, R.id.ll_set};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }
}
