/*
 * Shows the signed-in user's browsing footprint as a list fetched from a remote API, or an
 * empty-state panel when the reply's status is not "00000". onCreate reads the user id from the
 * "login" preferences, binds views in initView and only then calls getMessage, because the request
 * callback touches lvList and llEmpty. The parsed items live in the shared list field: the adapter
 * displays it, taps and long presses index into it by position, and delete later shrinks it. A
 * long press asks for confirmation before delete runs. add_trace sends a PUT for one goods id and
 * only toasts the server's message.
 */
package com.zenreno.store.activity.user;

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

public class MyTraceActivity extends AppCompatActivity implements View.OnClickListener{

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected ListView lvList;
    /**
     * Created only in a successful getMessage reply; delete calls notifyDataSetChanged on it, so
     * delete relies on a list having been loaded first, which holds because only the long-press
     * listener set after loading calls it.
     */
    private CollectAdapter adapter;
    protected ImageView ivImg;
    protected Button btnStroll;
    private String userid;
    protected LinearLayout llEmpty;
    /**
     * Items in display order; a ListView position is used directly as an index here for opening,
     * deleting and removing entries.
     */
    private List<CollectData> list;
    private CollectData itemBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        super.setContentView(R.layout.activity_collect);
        SharedPreferences sp=getSharedPreferences("login",MODE_PRIVATE);
        // This id is embedded as uid in all three requests, so it must be read before getMessage
        // runs.
        userid=sp.getString("userid","");
        // Views must be bound before getMessage, since its reply handler changes their visibility
        // and sets the adapter.
        initView();
        getMessage();
    }

    /**
     * 获取足迹列表
     */
    public void getMessage(){
        String url="https://api.store.example/api/V3_0/myInfo/getFootprint";
        try {
            // GET request; the shared header set is the same in all three requests, which differ
            // only in verb and in the parameter key that carries the text encrypted by
            // RsaInfoUtils.jmInfo (getDatas, postDatas, putDatas).
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this,"uid="+userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("data",s);
                                JSONObject jsonObject=new JSONObject(s);
                                // Only the status field decides between list and empty panel; any
                                // parse or decryption exception is caught below and leaves the
                                // views as they were.
                                if(jsonObject.getString("status").equals("00000")){
                                    // The replacement is textual: every substring null in the data
                                    // string becomes "0" in quotes, and this happens before
                                    // decryption.
                                    String data=jsonObject.getString("data").replace("null","\"0\"");
                                    String enStr=RsaInfoUtils.jmSha1Key();
                                    // The decrypted text must be a JSON array, or the JSONArray
                                    // constructor throws and the screen stays unchanged.
                                    String coll_data= Test1Aes.decrypt(enStr,data);
                                    JSONArray jsonArray=new JSONArray(coll_data);
                                    Log.e("coll_data",coll_data);
                                    lvList.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    // Each load builds a fresh list and a fresh adapter around it,
                                    // replacing whatever was shown before.
                                    list=new ArrayList<>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        itemBean=new CollectData();
                                        Gson gson=new Gson();
                                        // Gson maps each element's JSON text onto CollectData,
                                        // replacing the instance created just above.
                                        itemBean=gson.fromJson(jsonArray.get(i).toString(),CollectData.class);
                                        list.add(itemBean);
                                    }
                                    Log.e("col_data",list.size()+"");
                                    adapter=new CollectAdapter();
                                    adapter.setList(list);
                                    lvList.setAdapter(adapter);
                                    // Listeners are attached only inside the success branch, so
                                    // items respond to taps only after a successful load.
                                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String goodsId=list.get(position).getGoods_id();
                                            Intent intent=new Intent(MyTraceActivity.this, GoodsDetailActivity.class);
                                            // The goods id of the tapped entry is passed under the
                                            // extra key goods_id.
                                            intent.putExtra("goods_id",goodsId);
                                            startActivity(intent);

                                        }
                                    });
                                    lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                        @Override
                                        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                                            final String goodsId=list.get(position).getGoods_id();
                                            final SelfDialog selfDialog=new SelfDialog(MyTraceActivity.this);
                                            selfDialog.setTitle("提示");
                                            selfDialog.setMessage("确定要删除吗？");
                                            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    // delete is asynchronous: the dialog closes at once,
                                                    // and the row disappears only when the server later
                                                    // replies with success.
                                                    delete(goodsId, position);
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
                                            // Returning true consumes the long press, so the
                                            // ordinary item click does not also fire.
                                            return true;
                                        }
                                    });

                                }else {
                                    lvList.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
            }catch (Exception e){

        }
    }

    /**
     * 删除足迹
     * @param goodsId
     */
    public  void  delete(String goodsId, final int position){

        // POST carrying uid and goodsid, encrypted, under postDatas.
        try {
            String url="https://api.store.example/api/V3_0/myInfo/delFootprint";
            OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("postDatas",RsaInfoUtils.jmInfo(this,"uid="+userid+"&goodsid="+goodsId))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                String errorCode=jsonObject.getString("status");
                                String content=jsonObject.getString("message");
                                if(errorCode.equals("00000")){
                                    // The index captured at long-press time is removed; with three
                                    // items and position 1, the former item 2 shifts to index 1
                                    // and the adapter redraws two rows.
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Removing the last entry switches to the empty panel, the
                                    // same state a non-success load shows.
                                    if (list.size()==0){
                                        llEmpty.setVisibility(View.VISIBLE);
                                        lvList.setVisibility(View.GONE);
                                    }
                                }
                                // The server's message is toasted for success and failure alike.
                                Toast.makeText(MyTraceActivity.this,content,Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }catch (Exception e){

        }
    }

    public  void  add_trace(String gd_id){

        try {
            String url="https://api.store.example/api/V3_0/myInfo/addFootprint";
            // PUT carrying uid and goodsid under putDatas; the reply changes nothing on screen.
            OkHttpUtils
                    .put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("putDatas",RsaInfoUtils.jmInfo(this,"uid="+userid+"&goodsid="+gd_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                // getString throws when status is missing, which skips the toast
                                // below.
                                jsonObject.getString("status");
                                String content=jsonObject.getString("message");
                                Toast.makeText(MyTraceActivity.this,content,Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }catch (Exception e){

        }
    }
    @Override
    public void onClick(View view) {

        if (view.getId()==R.id.rl_back){
            this.finish();
        } else if (view.getId()==R.id.btn_stroll){
            // The "empty" flag is written with commit, which writes synchronously, so it is stored
            // before MainActivity starts.
            Intent intent =new Intent(MyTraceActivity.this, MainActivity.class);
            SharedPreferences sp=getSharedPreferences("empty",MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            editor.putString("empty","empty");
            editor.commit();
            startActivity(intent);
        }
    }

    /**
     * Registers this activity as click handler for the back area and the stroll button only;
     * tvRight and ivImg are bound without listeners.
     */
    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("我的足迹");
        tvRight = (TextView) findViewById(R.id.tv_right);
        lvList = (ListView) findViewById(R.id.lv_list);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        btnStroll = (Button) findViewById(R.id.btn_stroll);
        btnStroll.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }
}
