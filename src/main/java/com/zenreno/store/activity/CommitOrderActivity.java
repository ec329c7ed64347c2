/*
 * Builds the order confirmation screen, totals its prices and submits the order. Items come from
 * the launching intent, either a cart list or one buy-now item, and getMessage splits them into a
 * regular group and a promotion group, summing prices, per-unit freight for two zones and a flat
 * share deduction. getAddress then loads the user's addresses and sets the zone (zq) from whether
 * the address text contains "河南". getAllYF shows the totals and calls getppyhq, which asks the
 * server for a matching coupon and rewrites the coupon fields and total. Invoice and coupon picks
 * come back through onActivityResult together with the "commit_info" preferences, and
 * commitOrderNew sends the encrypted order and opens PayActivity.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.adapter.AccountAdapter;
import com.zenreno.store.adapter.HdAccountAdapter;
import com.zenreno.store.datas.AddressData;
import com.zenreno.store.datas.CommitOrderData;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.datas.bean.MyAdressBean;
import com.zenreno.store.datas.bean.MyCartListBean;
import com.zenreno.store.datas.bean.PPYHQBean;
import com.zenreno.store.utils.FinishActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.tool.Arith;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitOrderActivity extends AppCompatActivity implements View.OnClickListener {
    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;

    protected TextView tvName;
    protected TextView tvTel;
    protected TextView tvAddress;
    protected LinearLayout llAddress;

    /**
     * Address shown on screen: the last entry with status "1" in the server list, or the first
     * entry when no such entry comes before it.
     */
    private MyAdressBean defaultAddress;
    private List<MyAdressBean> defaultAddressList;
    protected TextView tvFreight;
    protected TextView tvTotal;
    protected TextView tvMoney;
    protected TextView tvCommit;
    protected Mylistview lvList;
    CommitOrderData data;
    AddressData data_adress;
    List<CommitOrderData.ContentBean.GoodsInfoBean> goodsInfo;
    protected ImageView imageView;
    protected Button btnNo;
    /**
     * Id of the chosen address. While it is empty, onClick refuses to submit and shows a toast
     * instead.
     */
    private String addressId = "";
    private String payurl = "1";
    /**
     * Freight zone: "1" selects the yf_in sums and "2" selects the yf_out sums in every total. It
     * is set only from address text.
     */
    private String zq = "1";
    /**
     * Set only in onActivityResult, to the returned address followed by pct. When it is non-empty,
     * getAddress forces zone "2" instead of checking the address text.
     */
    private String address_end = "";
    private int code_back = 0;
    private String order_id, userid, sign;
    AddressData.ContentBean listData;
    private String fp_info = "";
    private String fp_num = "";
    /**
     * Invoice type as a string. commitOrderNew handles "0" (no invoice), "1" and "2" when it
     * builds the invoice title and info.
     */
    private String invoice = "0";
    private String invoiceInfo = "";
    private String invoicetitle = "";
    private String yhq_id = "";
    /**
     * Coupon amount as text, parsed with Double.parseDouble into every total, so it must stay
     * numeric. "0" means no coupon.
     */
    private String yhq_price = "0";
    private String yhq_name = "无可用";
    private String oip_freight = "0";
    private String oop_freight = "0";
    private String tip_freight = "0";
    private String top_freight = "0";
    private String sip_freight = "0";
    private String sop_freight = "0";
    /**
     * Running sums filled once in getMessage: item price times quantity per group, and freight per
     * unit for each zone and group.
     */
    private double normal_price = 0;
    private double hd_price = 0;
    private double yf_in = 0;
    private double yf_out = 0;
    private double yf_in_hd = 0;
    private double yf_out_hd = 0;
    private double price_all = 0;
    /**
     * Becomes "1" when any item has a prom_id that is neither empty nor "0". It is sent to coupon
     * matching and decides which coupon row gets updated.
     */
    private String active = "0";
    private MyCartListBean bean;
    private AccountAdapter adapter;
    private HdAccountAdapter adapter2;


    private LinearLayout ll_no_btn;
    LinearLayout commitLlFp;
    TextView commitTxtFp;
    LinearLayout commitLlYhq;
    TextView commitTxtYhq;
    TextView commitTxtPrice;
    TextView commitTxtYfAll;
    TextView commitTxtYhqAll;
    private TextView commit_txt_share;
    //活动

    Mylistview lvListHd;

    TextView commitTxtFpHd;
    LinearLayout commitLlFpHd;
    TextView commitTxtYhqHd;
    LinearLayout commitLlYhqHd;
    TextView tvFreightHd;

    TextView commitTxtPriceHd;
    TextView commitTxtYfAllHd;
    TextView commitTxtYhqAllHd;

    private LinearLayout commit_ll_zc;
    private LinearLayout commit_ll_hd;
    private List<CartListBean> goods_bean;
    private CartListBean goods_bean_item;
    /**
     * Deductions of 10.00 per item line (not per unit) whose share is "1" and whose period is not
     * "7". They are subtracted from every total.
     */
    private double normal_price_share = 0.0;
    private double hd_price_share = 0.0;
    private List<CartListBean> normalBeans;
    private List<CartListBean> hdBeans;
    private TextView commit_txt_share_hd;
    private PPYHQBean ppyhqBean;
    private Double amount_end;
    private int num_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_commit);
        // Registers this screen with FinishActivity. onBackPressed calls the matching
        // clearActivity.
        FinishActivity.addActivity(this);
        SharedPreferences sp_base = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp_base.getString("userid", "");
        // Wipes coupon and invoice values left in "commit_info" by an earlier checkout before
        // anything reads them. onActivityResult falls back to those stored values.
        cleanYhqAndOrder();
        // initView must run before getAddress, because the address callback writes to views and
        // calls getAllYF, which needs the sums built by getMessage inside initView.
        initView();
        getAddress();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FinishActivity.clearActivity();
    }

    /**
     * 清除提交订单缓存
     */
    private void cleanYhqAndOrder() {
        SharedPreferences sp = getSharedPreferences("commit_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FinishActivity.addActivity(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.ll_address) {
            // Opens the address picker with sign "1" and request code 6. The result is recognised
            // in onActivityResult by the returned "sign" extra, not by this request code.
            Intent intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("sign", "1");
            startActivityForResult(intent, 6);
        } else if (view.getId() == R.id.tv_commit) {
            if (addressId.equals("")) {
                Toast.makeText(this, "请填写收货地址", Toast.LENGTH_SHORT).show();
            } else {
                commitOrderNew();
            }

        } else if (view.getId() == R.id.btn_no) {
            //请填写收货地址
            Intent intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("sign", "1");
            startActivityForResult(intent, 6);

        }
    }

    /**
     * Chooses the entry mode from the "goods" extra. When it is empty, the whole MyCartListBean
     * comes from "intent_list". Otherwise the single CartListBean in "intent_goods" is wrapped in
     * a one-element list, so every later step can walk bean.getBeans() in the same way.
     */
    public void getMessage() {

        if (StringUtils.isEmpty(getIntent().getStringExtra("goods"))) {
            bean = new MyCartListBean();
            normalBeans = new ArrayList<>();
            hdBeans = new ArrayList<>();
            bean = (MyCartListBean) getIntent().getSerializableExtra("intent_list");

        } else {
            bean = new MyCartListBean();
            normalBeans = new ArrayList<>();
            hdBeans = new ArrayList<>();
            goods_bean_item = new CartListBean();
            goods_bean = new ArrayList<>();
            goods_bean_item = (CartListBean) getIntent().getSerializableExtra("intent_goods");
            goods_bean.add(goods_bean_item);
            bean.setBeans(goods_bean);

        }

        //普通产品
        try {
            // Items with an empty or "0" prom_id go to the regular group and add price times
            // quantity. For example, price "12.5" and number "3" add 37.5 to normal_price, and
            // share "1" with period "5" adds 10 to normal_price_share. Any other prom_id moves the
            // item to the promotion group and sets active.
            for (int i = 0; i < bean.getBeans().size(); i++) {
                if (StringUtils.isEmpty(bean.getBeans().get(i).getProm_id())) {
                    normalBeans.add(bean.getBeans().get(i));
                    normal_price = normal_price + Arith.mul(Double.parseDouble(bean.getBeans().get(i).getGoods_price()), Double.parseDouble(bean.getBeans().get(i).getGoods_number()));
                    if (!bean.getBeans().get(i).getPeriod().equals("7")) {
                        if (bean.getBeans().get(i).getShare().equals("1")) {
                            normal_price_share = normal_price_share + 10.00;
                        }
                    }
                } else {
                    if (bean.getBeans().get(i).getProm_id().equals("0")) {
                        normalBeans.add(bean.getBeans().get(i));
                        normal_price = normal_price + Arith.mul(Double.parseDouble(bean.getBeans().get(i).getGoods_price()), Double.parseDouble(bean.getBeans().get(i).getGoods_number()));
                        Log.e("getShare", bean.getBeans().get(i).getShare());
                        if (!bean.getBeans().get(i).getPeriod().equals("7")) {
                            if (bean.getBeans().get(i).getShare().equals("1")) {
                                normal_price_share = Arith.add(normal_price_share, 10.00);
                            }
                        }
                    } else {
                        active = "1";
                        hdBeans.add(bean.getBeans().get(i));
                    }
                }

            }

        } catch (Exception e) {
            // An exception here ends the loop, so items handled before it keep their sums and
            // later items are not grouped.
            Log.e("eeeee_bean", e.getMessage().toString());
        }

        try {
            // The regular section is shown only when the group has items. The share label shows
            // the summed deduction, for example "10.0".
            if (normalBeans.size() > 0) {
                commit_ll_zc.setVisibility(View.VISIBLE);
                commit_txt_share.setText("" + normal_price_share);
            } else {
                commit_ll_zc.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


        try {
            // Freight is per unit. With Winthin_yf "2", Outher_yf "8" and number "3", yf_in grows
            // by 6 and yf_out by 24. The quantity is read with Integer.parseInt here, while the
            // price sums use Double.parseDouble.
            for (int i = 0; i < normalBeans.size(); i++) {
                yf_in = yf_in + (Double.parseDouble(normalBeans.get(i).getWinthin_yf()) * Integer.parseInt(normalBeans.get(i).getGoods_number()));
                yf_out = yf_out + (Double.parseDouble(normalBeans.get(i).getOuther_yf()) * Integer.parseInt(normalBeans.get(i).getGoods_number()));
            }
        } catch (Exception e) {

        }
        try {
            // For the promotion group, price, both freight zones and the share deduction are all
            // summed in this one loop.
            for (int i = 0; i < hdBeans.size(); i++) {
                hd_price = hd_price + Arith.mul(Double.parseDouble(hdBeans.get(i).getGoods_price()), Double.parseDouble(hdBeans.get(i).getGoods_number()));
                yf_in_hd = yf_in_hd + (Double.parseDouble(hdBeans.get(i).getWinthin_yf()) * Integer.parseInt(hdBeans.get(i).getGoods_number()));
                yf_out_hd = yf_out_hd + (Double.parseDouble(hdBeans.get(i).getOuther_yf()) * Integer.parseInt(hdBeans.get(i).getGoods_number()));
                if (!hdBeans.get(i).getPeriod().equals("7")) {
                    if (hdBeans.get(i).getShare().equals("1")) {
                        hd_price_share = hd_price_share + 10.00;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("yf_in_hd_eee", e.getMessage().toString());
        }
        try {
            if (hdBeans.size() > 0) {
                commit_ll_hd.setVisibility(View.VISIBLE);
                commit_txt_share_hd.setText("" + hd_price_share);
            } else {
                commit_ll_hd.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // Binds each group to its own list view and adapter. The promotion adapter gets an
            // empty list when there are no promotion items.
            adapter = new AccountAdapter();
            adapter.setList(normalBeans);
            lvList.setAdapter(adapter);

        } catch (Exception e) {

        }
        try {
            adapter2 = new HdAccountAdapter();
            adapter2.setList(hdBeans);
            lvListHd.setAdapter(adapter2);

        } catch (Exception e) {

        }


    }

    /**
     * Fills the price and freight labels of both groups for the current zone, then sets the grand
     * total. The total is prices plus zone freight, minus the coupon and both share deductions,
     * rounded to 2 places. For example, 37.5 + 6 + 0 + 0 − 5 − 10 gives 28.5. It always ends by
     * asking for a matching coupon.
     */
    private void getAllYF() {
        try {
            if (zq.equals("1")) {
                //普通产品
                try {
                    String end_ndy = normal_price + "";
                    commitTxtPrice.setText(end_ndy);
                    commitTxtYfAll.setText(yf_in + "");
                    // The item freight label and the group freight label get the same value.
                    // commitOrderNew later parses commitTxtYfAll and commitTxtYfAllHd back into
                    // the freight it sends.
                    tvFreight.setText(yf_in + "");
                } catch (Exception e) {
                    Log.e("eeee_yf_in", e.getMessage());
                }
                //活动产品
                try {
                    String end_ndy_hd = hd_price + "";
                    commitTxtPriceHd.setText(end_ndy_hd);
                    commitTxtYfAllHd.setText(yf_in_hd + "");
                    tvFreightHd.setText(yf_in_hd + "");
                } catch (Exception e) {

                }
                //总计
                tvMoney.setText(Arith.round((normal_price + yf_in + hd_price + yf_in_hd - Double.parseDouble(yhq_price) - normal_price_share - hd_price_share), 2) + "");
            } else if (zq.equals("2")) {
                //普通产品
                try {
                    String end_ndy = normal_price + "";
                    commitTxtPrice.setText(end_ndy);
                    commitTxtYfAll.setText(yf_out + "");
                    tvFreight.setText(yf_out + "");
                } catch (Exception e) {

                }
                //活动产品
                try {
                    String end_ndy_hd = hd_price + "";
                    commitTxtPriceHd.setText(end_ndy_hd);
                    commitTxtYfAllHd.setText(yf_out_hd + "");
                    tvFreightHd.setText(yf_out_hd + "");
                } catch (Exception e) {

                }
                //总计
                tvMoney.setText(Arith.round((normal_price + yf_out + hd_price + yf_out_hd - Double.parseDouble(yhq_price) - normal_price_share - hd_price_share), 2) + "");
            }
            // Runs after the total is shown, because getppyhq sends the current tvMoney text as
            // the price to match against. Any zone other than "1" or "2" skips straight to this
            // call.
            getppyhq();

        } catch (Exception e) {
            Log.e("e", e.getMessage().toString());
        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("提交订单");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        tvFreight = (TextView) findViewById(R.id.tv_freight);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        lvList = (Mylistview) findViewById(R.id.lv_list);
        lvListHd = (Mylistview) findViewById(R.id.lv_list_hd);
        imageView = (ImageView) findViewById(R.id.imageView);
        btnNo = (Button) findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);
        ll_no_btn = (LinearLayout) findViewById(R.id.ll_no_btn);
        commitLlFp = (LinearLayout) findViewById(R.id.commit_ll_fp);
        commitTxtFp = (TextView) findViewById(R.id.commit_txt_fp);
        commitLlYhq = (LinearLayout) findViewById(R.id.commit_ll_yhq);
        commitTxtYhq = (TextView) findViewById(R.id.commit_txt_yhq);
        commitTxtPrice = (TextView) findViewById(R.id.commit_txt_price);
        commitTxtYfAll = (TextView) findViewById(R.id.commit_txt_yf_all);
        commitTxtYhqAll = (TextView) findViewById(R.id.commit_txt_yhq_all);
        commit_txt_share = (TextView) findViewById(R.id.commit_txt_share);
        commit_txt_share_hd = (TextView) findViewById(R.id.commit_txt_share_hd);


        commitTxtYhqHd = (TextView) findViewById(R.id.commit_txt_yhq_hd);
        commitLlYhqHd = (LinearLayout) findViewById(R.id.commit_ll_yhq_hd);
        tvFreightHd = (TextView) findViewById(R.id.tv_freight_hd);

        commitTxtFpHd = (TextView) findViewById(R.id.commit_txt_fp_hd);
        commitLlFpHd = (LinearLayout) findViewById(R.id.commit_ll_fp_hd);
        commitTxtPriceHd = (TextView) findViewById(R.id.commit_txt_price_hd);
        commitTxtYfAllHd = (TextView) findViewById(R.id.commit_txt_yf_all_hd);
        commitTxtYhqAllHd = (TextView) findViewById(R.id.commit_txt_yhq_all_hd);

        commit_ll_zc = (LinearLayout) findViewById(R.id.commit_ll_zc);
        commit_ll_hd = (LinearLayout) findViewById(R.id.commit_ll_hd);
        // Both invoice rows open the same invoice screen with request code 0. The result always
        // updates the regular label, and the promotion label copies it.
        commitLlFp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fp = new Intent();
                fp.setClass(CommitOrderActivity.this, CommitFpActivity.class);
                startActivityForResult(fp, 0);
            }
        });
        // The coupon rows pass the subtotal now displayed for their group and an is_hd flag ("0"
        // here, "1" for the promotion row) to the coupon screen, using request code 1.
        commitLlYhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yhq = new Intent();
                yhq.setClass(CommitOrderActivity.this, YHQActivity.class);
                yhq.putExtra("yhq_total", commitTxtPrice.getText().toString());
                yhq.putExtra("is_hd", "0");
                startActivityForResult(yhq, 1);
            }
        });
        commitLlFpHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fp = new Intent();
                fp.setClass(CommitOrderActivity.this, CommitFpActivity.class);
                startActivityForResult(fp, 0);
            }
        });
        commitLlYhqHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yhq = new Intent();
                yhq.setClass(CommitOrderActivity.this, YHQActivity.class);
                yhq.putExtra("yhq_total", commitTxtPriceHd.getText().toString());
                yhq.putExtra("is_hd", "1");
                startActivityForResult(yhq, 1);
            }
        });

        // Runs after every view is looked up, since getMessage sets visibility, labels and
        // adapters on them.
        getMessage();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        SharedPreferences commitInfo = getSharedPreferences("commit_info", MODE_PRIVATE);
        String s_yhq_id = commitInfo.getString("yhq_id", "");
        String s_yhq_price = commitInfo.getString("yhq_price", "");

        String s_is_hd = commitInfo.getString("is_hd", "");
        String s_fp = commitInfo.getString("fp", "");
        String s_fp_num = commitInfo.getString("fp_num", "");
        String s_fp_type = commitInfo.getString("fp_type", "");
        // The returned extra is not kept.
        getIntent().getStringExtra("is_hd");
        try {
            // For invoices, the returned intent comes first, then the values stored in
            // "commit_info". With neither, the label reads "不需要发票" and the type is "0".
            if (StringUtils.isEmpty(data.getStringExtra("fp"))) {
                if (StringUtils.isEmpty(s_fp)) {
                    commitTxtFp.setText("不需要发票");
                    invoice = "0";
                } else {
                    fp_info = s_fp;
                    fp_num = s_fp_num;
                    invoice = s_fp_type;
                    commitTxtFp.setText(fp_info);
                }

            } else {
                fp_info = data.getStringExtra("fp");
                fp_num = data.getStringExtra("fp_num");
                invoice = data.getStringExtra("fp_type");
                invoicetitle = data.getStringExtra("fp");
                invoiceInfo = data.getStringExtra("fp_num");
                commitTxtFp.setText(fp_info);


            }
            commitTxtFpHd.setText(commitTxtFp.getText());
        } catch (Exception e) {

        }
        try {
            // The coupon follows the same order: returned intent, then stored values, then none.
            // yhq_name changes only when the intent carries a coupon.
            if (StringUtils.isEmpty(data.getStringExtra("yhq_id"))) {
                if (StringUtils.isEmpty(s_yhq_id)) {
                    yhq_id = "";
                    yhq_price = "0";

                } else {
                    yhq_id = s_yhq_id;
                    yhq_price = s_yhq_price;
                }

            } else {
                yhq_id = data.getStringExtra("yhq_id");
                yhq_price = data.getStringExtra("yhq_price");
                yhq_name = data.getStringExtra("yhq_name");

            }
            // The stored is_hd flag, written by getppyhq from active, decides which group row
            // shows the coupon amount and name. The other row shows "0" and "无可用".
            if (s_is_hd.equals("1")) {
                commitTxtYhqAllHd.setText(yhq_price);
                commitTxtYhqAll.setText("0");
                commitTxtYhqHd.setText(yhq_name);
                commitTxtYhq.setText("无可用");
            } else {
                commitTxtYhqAll.setText(yhq_price);
                commitTxtYhqAllHd.setText("0");
                commitTxtYhq.setText(yhq_name);
                commitTxtYhqHd.setText("无可用");
            }
            // Recomputes the total with both groups' freight for the current zone, matching
            // getAllYF but without asking for a new coupon match.
            tvMoney.setText(Arith.round((normal_price + (zq.equals("1") ? yf_in + yf_in_hd : yf_out + yf_out_hd) + hd_price - Double.parseDouble(yhq_price) - normal_price_share - hd_price_share), 2) + "");
        } catch (Exception e) {
            yhq_id = "";
            yhq_price = "0";
        }
        try {
            // An address return is recognised by sign "1". Other returns skip this block.
            sign = data.getStringExtra("sign");
            Log.e("sign_xxx", sign);
            if (sign != null) {
                if (sign.equals("1")) {
                    String name = data.getStringExtra("name");
                    btnNo.setVisibility(View.GONE);
                    ll_no_btn.setVisibility(View.GONE);
                    tvName.setText(name);
                    String tel = data.getStringExtra("tel");
                    tvTel.setText(tel);
                    String address = data.getStringExtra("address");
                    try {
                        // address_end is stored as address followed by pct, the reverse of the
                        // order used on screen.
                        address_end = data.getStringExtra("address") + data.getStringExtra("pct");
                    } catch (Exception e) {

                    }
                    String pct = data.getStringExtra("pct");
                    tvAddress.setText(pct + address);
                    llAddress.setVisibility(View.VISIBLE);
                    addressId = data.getStringExtra("adressId");
                    // Both branches pick the zone the same way: "1" when the displayed pct+address
                    // text contains "河南", otherwise "2".
                    if (StringUtils.isEmpty(address_end)) {
                        String addressPct = tvAddress.getText().toString();
                        if (addressPct.trim().contains("河南")) {
                            zq = "1";
                        } else {
                            zq = "2";
                        }
                    } else {
                        String addressPct = tvAddress.getText().toString();
                        Log.e("adress_commit",addressPct);
                        if (addressPct.trim().contains("河南")) {
                            zq = "1";
                        } else {
                            zq = "2";
                        }
                    }
                    // Recomputes totals for the new zone. The coupon match that follows may
                    // replace the coupon set just above when it succeeds.
                    getAllYF();
                }
            }
        } catch (Exception e) {

        }

    }

    private void getAddress() {
        try {
            String url = "https://api.shop.example/api/V3_0/AddressInformation";

            // Sends the user id encrypted through RsaInfoUtils.jmInfo as "getDatas", with the same
            // header set used by the other requests here.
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
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                if (errorCode.equals("00000")) {
                                    // Every literal "null" in the encrypted data text is replaced
                                    // with "\"0\"" before AES decryption with the key from
                                    // jmSha1Key. The decrypted text is parsed as a JSON array of
                                    // addresses.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    Log.e("content_address", content);
                                    JSONArray jsonArray = new JSONArray(content);
                                    if (jsonArray.length() > 0) {
                                        defaultAddress = new MyAdressBean();
                                        defaultAddressList = new ArrayList<>();
                                        Gson gson = new Gson();
                                        // The first entry is used only when its own status is not
                                        // "1". Any later entry with status "1" overrides it, and
                                        // with several such entries the last one wins.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            MyAdressBean bean = new MyAdressBean();
                                            bean = gson.fromJson(jsonArray.get(i).toString(), MyAdressBean.class);
                                            if (bean.getStatus().equals("1")) {
                                                Log.e("cc_status", jsonArray.getString(i));
                                                defaultAddress = bean;
                                                llAddress.setVisibility(View.VISIBLE);
                                                tvName.setText(defaultAddress.getShr_name());
                                                tvTel.setText(defaultAddress.getShr_tel());
                                                tvAddress.setText(defaultAddress.getPct() + defaultAddress.getShr_address());
                                                addressId = defaultAddress.getId();
                                            } else if (i == 0) {
                                                defaultAddress = gson.fromJson(jsonArray.get(0).toString(), MyAdressBean.class);
                                                llAddress.setVisibility(View.VISIBLE);
                                                tvName.setText(defaultAddress.getShr_name());
                                                tvTel.setText(defaultAddress.getShr_tel());
                                                tvAddress.setText(defaultAddress.getPct() + defaultAddress.getShr_address());
                                                addressId = defaultAddress.getId();
                                            }
                                        }
                                            // With no address returned yet, the zone comes from
                                            // shr_address + pct containing "河南". Otherwise the
                                            // zone is fixed to "2". Either way the totals are then
                                            // computed.
                                            if (StringUtils.isEmpty(address_end)) {
                                                String addressPct = defaultAddress.getShr_address().toString() + defaultAddress.getPct().toString();
                                                Log.e("adress_commit",addressPct);
                                                if (addressPct.trim().contains("河南")) {
                                                    zq = "1";
                                                } else {
                                                    zq = "2";
                                                }
                                                getAllYF();
                                            } else {
                                                zq = "2";
                                                getAllYF();
                                            }


                                            Log.e("zqzqzq", zq);
                                        btnNo.setVisibility(View.GONE);
                                        ll_no_btn.setVisibility(View.GONE);
                                    } else {
                                        // An empty list or a non-matching status hides the address
                                        // row and shows the add-address button. addressId stays
                                        // empty, so submit is blocked.
                                        btnNo.setVisibility(View.VISIBLE);
                                        ll_no_btn.setVisibility(View.VISIBLE);
                                        llAddress.setVisibility(View.GONE);
                                    }

                                } else {
                                    btnNo.setVisibility(View.VISIBLE);
                                    ll_no_btn.setVisibility(View.VISIBLE);
                                    llAddress.setVisibility(View.GONE);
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
     * Needs at least one item: the buy-now text reads index 0, and the comma trim assumes the loop
     * wrote something.
     */
    private void commitOrderNew() {
        // Builds the items by hand as JSON members keyed by index, for example
        // "0":{"cart_id":"…",…},"1":{…}. Each value is wrapped in quotes as it stands.
        String cartGoodsItems = "";
        for (int i = 0; i < bean.getBeans().size(); i++) {
            cartGoodsItems = cartGoodsItems + "\"" + i + "\":" + "{\"cart_id\":\"" + bean.getBeans().get(i).getCart_id() + "\"," +
                    "\"goods_attr_id\":\"" + bean.getBeans().get(i).getGoods_attr_id() + "\","
                    + "\"goods_attr_value\":\"" + bean.getBeans().get(i).getGoods_attr_value() + "\","
                    + "\"goods_id\":\"" + bean.getBeans().get(i).getGoods_id() + "\","
                    + "\"goods_num\":\"" + bean.getBeans().get(i).getGoods_number() + "\","
                    + "\"goods_prefecture\":\"" + bean.getBeans().get(i).getGoods_prefecture() + "\","
                    + "\"preiod\":\"" + bean.getBeans().get(i).getPeriod() + "\","
                    + "\"share\":\"" + bean.getBeans().get(i).getShare() + "\"},";
        }
        // The buy-now payload uses only the first item's fields, without cart_id and without an
        // index key.
        String buyNowGoodsItem = "\"goods_attr_id\":\"" + bean.getBeans().get(0).getGoods_attr_id() + "\","
                + "\"goods_attr_value\":\"" + bean.getBeans().get(0).getGoods_attr_value() + "\","
                + "\"goods_id\":\"" + bean.getBeans().get(0).getGoods_id() + "\","
                + "\"goods_num\":\"" + bean.getBeans().get(0).getGoods_number() + "\","
                + "\"goods_prefecture\":\"" + bean.getBeans().get(0).getGoods_prefecture() + "\","
                + "\"preiod\":\"" + bean.getBeans().get(0).getPeriod() + "\","
                + "\"share\":\"" + bean.getBeans().get(0).getShare() + "\"";
        // Removes the trailing comma left by the loop so the braces added later hold valid
        // members.
        String cartGoodsList = cartGoodsItems.substring(0, cartGoodsItems.length() - 1);
        // With no invoice text, the type falls back to "0" whatever was returned earlier.
        if (StringUtils.isEmpty(fp_info)) {
            invoice = "0";
            invoiceInfo = " ";
            invoicetitle = "";
        } else {
            Log.e("invoiceInfo", fp_info);

        }
        // Type "0" sends blank title and info. Type "1" sends the displayed invoice text as title.
        // Type "2" adds fp_num as the info. Any other type keeps the values already set.
        if (invoice.equals("0")) {
            invoiceInfo = " ";
            invoicetitle = " ";

        } else if (invoice.equals("1")) {
            invoiceInfo = "";
            invoicetitle = commitTxtFp.getText().toString();

        } else if (invoice.equals("2")) {
            invoiceInfo = fp_num;
            invoicetitle = commitTxtFp.getText().toString();
        }
        String url = "";
        String orderInfo = "";
        // The endpoint and payload follow the same "goods" extra test as getMessage. Freight is
        // the sum of the two group freight labels. Only the invoice title and info are
        // URI-encoded.
        if (StringUtils.isEmpty(getIntent().getStringExtra("goods"))) {
            url = "https://api.shop.example/api/V3_0/Shopping/cartSubmitOrder";

            orderInfo = "order_goods=" + "{" + cartGoodsList + "}"
                    + "&address_id=" + addressId
                    + "&coupon_id=" + yhq_id
                    + "&coupon_price=" + yhq_price
                    + "&freight=" + (Double.parseDouble(commitTxtYfAllHd.getText().toString()) + Double.parseDouble(commitTxtYfAll.getText().toString()))
                    + "&invoice_info=" + Uri.encode(invoiceInfo)
                    + "&invoice_type=" + invoice
                    + "&invoice_title=" + Uri.encode(invoicetitle) + "&uid=" + userid;
            Log.e("info_test", orderInfo);
        } else {
            url = "https://api.shop.example/api/V3_0/Shopping/buyNow";
            orderInfo = "order_goods=" + "{" + buyNowGoodsItem + "}"
                    + "&address_id=" + addressId
                    + "&coupon_id=" + yhq_id
                    + "&coupon_price=" + yhq_price
                    + "&freight=" + (Double.parseDouble(commitTxtYfAllHd.getText().toString()) + Double.parseDouble(commitTxtYfAll.getText().toString()))
                    + "&invoice_info=" + Uri.encode(invoiceInfo)
                    + "&invoice_type=" + invoice
                    + "&invoice_title=" + Uri.encode(invoicetitle) + "&uid=" + userid;
            Log.e("info_test_two", orderInfo);
        }
        Log.e("info_testinfo_test", orderInfo);
        try {
            // The whole order string is encrypted with jmAES and sent by PUT as "putDatas".
            OkHttpUtils.put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("putDatas", RsaInfoUtils.jmAES(this, orderInfo))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("commit_sss", s + "");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                // On success, the stored coupon and invoice are cleared. The
                                // decrypted data must hold "order_id", which is passed to
                                // PayActivity with the displayed total. This screen stays open.
                                // Any other status shows the server's message.
                                if (errorCode.equals("00000")) {
                                    cleanYhqAndOrder();
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data").replace("null", "\"0\""));
                                    String order_id_pay = new JSONObject(content).getString("order_id");
                                    Log.e("commit_content", content);
                                    Intent in = new Intent(CommitOrderActivity.this, PayActivity.class);
                                    in.putExtra("order_id", order_id_pay);
                                    in.putExtra("total_price", tvMoney.getText().toString());
                                    startActivity(in);
                                } else {
                                    Toast.makeText(CommitOrderActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("cc_eeeeee", e.getMessage());
        }
    }

    /**
     * 获取匹配到的优惠券
     */
    private void getppyhq() {
        String url = "https://api.shop.example/api/V3_0/discountcoupon/matching";
        Log.e("active", active);
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid +
                            "&price=" + tvMoney.getText().toString() +
                            "&active=" + active
                    ))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Log.e("commit_pph", s + "");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                Log.e("commit_pph_errorCode", errorCode + "");
                                if (errorCode.equals("00000")) {
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data"));
                                    Gson gson = new Gson();
                                    ppyhqBean = new PPYHQBean();
                                    ppyhqBean = gson.fromJson(content, PPYHQBean.class);
                                    yhq_id = ppyhqBean.getContents().getCoupon_id();
                                    // Removes ".00" from the amount, so "20.00" becomes "20" while
                                    // "20.50" stays as it is.
                                    yhq_price = ppyhqBean.getContents().getMoney().replace(".00", "");
                                    yhq_name = ppyhqBean.getContents().getName();
                                    // Stores the match with is_hd set to active, so
                                    // onActivityResult can restore it when no coupon comes back in
                                    // the intent.
                                    getSharedPreferences("commit_info", MODE_PRIVATE).edit().putString("yhq_id", yhq_id)
                                            .putString("yhq_price", yhq_price).putString("is_hd", active).commit();
                                    Log.e("ppppppppp", active);
                                    // The whole coupon is shown on a single row: the regular row
                                    // when active is "0", otherwise the promotion row.
                                    if (active.equals("0")) {
                                        commitTxtYhqAll.setText(yhq_price);
                                        commitTxtYhq.setText(ppyhqBean.getContents().getName());
                                    } else {
                                        commitTxtYhqAllHd.setText(yhq_price);
                                        commitTxtYhqHd.setText(ppyhqBean.getContents().getName());
                                    }
                                    // Any zone other than "1" is priced with the outside freight
                                    // sums here.
                                    if (zq.equals("1")) {
                                        tvMoney.setText(Arith.round((normal_price + yf_in + hd_price + yf_in_hd - Double.parseDouble(yhq_price) - normal_price_share - hd_price_share), 2) + "");
                                    } else {
                                        tvMoney.setText(Arith.round((normal_price + yf_out + hd_price + yf_out_hd - Double.parseDouble(yhq_price) - normal_price_share - hd_price_share), 2) + "");
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ppp_eeeee", e.getMessage().toString());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("cc_eeeeee", e.getMessage());
        }
    }

}
