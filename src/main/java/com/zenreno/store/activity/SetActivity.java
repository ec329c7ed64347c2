/*
 * Settings screen with back, logout, change-password and about-us rows, all handled by one
 * onClick. The signed-in user id lives in the "login" preferences. Logout and change-password
 * check it and send a signed-out user to LoginActivity, while about-us needs no login. Confirming
 * logout clears those preferences and finishes the screen with result code 1.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreno.store.R;
import com.zenreno.store.activity.user.AboutUsActivity;
import com.zenreno.store.utils.SelfDialog;

/**
 * 设置
 */

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected LinearLayout llExit;
    /**
     * Empty when signed out; it is refreshed on every click, so the value read in onCreate is only
     * a starting value.
     */
    private String userid;
    protected LinearLayout llUodatePassword;
    protected LinearLayout llAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        initView();
    }

    @Override
    public void onClick(View view) {
        // Re-read on each click so a login or logout done in another screen after onCreate is seen
        // here.
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.ll_exit) {
            if (userid.length() > 0) { //登陆后退出
                // Declared final so both the yes and no listeners can dismiss this same dialog
                // instance.
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("您真的要退出当前账号吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                        // clear removes every key in the login preferences, not just userid, and
                        // commit writes the change synchronously before the result is set and the
                        // screen closes.
                        sp.edit().clear().commit();
                        // Result code 1 goes back to an activity that started this one for a
                        // result, so it can react to the logout.
                        setResult(1);
                        selfDialog.dismiss();
                        finish();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                       selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            } else {
                // With no user id there is nothing to sign out of, so the user is prompted and
                // sent to log in.
                Toast.makeText(this, "请您登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.ll_uodate_password) {
            // The same login check as logout, written as a comparison with the empty string.
            if (!userid.equals("")) {
                Intent intent = new Intent(this, UpdatePasswordActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.ll_about_us) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Binds the views; the right-hand title text is looked up but gets no text or listener.
     */
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("设置");
        tvRight = (TextView) findViewById(R.id.tv_right);
        llExit = (LinearLayout) findViewById(R.id.ll_exit);
        llExit.setOnClickListener(this);
        llUodatePassword = (LinearLayout) findViewById(R.id.ll_uodate_password);
        llUodatePassword.setOnClickListener(this);
        llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        llAboutUs.setOnClickListener(this);
    }
}
