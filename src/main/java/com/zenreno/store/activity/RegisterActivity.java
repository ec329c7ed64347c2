/*
 * Registers a new account by phone number. initView finds the views and makes this activity their
 * click handler, and onClick dispatches on the view id. The send view validates the phone and
 * requests a verification code. The register view checks the phone, the password lengths, the code
 * length and that the passwords match, then calls register and postToken. The back view finishes
 * and the agreement view opens UserAgreementActivity. Each request sends its query encrypted by
 * RsaInfoUtils along with the same device headers, and the register response closes the screen on
 * status "00000".
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.utils.CountDownTimerUtils;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    protected EditText etTel;
    protected EditText etYanzhengma;
    protected TextView tvSend;
    protected EditText etPassword;
    protected EditText etZaipassword;
    protected CheckBox cbXieyi;
    protected TextView tvXieyi;
    protected TextView txt_regist;
    private ImageView img_back, img_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register);
        initView();


    }

    /**
     * Accepts exactly 11 digits that begin with 1 and whose second digit is 3 to 9. For example,
     * 13812345678 passes, 12812345678 fails on its second digit, and a 10-digit number fails on
     * length. Null or empty input returns false without compiling the pattern.
     */
    public static boolean isMobile(String number) { /* 电话号码 */
        Pattern pattern = null;/* 正则表达式 */
        Matcher matcher = null;
        boolean result = false;
        if (TextUtils.isEmpty(number)) {
            result = false;
        } else {
            pattern = Pattern.compile("^1[3-9][0-9]{9}$"); // 验证手机号
            matcher = pattern.matcher(number);
            result = matcher.matches();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The code request is sent only for a valid phone; the countdown on tvSend starts later,
        // from the response callback.
        if (view.getId() == R.id.tv_send) {
            String phone = etTel.getText().toString();
            boolean phoneValid = isMobile(phone);
            if (phoneValid) {
                sendVerificationCode();
            } else {
                Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.txt_regist) {
            // The fields are read fresh on each click, so the checks below see the current text.
            String password = etPassword.getText().toString();
            String zaipassword = etZaipassword.getText().toString();
            String code = etYanzhengma.getText().toString();
            String phone = etTel.getText().toString();
            boolean phoneValid = isMobile(phone);
            if (phoneValid) {
                // Both entries must be 6 to 13 characters long: a 5-character password fails the
                // first test and a 14-character one fails the second.
                if (password.length() > 5 && password.length() < 14 && zaipassword.length() > 5 && zaipassword.length() < 14) {
                    // The verification code is checked only for length, exactly 6 characters, not
                    // for content.
                    if (code.length() == 6) {
                        if (password.equals(zaipassword)) {
                            // Both requests start back to back. register does not wait for its
                            // response, so postToken is sent whatever the registration result is.
                            register();
                            postToken();
                        } else {
                            Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "验证码输入不合法", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "密码长度应设置为6到13位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();

            }
        } else if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_xieyi) {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            startActivity(intent);
        }
    }

    private void initView() {
        etTel = (EditText) findViewById(R.id.et_tel);
        etYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Only tv_send, tv_xieyi, txt_regist and img_back get this activity as listener; img_xieyi
        // is looked up but given no listener, so clicks on it do nothing here.
        tvSend.setOnClickListener(this);
        etPassword = (EditText) findViewById(R.id.et_password);
        etZaipassword = (EditText) findViewById(R.id.et_zaipassword);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        tvXieyi.setOnClickListener(this);
        txt_regist = (TextView) findViewById(R.id.txt_regist);
        txt_regist.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_xieyi = (ImageView) findViewById(R.id.img_xieyi);

    }

    private void postToken() {
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        preferences.getString("userid", "");
        String deviceToken = preferences.getString("deviceToken", "");
        try {
            String url = "https://officaltest.api.store.example/api/V3_0/PushMessage";
            // Commas are stripped from the version before it goes into the query, while the
            // version header below sends it unchanged; uid is sent empty.
            String query = "uid=&device_token=" + deviceToken + "&type=2&version=" + GetVersionUtils.version(this).replace(",", "");
            // Unlike register, this query is encrypted with RsaInfoUtils.jmAES.
            String encryptedQuery = RsaInfoUtils.jmAES(this, query);
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", encryptedQuery)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void register() {
        String tel = etTel.getText().toString();
        String password = etPassword.getText().toString();
        String zaipassword = etPassword.getText().toString();
        String code = etYanzhengma.getText().toString();
        // Values are concatenated without encoding and then encrypted as one string, so any & or =
        // typed into a field stays in the query text as typed.
        String query = "phone=" + tel + "&pwd=" + password + "&pwd1=" + zaipassword + "&checkcode=" + code;

        String url = "https://officaltest.api.store.example/api/V3_0/register";
        try {
            /**加密*/
            String encryptedQuery = RsaInfoUtils.jmInfo(this,query);
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", encryptedQuery)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(s);
                                String message = json.getString("message");
                                // On status "00000" the activity closes; any other status shows
                                // the server's message field as a toast. A body lacking message or
                                // status throws, and the exception is swallowed, leaving the
                                // screen as it is.
                                if (json.getString("status").equals("00000")) {
                                    RegisterActivity.this.finish();
                                } else {
                                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
        } catch (Exception e) {

        }
    }

    public void sendVerificationCode() {
        String tel = etTel.getText().toString();
        String query = "phone=" + tel;
        String url = "https://officaltest.api.store.example/api/V3_0/getVerificationCode";

        try {
            /**加密*/
            String encryptedQuery = RsaInfoUtils.jmInfo(this, query);

            // Any exception while building the query or the headers is caught below, so nothing is
            // sent and the user sees no message.
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", encryptedQuery)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("regi_send", s);
                            // Started on any successful HTTP response, whatever its body says.
                            // tvSend, 60000 ms in total and a 1000 ms interval are passed to
                            // CountDownTimerUtils.
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvSend, 60000L, 1000L);
                            mCountDownTimerUtils.start();

                        }
                    });
        } catch (Exception e) {

        }
    }
}
