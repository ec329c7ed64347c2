/*
 * Shows the comments for one item. onCreate binds the views with ButterKnife, then initView reads
 * the goods_id and userid extras and, when goods_id is present, getMessage requests the item's
 * detail. The response's status is checked, its data is decrypted and parsed with Gson into a
 * GoodsDetailBean, and that bean's comment list goes to an AppraiseAdapter on the list view. When
 * goods_id is missing or the status differs, the empty layout is shown instead of the list.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.raizlabs.android.dbflow.StringUtils;
import com.zenreno.store.R;
import com.zenreno.store.adapter.AppraiseAdapter;
import com.zenreno.store.datas.GoodsDetailData;
import com.zenreno.store.datas.bean.GoodsDetailBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PinjiaActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_stroll)
    Button btnStroll;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private GoodsDetailBean bean;
    private List<GoodsDetailData.ContentBean.GoodsCommentBean> goodsComment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        // Must run after setContentView, since binding looks the views up in the inflated layout,
        // and before initView, which uses tvTittle, llEmpty and lvList.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTittle.setText("全部评价");
        Intent in = getIntent();
        // isNotNullOrEmpty covers both a missing extra (null) and an empty string; either one
        // skips the request and shows the empty layout.
        if(StringUtils.isNotNullOrEmpty(in.getStringExtra("goods_id"))){
            getMessage(in.getStringExtra("goods_id"),in.getStringExtra("userid"));
        }else{
            llEmpty.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }


    }

    public void getMessage(String gid, String uid) {
        try {
            String url = "https://officaltest.api.store.example/api/V3_0/GoodsDetail";
            // Built by plain string concatenation, so a missing userid extra becomes the text
            // null: gid 12 with no uid gives goodsid=12&uid=null.
            String query = "goodsid=" + gid + "&uid=" + uid;
            // The query is not sent as it stands; it goes out encrypted by RsaInfoUtils.jmInfo as
            // the getDatas parameter.
            String jm = RsaInfoUtils.jmInfo(this,query);
            OkHttpUtils.get(url)
                    .headers("appType","android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType",SystemUtil.getDeviceBrand())
                    .headers("version",GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", jm)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                // Only the status "00000" leads to the list; any other status
                                // shows the empty layout.
                                if(status.equals("00000")){
                                    String data = jsonObject.getString("data");
                                  // Every occurrence of the text null in the data string is
                                  // replaced by a quoted 0 before decryption.
                                  data = data.replace("null","\"0\"");
                                    //解密
                                    String sha1 = RsaInfoUtils.jmSha1Key();
                                    // The key comes from RsaInfoUtils.jmSha1Key. The decrypted
                                    // text must be JSON holding a contents object; otherwise the
                                    // exception is swallowed below and the views keep their
                                    // previous visibility.
                                    String jm = Test1Aes.decrypt(sha1,data);
                                    Log.e("search_xxx",jm);
                                    JSONObject json = new JSONObject(jm);
                                    JSONObject jObj = json.getJSONObject("contents");
                                    bean = gson.fromJson(jObj.toString(), GoodsDetailBean.class);
                                    llEmpty.setVisibility(View.GONE);
                                    lvList.setVisibility(View.VISIBLE);
                                    // A new adapter is built on each successful response, and it
                                    // needs both the comment list and this activity as context.
                                    final AppraiseAdapter adapter = new AppraiseAdapter();
                                    adapter.setList(bean.getGoodsComment());
                                    adapter.setContext(PinjiaActivity.this);
                                    lvList.setAdapter(adapter);
                                }else{
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lvList.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The right title view is bound and clickable, but its click does nothing.
            case R.id.tv_right:
                break;
            default:break;
        }
    }
}
