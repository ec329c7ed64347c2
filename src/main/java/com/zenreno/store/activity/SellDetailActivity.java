/*
 * Shows one resale listing. onCreate reads the signed-in user id from the "login" preferences and
 * the goods_id, tag and user_logo extras, starts two independent network requests, then binds the
 * views. getMessage fetches the listing and fills the header texts, the avatar and an image list
 * whose rows open ImagePagerActivity through imageBrowser. getSellList fetches and decrypts the
 * reply list into message_lv_sell, rebuilding it on each response. onClick handles the back arrow
 * and the leave-message row, sending the user to LoginActivity when no user id is stored.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.SellAdapter;
import com.zenreno.store.adapter.myadapter.SellListAdapter;
import com.zenreno.store.datas.SellDetailData;
import com.zenreno.store.datas.bean.SellDetailReplyBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.ListViewForScrollView;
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
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SellDetailActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView ivBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected ImageView ivImg;
    protected TextView tvContent;
    protected TextView tvShop;
    protected TextView tvDiscount;
    protected TextView tvDescribe;
    protected TextView tvTag;
    protected TextView tvName;
    protected LinearLayout llMessage;
    protected GrideViewScroll gvGoods;
    protected ListViewForScrollView lvList;
    protected ScrollView scrollView;
    /**
     * Avatar URL passed in by the launching intent; it is bound as a circular image in the listing
     * callback rather than taken from the listing response.
     */
    private String user_logo = "";
    private Mylistview message_lv_sell;
    /**
     * Replies from the latest getSellList response; it is replaced by a new list on each
     * successful parse, not appended to.
     */
    private List<SellDetailReplyBean> list;
    private SellDetailReplyBean itemBean;
    /**
     * Empty string when no one is signed in; it is read once in onCreate, so onClick checks the
     * login state from when the screen opened.
     */
    private String userid;
    /**
     * Listing id from the intent; it is sent as the id param of getMessage, embedded as
     * messageid=<id> in getSellList's payload, and forwarded to LiuyanActivity.
     */
    private String goods_id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_selldetail);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        goods_id = getIntent().getStringExtra("goods_id");
        tag = getIntent().getStringExtra("tag");
        user_logo = getIntent().getStringExtra("user_logo");

        // The requests are only started here; their results are applied in the callbacks, which
        // write into the view fields that initView assigns.
        getMessage();
        getSellList();
        initView();
        // Starts the page at the top of the scroll view.
        scrollView.smoothScrollTo(0, 0);

    }


    /**
     * 打开图片查看器
     */
    private void imageBrowser(int position, String[] urls) {
        // position is the tapped row index and urls the full image list, so the pager opens on the
        // tapped image and can still page through the rest; e.g. tapping the second of three
        // images sends image_index 1 with all three URLs.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Posts the listing id with the shared device and signature headers, and fills the detail
     * views from the JSON response, which Gson maps onto SellDetailData.
     */
    private void getMessage() {
        String url = "https://test.shop.example/index.php/home/index/businessDetail";
        try {
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "wanttobuy"))
                    .params("id", goods_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            SellDetailData data = gson.fromJson(s, SellDetailData.class);
                            List<SellDetailData.ContentBean> list = data.getContent();
                            // Each content entry overwrites the same views, so the last entry's
                            // values stay on screen; an empty content list leaves every view as
                            // laid out.
                            for (int i = 0; i < list.size(); i++) {
                                // Declared final so the click listener below can still read this
                                // entry's images when a row is tapped.
                                final List<String> img = list.get(i).getImg();
                                // The image list is shown only when this entry has at least one
                                // image; otherwise it is set to GONE so it takes no space in the
                                // layout.
                                if (img.size() > 0) {
                                    lvList.setVisibility(View.VISIBLE);
                                    SellAdapter sellAdapter = new SellAdapter();
                                    sellAdapter.setList(img);
                                    lvList.setAdapter(sellAdapter);
                                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            //把imgList变成数组
                                            int size = img.size();
                                            // toArray with an exactly sized array fills and
                                            // returns that same array.
                                            String[] urls =  img.toArray(new String[size]);
                                            imageBrowser(position,urls);
                                        }
                                    });
                                } else {
                                    lvList.setVisibility(View.GONE);
                                }

                                ImageOptions imageOption = new ImageOptions.Builder()
                                        .setCircular(true)
                                        .build();
                                x.image().bind(ivImg, user_logo, imageOption);
                                String goods_name = list.get(i).getGoods_name();
                                tvContent.setText(goods_name);
                                String goods_price = list.get(i).getGoods_price();
                                // The price string is shown as received after the price label;
                                // e.g. "99.00" displays as 售价：￥99.00.
                                tvShop.setText("售价：￥" + goods_price);
                                int discount = list.get(i).getDiscount();
                                // The discount is an int shown as a percent; e.g. 15 displays as
                                // 优惠15%.
                                tvDiscount.setText("优惠" + discount + "%");
                                String goods_desc = list.get(i).getGoods_desc();
                                tvDescribe.setText(goods_desc);
                                String goods_tag = list.get(i).getGoods_tag();
                                tvTag.setText(goods_tag);
                                String username = list.get(i).getUsername();
                                tvName.setText(username);
                            }

                        }


                    });
        } catch (Exception e) {

        }

    }

    /**
     * Fetches the replies for this listing with a GET whose encrypted getDatas payload carries
     * messageid=<goods_id>, then decrypts them and shows them in message_lv_sell.
     */
    private void getSellList() {
        String url = "https://officaltest.api.shop.example/api/V3_0/resell/leaveMessageList";
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "messageid=" + goods_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("sell_detail", s);
                            // Any JSON, decryption or mapping failure is caught below and dropped,
                            // leaving the previous replies on screen and showing no toast.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only status "00000" goes on to decrypt data; any other status
                                // shows the server's message field as a short toast.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String content = jsonObject.getString("data");
                                    // data holds a ciphertext string; it is decrypted with the key
                                    // from jmSha1Key, and the result is parsed as JSON holding a
                                    // contents array.
                                    String decrypted = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content);
                                    JSONObject dataJson = new JSONObject(decrypted);
                                    JSONArray jsonArray = dataJson.getJSONArray("contents");
                                    list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("jsonArray_sell_detail", "" + jsonArray.get(i).toString());
                                        itemBean = new SellDetailReplyBean();
                                        Gson gson = new Gson();
                                        // Each array element is turned back into a string and
                                        // mapped by Gson, so the bean created on the line above is
                                        // replaced here.
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), SellDetailReplyBean.class);
                                        list.add(itemBean);
                                    }
                                    // A new adapter is built for each response so the list shows
                                    // exactly this response's replies.
                                    SellListAdapter adapter = new SellListAdapter(SellDetailActivity.this, list);
                                    message_lv_sell.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(SellDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Back closes the screen. The leave-message row opens LiuyanActivity for this listing with
     * message_tag "2" when a user id is stored, and LoginActivity otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_img_back) {
            finish();
        } else if (view.getId() == R.id.ll_message) {
            if (userid.length() > 0) {
                Intent intent = new Intent(this, LiuyanActivity.class);
                intent.putExtra("message_id", goods_id);
                intent.putExtra("message_tag", "2");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Finds every view and sets this activity as click listener on the back arrow and the message
     * row only; the request callbacks rely on the fields assigned here.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_img_back);
        ivBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.title_txt_name);
        tvTittle.setText("宝贝详情");
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvName = (TextView) findViewById(R.id.tv_name);
        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        llMessage.setOnClickListener(this);
        gvGoods = (GrideViewScroll) findViewById(R.id.gv_goods);
        lvList = (ListViewForScrollView) findViewById(R.id.lv_list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        message_lv_sell = (Mylistview) findViewById(R.id.message_lv_sell);

    }
}
