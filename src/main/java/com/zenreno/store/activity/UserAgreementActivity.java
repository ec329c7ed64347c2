/*
 * Shows the user agreement: it sets the title to 用户协议, loads the agreement page into the web view,
 * and closes when the back layout is tapped.
 */
package com.zenreno.store.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreno.store.R;

public class UserAgreementActivity extends AppCompatActivity implements View.OnClickListener {
    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_useragreement);
        initView();
    }
    @Override
    public void onClick(View v) {
        // rl_back is the only view given this listener, so any other id is ignored.
        if (v.getId()==R.id.rl_back){
//            返回
            finish();
        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle=(TextView)findViewById(R.id.tv_tittle);
        tvTittle.setText("用户协议");
        wvContent=(WebView)findViewById(R.id.wv_content);
        // The page loads once through initView in onCreate, and nothing here reloads it later.
        wvContent.loadUrl("http://agreement.store.example/index.php/home/xy/xydetail");
    }
}
