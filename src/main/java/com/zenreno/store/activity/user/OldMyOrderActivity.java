/*
 * Shows the signed-in user's orders as a tabbed list. The orders come from a remote order API and
 * are filtered locally by the chosen status tab. The field state_num holds the selected tab code.
 * Tab clicks and the optional index extra set it, and getMessage reads it both to build the
 * request and to filter the decoded result into bean_end. That list backs the adapter, row clicks
 * and the per-row action. A refresh runs on create, on every resume, on a confirm broadcast and
 * after a successful shipment request, and the per-row action opens a receiver dialog that can
 * post a shipment request through qrfh or open the address picker.
 */
package com.zenreno.store.activity.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.raizlabs.android.dbflow.StringUtils;
import com.zenreno.store.MainActivity;
import com.zenreno.store.R;
import com.zenreno.store.activity.OrderDetailActivity;
import com.zenreno.store.adapter.MyOrderAdapter;
import com.zenreno.store.datas.MyOrderData;
import com.zenreno.store.datas.bean.OrderListBean;
import com.zenreno.store.utils.FinishActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.ListViewForScrollView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view registered in initView is routed through onClick
 * by view id.
 */
public class OldMyOrderActivity extends AppCompatActivity implements View.OnClickListener {

    protected Button btnStroll;
    protected ImageView ivImg;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected RelativeLayout rlBack;
    private MyOrderAdapter adapter;
    /**
     * Every order parsed from the latest successful response, before tab filtering; a new list is
     * built on each successful response.
     */
    private List<OrderListBean> bean;
    /**
     * Orders currently shown. The adapter, the row click handler and the per-row action all index
     * into this list, so their positions must stay aligned with it. For tab 0 it is the same list
     * object as bean, otherwise a filtered copy.
     */
    private List<OrderListBean> bean_end;
    /**
     * Selected tab code, set by onClick to one of 0, 1, 4, 3 or 5, or taken from the index extra;
     * 0 means all orders and turns off the local goods-status filter in getMessage.
     */
    private String state_num="0";
    private int work_num = 0;
    private int work_num_all = 0;
    private MyOrderData data;
    private List<MyOrderData.ContentBean> list;
    private String address_id = "", shr_name = "", shr_tel = "", shr_address = "", shr_pct = "";
    /**
     * Order number captured by the per-row action and sent by qrfh as orderOutTradeNo; qrfh reads
     * it from this field rather than as an argument, so the row action must run before the dialog
     * is confirmed.
     */
    private String order_num = "0";
    /**
     * Order id captured by the per-row action and handed to qrfh when the receiver dialog is
     * confirmed.
     */
    private String orderId = "";
    private TextView is_cancle;
    private Dialog dialog;
    private View inflate;
    private TextView dialot_tv_name;
    private TextView dialog_tv_tel;
    private TextView dialot_tv_address;
    private TextView dialot_tv_updata;
    private TextView dialot_tv_agree;
    private ImageView dialog_cancel;
    private TextView content_tv;
    private String content = "";
    protected LinearLayout llEmpty;
    protected ListViewForScrollView lvList;
    private OrderListBean itemBean;
    private TextView order_txt_one;
    private TextView order_txt_one_line;
    private TextView order_txt_two;
    private TextView order_txt_two_line;
    private TextView order_txt_three;
    private TextView order_txt_three_line;
    private TextView order_txt_four;
    private TextView order_txt_four_line;
    private TextView order_txt_five;
    private TextView order_txt_five_line;
    private ImageView title_img_back;
    private ImageView title_img_right;
    /**
     * Read from the login preferences in onCreate; when no id is stored it is the empty string and
     * is sent that way in the uid query.
     */
    private String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_myorder);

        //注册广播
        registerBroadcastReceiver();
        // The user id must be read before the first getMessage call, since the request query is
        // built from it.
        SharedPreferences pre = getSharedPreferences("login", MODE_PRIVATE);
        userid = pre.getString("userid", "");
        // Must follow setContentView, because every findViewById in initView needs the inflated
        // layout, and must precede getMessage, which uses lvList.
        this.initView();
        String result = getIntent().getStringExtra("result");

        // Only the exact string true triggers FinishActivity.clearActivity; a missing extra gives
        // null, which the null check handles first.
        if (result != null && result.equals("true")) {
            FinishActivity.clearActivity();
        }
        Intent in = getIntent();
        // An index extra preselects a tab by replacing the default 0, then highlights it and
        // loads. changeState only reacts to 1, 4, 3 and 5, so any other index still loads with
        // that code but leaves the tab highlighting as it was.
        if (StringUtils.isNotNullOrEmpty(in.getStringExtra("index"))) {
            state_num = in.getStringExtra("index");
            changeState(state_num);
            getMessage();
        } else {
            getMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so the list is fetched again after
        // any other screen closes; on first start this follows the load already made in onCreate.
        getMessage();
    }

    /**
     * Reloads the list whenever a broadcast with the action confirm arrives, so other screens can
     * trigger a refresh while this activity is registered.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //如果为我们事先约定的 广播
            if (intent.getAction().equals("confirm")) {
                getMessage();
            }
        }
    };

    /**
     * Listens for the confirm action only. It is paired with unregisterReceiver in onDestroy;
     * without that call the receiver would stay registered after the activity is gone.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("confirm");
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    //    网络请求返回数据
    private void getMessage() {
        // Maps the tab code to the server's order_status: tabs 3 and 5 both request status 4,
        // while 0, 1 and 4 pass through unchanged. The finer split happens after the response by
        // matching goods statuses against state_num. Example: the fourth tab sets state_num to 3,
        // the query sends order_status=4, and only orders having a goods item with status 3 are
        // kept.
        String sc_num = state_num;
        if (state_num.equals("3")) {
            sc_num = "4";
        } else if (state_num.equals("5")) {
            sc_num = "4";
        } else if (state_num.equals("0")) {
            sc_num = "0";
        }
        Log.e("order_sc_info", "uid=" + userid + "&order_status=" + sc_num);
        // Detaches the old adapter before the request, so rows from the previous tab are neither
        // shown nor clickable while the new response is pending.
        lvList.setAdapter(null);
        try {
            String url = "https://officaltest.api.shop.example/api/V3_0/Order";
            // The query string goes through RsaInfoUtils.jmInfo and is sent as the single getDatas
            // parameter, with device, version and a jmSign value in the headers. No error callback
            // is overridden here, so a failed request leaves the list cleared.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(OldMyOrderActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(OldMyOrderActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(OldMyOrderActivity.this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(OldMyOrderActivity.this,"uid=" + userid + "&order_status=" + sc_num))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only status 00000 counts as success; any other value shows the
                                // empty view and returns before the row listener is set up.
                                if (jsonObject.getString("status").equals("00000")) {
                                    // Every occurrence of the text null in the data string is
                                    // replaced by the quoted string "0" before decryption.
                                    // Test1Aes.decrypt, keyed by RsaInfoUtils.jmSha1Key, must then
                                    // yield a JSON array of orders, or the JSONArray constructor
                                    // throws into the catch below.
                                    String content = jsonObject.getString("data").replace("null","\"0\"");
                                    content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), content);
                                    JSONArray jsonArray = new JSONArray(content);
                                    bean = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.e("order_info" + i, "" + jsonArray.get(i).toString());
                                        itemBean = new OrderListBean();
                                        Gson gson = new Gson();
                                        // Each array element is turned back into a JSON string and
                                        // mapped by Gson onto a fresh OrderListBean.
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), OrderListBean.class);
                                        bean.add(itemBean);
                                    }

                                    // A successful response always shows the list and hides the
                                    // empty view, even when the tab filter below leaves no orders.
                                    lvList.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    bean_end = bean;
                                    // For any tab other than 0, an order is kept when at least one
                                    // of its goods items has a status equal to state_num. The
                                    // inner break stops an order with several matching items from
                                    // being added twice. Example: with state_num 1, an order whose
                                    // items have statuses 4 and 1 is kept once, and one with only
                                    // status 4 is dropped.
                                    if (!state_num.equals("0")){
                                        bean_end = new ArrayList<>();
                                        for (int i=0;i<bean.size();i++) {
                                            for (int j = 0; j < bean.get(i).getGoodsInfo().size(); j++) {
                                                if (state_num.equals(bean.get(i).getGoodsInfo().get(j).getStatus())) {
                                                    bean_end.add(bean.get(i));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    Log.e("sizzeeee", "" + state_num);
                                    // A new adapter is built for each response from the filtered
                                    // list and the tab code, so the adapter and bean_end always
                                    // refer to the same list.
                                    adapter = new MyOrderAdapter(OldMyOrderActivity.this, bean_end,state_num);
                                    adapter.setContext(OldMyOrderActivity.this);
                                    adapter.notifyDataSetChanged();
                                    lvList.setAdapter(adapter);
                                }else {
                                    lvList.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                    return;
                                }
                            } catch (Exception e) {
                                // Any parse, decrypt or mapping failure ends here and returns, so
                                // no row listener is attached for that response.
                                e.printStackTrace();
                                Log.e("odetail_eee", e.getMessage().toString());
                                return;
                            }
                            try{
                                // Reached only after a successful parse, so adapter is the one
                                // just set. The listener's number is a position in bean_end and is
                                // used to read the receiver fields for the dialog. detail and
                                // detailtwo are stored in orderId and order_num for the later qrfh
                                // call.
                                adapter.setSubClickListener(new MyOrderAdapter.SubClickListener() {
                                    @Override
                                    public void OntopicClickListener(View v, String detail, String detailtwo ,int number) {

                                        //根据条件 实现自己的逻辑事件

                                        orderId = detail;
                                        order_num = detailtwo;
                                        // The dialog shows this order's own receiver name, phone,
                                        // address and pct, not the values stored by
                                        // onActivityResult.
                                        showFH(bean_end.get(number).getShr_name(),bean_end.get(number).getShr_tel(),bean_end.get(number).getShr_address(),bean_end.get(number).getPct());
                                    }
                                });
                            }catch (Exception e){

                            }
                        }
                    });
        } catch (Exception e) {
            //数据异常处理
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets state_num before calling getMessage, because getMessage reads that
        // field both for its query and for its filter.
        switch (v.getId()) {
            case R.id.btn_stroll:
                Intent intent=new Intent(this, MainActivity.class);
                // Writes empty=empty into the empty preferences with commit, which writes
                // synchronously, before MainActivity is started.
                SharedPreferences sp=getSharedPreferences("empty",MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putString("empty","empty");
                editor.commit();
                startActivity(intent);
                break;
            case R.id.order_txt_one:
                // The all tab is highlighted here inline because changeState has no case for 0.
                state_num = "0";
                getMessage();
                order_txt_one.setTextColor(getResources().getColor(R.color.b78_color));
                order_txt_one_line.setBackgroundResource(R.drawable.shape_bg);
                order_txt_two.setTextColor(getResources().getColor(R.color.b3_color));
                order_txt_two_line.setBackgroundResource(R.color.white);
                order_txt_three.setTextColor(getResources().getColor(R.color.b3_color));
                order_txt_three_line.setBackgroundResource(R.color.white);
                order_txt_four.setTextColor(getResources().getColor(R.color.b3_color));
                order_txt_four_line.setBackgroundResource(R.color.white);
                order_txt_five.setTextColor(getResources().getColor(R.color.b3_color));
                order_txt_five_line.setBackgroundResource(R.color.white);
                break;
            case R.id.order_txt_two:
                state_num = "1";
                getMessage();
                changeState(state_num);
                break;
            case R.id.order_txt_three:
                state_num = "4";
                getMessage();
                changeState(state_num);
                break;
            case R.id.order_txt_four:
                state_num = "3";
                getMessage();
                changeState(state_num);
                break;
            case R.id.order_txt_five:
                state_num = "5";
                getMessage();
                changeState(state_num);
                break;
            case R.id.title_img_back:
                finish();
                break;
            // Opens AboutFhActivity from the right title icon, which initView makes visible.
            case R.id.title_img_right:
                Intent in = new Intent(this, AboutFhActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * Looks up the views and sets the title text. It registers this activity as click listener for
     * the back layout, the stroll button, the five tabs and both title icons.
     */
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("我的订单");
        lvList = (ListViewForScrollView) findViewById(R.id.lv_list);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        btnStroll = (Button) findViewById(R.id.btn_stroll);
        btnStroll.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        order_txt_one = (TextView) findViewById(R.id.order_txt_one);
        order_txt_one_line = (TextView) findViewById(R.id.order_txt_one_line);
        order_txt_one.setOnClickListener(this);
        order_txt_two = (TextView) findViewById(R.id.order_txt_two);
        order_txt_two_line = (TextView) findViewById(R.id.order_txt_two_line);
        order_txt_two.setOnClickListener(this);
        order_txt_three = (TextView) findViewById(R.id.order_txt_three);
        order_txt_three_line = (TextView) findViewById(R.id.order_txt_three_line);
        order_txt_three.setOnClickListener(this);
        order_txt_four = (TextView) findViewById(R.id.order_txt_four);
        order_txt_four_line = (TextView) findViewById(R.id.order_txt_four_line);
        order_txt_four.setOnClickListener(this);
        order_txt_five = (TextView) findViewById(R.id.order_txt_five);
        order_txt_five_line = (TextView) findViewById(R.id.order_txt_five_line);
        order_txt_five.setOnClickListener(this);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        title_img_back.setOnClickListener(this);
        title_img_right = (ImageView) findViewById(R.id.title_img_right);
        title_img_right.setOnClickListener(this);
        title_img_right.setVisibility(View.VISIBLE);
        // The position maps directly into bean_end because the adapter was built from that same
        // list. The order is passed as an intent extra, which requires OrderListBean to be
        // Serializable or Parcelable.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(OldMyOrderActivity.this, OrderDetailActivity.class);
                in.putExtra("order", bean_end.get(position));
                startActivity(in);
            }
        });
    }

    /**
     * Highlights one tab: the selected tab gets b78_color text and the shape_bg underline, and the
     * other four get b3_color text and a white underline. Any code other than 1, 4, 3 or 5 changes
     * nothing.
     */
    private void changeState(String state) {
        if (state.equals("1")) {
            order_txt_one.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_one_line.setBackgroundResource(R.color.white);
            order_txt_two.setTextColor(getResources().getColor(R.color.b78_color));
            order_txt_two_line.setBackgroundResource(R.drawable.shape_bg);
            order_txt_three.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_three_line.setBackgroundResource(R.color.white);
            order_txt_four.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_four_line.setBackgroundResource(R.color.white);
            order_txt_five.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_five_line.setBackgroundResource(R.color.white);
        } else if (state.equals("4")) {
            order_txt_one.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_one_line.setBackgroundResource(R.color.white);
            order_txt_two.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_two_line.setBackgroundResource(R.color.white);
            order_txt_three.setTextColor(getResources().getColor(R.color.b78_color));
            order_txt_three_line.setBackgroundResource(R.drawable.shape_bg);
            order_txt_four.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_four_line.setBackgroundResource(R.color.white);
            order_txt_five.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_five_line.setBackgroundResource(R.color.white);
        } else if (state.equals("3")) {
            order_txt_one.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_one_line.setBackgroundResource(R.color.white);
            order_txt_two.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_two_line.setBackgroundResource(R.color.white);
            order_txt_three.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_three_line.setBackgroundResource(R.color.white);
            order_txt_four.setTextColor(getResources().getColor(R.color.b78_color));
            order_txt_four_line.setBackgroundResource(R.drawable.shape_bg);
            order_txt_five.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_five_line.setBackgroundResource(R.color.white);
        } else if (state.equals("5")) {
            order_txt_one.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_one_line.setBackgroundResource(R.color.white);
            order_txt_two.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_two_line.setBackgroundResource(R.color.white);
            order_txt_three.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_three_line.setBackgroundResource(R.color.white);
            order_txt_four.setTextColor(getResources().getColor(R.color.b3_color));
            order_txt_four_line.setBackgroundResource(R.color.white);
            order_txt_five.setTextColor(getResources().getColor(R.color.b78_color));
            order_txt_five_line.setBackgroundResource(R.drawable.shape_bg);
        }
    }

    /**
     * Stores the address fields returned by the picker opened with request code 3; a null data
     * intent leaves the previous values in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null) {
            address_id = data.getStringExtra("address_id");
            shr_name = data.getStringExtra("shr_name");
            shr_tel = data.getStringExtra("shr_tel");
            shr_address = data.getStringExtra("shr_address");
            shr_pct = data.getStringExtra("shr_pct");
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field, which both click handlers
     * dismiss. The address line is pct followed directly by address, with no separator between
     * them.
     */
    private void showFH(String shr_name, String shr_tel, String shr_address, String shr_pct) {
        dialog = new Dialog(this, R.style.dialogdialog);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_fh, null);
        this.dialot_tv_name = (TextView) inflate.findViewById(R.id.dialot_tv_name);
        this.dialog_tv_tel = (TextView) inflate.findViewById(R.id.dialog_tv_tel);
        this.dialot_tv_address = (TextView) inflate.findViewById(R.id.dialot_tv_address);
        this.dialot_tv_updata = (TextView) inflate.findViewById(R.id.dialot_tv_updata);
        this.dialot_tv_agree = (TextView) inflate.findViewById(R.id.dialot_tv_agree);

        dialot_tv_name.setText(shr_name);
        dialog_tv_tel.setText(shr_tel);
        dialot_tv_address.setText(shr_pct + shr_address);

        // Dismisses the dialog first, then opens MyAddressActivity with sign 3 and request code 3,
        // the code that onActivityResult checks for.
        dialot_tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(OldMyOrderActivity.this, MyAddressActivity.class);
                intent.putExtra("sign", "3");
                startActivityForResult(intent, 3);
            }
        });
        // qrfh takes orderId as an argument and reads order_num from its field; the row action set
        // both before this dialog opened.
        dialot_tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrfh(orderId);
                dialog.dismiss();
            }
        });
        // Full-width, content-height window centered on screen. Because it is cancelable, pressing
        // back closes it without sending any request.
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Posts uid, order_num and the given order id. On ErrorCode 0000 it reloads the current tab
     * and shows a toast; other codes and parse errors give no feedback.
     */
    private void qrfh(String orderId) {
        String url = "https://test.shop.example/index.php/Home/order/shipments";
        // Reads the user id again from the login preferences instead of using the field, so any
        // value written there since onCreate is used.
        SharedPreferences pre = getSharedPreferences("login", MODE_PRIVATE);
        String userid = pre.getString("userid", "");
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("orderOutTradeNo", order_num)
                .params("orderid", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Log.e("response", s);
                            if (jsonObject.getString("ErrorCode").equals("0000")) {
                                getMessage();
                                Toast.makeText(OldMyOrderActivity.this, "已通知商家发货", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void showGZ() {
        dialog = new Dialog(this, R.style.dialogdialog);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gz, null);
        this.is_cancle = (TextView) inflate.findViewById(R.id.is_cancle);
        this.content_tv = (TextView) inflate.findViewById(R.id.content_tv);
        is_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content_tv.setText(Html.fromHtml(content));
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
