/*
 * Shows the products of one category in a grid and opens a product's detail screen when a cell is
 * tapped. initView reads the category id from the intent's "cate_id" extra and calls getGoodsList.
 * getGoodsList sends a GET request with a sign header and the id passed through
 * RsaInfoUtils.jmInfo into getDatas. When the status is "00000", Gson reads the decrypted data
 * into an ItemGoodListBean whose contents feed a new ItemGoodsAdapter. The same contents list
 * supplies the goods id for each tapped position, and the back layout finishes the activity.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.myadapter.ItemGoodsAdapter;
import com.zenreno.store.datas.bean.ItemGoodListBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.MyGridView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 类描述：产品列表
 */

public class ItemGoodListActivity extends AppCompatActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gl_gv_goods)
    MyGridView glGvGoods;

    /**
     * Null when the intent has no "cate_id" extra, in which case the request sends category=null.
     */
    private String cate_id;
    ItemGoodsAdapter adapter;
    /**
     * Kept as a field so the item click listener can look up the tapped product after the response
     * handler has returned.
     */
    private ItemGoodListBean goodsListData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_goodlist);
        ButterKnife.bind(this);
        initView();

    }

    @OnClick({R.id.rl_back, R.id.tv_tittle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only rl_back acts; a tap on the title is received but ignored.
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_tittle:
                break;
        }
    }

    private void initView() {
        cate_id = getIntent().getStringExtra("cate_id");
        // The request starts before the title is set; because it runs asynchronously, its result
        // arrives after initView returns.
        getGoodsList();
        tvTittle.setText("商品列表");
    }


    public void getGoodsList() {
        try {
            String url = "https://api.shop.example/api/V3_0/categorize/getCategoryGoods";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))       // 加密签名
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "category=" + cate_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                String errorCode = obj.getString("status");
                                Log.e("errorCode", errorCode);
                                // Any status other than "00000" only logs the code, and the grid
                                // is left as it was, which is empty on first load.
                                if (errorCode.equals("00000")) {
                                    String content = obj.getString("data");
                                    // Every "null" in the raw data string is replaced by a quoted
                                    // "0" before decrypting with the key from jmSha1Key.
                                    String decrypted = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content.replace("null", "\"0\""));
                                    Log.e("list_content", decrypted);
                                    Gson gson = new Gson();
                                    goodsListData = new ItemGoodListBean();
                                    goodsListData = gson.fromJson(decrypted, ItemGoodListBean.class);

                                    // A new adapter for each response means a reload replaces the
                                    // grid contents rather than adding to them.
                                    adapter = new ItemGoodsAdapter();
                                    adapter.setList(goodsListData.getContents());
                                    glGvGoods.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();


                                    glGvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            Intent intent = new Intent(ItemGoodListActivity.this, GoodsDetailActivity.class);
                                            // Position indexes the same contents list given to the
                                            // adapter, so tapping the third cell sends the id of
                                            // contents element 2.
                                            intent.putExtra("goods_id", goodsListData.getContents().get(position).getId());
                                            startActivity(intent);

                                        }
                                    });

                                }
                            } catch (Exception e) {
                                // Failures in parsing, decryption or the Gson mapping end here and
                                // are only logged; no message is shown to the user.
                                Log.e("item_list", e.getMessage().toString());
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception em) {
        }


    }

}
