/*
 * Shows the current user's order messages in a list. onCreate binds the views, reads the user id
 * stored in the private "login" preferences and calls getMessage. getMessage sends a GET request
 * with a sign header and the id passed through RsaInfoUtils.jmInfo into the getDatas parameter. On
 * a "00000" status the response's data string goes through Test1Aes.decrypt, its "contents" array
 * is turned into DDMessageBean items with Gson and shown through a new DDMessageAdapter. Any other
 * status shows the server's message as a toast, and the back title image closes the screen.
 */
package com.zenreno.store.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.adapter.DDMessageAdapter;
import com.zenreno.store.datas.bean.DDMessageBean;
import com.zenreno.store.utils.GetVersionUtils;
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

public class DDMessageActivity extends AppCompatActivity {

    /**
     * Empty string when no id is stored; it is still sent as uid= with nothing after it.
     */
    private String userid;

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.dd_lv)
    Mylistview ddLv;
    /**
     * After a load this holds the last bean parsed, or keeps its earlier value when the array is
     * empty.
     */
    private DDMessageBean itemBean;
    private List<DDMessageBean> list;
    private DDMessageAdapter adapter;
    private String reply_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_message);
        // Binding must come before the setText below, since the view fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        SharedPreferences sp = getSharedPreferences("login",
                Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        titleTxtName.setText("订单消息");
        getMessage();
    }

    private void getMessage() {
        String url = "https://api.shop.example/api/V3_0/Messages/getOrderMessageList";

        try {
            // The request runs asynchronously, so the list stays empty until onSuccess has parsed
            // the response.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))       // 加密签名
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("dd_data", s);
                                JSONObject obj = new JSONObject(s);
                                // Status is compared as a string, so a numeric 0 in the JSON reads
                                // as "0" and falls to the toast branch.
                                if (obj.getString("status").equals("00000")){
                                    String content = obj.getString("data");
                                    // Each occurrence of the text null in the data string becomes
                                    // a quoted "0" before decryption. The decrypted text must be a
                                    // JSON object with a "contents" array, or parsing throws into
                                    // the catch below.
                                    String decrypted = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content.replace("null", "\"0\""));
                                    JSONObject dataObj = new JSONObject(decrypted);
                                    Log.e("dd_data", decrypted);
                                    JSONArray array = dataObj.getJSONArray("contents");
                                    // A fresh list and adapter are built for each response, so a
                                    // repeat load replaces earlier items instead of appending to
                                    // them. An empty array gives a list with no rows.
                                    list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        itemBean = new DDMessageBean();
                                        Gson gson = new Gson();
                                        itemBean = gson.fromJson(array.get(i).toString(), DDMessageBean.class);
                                        list.add(itemBean);
                                    }
                                    adapter = new DDMessageAdapter();
                                    adapter.setList(list);
                                    ddLv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    ddLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        }
                                    });
                                }else {
                                    Toast.makeText(DDMessageActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                // Any parse or decrypt failure is only logged, and the screen
                                // keeps whatever it showed before.
                                e.printStackTrace();
                                Log.e("eeeeeee", String.valueOf(e.getMessage()));
                            }
                        }
                    });
        } catch (Exception em) {
        }


    }

    @OnClick({R.id.title_img_back, R.id.title_img_right})
    public void onViewClicked(View view) {
        // Only the back image has an action: it finishes the activity.
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.title_img_right:
                break;
        }
    }
}
