/*
 * Shows a shipment's tracking screen: a logo loaded from the "logo" extra, the tracking number
 * from "order_num", the trace history from a logistics request and a grid of recommended goods
 * from a second request. Both requests send the same device, version and sign headers with an
 * encrypted payload from RsaInfoUtils, then decrypt the response's "data" with Test1Aes and map it
 * with Gson. getWuLiu fills list, wl_info and wl_data, which onViewClicked reuses to swap between
 * the full list wlLv and the short list wlLvOne according to is_show. Clicks also cover going back
 * and a confirm-then-call dialog.
 */
package com.zenreno.store.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.RecommendAdapter;
import com.zenreno.store.adapter.myadapter.WuliuAdapter;
import com.zenreno.store.adapter.myadapter.WuliuTwoAdapter;
import com.zenreno.store.datas.bean.CartBean;
import com.zenreno.store.datas.bean.WuLiuBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WuliuActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.wl_img_pic)
    ImageView wlImgPic;
    @BindView(R.id.wl_txt_state)
    TextView wlTxtState;
    @BindView(R.id.wl_txt_num)
    TextView wlTxtNum;
    @BindView(R.id.wl_img_phone)
    ImageView wlImgPhone;
    @BindView(R.id.wl_lv)
    Mylistview wlLv;
    @BindView(R.id.wl_gv_goods)
    GrideViewScroll wlGvGoods;
    @BindView(R.id.wl_txt_phone)
    TextView wlTxtPhone;
    @BindView(R.id.wl_lv_one)
    Mylistview wlLvOne;
    @BindView(R.id.wl_txt_more)
    TextView wlTxtMore;
    @BindView(R.id.wl_img_more)
    ImageView wlImgMore;
    @BindView(R.id.wl_ll_more)
    LinearLayout wlLlMore;
    /**
     * Traces in the order the server returned them; stays null until a logistics response
     * succeeds.
     */
    private List<WuLiuBean.TracesBean> list;
    /**
     * wl_info and wl_data are parallel lists in reverse order of list, so index i in both always
     * comes from the same trace.
     */
    private List<String> wl_info = new ArrayList<>();
    private List<String> wl_data;
    /**
     * Starts at 0, so the first click on the more text takes the expand branch.
     */
    private int is_show = 0;  //0是收起  1是展开

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        // Binding must follow setContentView so the ids exist, and must precede initView because
        // it writes to wlImgPic and wlTxtNum.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent in = getIntent();
        Glide.with(WuliuActivity.this).load(in.getStringExtra("logo")).into(wlImgPic);
        // The two requests run independently; their callbacks may arrive in either order since
        // each touches only its own views.
        getWuLiu();
        getGrid();
    }

    /**
     * 推荐商品
     */
    public void getGrid() {
        try {
            String url = "https://test.api.mall.example/api/V3_0/Recommendation";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(WuliuActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(WuliuActivity.this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(WuliuActivity.this, "recommendation=recommendation"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only status "00000" is processed; any other status leaves the
                                // grid without an adapter.
                                if (jsonObject.getString("status").equals("00000")) {
                                    //对返回结果进行解密
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONObject jsonObject_gl = new JSONObject(content);
                                    JSONArray jsonArray = jsonObject_gl.getJSONArray("contents");
                                    Log.e("home_tjsp", content);
                                    List<CartBean> list_gl = new ArrayList<>();
                                    // Each element of contents is turned back into a JSON string
                                    // and mapped to one CartBean, keeping server order.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CartBean itemBean_gl = new CartBean();
                                        Gson gson = new Gson();
                                        itemBean_gl = gson.fromJson(jsonArray.get(i).toString(), CartBean.class);
                                        list_gl.add(itemBean_gl);
                                    }
                                    RecommendAdapter recommendAdapter = new RecommendAdapter();
                                    recommendAdapter.setList(list_gl);
                                    wlGvGoods.setAdapter(recommendAdapter);
                                    // The click position indexes list_gl directly, which lines up
                                    // because the adapter was given this same list.
                                    wlGvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String goodsId = list_gl.get(position).getId();
                                            Intent intent = new Intent(WuliuActivity.this, GoodsDetailActivity.class);
                                            intent.putExtra("goods_id", goodsId);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    //查询物流信息
    private void getWuLiu() {
        // The tracking number is shown at once from the extra, before the request answers.
        wlTxtNum.setText("快递单号：" + getIntent().getStringExtra("order_num"));
        try {
            String url = "https://test.api.mall.example/api/V3_0/logistic";
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(WuliuActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(WuliuActivity.this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(WuliuActivity.this, "shipper=" + getIntent().getStringExtra("order_type") + "&logistic=" + getIntent().getStringExtra("order_num")))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Fresh lists on every response keep a repeated response from
                            // appending to the previous trace data; on an error they simply stay
                            // empty.
                            wl_info = new ArrayList<>();
                            wl_data = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                if (errorCode.equals("00000")) {
                                    //对返回结果进行解密
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONObject jsonObject1 = new JSONObject(content);
                                    // contents holds JSON as a string, so it is parsed a second
                                    // time before Gson maps it.
                                    String content_end = jsonObject1.getString("contents");
                                    JSONObject jsonObject2 = new JSONObject(content_end);
                                    Gson gson = new Gson();
                                    WuLiuBean wuLiuBean = new WuLiuBean();
                                    wuLiuBean = gson.fromJson(jsonObject2.toString(), WuLiuBean.class);
                                    list = wuLiuBean.getTraces();
                                    int j = wuLiuBean.getTraces().size();
                                    //物流轨迹倒序
                                    for (int i = 0; i < j; i++) {
                                        wl_info.add(i, list.get(j - i - 1).getAcceptStation());
                                        wl_data.add(i, list.get(j - i - 1).getAcceptTime());
                                    }
                                    // The adapter receives list in original order alongside the
                                    // reversed text and time lists.
                                    WuliuAdapter adapter = new WuliuAdapter(WuliuActivity.this, list, wl_info, wl_data);
                                    wlLv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    // The more toggle is shown, and the short list filled, only
                                    // when at least one trace came back.
                                    if (list.size() > 0) {
                                        wlTxtMore.setVisibility(View.VISIBLE);
                                        WuliuTwoAdapter adapter2 = new WuliuTwoAdapter(WuliuActivity.this, list, wl_info, wl_data);
                                        wlLvOne.setAdapter(adapter2);
                                        adapter2.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or decryption failure is logged with the exception
                                // message; the views keep whatever they showed before.
                                Log.e("eeeee_wl", String.valueOf(e.getMessage()));
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.wl_txt_phone, R.id.title_img_back, R.id.wl_img_phone, R.id.wl_txt_more, R.id.wl_ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_back://返回
                finish();
                break;
            case R.id.wl_img_phone://打电话
            // Icon and text fall through to the same dialog.
            case R.id.wl_txt_phone:
                new AlertDialog.Builder(WuliuActivity.this)
                        .setTitle("是否拨打？")
                        .setMessage("010000000000")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010000000000"));
                                // ACTION_CALL needs CALL_PHONE; without that grant the intent
                                // becomes ACTION_DIAL, which opens the dialer with the number
                                // filled in and needs no permission.
                                if (ContextCompat.checkSelfPermission(WuliuActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    intent.setAction(Intent.ACTION_DIAL);
                                }
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
            case R.id.wl_txt_more:
                // Collapsing: hides the full list, shows the short one and rebuilds its adapter
                // only when trace texts exist.
                if (is_show == 1){
                    is_show = 0;
                    wlLv.setVisibility(View.GONE);
                    wlLvOne.setVisibility(View.VISIBLE);
                    wlImgMore.setImageResource(R.drawable.wuliu_gegduo_dakai);
                    wlTxtMore.setText("查看更多物流数据");
                    if(wl_info.size()>0) {
                        wlTxtMore.setVisibility(View.VISIBLE);
                        WuliuTwoAdapter adapter2 = new WuliuTwoAdapter(WuliuActivity.this, list, wl_info, wl_data);
                        wlLvOne.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                }else {
                    // Expanding: shows the full list with a new adapter over the same three lists
                    // and hides the short one.
                    is_show = 1;
                    wlLv.setVisibility(View.VISIBLE);
                    wlLvOne.setVisibility(View.GONE);
                    wlImgMore.setImageResource(R.drawable.wuliu_gegduo_shouqi);
                    wlTxtMore.setText("收起物流信息");
                    WuliuAdapter adapter = new WuliuAdapter(WuliuActivity.this, list, wl_info, wl_data);
                    wlLv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Clicks from wl_ll_more, also registered above, land here and do nothing.
            default:
                break;
        }
    }
}
