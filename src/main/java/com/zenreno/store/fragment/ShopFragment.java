/*
 * Shows a list that switches between a buy tab and a sell tab, each filled from a remote API.
 * onCreateView reads the saved user id, registers a receiver for the "sell" and "buy" broadcast
 * actions, wires the views and loads the sell list. Tab clicks clear the list, restyle both tabs
 * and call getBuy or getSell. Each sends a GET with device headers and an encrypted parameter,
 * decrypts the data when status is "00000", parses items with Gson and installs a new adapter.
 * Publish, search and message buttons open their screen only when a user id is stored.
 */
package com.zenreno.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.NewSearchActivity;
import com.zenreno.store.activity.PublishActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.adapter.MyBuyAdapter;
import com.zenreno.store.adapter.MySellAdapter;
import com.zenreno.store.datas.bean.ShopBuyBean;
import com.zenreno.store.datas.bean.ShopSellBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected Banner banner;
    protected TextView tvBuy, tvBuyline;//求购按钮
    protected RelativeLayout rlBuy;//求购
    protected TextView tvSell, tvSellline;//发售按钮
    protected RelativeLayout rlSell;//发售
    protected ListView lvList;//求购/发售列表
    protected RelativeLayout rlEdit;//发表的编辑按钮
    private ImageView js_img_fb;
    private ImageView home_img_search,iv_message;
    private boolean buy = true;
    private boolean sell = false;
    /**
     * Starts as "sell" to match the sell list loaded in onCreateView. onClick switches it, and it
     * is sent as the "tag" extra to PublishActivity so publishing follows the visible tab.
     */
    private String tag = "sell";

    /**
     * Each successful fetch replaces the matching list with a fresh ArrayList and builds a new
     * adapter around it, so old adapters are dropped rather than refilled.
     */
    private ShopSellBean itemBean;
    private List<ShopSellBean> list;
    private ShopBuyBean buyitemBean;
    private List<ShopBuyBean> buylist;
    private MySellAdapter sellAdapter;
    private MyBuyAdapter buyAdapter;
    /**
     * Empty string when the "login" preferences hold no "userid"; every login-gated branch in
     * onClick tests it.
     */
    private String userid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_new, null);
        // The "" default keeps userid non-null for the length() and equals calls in onClick.
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        // Registration here is paired with unregisterReceiver in onDestroy. The receiver is a
        // field initialised at construction, so it already exists at this point.
        registerBroadcastReceiver();
        initView(rootView);
        // Loads the sell tab first, consistent with tag starting as "sell".
        getSell();
        return rootView;
    }

    //注册广播接收器，更新发售页面
    public void registerBroadcastReceiver() {
        // Both actions go to one receiver, which picks getSell or getBuy by the action string.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("sell");
        myIntentFilter.addAction("buy");
        getContext().registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout saved to the same preferences while
        // another screen was in front is seen by the next click.
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_buy) {//当点击求购的时候
            // Clearing the adapter first leaves the list empty until the new request succeeds; if
            // the request fails, it stays empty.
            lvList.setAdapter(null);
            buy = true;
            // Example: clicking buy sets tag to "buy", colours tvBuy with b78_color and shows its
            // underline, greys tvSell with b3_color and hides its underline, then fetches the buy
            // list.
            tag = "buy";
            if (buy) {
                tvBuy.setTextColor(getResources().getColor(R.color.b78_color));
                tvBuyline.setVisibility(View.VISIBLE);
                tvSell.setTextColor(getResources().getColor(R.color.b3_color));
                tvSellline.setVisibility(View.INVISIBLE);
                getBuy();
            }
        } else if (v.getId() == R.id.rl_sell) {//当点击发售的时候
            lvList.setAdapter(null);
            sell = true;
            tag = "sell";
            if (sell) {
                tvSell.setTextColor(getResources().getColor(R.color.b78_color));
                tvSellline.setVisibility(View.VISIBLE);
                tvBuy.setTextColor(getResources().getColor(R.color.b3_color));
                tvBuyline.setVisibility(View.INVISIBLE);
                // Only the sell branch sets rlEdit visible; the buy branch leaves its visibility
                // as it was.
                rlEdit.setVisibility(View.VISIBLE);
                getSell();
            }
        } else if (v.getId() == R.id.rl_edit) {
            // Example: with userid "42" this opens PublishActivity with the current tag, say
            // "buy"; with no stored id it opens LoginActivity instead.
            if (userid.length() > 0) {
                Intent intent = new Intent(getContext(), PublishActivity.class);
                intent.putExtra("tag", tag);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.js_img_fb) {
            // Same gate and extra as rl_edit, so both buttons publish to the tab that is showing.
            if (userid.length() > 0) {
                Intent intent = new Intent(getContext(), PublishActivity.class);
                intent.putExtra("tag", tag);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.home_img_search) {
            if (userid.length() > 0) {
                Intent intent = new Intent(getContext(), NewSearchActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }else  if (v.getId()==R.id.iv_message){
            // Equivalent to the length() > 0 checks above, since userid is never null here.
            if (!userid.equals("")){
                Intent intent =new Intent(getContext(), MessageMangerAcitvity.class);
                startActivity(intent);
            }else {
                Intent intent =new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    //接收发表之后发送的广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only "sell" and "buy", so one of these two branches runs for
            // each broadcast received.
            if (intent.getAction().equals("sell")) {
                //调用发售接口
                getSell();
            } else if (intent.getAction().equals("buy")) {
                getBuy();
            }
        }
    };

    public void getBuy() {
        String url = "https://api.shop.example/api/V3_0/wantToBuy";

        // An exception while building the request, for example from the header helpers, lands in
        // the empty catch below, and no request is sent.
        try {
            // Sends device and app details as headers, plus a sign value and a getDatas parameter
            // produced by RsaInfoUtils.jmInfo from "wanttobuy"; getSell builds the same headers
            // with "getSell".
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "wanttobuy"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                // Any status other than "00000" is treated as failure, and the
                                // server's message is shown instead.
                                if (status.equals("00000")) {//条件成立，赋值查询结果集合
                                    // The data field is decrypted with Test1Aes using the key from
                                    // RsaInfoUtils.jmSha1Key; a decryption or parse error is
                                    // caught below.
                                    String json = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data"));
                                    JSONObject jsonObject1 = new JSONObject(json);
                                    // Here the decrypted text is an object whose "contents" key
                                    // holds the array, unlike getSell, where the decrypted text is
                                    // the array itself.
                                    JSONArray jsonArray = jsonObject1.getJSONArray("contents");
                                    // The guard keeps get(1) in range: a one-item array skips the
                                    // log rather than throwing.
                                    if (jsonArray.length() > 1) {
                                        Log.e("jsonArray_buy", "" + jsonArray.get(1).toString());
                                    }
                                    // A fresh list each time, so a reload after a broadcast
                                    // replaces earlier items instead of appending to them.
                                    buylist = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        buyitemBean = new ShopBuyBean();
                                        Gson gson = new Gson();
                                        buyitemBean = gson.fromJson(jsonArray.get(i).toString(), ShopBuyBean.class);
                                        buylist.add(buyitemBean);
                                    }
                                    // MyBuyAdapter takes its data through setList after
                                    // construction, whereas MySellAdapter receives the activity
                                    // and list in its constructor.
                                    buyAdapter = new MyBuyAdapter();
                                    buyAdapter.setList(buylist);
                                    lvList.setAdapter(buyAdapter);
                                    buyAdapter.notifyDataSetChanged();
                                } else {
                                    // If the response lacks "message", getString throws, the catch
                                    // below prints it, and no toast appears.
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Errors from parsing, decryption or Gson end here. The list keeps
                                // whatever adapter it had, which is none after a tab click.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    public void getSell() {
        String url = "https://api.shop.example/api/V3_0/resell";
        // As in getBuy, a failure while assembling headers or parameters is swallowed, and nothing
        // is loaded.
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "getSell"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                Log.e("shop_data_code", status);
                                if (status.equals("00000")) {//条件成立，赋值查询结果集合
                                    String json = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), jsonObject.getString("data"));
                                    // The decrypted text is parsed directly as a JSON array of
                                    // sell items.
                                    JSONArray jsonArray = new JSONArray(json);
                                    Log.e("jsonArray_111", "" + jsonArray.length());
                                    list = new ArrayList<>();
                                    // Each array element is turned back into a string and mapped
                                    // to ShopSellBean by Gson, so item keys must match that
                                    // class's field names.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        itemBean = new ShopSellBean();
                                        Gson gson = new Gson();
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), ShopSellBean.class);
                                        list.add(itemBean);
                                    }
                                    // A new adapter is bound for every response and replaces
                                    // whatever the list showed at that moment.
                                    sellAdapter = new MySellAdapter(getActivity(), list);
                                    lvList.setAdapter(sellAdapter);
                                    sellAdapter.notifyDataSetChanged();
                                } else {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    //初始化控件
    private void initView(View rootView) {
        // Each view below must exist in fragment_shop_new; a missing id makes findViewById return
        // null, and the following setOnClickListener call throws.
        tvBuy = (TextView) rootView.findViewById(R.id.tv_buy);
        tvBuyline = (TextView) rootView.findViewById(R.id.tv_buyline);
        rlBuy = (RelativeLayout) rootView.findViewById(R.id.rl_buy);
        // Six views get this fragment as listener: rl_buy, rl_sell, rl_edit, js_img_fb,
        // home_img_search and iv_message, matching the branches in onClick.
        rlBuy.setOnClickListener(this);
        tvSell = (TextView) rootView.findViewById(R.id.tv_sell);
        tvSellline = (TextView) rootView.findViewById(R.id.tv_sellline);
        rlSell = (RelativeLayout) rootView.findViewById(R.id.rl_sell);
        rlSell.setOnClickListener(this);
        lvList = (ListView) rootView.findViewById(R.id.lv_list);
        rlEdit = (RelativeLayout) rootView.findViewById(R.id.rl_edit);
        rlEdit.setOnClickListener(this);
        js_img_fb = (ImageView) rootView.findViewById(R.id.js_img_fb);
        js_img_fb.setOnClickListener(this);
        home_img_search = (ImageView) rootView.findViewById(R.id.home_img_search);
        home_img_search.setOnClickListener(this);
        iv_message=(ImageView)rootView.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);
    }
}
