/*
 * Signs a user in either with phone and password or through QQ/WeChat authorization via Umeng's
 * UMShareAPI, and records the returned profile in the "login" SharedPreferences. Password login
 * posts the credentials, runs the returned data through Test1Aes.decrypt, stores uid, phone, logo
 * and sex, then sends the push token through postToken. Third-party login passes the UMShareAPI
 * result map to thirdPartyLogin, which either closes the screen or opens BindPhoneActivity with
 * the same post string, and also stores the profile. onResume closes the screen whenever a user id
 * is already stored. onActivityResult must forward to mShareAPI so that authListener receives the
 * authorization result.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.MyLoginBean;
import com.zenreno.store.datas.bean.ThreeLoginBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.net.URLDecoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    protected ImageView ivHead;
    protected EditText etUsername;
    protected EditText etPassword;
    protected TextView tvForget;
    protected TextView txt_login;
    protected TextView tvRegist;
    private ImageView login_back;
    private ImageView login_qq;
    private ImageView login_weixin;

    /**
     * 友盟分享部分
     */
    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA platform_qq = SHARE_MEDIA.QQ;
    private SHARE_MEDIA platform_weixin = SHARE_MEDIA.WEIXIN;
    /**
     * Set to "qq" or "wx" just before authorization starts and read later in authListener, so it
     * must be assigned before doOauthVerify is called.
     */
    private String thirdPartyType ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        initView();
        mShareAPI = UMShareAPI.get(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI is what delivers the QQ/WeChat result back into authListener;
        // without it, the third-party login would never complete.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget) {
            Intent intent = new Intent(this, UpdatePasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.txt_login) {
            // The username is checked first, so when both fields are empty only the username toast
            // appears.
            if (etUsername.getText()
                    .toString().length() > 0) {
                if (etPassword.getText().toString().length() > 0) {
                    login();
                } else {
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            }


        } else if (v.getId() == R.id.tv_regist) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.login_back) {
            finish();
        } else if (v.getId() == R.id.login_qq) {
            thirdPartyType="qq";
            mShareAPI.doOauthVerify(LoginActivity.this, platform_qq, authListener);
        } else if (v.getId() == R.id.login_weixin) {
            thirdPartyType="wx";
            mShareAPI.doOauthVerify(LoginActivity.this, platform_weixin, authListener);
        }
    }
    /**
     * Reads the stored uid and deviceToken (both default to empty) and sends them with
     * device_type=2 and the app version with commas removed, e.g. "1,2" becomes "12". The reply is
     * ignored.
     */
    private void postToken() {

        SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
        String userid = pref.getString("userid", "");
        String token=pref.getString("deviceToken", "");

        try {
            String url = "https://officaltest.api.shop.example/api/V3_0/PushMessage";
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(this,
                            "uid=" + userid + "&token=" + token+"&device_type=2&version=" +
                                    GetVersionUtils.version(this).replace(",","")))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {


                        }
                    });
        } catch (Exception e) {

        }


    }

    @Override
    protected void onResume() {
        super.onResume();


        SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
        String userid = pref.getString("userid", "");
        // Any stored id closes the screen, so returning here after another screen has saved a user
        // id ends this activity as well.
        if (!StringUtils.isEmpty(userid)) {
            LoginActivity.this.finish();
        }


    }

    private void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(this);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_login.setOnClickListener(this);
        tvRegist = (TextView) findViewById(R.id.tv_regist);

        tvRegist.setOnClickListener(this);

        login_back = (ImageView) findViewById(R.id.login_back);
        login_back.setOnClickListener(this);
        login_qq = (ImageView) findViewById(R.id.login_qq);
        login_qq.setOnClickListener(this);
        login_weixin = (ImageView) findViewById(R.id.login_weixin);
        login_weixin.setOnClickListener(this);
    }

    /**
     * Sends phone and password through RsaInfoUtils.jmInfo as "postDatas", with a text/html
     * Content-Type, unlike the text/plain used by the other requests.
     */
    private void login() {
        String url = "https://officaltest.api.shop.example/api/V3_0/login";

        try {
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/html")
                    .params("postDatas", RsaInfoUtils.jmInfo(this, "phone=" + etUsername.getText().toString() + "&pwd=" + etPassword.getText().toString()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {
                                // Debug logging of the response body object's string form; any
                                // decoding failure is only logged and does not affect the parsing
                                // below.
                                Log.e("test_xxx", URLDecoder.decode(response.body().toString(), "utf-8"));
                            } catch (Exception e) {
                                Log.e("test_eee", String.valueOf(e.getMessage()));
                            }
                            try {
                                JSONObject obj = new JSONObject(s);
                                String code = obj.getString("status");
                                // This endpoint's success status is "0000" (four zeros), while
                                // thirdPartyLogin compares against "00000".
                                if (code.equals("0000")) {
                                    String userJson = obj.getString("data");
                                    // The "data" field is passed through Test1Aes.decrypt with the
                                    // key from RsaInfoUtils.jmSha1Key before Gson maps it to
                                    // MyLoginBean.
                                    userJson = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), userJson);
                                    Gson gson = new Gson();
                                    MyLoginBean myuser = gson.fromJson(userJson, MyLoginBean.class);
                                    //存入sp
                                    SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    // Empty values are skipped, so a previously stored phone, logo
                                    // or sex stays in place rather than being overwritten with "".
                                    if (!myuser.getUid().equals("")) {
                                        editor.putString("userid", myuser.getUid());

                                    }
                                    if (!myuser.getPhone().equals("")) {
                                        editor.putString("phone", myuser.getPhone());

                                    }
                                    if (!myuser.getLogo().equals("")) {
                                        editor.putString("logo", myuser.getLogo());

                                    }
                                    if (!myuser.getSex().equals("")) {
                                        editor.putString("sex", myuser.getSex());

                                    }
                                    // commit writes synchronously, so postToken, called next,
                                    // reads the uid that was just stored.
                                    editor.commit();

                                    postToken();
                                    LoginActivity.this.finish();
                                } else {
                                    // Failures, including a missing status or a decryption or Gson
                                    // error, are swallowed by the catch below, leaving the user on
                                    // this screen with no message.
                                    Toast.makeText(LoginActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }


                        }
                    });
        } catch (Exception e) {

        }


    }


    /**
     * 授权。如果授权成功，则获取用户信息
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            String uid =data.get("uid");
            String openid =data.get("openid");
            String unionid =data.get("unionid");
            String accessToken =data.get("access_token");
            String refreshToken =data.get("refresh_token");
            String expiration =data.get("expires_in");
            String name =data.get("name");
            String gender =data.get("gender");
            String iconurl =data.get("iconurl");
            String post_info ="openid="+openid+"&iconurl="+iconurl+"&gender="+gender+"&refreshToken="+refreshToken
                    +"&unionid="+unionid+"&accessToken="+accessToken+"&name="+name+"&expiration="+expiration+"&thirdtype="+thirdPartyType;
            // missing values are sent empty instead of "null"
            thirdPartyLogin(post_info.replace("null",""));



        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failures show the throwable's message in a long toast and go no
            // further.
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization only shows a toast; no request is sent.
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };


    /**
     * 登录提交微信或qq授权后的相应信息数据
     *
     * @param postInfo
     */
    private void thirdPartyLogin(final String postInfo) {
        String url = "https://officaltest.api.shop.example/api/V3_0/thirdPartyLogin";
        try {
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(this, postInfo))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Log.e("three_xxxxxx", s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                String code = obj.getString("status");
                                // Success here is "00000"; any other status sends the user to
                                // BindPhoneActivity with the original post string.
                                if (code.equals("00000")) {
                                    String userJson = obj.getString("data");
                                    userJson = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), userJson);
                                    // Turns JSON nulls in the decoded data into the string "0", so
                                    // the ThreeLoginBean getters checked below return strings
                                    // rather than null.
                                    userJson = userJson.replace("null", "\"0\"");
                                    Log.e("three_message", obj.getString("message"));
                                    // Only this exact server message closes the screen right away;
                                    // any other success message opens BindPhoneActivity. In both
                                    // cases, the profile is still stored below and the activity is
                                    // finished.
                                    if (obj.getString("message").equals("第三方登陆已存在可直接跳转首页")){
                                        LoginActivity.this.finish();

                                    }else {
                                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                        intent.putExtra("post_info", postInfo);
                                        startActivity(intent);
                                    }


                                    Gson gson = new Gson();
                                    ThreeLoginBean myuser = gson.fromJson(userJson, ThreeLoginBean.class);
                                    //存入sp
                                    SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    // As with password login, empty values do not overwrite what
                                    // is already stored under the same keys.
                                    if (!myuser.getId().equals("")) {
                                        editor.putString("userid", myuser.getId());
                                    }
                                    if (!myuser.getPhone().equals("")) {
                                        editor.putString("phone", myuser.getPhone());
                                    }
                                    if (!myuser.getLogo().equals("")) {
                                        editor.putString("logo", myuser.getLogo());
                                    }
                                    if (!myuser.getSex().equals("")) {
                                        editor.putString("sex", myuser.getSex());
                                    }
                                    editor.commit();
                                    LoginActivity.this.finish();
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                    intent.putExtra("post_info", postInfo);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Parse, decrypt or Gson failures are only logged, so neither
                                // BindPhoneActivity nor finish is reached for that reply.
                                Log.e("three_eeeeee", String.valueOf(e.getMessage()));
                            }


                            try {
                                JSONObject obj1 = new JSONObject(s);
                                String code1 = obj1.getString("message");
                            } catch (Exception e) {
                            }


                        }
                    });

        } catch (Exception e) {

        }

    }

}
