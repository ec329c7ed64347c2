/*
 * Pays an existing order through the WeChat SDK. onCreate reads the user id from the login
 * preferences and the order id and amount from the intent. Tapping tv_pay runs weixinPay, which
 * posts these to the server, decodes the returned payment parameters, and stores three values in
 * the wx_info preferences. It then builds a PayReq and hands it to the SDK. This class only
 * reports whether WeChat could be opened and does not handle the payment result.
 */
package com.zenreno.store.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreno.store.R;
import com.zenreno.store.utils.FinishActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 支付订单：显示金额，向服务器取微信支付参数，交给微信 SDK。
 * 支付结果由 wxapi.WXPayEntryActivity 接收，它读取这里写入的 wx_info。
 */
public class PayActivity extends AppCompatActivity implements View.OnClickListener {
    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView payTxtMoney;
    protected TextView payTxtState;
    protected TextView tvPay;
    /**
     * userid falls back to "" when nobody is logged in. order_id and total_price stay null if
     * their extras are absent, and the amount then reads "¥null".
     */
    private String order_id, total_price, userid;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay);
        FinishActivity.addActivity(this);
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        order_id = getIntent().getStringExtra("order_id");
        total_price = getIntent().getStringExtra("total_price");
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("支付订单");
        payTxtMoney = (TextView) findViewById(R.id.pay_txt_money);
        payTxtMoney.setText("¥" + total_price);
        payTxtState = (TextView) findViewById(R.id.pay_txt_state);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.tv_pay) {
            weixinPay();
        }
    }

    /**
     * 微信支付：取预支付参数，保存 wx_info，注册并调起微信
     */
    private void weixinPay() {
        String url = "https://api.shop.example/api/V3_0/pay/weixinPay";
        try {
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid + "&order_id=" + order_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any status other than "00000" shows the server's message and
                                // stops before anything is stored.
                                if (!jsonObject.getString("status").equals("00000")) {
                                    Toast.makeText(PayActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject pay = new JSONObject(Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),
                                        jsonObject.getString("data").replace("null", "\"0\"")));
                                // Saved with commit, which is synchronous, before sendReq runs, so
                                // the values are on disk by the time the result screen reads
                                // wx_info. If out_trade_no or coupon_id is missing, getString
                                // throws and nothing is saved. A key missing further down leaves
                                // these values saved but sends no request.
                                SharedPreferences.Editor editor = getSharedPreferences("wx_info", MODE_PRIVATE).edit();
                                editor.putString("num", pay.getString("out_trade_no"));
                                editor.putString("yhq_id", pay.getString("coupon_id"));
                                editor.putString("order_id", order_id);
                                editor.commit();
                                PayReq req = new PayReq();
                                req.appId = pay.getString("appid");
                                req.partnerId = pay.getString("partnerid");
                                req.prepayId = pay.getString("prepayid");
                                req.packageValue = pay.getString("package");
                                req.nonceStr = pay.getString("noncestr");
                                req.timeStamp = pay.getString("timestamp");
                                req.sign = pay.getString("sign");
                                // The API object is created and registered with the appid taken
                                // from this response.
                                api = WXAPIFactory.createWXAPI(PayActivity.this, req.appId);
                                api.registerApp(req.appId);
                                // When sendReq returns false the request was not handed to WeChat,
                                // and the status line says so.
                                if (api.sendReq(req)) {
                                    payTxtState.setText("正在打开微信支付");
                                } else {
                                    payTxtState.setText("未能打开微信，本机未安装微信，订单未支付");
                                }
                            } catch (Exception e) {
                                Log.e("pay_eee", "" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("pay_eee", "" + e.getMessage());
        }
    }
}
