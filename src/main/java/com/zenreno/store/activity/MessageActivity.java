/*
 * Loads the signed-in user's messages and shows each one as a "nickname: content" row in lvList.
 * The user id is read from the "login" preferences in onCreate and sent as the "uid" parameter of
 * a POST to the message-list endpoint. Rows are filled only when the JSON reply's ErrorCode is
 * "0000". Tapping a row opens AnswerActivity with that message's nickname, content and recive_id.
 * onClick sends each clicked view to its action by view id: the back layout finishes, the right
 * title text opens LiuyanActivity, and the two tab ids reload one of the two lists.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.datas.MessageData;
import com.zenreno.store.datas.bean.XTMessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener{
    protected TextView tvTittle;
    protected TextView tvRight;
    protected RelativeLayout rlBack;
    protected ListView lvList;
    protected ListView lvListTwo;

    private TextView mm_txt_xt;
    private TextView mm_txt_hd;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message);

        // If no id was saved this gives an empty string. It must be read before getmessage runs,
        // because the request sends this field.
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        initView();
        getmessage();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends an asynchronous POST. The callback builds the list adapter and the row-click handler
     * from the parsed reply, so lvList stays unchanged until a successful reply arrives.
     */
    public void getmessage() {
        String url="https://mall-api.example/index.php/home/index/messageList";
        PostRequest request= OkHttpUtils
                .post(url)
                .params("uid",userid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getString throws JSONException when the key is absent, and the catch below
                    // only prints it. Any code other than "0000" falls through and leaves the list
                    // as it was.
                    String errorCode=jsonObject.getString("ErrorCode");
                    if (errorCode.equals("0000")){
                        Gson gson = new Gson();
                        MessageData data = gson.fromJson(s, MessageData.class);
                        // Declared final so the click listener can index it. Rows are added in the
                        // same order as this list, so a tapped position i maps straight to
                        // list.get(i).
                        final List<MessageData.ContentBean> list=data.getContent();
                        List<String> rows=new ArrayList<>();
                        for (MessageData.ContentBean bean:list){
                            // For example, nickname "A" and content "hello" become the row text
                            // "A: hello".
                            rows.add(bean.getNickname()+": "+bean.getContent());
                        }
                        lvList.setAdapter(new ArrayAdapter<>(MessageActivity.this,android.R.layout.simple_list_item_1,rows));
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent=new Intent(MessageActivity.this,AnswerActivity.class);
                                // The ": " suffix is kept in this extra, so AnswerActivity
                                // receives the nickname already formatted with its separator.
                                intent.putExtra("nickname",list.get(i).getNickname()+": ");
                                intent.putExtra("content",list.get(i).getContent());
                                intent.putExtra("recive_id",list.get(i).getRecive_id());
                                startActivity(intent);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rl_back){
            finish();
        }else if (v.getId()==R.id.tv_right){
            Intent intent=new Intent(this,LiuyanActivity.class);
            startActivity(intent);
        }else if (v.getId()==R.id.mm_txt_xt){
            getXt();
        }else if (v.getId()==R.id.mm_txt_hd){
            getmessage();
        }
    }
    /**
     * Must run after setContentView, because each findViewById searches the layout set there. It
     * also fixes the title text and the right-hand label, and registers this activity as the click
     * handler for the back layout and the right label.
     */
    private void initView(){
        rlBack =(RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle=(TextView)findViewById(R.id.tv_tittle);
        tvTittle.setText("站内消息");
        tvRight=(TextView)findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setText("提问");
        lvList =(ListView) findViewById(R.id.lv_list);
        lvListTwo =(ListView) findViewById(R.id.lv_list_two);
        mm_txt_xt =(TextView) findViewById(R.id.mm_txt_xt);
        mm_txt_hd =(TextView) findViewById(R.id.mm_txt_hd);


    }

    /**
     * Sends a POST with no parameters to the system-message endpoint. On an ErrorCode of "0000" it
     * parses the reply into an XTMessageBean. Any exception inside the callback is caught without
     * further action.
     */
    private void getXt() {
        String url="https://mall-api.example/index.php/home/index/getSystemMessageList";
        Random disc_sd=new Random();
        disc_sd.nextInt(62);


        PostRequest request= OkHttpUtils
                .post(url);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String errorCode=jsonObject.getString("ErrorCode");
                    if (errorCode.equals("0000")){
                        Gson gson = new Gson();
                        XTMessageBean data = new XTMessageBean();
                        data=gson.fromJson(s,XTMessageBean.class);
                        data.getContent();

                    }
                } catch (Exception e) {
                }
            }
        });
    }



}
