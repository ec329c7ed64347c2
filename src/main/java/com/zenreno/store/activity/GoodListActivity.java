/*
 * Shows the results of a product search. The words extra becomes the page title and the query of
 * one request made from onCreate. The response callback turns the returned items into GoodListBean
 * objects, fills the grid, and sends item taps to GoodsDetailActivity with the item's id. A
 * non-success status swaps the grid for the empty view, and nothing is requested again after that
 * first call.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.GoodListAdapter;
import com.zenreno.store.datas.bean.GoodListBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索结果：按搜索词 words 查询商品，点击进入商品详情
 */
public class GoodListActivity extends AppCompatActivity implements View.OnClickListener {
    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected GridView gvGoods;
    protected LinearLayout llEmpty;
    /**
     * May be null when the extra is absent; the title is then empty and the query text becomes
     * "words=null".
     */
    private String words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        words = getIntent().getStringExtra("words");
        initView();
        getGoodsList();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText(words);
        gvGoods = (GridView) findViewById(R.id.goodlist_gv_goods);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    public void getGoodsList() {
        try {
            String url = "https://api.store.example/api/V3_0/Search";
            // The headers and the getDatas parameter are built by SystemUtil, GetVersionUtils and
            // RsaInfoUtils. The outer catch logs anything thrown while they are computed, and in
            // that case no request is sent.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "words=" + words))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only status "00000" counts as success. The data field is then
                                // passed through Test1Aes.decrypt with the RsaInfoUtils.jmSha1Key
                                // key, and the result is read as an object whose contents array
                                // holds the goods.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONArray jsonArray = new JSONObject(content).getJSONArray("contents");
                                    // Final so the click listener below can read it. The adapter
                                    // and the listener share this list, so grid position i maps to
                                    // list.get(i).
                                    final List<GoodListBean> list = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        list.add(gson.fromJson(jsonArray.get(i).toString(), GoodListBean.class));
                                    }
                                    gvGoods.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    gvGoods.setAdapter(new GoodListAdapter(GoodListActivity.this, list));
                                    gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(GoodListActivity.this, GoodsDetailActivity.class);
                                            intent.putExtra("goods_id", list.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    gvGoods.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                Log.e("goodlist_eee", String.valueOf(e.getMessage()));
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goodlist_eee", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
