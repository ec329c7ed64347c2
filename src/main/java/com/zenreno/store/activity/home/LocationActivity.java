/*
 * Fetches the city list once in onCreate and shows it grouped in a list. The decoded response's
 * contents array holds groups, each with a city array. These are copied into a jagged String
 * array, one row per group, and handed to LocationOneAdapter. The sub-click callback set here only
 * closes the page.
 */
package com.zenreno.store.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.adapter.myadapter.LocationOneAdapter;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择城市：按省分组的城市列表，选中后保存在 login/cs_location，回到首页显示
 */
public class LocationActivity extends AppCompatActivity {
    private RelativeLayout rl_back;
    private TextView tv_tittle;
    private ListView location_lv;
    /**
     * Created only after a successful response, so it stays null and the list stays empty on any
     * other status or on failure.
     */
    private LocationOneAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        location_lv = (ListView) findViewById(R.id.location_lv);
        tv_tittle.setText("选择城市");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLocation();
    }

    /**
     * 获取城市列表
     */
    private void getLocation() {
        try {
            String url = "https://api.shop.example/api/V3_0/location";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "location=location"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any status other than "00000" is ignored without a message,
                                // leaving the list empty.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    JSONArray groups = new JSONObject(content).getJSONArray("contents");
                                    // Rows may differ in length: contents
                                    // [{city:[A,B]},{city:[C]}] gives {{A,B},{C}}.
                                    String[][] ary = new String[groups.length()][];
                                    for (int i = 0; i < groups.length(); i++) {
                                        JSONArray city = groups.getJSONObject(i).getJSONArray("city");
                                        ary[i] = new String[city.length()];
                                        for (int j = 0; j < city.length(); j++) {
                                            ary[i][j] = city.getString(j);
                                        }
                                    }
                                    adapter = new LocationOneAdapter(LocationActivity.this, ary);
                                    adapter.setSubClickListener(new LocationOneAdapter.SubClickListener() {
                                        @Override
                                        public void OntopicClickListener(View view, String info, int position) {
                                            finish();
                                        }
                                    });
                                    location_lv.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                                // Logs e.toString() instead of getMessage, so the exception class
                                // is logged even when the message is null.
                                Log.e("location_eee", e.toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("location_eee", e.toString());
        }
    }
}
