/*
 * Screen where a user enters a mobile number and an SMS code to bind a phone during a third-party
 * login. A get-code click checks the number with isMobile, and sendMessage then posts it encrypted
 * and starts a 60-second countdown on the button when the post succeeds. A bind click sends the
 * post_info string from the starting intent, with the code and phone appended and AES-encrypted.
 * The encrypted data field of the reply is then decrypted and parsed, the user fields are saved to
 * the "login" preferences, and the screen closes. Both requests send the same device, version and
 * signature headers.
 */
package com.zenreno.store.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.ThreeLoginBean;
import com.zenreno.store.utils.CountDownTimerUtils;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BindPhoneActivity extends AppCompatActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.phone_edit_phone)
    EditText phoneEditPhone;
    @BindView(R.id.phone_edit_num)
    EditText phoneEditNum;
    @BindView(R.id.phone_txt_getnum)
    TextView phoneTxtGetnum;
    @BindView(R.id.phone_txt_bind)
    TextView phoneTxtBind;

    /**
     * Filled from the intent in initView, then used as the first part of the bind request body in
     * thirdPartyLogin.
     */
    private String post_info = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Binding has to come after setContentView so the ids resolve, and before tvTittle is
        // used, because the fields stay null until bound.
        ButterKnife.bind(this);

        tvTittle.setText("绑定手机");
        initView();
    }

    private void initView() {

        post_info = getIntent().getStringExtra("post_info");

        // The bind button is wired here instead of through @OnClick, so onViewClicked has no case
        // for it.
        phoneTxtBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdPartyLogin();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.phone_txt_getnum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.phone_txt_getnum:
                // For example "13812345678" passes isMobile, while "12812345678" fails because the
                // second digit must be 3 through 9.
                String tel = phoneEditPhone.getText().toString();
                if (isMobile(tel)) {

                    sendMessage();
                } else {
                    Toast.makeText(BindPhoneActivity.this, "手机号不合法", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void sendMessage() {
        try {
            String url = "https://api.shop.example/api/V3_0/getVerificationCode";
            // The body is a plain key=value string that RsaInfoUtils.jmInfo encrypts before it is
            // sent as postDatas; the phone is not trimmed here, unlike in thirdPartyLogin.
            String tel_n = "phone=" + phoneEditPhone.getText().toString();

            OkHttpUtils.post(url)//
                    .headers("appType", "android")//
                    .headers("did", SystemUtil.getIMEI(this))//
                    .headers("mobileType", SystemUtil.getDeviceBrand())//
                    .headers("version", GetVersionUtils.version(this))//
                    .headers("sign", RsaInfoUtils.jmSign(this))//
                    .headers("Content-Type", "text/plain")//
                    .params("postDatas", RsaInfoUtils.jmInfo(this, tel_n))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The countdown starts only in onSuccess, running 60000 ms in 1000 ms
                            // ticks, which is 60 one-second steps on the get-code text view.
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(phoneTxtGetnum, 60000, 1000);
                            mCountDownTimerUtils.start();
                        }
                    });


        } catch (Exception e) {
        }
    }


    /**
     * Returns false for null or empty input. Any other value must be exactly 11 digits: a 1, then
     * a digit from 3 to 9, then nine more digits. The pattern is compiled again on each call.
     */
    public static boolean isMobile(String number) {
        boolean isMatch = false;
        if (TextUtils.isEmpty(number)) {
            isMatch = false;
        } else {
            Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
            Matcher matcher = pattern.matcher(number);
            isMatch = matcher.matches();
        }
        return isMatch;

    }


    private void thirdPartyLogin() {

        String url = "https://api.shop.example/api/V3_0/thirdPartyLogin";

        try {
            // For example, post_info "a=1", code " 1234 " and phone "13812345678" give
            // "a=1&checkcode=1234&phone=13812345678", because both inputs are trimmed. That string
            // is encrypted with jmAES, not the jmInfo call that sendMessage uses.
            OkHttpUtils.post(url)//
                    .headers("appType", "android")//
                    .headers("did", SystemUtil.getIMEI(this))//
                    .headers("mobileType", SystemUtil.getDeviceBrand())//
                    .headers("version", GetVersionUtils.version(this))//
                    .headers("sign", RsaInfoUtils.jmSign(this))//
                    .headers("Content-Type", "text/plain")//
                    .params("postDatas", RsaInfoUtils.jmAES(this, post_info + "&checkcode=" + phoneEditNum.getText().toString().trim() + "&phone=" + phoneEditPhone.getText().toString().trim()))//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // The reply's data field is AES-decrypted with the key from
                                // jmSha1Key, and Gson then maps the resulting JSON onto
                                // ThreeLoginBean.
                                JSONObject jsonObject = new JSONObject(s);
                                String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data"));
                                Gson gson = new Gson();
                                ThreeLoginBean data = gson.fromJson(content, ThreeLoginBean.class);
                                //存一下人的信息
                                SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();

                                //解析user
                                if (!data.getId().equals("")) {
                                    // If getId returns null, the equals check above throws; the
                                    // catch below then skips saving and finish.
                                    editor.putString("userid", data.getId());
                                }
                                // Phone, logo and sex are written only when non-empty, so any
                                // value already stored under those keys stays unchanged otherwise.
                                if (!TextUtils.isEmpty(data.getPhone())) {
                                    editor.putString("phone", data.getPhone());
                                }
                                if (!TextUtils.isEmpty(data.getLogo())) {
                                    editor.putString("logo", data.getLogo());
                                }
                                if (!TextUtils.isEmpty(data.getSex())) {
                                    editor.putString("sex", data.getSex());
                                }
                                // commit writes to storage synchronously, so the values are saved
                                // before the activity finishes.
                                editor.commit();


                                // This is reached only when parsing, decryption and mapping all
                                // succeed; any exception above leaves the screen open with nothing
                                // stored.
                                finish();

                            } catch (Exception e) {
                            }


                            try {
                                // The raw reply is parsed again on its own, so its message appears
                                // whenever status is not "00000", even if the block above has
                                // already called finish.
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("message");
                                if (!jsonObject.getString("status").equals("00000")) {
                                    Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }

                        }

                    });
        } catch (Exception e) {
        }
    }

}
