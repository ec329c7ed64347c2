/*
 * Shows the user's system messages in a list. onCreate binds the views, reads the stored user id,
 * sets the title and calls getMessage. getMessage sends a signed GET with the encrypted query
 * "type=0&uid=" plus the user id. Its callback decrypts the data field into an object whose
 * contents array holds one nested array per message. Each nested array is stored as its JSON text
 * in listInfo, and listInfo backs a new XTMessageAdapter on xtLv.
 */
package com.zenreno.store.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.adapter.XTMessageAdapter;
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

public class XTMessageActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.xt_lv)
    ListView xtLv;
    /**
     * This is replaced by a new adapter on every successful load.
     */
    private XTMessageAdapter adapter;
    private String userid;
    /**
     * The list is created once with the activity, and the callback adds to it without clearing it
     * first.
     */
    private List<String>listInfo=new ArrayList<>();
    private String itemInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtmm);
        ButterKnife.bind(this);
        // Without a stored login id this is an empty string, which then goes into the uid part of
        // the query.
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        titleTxtName.setText("系统消息");

        getMessage();
    }

    //获取消息list
    private void getMessage() {
        String url = "https://api.store.example/api/V3_0/messages/getSystemMessageList";

        try {

            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "type=0&uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("xt_data",s);
                                JSONObject json = new JSONObject(s);
                                // Parsing happens only for the status "00000"; with any other
                                // status the list stays without an adapter.
                                if (json.getString("status").equals("00000")) {
                                    String data = json.getString("data");
                                    // Each occurrence of null is replaced by a quoted 0, and then
                                    // the text is decrypted with the key from RsaInfoUtils. The
                                    // result must be a JSON object with a contents array.
                                    data = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),data.replace("null", "\"0\""));
                                    JSONObject jsonObject=new JSONObject(data);
                                    JSONArray array =jsonObject.getJSONArray("contents");
                                   for(int i=0;i<array.length();i++){
                                       // Every entry in contents must itself be a JSON array, or
                                       // getJSONArray throws; its text form is stored as it is, so
                                       // the entry ["a","b"] is kept as the string ["a","b"].
                                       itemInfo=array.getJSONArray(i).toString();
                                       listInfo.add(itemInfo);
                                   }
                                    adapter=new XTMessageAdapter(XTMessageActivity.this,listInfo);
                                    xtLv.setAdapter(adapter);
                                    // The adapter has just been built from the full list, so this
                                    // call follows the list being filled.
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failures are printed and logged, and any entries already added
                                // stay in listInfo.
                                Log.e("eeeeeee",e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.title_img_back, R.id.title_img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            // This case has no action, so a tap on the right-hand image changes nothing.
            case R.id.title_img_right:

                break;
        }
    }
}
