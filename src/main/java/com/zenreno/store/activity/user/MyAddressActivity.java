/*
 * Loads the signed-in user's delivery addresses from the server, lists them, and lets the user
 * open, return, edit or delete one. onCreate reads the user id from the "login" preferences and
 * the tap mode from the "sign" extra, binds the views, then fetches. onResume fetches again, so
 * changes made on other screens show up when the user comes back. getMessage decrypts the response
 * into MyAdressBean entries, gives them to a new AddressAdapter, and wires the row listeners,
 * which all index the shared list field. update, delete and setDefaultAddress each post an
 * encrypted payload with the same header set; on success delete trims the local list, and the
 * other two refetch.
 */
package com.zenreno.store.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.UpdateAddressActivity;
import com.zenreno.store.adapter.AddressAdapter;
import com.zenreno.store.datas.bean.MyAdressBean;
import com.zenreno.store.utils.FinishActivity;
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
 * Acts as its own click listener for the back bar and the add-address text. Row listeners are
 * wired inside getMessage instead, because they need the freshly loaded list.
 */
public class MyAddressActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * 返回
     */
    protected RelativeLayout rlBack;
    /**
     * 标题
     */
    protected TextView tvTittle;
    /**
     * 标题右边
     */
    protected TextView tvRight;
    /**
     * Addresses in the order of the decrypted JSON array. A new list replaces it on every parse
     * that succeeds. ListView positions index straight into this field, so it must match the rows
     * on screen.
     */
    private List<MyAdressBean> list;
    /**
     * Holder reused for each parsed entry. After parsing it only holds the last element.
     */
    private MyAdressBean itemBean;
    /**
     * Recreated on every fetch whose status matches. delete relies on this being the adapter
     * currently attached to lvList.
     */
    private AddressAdapter adapter;
    protected ListView lvList;
    /**
     * Read once in onCreate, and an empty string when the preference is absent. Every request in
     * this class sends it as uid.
     */
    private String userid;
    /**
     * Mode chosen by the caller through the "sign" extra. It decides what a row tap does: "0"
     * opens the edit screen, while "1", "3" and "4" return the row as a result.
     */
    private String sign;
    /**
     * Add button below the list. Tapping it opens NewAddressActivity through onClick.
     */
    private TextView adress_txt_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivity.addActivity(this);
        super.setContentView(R.layout.activity_myaddress);
        // userid must be read before getMessage runs, because the request payload embeds it.
        SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        sign = getIntent().getStringExtra("sign");
        initView();
        // Android calls onResume right after onCreate, so a first launch issues this request and
        // another one in onResume.
        getMessage();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to this screen, so additions in NewAddressActivity and edits
        // in UpdateAddressActivity appear without any result handling.
        getMessage();
    }

    /**
     * GETs the address list for userid and rebuilds the list and adapter from the response. The
     * request is asynchronous: this method returns before any data arrives, and the listeners are
     * installed only once a matching response is parsed.
     */
    private void getMessage() {
        try {
            //请求地址
            String url = "https://api.mall.example/api/V3_0/AddressInformation";
            // The same six headers go with every request in this class. Only the endpoint and the
            // payload encoder differ: jmInfo here and in delete, jmAES in update, fdjmInfo in
            // setDefaultAddress.
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(MyAddressActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(MyAddressActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(MyAddressActivity.this)) //签名
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(MyAddressActivity.this, "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // status is read here but checked only after the list is built. If
                                // data fails to decrypt or parse, the catch below ends the
                                // callback before list is replaced, so the previous rows stay on
                                // screen.
                                String errorCode = jsonObject.getString("status");
                                String data = jsonObject.getString("data");
                                // Every literal occurrence of the text null in the data string
                                // becomes a quoted "0" before decryption with the key from
                                // RsaInfoUtils.jmSha1Key. The decrypted text must be a JSON array,
                                // or the next line throws.
                                String decrypted = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                JSONArray jsonArray = new JSONArray(decrypted);
                                // A new list each time, so the adapter's previous list is left as
                                // it was. The listeners below read the field, not this local
                                // instance, so they always see the newest list.
                                list = new ArrayList<MyAdressBean>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    itemBean = new MyAdressBean();
                                    Gson gson = new Gson();
                                    // Each array element is turned back into JSON text and mapped
                                    // onto MyAdressBean by Gson. The instance made on the line
                                    // above is replaced.
                                    itemBean = gson.fromJson(jsonArray.get(i).toString(), MyAdressBean.class);
                                    list.add(itemBean);
                                }
                                if (errorCode.equals("00000"))// 请求成功
                                {
                                    /**
                                     * 设置adapter
                                     */
                                    adapter = new AddressAdapter();
                                    // The adapter is created and attached only when status
                                    // matches. For any other status, list is already replaced but
                                    // the ListView keeps the adapter it had, so rows and list can
                                    // then differ.
                                    adapter.setList(list);
                                    lvList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Handles a click inside a row. The status string the adapter
                                    // reports goes into update's first parameter and "1" into its
                                    // second, along with that row's phone, pct, name and address.
                                    adapter.setSubClickListener(new AddressAdapter.SubClickListener() {
                                        @Override
                                        public void OntopicClickListener(View itemView,String status,final int position) {
                                            update(status,"1",list.get(position).getShr_tel(),
                                                    list.get(position).getPct(),
                                                    list.get(position).getShr_name(), list.get(position).getShr_address());
                                            // Redraws at once. The server reply comes later, and
                                            // update refetches only if it succeeds.
                                            adapter.notifyDataSetChanged();//调用这个方法让UI刷新
                                        }
                                    });
                                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                            // Dispatches on the caller's mode. Any sign other than
                                            // "0", "1", "3" or "4" makes a tap do nothing.
                                            if(sign.equals("0")) {
                                                //普通进入
                                                String address_id = list.get(position).getId();
                                                String status = list.get(position).getStatus();
                                                String shr_name = list.get(position).getShr_name();
                                                String shr_tel = list.get(position).getShr_tel();
                                                String shr_address = list.get(position).getShr_address();
                                                String shr_pct = list.get(position).getPct();
                                                Intent intent = new Intent(MyAddressActivity.this, UpdateAddressActivity.class);
                                                intent.putExtra("address_id", address_id);
                                                intent.putExtra("status", status);
                                                intent.putExtra("shr_name", shr_name);
                                                intent.putExtra("shr_tel", shr_tel);
                                                intent.putExtra("shr_address", shr_address);
                                                intent.putExtra("shr_pct", shr_pct);
                                                startActivity(intent);
                                            }else if(sign.equals("1")){//用来返回数据
                                                Log.e("11111111111111","11111111111111");

                                                // Mode "1" returns result code 6 with the keys name,
                                                // tel, address, adressId and pct. These differ from
                                                // the keys used by modes "3" and "4", so each caller
                                                // must read the keys of its own mode.
                                                Intent intent = new Intent();
                                                intent.putExtra("sign", "1");
                                                intent.putExtra("name", list.get(position).getShr_name());
                                                intent.putExtra("tel", list.get(position).getShr_tel());
                                                intent.putExtra("address", list.get(position).getShr_address());
                                                intent.putExtra("adressId", list.get(position).getId());
                                                intent.putExtra("pct", list.get(position).getPct());
                                                setResult(6, intent);
                                                finish();

                                            }else if(sign.equals("3")){
                                                // Mode "3" returns the same six extras that mode "0"
                                                // sends to the edit screen, with result code 3, then
                                                // closes.
                                                String address_id = list.get(position).getId();
                                                String status = list.get(position).getStatus();
                                                String shr_name = list.get(position).getShr_name();
                                                String shr_tel = list.get(position).getShr_tel();
                                                String shr_address = list.get(position).getShr_address();
                                                String shr_pct = list.get(position).getPct();
                                                Intent intent = new Intent();
                                                intent.putExtra("address_id", address_id);
                                                intent.putExtra("status", status);
                                                intent.putExtra("shr_name", shr_name);
                                                intent.putExtra("shr_tel", shr_tel);
                                                intent.putExtra("shr_address", shr_address);
                                                intent.putExtra("shr_pct", shr_pct);
                                                setResult(3, intent);
                                                finish();
                                            } else if (sign.equals("4")) {
                                                // Mode "4" matches mode "3" except for result code
                                                // 4, which is the only way the caller can tell the
                                                // two apart.
                                                String address_id = list.get(position).getId();
                                                String status = list.get(position).getStatus();
                                                String shr_name = list.get(position).getShr_name();
                                                String shr_tel = list.get(position).getShr_tel();
                                                String shr_address = list.get(position).getShr_address();
                                                String shr_pct = list.get(position).getPct();
                                                Intent intent = new Intent();
                                                intent.putExtra("address_id", address_id);
                                                intent.putExtra("status", status);
                                                intent.putExtra("shr_name", shr_name);
                                                intent.putExtra("shr_tel", shr_tel);
                                                intent.putExtra("shr_address", shr_address);
                                                intent.putExtra("shr_pct", shr_pct);
                                                setResult(4, intent);
                                                finish();

                                            }

                                        }
                                    });
                                    // A long press asks for confirmation in SelfDialog before
                                    // deleting. Returning true consumes the press, so onItemClick
                                    // does not also fire for it.
                                    lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                        @Override
                                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                                            // The id is captured at press time. position is passed
                                            // along too, so delete can drop the local row without
                                            // refetching.
                                            final String address_id = list.get(position).getId();
                                            final SelfDialog selfDialog = new SelfDialog(MyAddressActivity.this);
                                            selfDialog.setTitle("提示");
                                            selfDialog.setMessage("确定要删除吗？");
                                            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    // delete is asynchronous, so the dialog closes
                                                    // without waiting for the server reply.
                                                    delete(address_id,position);
                                                    selfDialog.dismiss();
                                                }
                                            });
                                            selfDialog.setNoOnclickListener("取消",new SelfDialog.onNoOnclickListener() {
                                                @Override
                                                public void onNoClick() {
                                                    selfDialog.dismiss();
                                                }
                                            });
                                            selfDialog.show();
                                            return true;
                                        }
                                    });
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
     * Encrypts the edit payload with RsaInfoUtils.jmAES and posts it. On a matching status it
     * shows the server message and refetches through getMessage; otherwise it only shows the
     * message.
     */
    public void update(final String address_id,final String status, String tel, final String pct, String name, String address) {
        try {
            // Fields are joined as key=value pairs with & in this fixed order, each value escaped as
            // NewAddressActivity does, so the names here must match what the server splits on.
            final String info = "address_id=" + NewAddressActivity.encodeValue(address_id) + "&shr_address=" + NewAddressActivity.encodeValue(address)
                    + "&uid=" + NewAddressActivity.encodeValue(userid) + "&shr_tel=" + NewAddressActivity.encodeValue(tel)
                    + "&shr_name=" + NewAddressActivity.encodeValue(name) + "&status=" + NewAddressActivity.encodeValue(status) + "&pct=" + NewAddressActivity.encodeValue(pct);
            String url = "https://api.mall.example/api/V3_0/AddressInformation/editAddress";
            OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(MyAddressActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(MyAddressActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(MyAddressActivity.this)) //签名
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(MyAddressActivity.this, info)) //postDatas
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Logs only the id and uid, not the full payload.
                            Log.e("xx_info", "address_id=" + address_id + "&uid=" + userid);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // Both branches show the server's message. Only success triggers a
                                // reload.
                                if (errorCode.equals("00000"))// 更新成功
                                {
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                    getMessage();

                                } else {
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {

        }
    }
    /**
     * Posts uid then address_id; for example, userid "42" and id "7" give "uid=42&address_id=7"
     * before jmInfo. On success it removes the row locally instead of refetching. position must
     * therefore still refer to the row that was long-pressed when the reply arrives.
     */
    public void delete(final String address_id, final int position) {
        try {
            String url = "https://api.mall.example/api/V3_0/AddressInformation/delAddress";
            OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(MyAddressActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(MyAddressActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(MyAddressActivity.this)) //签名
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(MyAddressActivity.this, "uid=" + userid + "&address_id=" + address_id)) //postDatas
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Logs the raw reply before parsing, so a malformed body is still
                            // visible in the log.
                            Log.e("del_s", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                Log.e("response_aderss", message);
                                if (errorCode.equals("00000"))// 删除成功
                                {
                                    // Removes the row from the list field and redraws. This relies
                                    // on the adapter reading the same list that setList gave it.
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
        } catch (Exception e) {

        }
    }
    /**
     * Posts address_id before uid; for example, "address_id=7&uid=42", encoded by
     * RsaInfoUtils.fdjmInfo rather than jmInfo. On success it shows the server message and
     * refetches so the new default is shown. Otherwise it only shows the message.
     */
    public void setDefaultAddress(final String address_id) {
        try {
            String url = "https://api.mall.example/api/V3_0/addressInformation/defaultAddress";
            OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(MyAddressActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(MyAddressActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(MyAddressActivity.this)) //签名
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.fdjmInfo(MyAddressActivity.this, "address_id=" + address_id + "&uid=" + userid)) //postDatas
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("xx_info", "address_id=" + address_id + "&uid=" + userid);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // The same status value counts as success here as in the other
                                // requests, and a missing status or message key ends in the catch
                                // below with no message shown.
                                if (errorCode.equals("00000"))// 设置成功
                                {
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                    getMessage();
                                } else {
                                    Toast.makeText(MyAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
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
        // Dispatches on view id. The back bar closes the screen. The add text opens
        // NewAddressActivity without waiting for a result, because onResume reloads on return.
        if(view.getId() == R.id.rl_back)
        {
            finish();
        }else if(view.getId() == R.id.adress_txt_new)
        {
            Intent intent = new Intent(MyAddressActivity.this, NewAddressActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Must run after setContentView, because each findViewById searches the inflated
     * activity_myaddress layout. lvList has no adapter until the first fetch whose status matches.
     */
    private void initView() {
        /**
         * 返回
         */
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        /**
         * 标题
         */
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("收货地址");
        /**
         * 标题右边
         */
        tvRight = (TextView) findViewById(R.id.tv_right);
        // The right-hand title button is hidden but keeps its text and listener. Adding an address
        // goes through adress_txt_new instead.
        tvRight.setVisibility(View.INVISIBLE);
        tvRight.setOnClickListener(this);
        tvRight.setText("新增");

        // Registered with this activity as listener, so onClick's second branch handles its taps.
        adress_txt_new = (TextView) findViewById(R.id.adress_txt_new);
        adress_txt_new.setOnClickListener(this);
        /**
         * listview
         */
        lvList = (ListView) findViewById(R.id.lv_list);
    }
}
