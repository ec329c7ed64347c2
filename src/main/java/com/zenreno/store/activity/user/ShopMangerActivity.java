/*
 * Shows the logged-in user's resell goods, fetched from a server, in a list. onCreate inflates the
 * layout, binds the views, reads the stored user id and calls getMessage. getMessage sends a
 * signed GET whose only parameter is the encrypted uid query. Its asynchronous callback decrypts
 * the data field into a JSON array, maps each element to a ShopMangerBean and shows the beans in
 * lvList, or shows the empty layout when the status check fails.
 */
package com.zenreno.store.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.zenreno.store.R;
import com.zenreno.store.adapter.myadapter.ShopMangerAdapter;
import com.zenreno.store.datas.bean.ShopMangerBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopMangerActivity extends AppCompatActivity {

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
    /**
     * This is an empty string when no login id was stored, and the request is still sent with
     * "uid=" followed by it.
     */
    private String userid;
    /**
     * After the loop this holds only the last parsed bean.
     */
    private ShopMangerBean itemBean;
    /**
     * A fresh list is built on every successful response, so repeated loads replace the rows
     * instead of adding to them.
     */
    private List<ShopMangerBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout; until it runs, the view fields are null.
        ButterKnife.bind(this);
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        // The request is asynchronous, so the title is set at once and the list fills in later
        // from the callback.
        getMessage();
        tvTittle.setText("集市管理");
    }

    public void getMessage() {

        String url = "https://api.store.example/api/V3_0/myInfo/getMyResellGoods";

        try {

            // The headers carry the device id, brand, app version and a signature. The query goes
            // encrypted in the single getDatas parameter; for example, a userid of 42 is encrypted
            // as "uid=42".
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {

                                JSONObject json = new JSONObject(s);
                                // Only a status of exactly "00000" counts as success. A missing
                                // status key throws JSONException, which is caught below, and the
                                // views stay as they were.
                                if (json.getString("status").equals("00000")) {
                                    String text = json.getString("data");
                                    // Every occurrence of the text null in the payload is replaced
                                    // by a quoted 0 before decryption with the key from
                                    // RsaInfoUtils. The decrypted text must be a JSON array, or
                                    // the next line throws.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), text.replace("null", "\"0\""));
                                    JSONArray array=new JSONArray(content);
                                    lvList.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    list=new ArrayList<>();
                                    for (int i = 0; i <array.length() ; i++) {
                                        itemBean=new ShopMangerBean();
                                        Gson gson =new Gson();
                                        // Each array element is turned back into a string and
                                        // mapped onto ShopMangerBean by Gson, and that result
                                        // replaces the empty bean created just above.
                                        itemBean = gson.fromJson(array.get(i).toString(), ShopMangerBean.class);
                                        list.add(itemBean);
                                    }
                                    ShopMangerAdapter adapter=new ShopMangerAdapter();
                                    adapter.setList(list);
                                    lvList.setAdapter(adapter);
                                } else {
                                    // Any status other than "00000" hides the list and shows the
                                    // empty-state layout.
                                    lvList.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                // Parse and decrypt failures are only printed, so the screen keeps
                                // whatever it showed before.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both bound ids arrive here, but only the back area has a case, so a tap on the
        // right-hand text does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
