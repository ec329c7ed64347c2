/*
 * Displays an activity page described by a remote payload. Using the url, type and title from the
 * launching intent, it sends a signed request and, on status "00000", decrypts the data into an
 * ActiveInfoBean. That bean's goods list feeds the grid, and each tap opens GoodsDetailActivity
 * with the chosen item's id. Its back_img part supplies the page background color and the middle
 * banner picture, which is scaled to the view's width.
 */
package com.zenreno.store.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.adapter.myadapter.ActiveMainAdapter;
import com.zenreno.store.datas.bean.ActiveInfoBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.MyGridView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ActiveMainActivity extends AppCompatActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.active_gv_list)
    MyGridView activeGvList;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_stroll)
    Button btnStroll;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.active_img_top)
    ImageView activeImgTop;
    /**
     * Both fields are set on every successful response; the click handler looks up infoBean at tap
     * time.
     */
    private ActiveMainAdapter adapter;
    private ActiveInfoBean infoBean;
    @BindView(R.id.active_ll_back)
    LinearLayout activeLlBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_main);
        // getMessage writes tvTittle right away and its callback uses the grid, background and
        // banner views, so binding has to happen first.
        ButterKnife.bind(this);
        getMessage();
    }

    private String color = "#fc0404";

    private void getMessage() {
        // The url is the request target, "type" is encrypted into the getDatas parameter, and
        // "title" goes straight to the header text.
        String url = getIntent().getStringExtra("url");
        SharedPreferences share = getSharedPreferences("login", Context.MODE_PRIVATE);
        String mid = share.getString("userid", "");
        String query = getIntent().getStringExtra("type");
        tvTittle.setText(getIntent().getStringExtra("title"));
        try {
            // The callback runs after this method returns, so this catch only covers failures
            // while assembling and sending the request.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, query))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any other status leaves the grid empty and the background and
                                // banner unset; a missing status key throws into the catch below.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String decrypt = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),
                                            jsonObject.getString("data").replace("null", "\"0\""));
                                    Log.e("active_content", decrypt);
                                    final Gson gson = new Gson();
                                    infoBean = new ActiveInfoBean();
                                    infoBean = gson.fromJson(decrypt, ActiveInfoBean.class);
                                    // The adapter and the tap handler share getGoods_list, which
                                    // keeps grid positions and list indexes aligned.
                                    adapter = new ActiveMainAdapter(ActiveMainActivity.this, infoBean.getContents().getGoods_list());
                                    activeGvList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    activeGvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(ActiveMainActivity.this, GoodsDetailActivity.class);
                                            // The grid position is used as the index into
                                            // getGoods_list to fetch the tapped item's id.
                                            intent.putExtra("goods_id", infoBean.getContents().getGoods_list().get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                    Log.e("color",infoBean.getContents().getBack_img().getBack_color());
                                    // Nothing guards this parse, so an unparseable color throws
                                    // straight to the catch below and the banner load after it
                                    // never starts.
                                    activeLlBack.setBackgroundColor(Color.parseColor(infoBean.getContents().getBack_img().getBack_color()));
                                    // The banner comes from back_mid_pic; DiskCacheStrategy.ALL
                                    // stores the download on disk so a later visit can reuse it.
                                    Glide.with(ActiveMainActivity.this).load(infoBean.getContents().getBack_img().getBack_mid_pic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(activeImgTop) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            super.setResource(resource);
                                            int bmpWidth = resource.getWidth();
                                            int bmpHeight = resource.getHeight();
                                            int viewWidth = activeImgTop.getWidth();
                                            // Multiplying both widths by 0.1 leaves scale equal to
                                            // viewWidth / bmpWidth. For example, a 600x200 bitmap
                                            // in a 900-pixel-wide view gives scale 1.5 and
                                            // fitHeight 300.
                                            float scale = (float) (viewWidth * 0.1) / (float) (bmpWidth * 0.1);
                                            //按比例计算缩放后的图片高度
                                            int fitHeight = (int) (bmpHeight * scale);
                                            ViewGroup.LayoutParams layoutParams = activeImgTop.getLayoutParams();
                                            // Only the height is set and the width is left as laid
                                            // out, which keeps the picture's proportions.
                                            layoutParams.height = fitHeight;
                                            activeImgTop.setLayoutParams(layoutParams);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
       // Ends this page and goes back to the screen that launched it.
       finish();
    }
}
