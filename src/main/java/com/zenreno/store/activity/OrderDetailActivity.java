/*
 * Shows one order, received as a serialized OrderListBean under the intent extra "order", and lets
 * the user act on it. onCreate binds the views, then getOrder loads the order into the info field,
 * fills the address, price and invoice labels and hands the order to ODetailAdapter for the list.
 * Clicks arrive through onViewClicked, which either opens another screen with values taken from
 * info or posts a form request; a reply counts as successful only when its ErrorCode is "0000".
 * The shipping action shows a recipient dialog that can loop through the address picker and back
 * before fh and qrfh send the address and the shipment.
 */
package com.zenreno.store.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.adapter.myadapter.ODetailAdapter;
import com.zenreno.store.datas.bean.OrderListBean;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.view.Mylistview;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler reads the order from info, so getOrder must have run before any click is handled;
 * onCreate ensures this by binding and loading in one pass.
 */
public class OrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.odeatil_txt_name)
    TextView odeatilTxtName;
    @BindView(R.id.odeatil_txt_phone)
    TextView odeatilTxtPhone;
    @BindView(R.id.odeatil_txt_adress)
    TextView odeatilTxtAdress;
    @BindView(R.id.odeatil_txt_state)
    TextView odeatilTxtState;

    @BindView(R.id.odeatil_lv)
    Mylistview odeatilLv;


    @BindView(R.id.order_txt_g_wl)
    TextView orderTxtGWl;
    @BindView(R.id.order_txt_g_zm)
    TextView orderTxtGZm;
    @BindView(R.id.order_txt_g_deal)
    TextView orderTxtGDeal;
    @BindView(R.id.order_txt_g_fh)
    TextView orderTxtGFh;
    @BindView(R.id.order_txt_g_qrsh)
    TextView orderTxtGQrsh;
    @BindView(R.id.order_txt_g_pj)
    TextView orderTxtGPj;
    @BindView(R.id.order_txt_g_pay)
    TextView orderTxtGPay;
    /**
     * Set once in getOrder and read by every click handler, request builder and the dialog.
     */
    private OrderListBean info;
    private ODetailAdapter adapter;
    @BindView(R.id.odeatil_txt_gyhq)
    TextView odeatilTxtGyhq;
    @BindView(R.id.odeatil_txt_gyd)
    TextView odeatilTxtGyd;
    @BindView(R.id.odeatil_txt_gfp)
    TextView odeatilTxtGfp;
    @BindView(R.id.odeatil_txt_gdjs)
    TextView odeatilTxtGdjs;
    @BindView(R.id.odeatil_img_goods)
    ImageView odeatilImgGoods;
    @BindView(R.id.odeatil_txt_gname)
    TextView odeatilTxtGname;
    @BindView(R.id.odeatil_txt_ginfo)
    TextView odeatilTxtGinfo;
    @BindView(R.id.odeatil_txt_gprice)
    TextView odeatilTxtGprice;
    @BindView(R.id.odeatil_txt_gnum)
    TextView odeatilTxtGnum;
    @BindView(R.id.odeatil_txt_gwcd)
    TextView odeatilTxtGwcd;
    @BindView(R.id.odeatil_txt_gddnum)
    TextView odeatilTxtGddnum;
    @BindView(R.id.odeatil_txt_gdata)
    TextView odeatilTxtGdata;
    @BindView(R.id.odeatil_txt_gprice_all)
    TextView odeatilTxtGpriceAll;
    //确认发货
    private String num_txt = "";
    /**
     * Recipient values filled from the address picker result in onActivityResult and passed
     * straight on to showFH.
     */
    private String address_id = "";
    private String shr_name = "";
    private String shr_tel = "";
    private String shr_address = "";
    private String shr_pct = "";
    /**
     * The dialog and its child views are replaced on each showFH call; the listeners dismiss
     * through the dialog field, so they act on the most recent dialog.
     */
    private Dialog dialog;
    private View dialogView;
    private TextView dialot_tv_name;
    private TextView dialog_tv_tel;
    private TextView dialot_tv_address;
    private TextView dialot_tv_updata;
    private TextView dialot_tv_agree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so the layout's views exist, and must come before
        // initView, which writes to the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTxtName.setText("订单详情");
        getOrder();
    }

    private void getOrder() {
        // getSerializableExtra returns null when the starting intent has no "order" extra, and the
        // lines below call methods on info directly, so the caller has to supply it.
        info = (OrderListBean) getIntent().getSerializableExtra("order");
        // The adapter is given the whole order rather than a list, and notifyDataSetChanged asks
        // the list to redraw once it is attached.
        adapter = new ODetailAdapter(this, info);
        odeatilLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        odeatilTxtName.setText(info.getShr_name());
        odeatilTxtPhone.setText(info.getShr_tel());
        // The region from getPct is joined to the street address with no separator, the same way
        // showFH joins them.
        odeatilTxtAdress.setText(info.getPct() + info.getShr_address());
        // A coupon price that StringUtils.isEmpty reports as empty is shown as a blank label
        // instead of the raw value.
        if (StringUtils.isEmpty(info.getCoupon_price())) {
            odeatilTxtGyhq.setText("");
        } else {
            odeatilTxtGyhq.setText(info.getCoupon_price());
        }
        // replace removes every ".00" substring, so "12.00" shows as "12" while "12.50" is left
        // unchanged.
        odeatilTxtGyd.setText(info.getFreight().replace(".00", ""));
        odeatilTxtGpriceAll.setText(info.getTotal_price().replace(".00", ""));
        // Only whether an invoice title exists is shown, as one of two fixed labels; the title
        // text itself is never displayed.
        if (StringUtils.isEmpty(info.getInvoice_title())){
            odeatilTxtGfp.setText("无");
        }else{
            odeatilTxtGfp.setText("有发票");
        }
        odeatilTxtGddnum.setText(info.getOut_trade_no());
        odeatilTxtGdata.setText(info.getAddtime());

    }


    /**
     * One handler serves the clickable views listed here; the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.title_img_back, R.id.order_txt_g_wl, R.id.order_txt_g_zm, R.id.order_txt_g_deal, R.id.order_txt_g_fh, R.id.order_txt_g_qrsh, R.id.order_txt_g_pj, R.id.odeatil_img_goods, R.id.order_txt_g_pay})
    public void onViewClicked(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.order_txt_g_wl:
                // The logistics, appraisal and goods screens all take their goods data from the
                // first entry of getGoodsInfo, so an order with several goods passes only the
                // first one's picture, tracking number or id.
                i = new Intent(this, WuliuActivity.class);
                i.putExtra("logo", info.getGoodsInfo().get(0).getGoods_pic());
                i.putExtra("order_num", info.getGoodsInfo().get(0).getLogistic_sn());
                i.putExtra("order_type", info.getGoodsInfo().get(0).getLogistic_type());
                startActivity(i);
                break;
            case R.id.order_txt_g_deal:
                // Delete and confirm receive the order id as a string, while the appraisal and
                // payment screens receive getId() as it is returned.
                deleteOrder(info.getId().toString());
                break;
            case R.id.order_txt_g_fh:
                // Opens the recipient dialog with the address stored on the order; a later pick in
                // the address screen reopens it with the new values instead.
                showFH(info.getShr_name(), info.getShr_tel(), info.getShr_address(), info.getPct());
                break;
            case R.id.order_txt_g_qrsh:
                confirmGoods(info.getId().toString());
                break;
            case R.id.order_txt_g_pj:
                i = new Intent(this, AppraiseActivity.class);
                i.putExtra("order_id", info.getId());
                i.putExtra("goods_id", info.getGoodsInfo().get(0).getGoods_id());
                startActivity(i);
                break;
            case R.id.odeatil_img_goods:
                i = new Intent(this, GoodsDetailActivity.class);
                i.putExtra("goods_id", info.getGoodsInfo().get(0).getGoods_id());
                startActivity(i);
                break;
            // The payment screen gets the raw total from the order, not the trimmed text shown in
            // odeatilTxtGpriceAll.
            case R.id.order_txt_g_pay:
                i = new Intent(this, PayActivity.class);
                i.putExtra("order_id", info.getId());
                i.putExtra("total_price", info.getTotal_price());
                startActivity(i);
                break;
        }
    }

    //确认收货
    public void confirmGoods(String order_id) {
        String url = "https://test.store.example/index.php/home/index/queren";
        // Posts order_id as a form parameter; only onSuccess is handled, so a failed request
        // leaves the screen open with no message.
        OkHttpUtils.post(url)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // An ErrorCode other than "0000" is ignored without a message; a reply
                            // that is not JSON or lacks a key lands in the catch below.
                            if (jsonObject.getString("ErrorCode").equals("0000")) {
                                String content = jsonObject.getString("Content");
                                Toast.makeText(OrderDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                                // finish only asks the activity to close, so the broadcast below
                                // is still sent, and receivers registered for the "confirm" action
                                // are notified.
                                finish();
                                Intent intent = new Intent("confirm");
                                sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //删除订单
    public void deleteOrder(String order_id) {
        // The user id comes from the "login" preferences and is sent as an empty string when none
        // is stored.
        String userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        String url = "https://test.store.example/index.php/home/index/delorder";
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Both keys are read before the check, so a reply without Content
                            // lands in the catch even when ErrorCode is "0000", and no toast is
                            // shown.
                            String errorCode = jsonObject.getString("ErrorCode");
                            String content = jsonObject.getString("Content");
                            // On success the screen closes; otherwise the server's Content text is
                            // shown and the screen stays open.
                            if (errorCode.equals("0000")) {
                                Toast.makeText(OrderDetailActivity.this, "已删除订单", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, content, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the recipient shown in the dialog as the order's new address; the order number posted
     * is always taken from info.
     */
    private void fh(String orderNum, final String shrName, final String shrTel, final String shrAddress, final String shrPct) {
        String url = "https://test.store.example/index.php/home/index/updateOrderAddressInfo";
        String userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("orderNum", info.getOut_trade_no())
                .params("shrName", shrName)
                .params("shrTel", shrTel)
                .params("shrAddress", shrAddress)
                .params("shrPct", shrPct)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Every raw reply is logged at error level before its code is checked.
                            Log.e("response", s);
                            // Only a failure is reported to the user; success and any exception,
                            // including a reply that is not JSON, pass without a message.
                            if (!jsonObject.getString("ErrorCode").equals("0000")) {
                                Toast.makeText(OrderDetailActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * dialog显示
     */
    private void showFH(final String shrName, final String shrTel, final String shrAddress, final String shrPct) {
        // A new dialog and view tree are built on every call, so reopening after the address
        // picker shows the new values without reusing the old dialog.
        dialog = new Dialog(this, R.style.dialogdialog);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fh, null);
        dialot_tv_name = (TextView) dialogView.findViewById(R.id.dialot_tv_name);
        dialog_tv_tel = (TextView) dialogView.findViewById(R.id.dialog_tv_tel);
        dialot_tv_address = (TextView) dialogView.findViewById(R.id.dialot_tv_address);
        dialot_tv_updata = (TextView) dialogView.findViewById(R.id.dialot_tv_updata);
        dialot_tv_agree = (TextView) dialogView.findViewById(R.id.dialot_tv_agree);


        dialot_tv_name.setText(shrName);
        dialog_tv_tel.setText(shrTel);
        // Same region-then-street join as the main address label.
        dialot_tv_address.setText(shrPct + shrAddress);
        //修改
        dialot_tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before leaving lets onActivityResult open a fresh dialog with the
                // picked address.
                dialog.dismiss();
                Intent i = new Intent(OrderDetailActivity.this, MyAddressActivity.class);
                i.putExtra("sign", "4");
                // Request code 4 is what onActivityResult matches on the way back from the address
                // screen.
                startActivityForResult(i, 4);
            }
        });
        //确认发货
        dialot_tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fh and qrfh are started without waiting for each other, so the address update
                // and the shipment are two independent requests, and qrfh closes the screen on its
                // own reply whatever fh returns.
                fh(info.getOut_trade_no(), shrName, shrTel, shrAddress, shrPct);
                qrfh();
                dialog.dismiss();
            }
        });

        //设置dialog
        dialog.setContentView(dialogView);
        // Pressing back cancels the dialog, and nothing is sent.
        dialog.setCancelable(true);
        //获取dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Window attributes are set after setContentView and before show; MATCH_PARENT width with
        // WRAP_CONTENT height makes the centered dialog span the screen width at its content's
        // height.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4, from the dialog's change button, is handled; resultCode is not
        // checked, so any returned intent reopens the dialog.
        switch (requestCode) {
            case 4: {//我的地址列表界面，录入地址回来
                // Returning from the picker without data leaves the dialog closed and sends
                // nothing.
                if (data == null) {
                    break;
                }

                // Picked values overwrite these fields on each return; an extra that is absent
                // comes back as null.
                address_id = data.getStringExtra("address_id");
                shr_name = data.getStringExtra("shr_name");
                shr_tel = data.getStringExtra("shr_tel");
                shr_address = data.getStringExtra("shr_address");
                shr_pct = data.getStringExtra("shr_pct");

                // Reopening the dialog with the picked address lets the user confirm shipping to
                // it or pick again.
                showFH(shr_name, shr_tel, shr_address, shr_pct);
                break;
            }
        }
    }

    //确认发货
    private void qrfh() {
        // Marks the order as shipped by posting both its trade number and its id.
        String url = "https://test.store.example/index.php/Home/order/shipments";
        String userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("orderOutTradeNo", info.getOut_trade_no())
                .params("orderid", info.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closes the screen on any reply the callback treats as a success, without
                        // reading the body.
                        finish();
                    }
                });
    }
}
