/*
 * Shows bargain goods fetched from a server in a grid and opens a product's detail screen when one
 * is tapped. onCreate binds the views and starts getGoodsSell, which sends a signed GET with the
 * encrypted query "type=bargain_goods". The callback decrypts the data field, maps it to one
 * TjGoodsBean and gives that bean's contents to a TjGoodListAdapter. The same contents list is
 * read again when an item is tapped, to find the goods id to pass on.
 */
package com.zenreno.store.activity.user;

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
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.adapter.myadapter.TjGoodListAdapter;
import com.zenreno.store.datas.bean.TjGoodsBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.MyGridView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TjGoodListActivity extends AppCompatActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tj_gv_goods)
    MyGridView tjGvGoods;
    /**
     * The grid's click listener reads positions from this bean, so it has to stay set for as long
     * as the grid shows its contents.
     */
    private TjGoodsBean goodsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_goodlist_tj);
        // Binding must happen before getGoodsSell, whose callback writes to tjGvGoods.
        ButterKnife.bind(this);
        getGoodsSell();
        tvTittle.setText("特价商品");
    }

    private void getGoodsSell() {

        try {
            String url = "https://api.store.example/api/V3_0/prefecture/bargainGoodsAll";

            // The signature, device and version travel as headers, and the query is sent encrypted
            // as getDatas.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "type=bargain_goods"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // Only the status "00000" leads to parsing. Any other status
                                // leaves the grid empty and shows nothing else.
                                if (json.getString("status").equals("00000")) {
                                    String content = json.getString("data");
                                    // Every occurrence of null in the payload text becomes a
                                    // quoted 0, and then the text is decrypted with the key from
                                    // RsaInfoUtils into a single JSON object.
                                    content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content.replace("null", "\"0\""));
                                    Log.e("tjgoods_content", content);
                                    Gson gson = new Gson();
                                    goodsBean = new TjGoodsBean();
                                    // Gson maps the whole decrypted object onto TjGoodsBean and
                                    // replaces the empty bean made above.
                                    goodsBean = gson.fromJson(content, TjGoodsBean.class);

                                    // The adapter receives the bean's contents list directly, and
                                    // the click handler below indexes that same list.
                                    TjGoodListAdapter adapter = new TjGoodListAdapter(TjGoodListActivity.this, goodsBean.getContents());
                                    tjGvGoods.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // The listener is set only after a successful load, so taps
                                    // before that have no handler.
                                    tjGvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent in=new Intent(TjGoodListActivity.this,GoodsDetailActivity.class);
                                            // Grid positions match indices in contents because the
                                            // adapter was built from this list; for example,
                                            // tapping the third cell sends the id of
                                            // contents.get(2).
                                            in.putExtra("goods_id",goodsBean.getContents().get(position).getId());
                                            startActivity(in);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // JSON, decryption and mapping failures are logged here. Errors
                                // thrown inside the callback never reach the outer catch, because
                                // the callback runs later.
                                Log.e("eeee_add", e.getMessage().toString());
                            }

                        }
                    });
        } catch (Exception e) {
            // This catches only what is thrown while the request is being built and sent.
            Log.e("goods_eee", e.getMessage().toString());
        }

    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Only the back area has a case and closes the screen; the right-hand text has none.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
