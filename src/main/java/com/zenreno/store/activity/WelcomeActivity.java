/*
 * Shows the welcome layout, opens MainActivity and finishes at once, so pressing back on the main
 * screen does not return here.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenreno.store.MainActivity;
import com.zenreno.store.R;

/**
 * 启动页：显示后进入主界面
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
