/*
 * Shows one message in full. The body arrives as HTML in the "detail" intent extra and is rendered
 * into detailTxt with the title set to a fixed label. The back image, bound through ButterKnife,
 * finishes the activity.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenreno.store.R;

public class MessageDetailActivity extends AppCompatActivity {
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.detail_txt)
    TextView detailTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Must follow setContentView so the views exist, and must precede initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTxtName.setText("消息详情");
        Intent in=getIntent();
        // Html.fromHtml turns the markup in the extra into styled text, so tags in the detail show
        // as formatting rather than raw text.
        detailTxt.setText(Html.fromHtml(in.getStringExtra("detail")));
    }

    @OnClick(R.id.title_img_back)
    public void onViewClicked() {
        finish();
    }
}
