/*
 * Lets a user reset a password by phone. Tapping the send view checks the number format and posts
 * it to request a verification code. Tapping the submit view checks both password lengths, the
 * code length and that the passwords match, then posts all four values. Both requests send the
 * same device and sign headers, and the form-style query travels only inside RsaInfoUtils.jmInfo
 * as the postDatas parameter. initView must run in onCreate before any click, because onClick and
 * both request methods read the views it looks up.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.utils.CountDownTimerUtils;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    protected ImageView img_back;
    protected EditText etTel;   //用户输入的手机号码
    protected EditText etYanzhengma;  //填写的验证码
    protected TextView tvSend;  //发送验证码
    protected EditText etPassword;  //输入密码
    protected EditText etZaipassword; //再次输入密码
    private TextView txt_regist;
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_update_password);
        SharedPreferences sp = getSharedPreferences("login",
                android.content.Context.MODE_PRIVATE);
        // Falls back to an empty string when the login preferences hold no userid.
        userid = sp.getString("userid", "");
        // Must come after setContentView, since the findViewById calls in initView need the
        // inflated layout.
        initView();

    }
    /**
     * Accepts exactly 11 digits: a 1, then 3 to 9, then nine more, because matches() needs the
     * whole string to fit. For example, 13912345678 passes, while 12912345678 and any 10-digit
     * number fail. Null or empty input returns false without running the matcher.
     */
    public static  boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("[1][3-9]\\d{9}");
        if (TextUtils.isEmpty(str)) {

            b = false;
        } else {
            m = p.matcher(str);
            b = m.matches();
        }

        return b;
    }
    /**
     * Reads the phone field again rather than taking it as an argument, so it relies on onClick
     * having passed the same text through isMobile just before.
     */
    public void sendMessage(){
        String phone = etTel.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("phone=" + phone);
        String query = sb.toString();
        String url = "https://api.store.example/api/V3_0/getVerificationCode";
        try {
            // The header set is the same one update builds, and the phone query is sent only in
            // its jmInfo form under postDatas.
            PostRequest reqPost = OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(this, query));

            reqPost.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    Log.e("regi_send",s);
                    // The countdown starts only once the server answers, built on tvSend with a
                    // 60000 ms total and 1000 ms steps.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvSend, 60000, 1000);
                    mCountDownTimerUtils.start();
                }
            });
        }catch (Exception e){

        }
    }
    public void update(){
        String phone = etTel.getText().toString();
        String yzm = etYanzhengma.getText().toString();
        String pwd = etPassword.getText().toString();
        String pwdzai = etZaipassword.getText().toString();
        StringBuilder sb = new StringBuilder();
        // Joins the raw field text into key=value pairs with & separators, for example
        // phone=13912345678&code=123456&pwd=abc123&pwd1=abc123.
        sb.append("phone=" + phone +"&code="+yzm+"&pwd="+pwd+"&pwd1="+pwdzai);
        String updateInfo = sb.toString();
        try {
            String url = "https://api.store.example/api/V3_0/myInfo/editPwd";
            PostRequest reqPost = OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(this, updateInfo));

            reqPost.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws JSONException when status or message is missing, which
                        // skips both the screen change and the toast.
                        String errorCode = jsonObject.getString("status");
                        String content = jsonObject.getString("message");
                        // Only this exact status string opens LoginActivity and closes this
                        // screen; any other status keeps the user here.
                        if (errorCode.equals("00000")) {
                            Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Shown for every reply that parses, success or not, so on success it
                        // appears while LoginActivity is starting.
                        Toast.makeText(UpdatePasswordActivity.this, content, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_back){
//            返回到之前的页面
            finish();
        }else if (v.getId()==R.id.txt_regist){
            String phone_password = etPassword.getText().toString();   //密码
            String phone_agPassword = etZaipassword.getText().toString();  //再次填写密码
            String phone_yanzheng = etYanzhengma.getText().toString();  //验证码
            // Both fields must be 6 to 13 characters long: 5 characters is rejected, and 13 is
            // accepted.
            if (phone_password.length()<=5||phone_password.length()>=14||phone_agPassword.length()<=5||phone_agPassword.length()>=14) {
                Toast.makeText(this, "密码长度应设置为6到13位", Toast.LENGTH_SHORT).show();
                return;
            }else if (phone_yanzheng.length()!=6){
                Toast.makeText(this, "验证码输入不合法", Toast.LENGTH_SHORT).show();
                return;
            }else if (!phone_password.equals(phone_agPassword)){
                Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
                return;
            }
//            修改密码
            update();
        }else if (v.getId()==R.id.tv_send){
//            发送手机验证码
            String phone_num = etTel.getText().toString();
            //校验手机号码格式
            if (!isMobile(phone_num)) {
                Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                return;
            }
            sendMessage();
        }
    }

    /**
     * Binds each view and registers this activity as the click listener on the back, send and
     * submit views, which are the only three ids onClick handles.
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        etTel=(EditText)findViewById(R.id.et_tel);
        etYanzhengma=(EditText)findViewById(R.id.et_yanzhengma);
        tvSend=(TextView)findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        etPassword=(EditText)findViewById(R.id.et_password);
        etZaipassword=(EditText)findViewById(R.id.et_zaipassword);
        txt_regist=(TextView)findViewById(R.id.txt_regist);
        txt_regist.setOnClickListener(this);
    }
}
