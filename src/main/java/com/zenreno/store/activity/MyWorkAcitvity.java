/*
 * Shows the signed-in user's task list, switching between the list and an empty-state layout
 * depending on how many tasks come back. getGrid fetches recommended goods and picks one id at
 * random into goods_id, and getWork passes that id to each new MyWorkAdapter. Both requests are
 * asynchronous, so a task reply that arrives before the recommendation reply builds its adapter
 * with an empty goods_id. The reload in onResume picks up the value once it is set. Title clicks
 * are handled by onViewClicked: back finishes and the right image opens AboutOrderActivity.
 */
package com.zenreno.store.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.AboutOrderActivity;
import com.zenreno.store.adapter.myadapter.MyWorkAdapter;
import com.zenreno.store.datas.Recommemddata;
import com.zenreno.store.datas.bean.MyWorkBean;

import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkAcitvity extends AppCompatActivity {
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.work_lv)
    ListView workLv;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_stroll)
    Button btnStroll;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    MyWorkAdapter adapter;
    private Dialog dialog;
    private View dialogView;
    private TextView is_cancle;
    private TextView content_tv;
    private ImageView dialog_cancel;
    private List<Recommemddata.ContentBean> recommendlist;
    private List<MyWorkBean.ContentBean> beanList;
    /**
     * HTML source for the rule dialog built in showGZ. It starts empty, so the dialog body is
     * blank unless this is assigned elsewhere.
     */
    private String content = "";
    private MyWorkBean bean;
    private Recommemddata data;
    /**
     * Starts empty and is set by a successful getGrid reply. It is read each time getWork builds
     * an adapter.
     */
    private String goods_id="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        ButterKnife.bind(this);
        titleTxtName.setText("我的任务");

        // Shows the right title image, whose click opens AboutOrderActivity through onViewClicked.
        titleImgRight.setVisibility(View.VISIBLE);

        getGrid();
        getWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the task list is requested
        // twice.
        getWork();
    }

    private void getWork() {
        // The id is re-read on every call, so a change to the stored login takes effect on the
        // next reload.
        String userid=getSharedPreferences("login",MODE_PRIVATE).getString("userid","");

        final String url="https://mall-api.example/index.php/home/index/getTask";

        PostRequest request= OkHttpUtils
                .post(url)
                .params("uid",userid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    Log.e("response_work",s);
                    String errorCode=jsonObject.getString("ErrorCode");
                    if (errorCode.equals("0000")){
                        Gson gson = new Gson();

                        bean =new MyWorkBean();
                        bean = gson.fromJson(s, MyWorkBean.class);

                        beanList = bean.getContent();
                        // If the reply has no content list, this throws inside the try and the
                        // empty catch swallows it, leaving both views as they were.
                        if (beanList.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            workLv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            workLv.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on every successful load, carrying whatever
                            // goods_id holds at that moment.
                            adapter = new MyWorkAdapter(MyWorkAcitvity.this, beanList,goods_id);
                            workLv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Builds a centred dialog from the dialog_gz layout and renders content into it as HTML. The
     * dialog is not cancelable, so the back key and outside taps do not close it and only the
     * is_cancle text dismisses it.
     */
    private void showGZ() {
        dialog = new Dialog(MyWorkAcitvity.this, R.style.dialogdialog);
        dialogView = LayoutInflater.from(MyWorkAcitvity.this).inflate(R.layout.dialog_gz, null);
        is_cancle = (TextView) dialogView.findViewById(R.id.is_cancle);
        content_tv = (TextView) dialogView.findViewById(R.id.content_tv);
        //设置监听
        is_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //设置文本显示

        content_tv.setText(Html.fromHtml(content));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions wrap their content, so the dialog is sized by its inflated layout rather
        // than by the screen.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    @OnClick({R.id.title_img_back, R.id.title_txt_name, R.id.title_img_right})
    public void onViewClicked(View view) {
        // The title text id also reaches this switch, but it falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.title_img_right:
                Intent in=new Intent(this,AboutOrderActivity.class);
                startActivity(in);
                break;
            default:
                break;
        }
    }



    /**
     * Sends a POST with no parameters for the recommendation list. On an ErrorCode of "0000" it
     * stores the parsed data and, when the list is non-empty, chooses one item's id for goods_id.
     */
    public void getGrid() {
        final String url="https://mall-api.example/index.php/home/index/detailRec";

        PostRequest request= OkHttpUtils
                .post(url);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String errorCode=jsonObject.getString("ErrorCode");
                    Log.e("response_grid",s);
                    if (errorCode.equals("0000")){
                        Gson gson = new Gson();
                        data = gson.fromJson(s, Recommemddata.class);

                        recommendlist = data.getContent();
                        // a random recommended goods id is handed to the task adapter
                        if (recommendlist != null && !recommendlist.isEmpty()) {
                            Random rand=new Random();
                            // nextInt is bounded by the list size, so an index is always valid.
                            // For example, 5 items give an index from 0 to 4. The guard above
                            // keeps the size from being zero, which nextInt would reject.
                            int i=rand.nextInt(recommendlist.size());
                            goods_id=recommendlist.get(i).getId();

                            Log.e("response_grid_xxxx",recommendlist.get(i).getId());
                        }
                    }else if (errorCode.equals("0001")){
                        String content=jsonObject.getString("Content");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
