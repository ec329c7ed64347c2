/*
 * Shows the signed-in user's message threads and opens a thread when its row is tapped. onCreate
 * reads the user id from the "login" preferences, sets the title and calls getMessage. getMessage
 * sends a signed GET whose encrypted query carries that id. On success it decrypts the payload,
 * maps each element of its contents array to a JsMessagebean, and shows them through a new
 * JsMessageAdapter on jsLv. The list field is shared by the response callback and the row click
 * listener, which reads uid and nickname from it to start JSMessageDetailActivity.
 */
package com.zenreno.store.activity.user;

import android.content.Intent;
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
import com.zenreno.store.activity.user.adapter.JsMessageAdapter;
import com.zenreno.store.datas.bean.JsMessagebean;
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

public class JSMessageActivity extends AppCompatActivity {
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.js_lv)
    Mylistview jsLv;
    /**
     * Falls back to an empty string when no id is stored, and that empty value is still sent as
     * "uid=".
     */
    private String userid;
    private JsMessagebean itemBean;
    private JsMessageAdapter adapter;
    /**
     * Rebuilt on every successful response; the row click listener reads from this field, so
     * positions always index the latest loaded list.
     */
    private List<JsMessagebean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_message);
        // Must run before any annotated field is touched; titleTxtName is used on the next lines.
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        titleTxtName.setText("集市消息");
        getMessage();
    }

    //获取回复列表
    private void getMessage() {
        // The headers identify the device, app version and a signature. The only parameter is the
        // text "uid=<userid>", encrypted by RsaInfoUtils.jmInfo into getDatas; with userid "3" the
        // plain text is "uid=3".
        String url = "https://api.store.example/api/V3_0/messages/getMarketMessageList";
        try {
            OkHttpUtils
                    .get(url)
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
                                Log.e("xt_data", s);
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a status equal to this string takes the parsing path; any
                                // other status shows the server's message as a toast and leaves
                                // the list as it was. A missing status key throws and lands in the
                                // catch below.
                                if (jsonObject.getString("status").equals("00000")) {
                                    // Every occurrence of the text null in the data string is
                                    // replaced by a quoted zero, and the result is decrypted with
                                    // the key from jmSha1Key. The decrypted text must be a JSON
                                    // object that holds a contents array.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    JSONObject jsonContents = new JSONObject(content);
                                    JSONArray jsonArray = jsonContents.getJSONArray("contents");
                                    // An empty contents array still gives a new, empty list and an
                                    // empty adapter.
                                    list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        itemBean = new JsMessagebean();
                                        Gson gson = new Gson();
                                        // Each element is turned back into JSON text and mapped
                                        // onto JsMessagebean by Gson; the instance created just
                                        // above is replaced by the result.
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), JsMessagebean.class);
                                        list.add(itemBean);
                                    }

                                    adapter = new JsMessageAdapter();
                                    adapter.setList(list);
                                    // A new adapter is set on each response, so the whole list is
                                    // replaced rather than appended.
                                    jsLv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    jsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The clicked row's uid is passed as reply_id; the
                                            // detail screen uses it both as the conversation
                                            // partner when loading and as the recipient when
                                            // replying.
                                            String reply_id = list.get(position).getUid();
                                            String name = list.get(position).getNickname();
                                            Intent intent = new Intent(JSMessageActivity.this, JSMessageDetailActivity.class);
                                            intent.putExtra("reply_id", reply_id);
                                            intent.putExtra("name", name);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Toast.makeText(JSMessageActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("eeeeeee", String.valueOf(e.getMessage()));
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }


    @OnClick({R.id.title_img_back, R.id.title_img_right})
    public void onViewClicked(View view) {
        // The generated ViewBinder routes clicks on the back and right title images here; the
        // branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.title_img_back:
                // Closing the activity returns to the previous screen.
                finish();
                break;
            case R.id.title_img_right:
                break;
        }
    }
}
