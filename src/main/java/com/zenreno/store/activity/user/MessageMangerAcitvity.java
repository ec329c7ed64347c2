/*
 * Message center screen with four entry rows, each opening its own message list screen, plus a
 * back icon in the title bar that closes this screen. onCreate binds every clickable view to this
 * activity, and onClick picks the target screen by the id of the view that was tapped.
 */
package com.zenreno.store.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.activity.DDMessageActivity;

/**
 * 消息中心：订单消息、集市消息、系统消息、活动消息
 */
public class MessageMangerAcitvity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null
        // and the listener setup would fail.
        setContentView(R.layout.activity_message_manger);
        ((TextView) findViewById(R.id.title_txt_name)).setText("消息中心");
        findViewById(R.id.title_img_back).setOnClickListener(this);
        findViewById(R.id.mm_ll_dd).setOnClickListener(this);
        findViewById(R.id.mm_ll_js).setOnClickListener(this);
        findViewById(R.id.mm_ll_xt).setOnClickListener(this);
        findViewById(R.id.mm_ll_hd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.mm_ll_dd:
                startActivity(new Intent(this, DDMessageActivity.class));
                break;
            case R.id.mm_ll_js:
                startActivity(new Intent(this, JSMessageActivity.class));
                break;
            case R.id.mm_ll_xt:
                startActivity(new Intent(this, XTMessageActivity.class));
                break;
            case R.id.mm_ll_hd:
                startActivity(new Intent(this, HDMessageActivity.class));
                break;
        }
    }
}
