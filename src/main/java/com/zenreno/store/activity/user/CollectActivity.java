/*
 * Shows the logged-in user's collected goods and lets the user open or remove them. onCreate reads
 * the user id from the "login" preferences, looks up the views, then getMessage fetches the
 * collection with signed headers and an encrypted uid parameter. On a "00000" status the decrypted
 * JSON array is mapped with Gson into list and shown through a CollectAdapter, with tap and
 * long-press handlers attached. The long-press handler confirms and calls delete, which on success
 * drops that row from list, refreshes the adapter and switches to the empty layout when no rows
 * remain. delete relies on list and adapter, which only a successful getMessage creates.
 */
package com.zenreno.store.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.MainActivity;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.adapter.CollectAdapter;
import com.zenreno.store.datas.CollectData;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SelfDialog;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back area and the stroll button, both registered in initView.
 */
public class CollectActivity extends AppCompatActivity implements View.OnClickListener {


    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected ListView lvList;
    protected ImageView ivImg;
    protected Button btnStroll;
    protected LinearLayout llEmpty;
    /**
     * Read once in onCreate; it is the empty string when nothing is stored under "userid", and it
     * is sent as uid in both requests.
     */
    private String userid;

    /**
     * Rebuilt on each successful fetch; the item handlers and delete index it with the ListView
     * position.
     */
    private List<CollectData> list;
    private CollectAdapter adapter;
    /**
     * Holds only the most recently parsed row; each loop pass overwrites it.
     */
    private CollectData itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_collect);
        SharedPreferences spUser = getSharedPreferences("login", Activity.MODE_PRIVATE);
        // The user id must be read before getMessage, because the request parameter is built from
        // it.
        userid = spUser.getString("userid", "");
        // Must run before getMessage, since the response callback writes to lvList and llEmpty.
        initView();
        getMessage();
    }

    public void getMessage() {
        String url = "https://api.store.example/api/V3_0/myInfo/getMyCollect";
        try {
            // The sign header comes from RsaInfoUtils.jmSign, and the getDatas parameter carries
            // "uid=" plus the user id encrypted by RsaInfoUtils.jmInfo.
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
                            // Any parse, decryption or Gson failure is caught here and printed,
                            // and the views keep their previous state.
                            try {
                                Log.e("data", s);
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                // Only the status "00000" is treated as success; every other
                                // status falls to the empty layout below.
                                if (errorCode.equals("00000")) {
                                    String content = jsonObject.getString("data");
                                    content = content.replace("null", "\"0\"");
                                    // The data field is decrypted with the key from jmSha1Key, and
                                    // the plain text must be a JSON array for the next line to
                                    // succeed.
                                    String data_coll = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content);
                                    JSONArray jsonArray = new JSONArray(data_coll);
                                    Log.e("coll_data", data_coll);
                                    lvList.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    // A new list replaces any earlier one, with one CollectData
                                    // per array element; for example, an array of three objects
                                    // gives three rows.
                                    list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        itemBean = new CollectData();
                                        Gson gson = new Gson();
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), CollectData.class);
                                        list.add(itemBean);
                                    }
                                    Log.e("col_data", list.size() + "");
                                    // A fresh adapter is created and set on every successful
                                    // fetch.
                                    adapter = new CollectAdapter();
                                    adapter.setList(list);
                                    lvList.setAdapter(adapter);
                                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // The tapped position is used directly as the index
                                            // into list to find the goods id passed to the detail
                                            // screen.
                                            String goods_id = list.get(i).getGoods_id();
                                            Intent intent = new Intent(CollectActivity.this, GoodsDetailActivity.class);
                                            intent.putExtra("goods_id", goods_id);
                                            startActivity(intent);
                                        }
                                    });
                                    lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                        @Override
                                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                            final String goodsId = list.get(i).getGoods_id();
                                            final SelfDialog selfDialog = new SelfDialog(CollectActivity.this);
                                            selfDialog.setTitle("提示");
                                            selfDialog.setMessage("确定要删除吗？");
                                            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    // Passes the row position captured when the long
                                                    // press happened, which delete removes from list on
                                                    // success.
                                                    delete(goodsId, i);
                                                    selfDialog.dismiss();
                                                }
                                            });
                                            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                                                @Override
                                                public void onNoClick() {
                                                    selfDialog.dismiss();
                                                }
                                            });
                                            selfDialog.show();
                                            return true;
                                        }
                                    });
                                } else {
                                    // A non-success status hides the list and shows the empty
                                    // layout.
                                    lvList.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Posts "uid=...&goodsid=..." encrypted under postDatas; pos must be the index of that goods
     * id in list for the local removal to match the server.
     */
    public void delete(final String goodsId, final int pos) {
        try {
            String url = "https://api.store.example/api/V3_0/myInfo/delCollect";
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid + "&goodsid=" + goodsId))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String content = jsonObject.getString("message");
                                if (errorCode.equals("00000")) {
                                    // Removes the row by position; for example, deleting position
                                    // 1 of three rows leaves two, and the adapter is then told to
                                    // redraw.
                                    list.remove(pos);
                                    adapter.notifyDataSetChanged();
                                    // When the last row is removed, the empty layout replaces the
                                    // list.
                                    if (list.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        lvList.setVisibility(View.GONE);
                                    }
                                }
                                // The server's message is shown whether or not the status was
                                // "00000".
                                Toast.makeText(CollectActivity.this, content, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            // The back area just closes this screen.
            finish();
        } else if (view.getId() == R.id.btn_stroll) {
            Intent intent = new Intent(this, MainActivity.class);
            // 存储key为 empty 的值
            SharedPreferences sp = getSharedPreferences("empty", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("empty", "empty");
            // commit writes synchronously, so the flag is stored before MainActivity is started.
            editor.commit();
            startActivity(intent);
        }


    }

    /**
     * Looks up the views, sets the title text and registers this activity as the click listener
     * for the back area and the stroll button.
     */
    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("我的收藏");
        tvRight = (TextView) findViewById(R.id.tv_right);
        lvList = (ListView) findViewById(R.id.lv_list);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        btnStroll = (Button) findViewById(R.id.btn_stroll);
        btnStroll.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }
}
