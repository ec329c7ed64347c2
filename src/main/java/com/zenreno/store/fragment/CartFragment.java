/*
 * Shows the shopping cart screen. It loads the user's cart rows and a recommendation grid over
 * signed, encrypted HTTP calls, renders them, and tracks which cart rows are selected. Row
 * selection changes arrive as "cart" broadcasts. Their extras update insertion-ordered maps keyed
 * by cart id, from which comma-joined id, quantity and price strings are rebuilt and the bottom
 * bar's count and total are recomputed. The main button either passes the checked rows to order
 * submission or, in edit mode, deletes the joined cart ids and reloads. Creation, resume and
 * unhiding each reload both lists and register the receiver.
 */
package com.zenreno.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.MainActivity;
import com.zenreno.store.R;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.adapter.CartListAdapter;
import com.zenreno.store.adapter.RecommendAdapter;
import com.zenreno.store.datas.bean.CartBean;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.datas.bean.MyCartListBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.tool.Arith;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class CartFragment extends Fragment implements View.OnClickListener {


    protected TextView tvEdit;
    protected Mylistview lvGoods;
    protected GrideViewScroll gvGoods;
    protected TextView tvTittle;
    protected CheckBox cbBox;
    protected TextView tvTotal;
    protected TextView tvNum;
    protected Button btnAccount;
    protected ImageView ivImg;
    protected Button btnStroll;
    protected ScrollView scrollView;
    protected View rootView;
    protected LinearLayout llEmpty;
    private RelativeLayout rlBottom;
    /**
     * Button mode: "account" makes btnAccount start checkout and "delete" makes it delete the
     * selected rows; tv_edit clicks switch between them.
     */
    private String sign = "account";
    /**
     * Counts tv_edit clicks; an odd count means edit (delete) mode.
     */
    private int flag = 0;
    private List<String> idList = new ArrayList<String>();
    private List<String> numList = new ArrayList<String>();
    private CartListAdapter adapter;
    /**
     * Cart id to quantity for the currently selected rows. Insertion order keeps ids and
     * quantities at matching positions once joined, e.g. keys 12,7 with values 2,1.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
    private LinkedHashMap<String,String> mapSign = new LinkedHashMap<String,String>();
    /**
     * Cart id to the price extra from each "plus" broadcast; its values are joined into
     * shopPriceBuilder.
     */
    private LinkedHashMap<String,String> mapPrice = new LinkedHashMap<String,String>();

    /**
     * Current cart rows, normal rows first and then prom rows. Index i here is adapter position i
     * and is read from lvGoods child i.
     */
    private List<CartListBean> list_new;
    private CartListBean itemBean_prom;
    private CartListBean itemBean;
    /**
     * "1" or "0". The receiver sets "0" just before unchecking cbBox when only some rows are
     * selected, so the listener's unchecked branch keeps those selections; the listener resets it
     * to "1" after every call.
     */
    private String biaoji = "1";
    private String bottom;
    private String userid = "";
    private List<CartListBean> intent_list;
    private MyCartListBean intent_listBean;
    /**
     * Comma-joined selected cart ids, e.g. "12,7"; deleteOne sends this string as cartid.
     */
    private StringBuilder shopIdBuilder;
    /**
     * Comma-joined quantities at the same positions as shopIdBuilder.
     */
    private StringBuilder goodsnumBuilder;
    /**
     * Comma-joined prices from mapPrice.
     */
    private StringBuilder shopPriceBuilder;

    public CartFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering the receiver before the first load lets selection broadcasts from the new
        // adapter's rows reach this fragment.
        rootView = inflater.inflate(R.layout.fragment_cart, null);
        registerBroadcastReceiver();
        SharedPreferences sp = this.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Kept for deleteOne, which sends it as uid; getList rereads the preference itself.
        userid = sp.getString("userid","");
        initView(rootView);
        scrollView.smoothScrollTo(0, 0);
        Handler handler = new Handler();
        // With zero delay the scroll still runs on a later turn of the main looper, after the
        // views inflated here have been attached.
        handler.postDelayed(runnable, 0L);
        getList();
        getGrid();
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ViewTreeObserver vto_gv = gvGoods.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                gvGoods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // If select-all was checked, this goes through its listener, which (with biaoji at "1")
        // clears map, the builders and every adapter selection.
        cbBox.setChecked(false);
        getList();
        getGrid();

        registerBroadcastReceiver();
        Handler handler = new Handler();
        handler.postDelayed(runnable, 0L);
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
        // Empties the list until getList's callback binds a fresh adapter.
        lvGoods.setAdapter(null);
        // New empty builders so onPause can always clear them and deleteOne never sees stale ids.
        shopIdBuilder = new StringBuilder();
        goodsnumBuilder = new StringBuilder();
        shopPriceBuilder = new StringBuilder();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops the selected ids and joined strings, so a later delete or
        // checkout starts from nothing selected.
        map.clear();
        shopIdBuilder.replace(0,shopIdBuilder.length(),"");
        goodsnumBuilder.replace(0,goodsnumBuilder.length(),"");
        shopPriceBuilder.replace(0,shopPriceBuilder.length(),"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered for "cart" broadcasts.
        getContext().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Scrolls the page to the top; posted through a Handler so it runs after layout.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            scrollView.scrollTo(0, 0);
        }
    };
    /**
     * Posts the uid, encrypted by RsaInfoUtils.jmInfo, with device, version and sign headers. On
     * status "00000" it decodes the data and binds a new CartListAdapter; on any other status it
     * shows the empty view and hides the list and bottom bar. Parse failures are printed and leave
     * the views as they were.
     */
    public void getList(){
        SharedPreferences sp = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        String uid = sp.getString("userid","");
        try{
            String url = "https://test.api.store.example/api/V3_0/Shopping/cartlist";
            OkHttpUtils.post(url)
                    .headers("appType", "android").headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand()).headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type","text/plain")
                    .params("postDatas",RsaInfoUtils.jmInfo(getActivity(),"&uid=" + uid) )
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                if(status.equals("00000")){
                                    lvGoods.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    String data = jsonObject.getString("data");
                                    // String.replace swaps every occurrence of the characters null
                                    // with a quoted zero, and this happens before decryption.
                                    String data_new = data.replace("null","\"0\"");

                                    // Decrypts with Test1Aes under the key from
                                    // RsaInfoUtils.jmSha1Key. The plaintext must be JSON holding a
                                    // contents object.
                                    String s_new = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),data_new);
                                    JSONObject jsonObject_new = new JSONObject(s_new);
                                    Log.e("cart_data", s_new);
                                    JSONObject jsonObject_contents = jsonObject_new.getJSONObject("contents");
                                    // A new list on each load, so rows from an earlier load are
                                    // never kept.
                                    list_new = new ArrayList<CartListBean>();
                                    try{

                                        // A separate try lets a missing or malformed normal array
                                        // still allow prom rows to load. Rows parsed before a
                                        // failure stay in the list.
                                        JSONArray jsonArray_normal = jsonObject_contents.getJSONArray("normal");
                                        Log.e("cart",jsonArray_normal.toString());
                                        for (int i=0;i<jsonArray_normal.length();i++){
                                            itemBean = new CartListBean();
                                            Gson gson = new Gson();
                                            // Each array element is turned back into JSON text and
                                            // mapped by Gson onto CartListBean.
                                            itemBean = gson.fromJson(jsonArray_normal.get(i).toString(),CartListBean.class);
                                            list_new.add(itemBean);
                                        }
                                    }catch(Exception ee){
                                        Log.e("normal_eee",ee.getMessage().toString());
                                    }

                                    try{
                                        // Prom rows are appended after every normal row, which
                                        // fixes the index order shared with the adapter and
                                        // lvGoods children.
                                        JSONArray jsonArray_prom = jsonObject_contents.getJSONArray("prom");
                                        for (int i=0;i<jsonArray_prom.length();i++){
                                            itemBean_prom = new CartListBean();
                                            Gson gson = new Gson();
                                            itemBean_prom = gson.fromJson(jsonArray_prom.get(i).toString(),CartListBean.class);
                                            list_new.add(itemBean_prom);
                                        }
                                    }catch(Exception ee){
                                        Log.e("porm_eeee",ee.getMessage().toString());
                                    }

                                    rlBottom.setVisibility(View.VISIBLE);


                                    for(int j = 0;j < list_new.size();j++) {
                                        idList.add(list_new.get(j).getCart_id());
                                        numList.add(list_new.get(j).getGoods_number());
                                    }
                                    // The adapter wraps the same list_new, so its getIsSelected()
                                    // positions are list_new indices.
                                    adapter = new CartListAdapter(list_new, getContext());
                                    lvGoods.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }else{
                                    // Any status other than "00000" is treated as an empty cart.
                                    lvGoods.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                    rlBottom.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }catch(Exception ee){

        }


    }

    /**
     * Removes every entry in the "wx_info" preferences; commit writes synchronously.
     */
    private void cleanYhqAndOrder(){
        SharedPreferences sp_x = getActivity().getSharedPreferences("wx_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_x = sp_x.edit();
        editor_x.clear().commit();
    }
    /**
     * Sends a GET with the encrypted "recommendation=recommendation" payload. On status "00000" it
     * decodes the data like getList, maps the contents array to CartBean rows and binds a
     * RecommendAdapter. Any other status leaves the grid as it was.
     */
    public void getGrid() {


        try{
            String url = "https://test.api.store.example/api/V3_0/Recommendation";
            OkHttpUtils.get(url)
                    .headers("appType", "android").headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand()).headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type","text/plain")
                    .params("getDatas",RsaInfoUtils.jmInfo(getActivity(),"recommendation=recommendation") )
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s,Call call,Response response) {
                            try{
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                if(status.equals("00000")){

                                    String data = jsonObject.getString("data");
                                    String data_new = data.replace("null","\"0\"");

                                    String s_new = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),data_new);
                                    JSONObject jSonObject_new = new JSONObject(s_new);
                                    JSONArray jsonArray_home  = jSonObject_new.getJSONArray("contents");
                                    Log.e("home_tjsp", s_new);
                                    // Final so the click listener can capture it. Each load
                                    // installs a new listener bound to that load's list, so a
                                    // tapped position resolves against the rows the grid shows.
                                    final List<CartBean> list_gl = new ArrayList<CartBean>();
                                    for (int i=0;i<jsonArray_home.length();i++){
                                        CartBean itemBean_gl = new CartBean();
                                        Gson gson = new Gson();
                                        itemBean_gl = gson.fromJson(jsonArray_home.get(i).toString(),CartBean.class);
                                        list_gl.add(itemBean_gl);
                                    }

                                    RecommendAdapter recommendAdapter = new RecommendAdapter();
                                    recommendAdapter.setList(list_gl);
                                    gvGoods.setAdapter(recommendAdapter);

                                    gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Tapping position 3 opens GoodsDetailActivity with
                                            // the id of list_gl's fourth row as goods_id.
                                            String goodsId = list_gl.get(position).getId();
                                            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                                            intent.putExtra("goods_id",goodsId);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }catch (Exception ee){

                                Log.e("eeee_grid", ee.getMessage().toString());
                            }


                        }
                    });
        }catch (Exception ee){

        }

    }

    /**
     * Posts uid, the comma-joined cart ids and a delcartgoods marker. With ids 12 and 7 selected
     * the plain payload is "uid=…&cartid=12,7&delcartgoods=delcartgoods" before jmInfo encrypts
     * it. On status "00000" it clears selection state, toasts the server message and reloads;
     * other statuses change nothing.
     */
    public void deleteOne() {

        String url = "https://test.api.store.example/api/V3_0/Shopping/delCartGoods";
        Log.e("cart_id_xxx",shopIdBuilder.toString());
        try{
            OkHttpUtils.post(url)
                    .headers("appType", "android").headers("did",SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand()).headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type","text/plain")
                    .params("postDatas",RsaInfoUtils.jmInfo(getActivity(),"uid="+userid + "&cartid=" + shopIdBuilder +"&delcartgoods=delcartgoods"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s,Call call,Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                String content = jsonObject.getString("message");
                                if (errorCode.equals("00000")) {
                                    // Clears the selection before the reload so no removed cart id
                                    // lingers in map.
                                    map.clear();
                                    for(int i = 0; i < list_new.size(); i++) {
                                        // Only positions currently flagged are unset and redrawn.
                                        if(adapter.getIsSelected().get(i)){
                                            adapter.getIsSelected().put(i, false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Emptied in place, so a second delete tap sends no ids until
                                    // new rows are selected.
                                    shopIdBuilder.replace(0,shopIdBuilder.length(),"");
                                    goodsnumBuilder.replace(0,goodsnumBuilder.length(),"");
                                    shopPriceBuilder.replace(0,shopPriceBuilder.length(),"");
                                    Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
                                    adapter.notifyDataSetChanged();
                                    // Reloads the cart once the server confirms the deletion.
                                    getList();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception ee){

        }
    }

    /**
     * Listens for the "cart" action on the fragment's context; the filter holds only that action.
     */
    public void registerBroadcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("cart");
        getContext().registerReceiver(broadcastReceiver,myIntentFilter);
    }


    /**
     * Each broadcast carries shopId (a cart id), goods_num, price and sign. "plus" records the row
     * in the maps and "minus" removes it. Then the joined id, quantity and price strings are
     * rebuilt and the bottom bar's count and total are recomputed from the checked row boxes.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Turned red on every broadcast first; it is turned gray again below only when a
            // "minus" leaves map empty.
            btnAccount.setBackgroundColor(getResources().getColor(R.color.red_04));
            String action = intent.getAction();
            String shopId = intent.getStringExtra("shopId");
            String goods_num = intent.getStringExtra("goods_num");
            String price_all = intent.getStringExtra("price");
            double bottom_price = 0.00;
            int bottom_num = 0;
            if (action.equals("cart")) {
                String sign = intent.getStringExtra("sign");
                if (sign.equals("plus")) {
                    // Putting an id that is already present keeps its original position in the
                    // LinkedHashMap and updates only its quantity.
                    map.put(shopId, goods_num);
                    mapSign.put(shopId, goods_num);
                    mapPrice.put(shopId, price_all);
                } else if (sign.equals("minus")) {

                    map.remove(shopId);
                    mapSign.remove(shopId);
                    mapPrice.remove(shopId);
                    if(map.size() == 0) {
                        btnAccount.setBackgroundColor(getResources().getColor(R.color.gray));
                    }
                }
            }

            List<String> shopIdList = new ArrayList<String>();
            for(String id : map.keySet()){
                shopIdList.add(id);
            }


            // Joins the keys with commas and no trailing comma: [12, 7] gives "12,7", [12] gives
            // "12", and an empty map gives "".
            shopIdBuilder = new StringBuilder("");
            for (int i = 0; i < shopIdList.size(); i++) {
                if (i == shopIdList.size() - 1) {
                    shopIdBuilder.append(shopIdList.get(i));
                } else {
                    shopIdBuilder.append(shopIdList.get(i));
                    shopIdBuilder.append(",");
                }
            }

            Log.e("shopIdBuilder",shopIdBuilder.toString());


            // Values come in key order, so quantity k belongs to id k in shopIdBuilder.
            List<String> goodsNumList = new ArrayList<String>();
            for(String num : map.values()){
                goodsNumList.add(num);
            }

            goodsnumBuilder = new StringBuilder("");
            for (int i = 0; i < goodsNumList.size(); i++) {
                if (i == goodsNumList.size() - 1) {
                    goodsnumBuilder.append(goodsNumList.get(i));
                } else {
                    goodsnumBuilder.append(goodsNumList.get(i));
                    goodsnumBuilder.append(",");
                }
            }

            List<String> priceList = new ArrayList<String>();
            // Taken from mapPrice, whose order follows the same plus and minus sequence as map.
            for(String price : mapPrice.values()) {
                priceList.add(price);
            }

            shopPriceBuilder = new StringBuilder("");
            for (int i = 0; i < priceList.size(); i++) {
                if (i == priceList.size() - 1) {
                    shopPriceBuilder.append(priceList.get(i));
                } else {
                    shopPriceBuilder.append(priceList.get(i));
                    shopPriceBuilder.append(",");
                }
            }



            // Sum price and count of the checked rows
            for (int i=0;i<list_new.size();i++){
                // Row i of list_new is read from lvGoods child i, which requires every row to have
                // its own child view in the same order.
                LinearLayout li = (LinearLayout) lvGoods.getChildAt(i);
                CheckBox box = (CheckBox) li.findViewById(R.id.box);
                if(box.isChecked()){
                    // Adds price times quantity for each checked row through Arith. The count for
                    // checked quantities 2 and 1 is 3.
                    bottom_price = Arith.add(bottom_price , Arith.mul(Double.parseDouble(list_new.get(i).getGoods_price()),Double.parseDouble(list_new.get(i).getGoods_number())));
                    bottom_num = bottom_num + Integer.parseInt(list_new.get(i).getGoods_number());
                }
            }

            // The count is the sum of quantities, not the number of rows.
            tvNum.setText("共" + bottom_num + "件");
            // Appends the double's Java text form, so 44.8 shows as "¥44.8" and 5 as "¥5.0".
            tvTotal.setText("¥" + bottom_price);

            // Select-all mirrors whether every row is selected. Otherwise biaoji goes to "0"
            // before unchecking, so the listener's unchecked branch does not clear the other
            // selections.
            if(map.size() == list_new.size()){
                cbBox.setChecked(true);
            }else{

                biaoji = "0";
                cbBox.setChecked(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        //编辑
        if (v.getId() == R.id.tv_edit) {
            // First click gives flag 1 (odd, delete mode), the second gives 2 (checkout mode), and
            // so on.
            flag++;
            if (flag % 2 != 0) {
                sign = "delete";
                btnAccount.setBackgroundResource(R.drawable.shape_red);
                btnAccount.setText("删除");
                tvEdit.setText("完成");
            } else {
                sign = "account";
                // Back in checkout mode the button looks gray with nothing selected and red
                // otherwise.
                if(map.size() == 0){
                    btnAccount.setBackgroundResource(R.drawable.shape_gray);
                }else{
                    btnAccount.setBackgroundResource(R.drawable.shape_on_red);
                }

                btnAccount.setText("结算");
                tvEdit.setText("编辑");
            }
            //结算
        } else if (v.getId() == R.id.btn_account) {
            if(sign != null){
                if(sign.equals("account")){
                    // The map, not the boxes, decides whether anything is selected.
                    if(map.size() == 0){
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                    }else{
                        // Rebuilt on each tap so only the rows checked now are sent to
                        // CommitOrderActivity under "intent_list".
                        intent_list = new ArrayList<CartListBean>();
                        intent_listBean = new MyCartListBean();
                        for (int i=0;i<list_new.size();i++){
                            LinearLayout li = (LinearLayout) lvGoods.getChildAt(i);
                            CheckBox box = (CheckBox) li.findViewById(R.id.box);
                            if(box.isChecked()){
                                intent_list.add(list_new.get(i));
                                // Sets the same list object on each match, so the bean ends up
                                // holding every checked row in list order.
                                intent_listBean.setBeans(intent_list);
                            }
                        }
                        Intent intent = new Intent(CartFragment.this.getContext(), CommitOrderActivity.class);
                        intent.putExtra("intent_list",intent_listBean);
                        startActivity(intent);

                        Log.e("cccccccc",""+intent_listBean.getBeans().size());
                    }
                }else if(sign.equals("delete")){
                    // deleteOne's request is asynchronous; the list is cleared and reloaded right
                    // away, and its success callback reloads again.
                    deleteOne();
                    lvGoods.setAdapter(null);
                    getList();
                }
            }


            //逛一逛
        } else if (v.getId() == R.id.btn_stroll) {
            Intent intent = new Intent(CartFragment.this.getContext(), MainActivity.class);
            // The "empty" flag is committed synchronously before MainActivity is started.
            SharedPreferences sp = getContext().getSharedPreferences("empty", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("empty", "empty");
            editor.commit();
            startActivity(intent);
        }
    }


    /**
     * Adds each checked row to intent_list and sets that list on intent_listBean. Both must
     * already exist.
     */
    private void collectCheckedItems() {
        for (int i=0;i<list_new.size();i++){
            LinearLayout li = (LinearLayout) lvGoods.getChildAt(i);
            CheckBox box = (CheckBox) li.findViewById(R.id.box);
            if(box.isChecked()){
                intent_list.add(list_new.get(i));
                intent_listBean.setBeans(intent_list);
            }
        }
    }


    /**
     * Looks up every view and wires the click and check listeners. It runs in onCreateView before
     * the first cart load has returned.
     */
    private void initView(View v) {
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
        lvGoods = (Mylistview) v.findViewById(R.id.lv_goods);
        gvGoods = (GrideViewScroll) v.findViewById(R.id.gv_goods);

        tvTittle = (TextView) v.findViewById(R.id.tv_tittle);

        cbBox = (CheckBox) v.findViewById(R.id.cb_box);

        // Checked: flags every adapter row and fills map from each row's displayed quantity, keyed
        // by cart id. Unchecked with biaoji "1": clears map, the builders and every row flag.
        // Unchecked with biaoji "0" (from the receiver): changes nothing.
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("标记", biaoji);
                if(isChecked) {

                    // Cleared first so the map then holds exactly one entry per cart row.
                    map.clear();
                    for(int i = 0; i < list_new.size(); i++) {
                        adapter.getIsSelected().put(i, true);
                        adapter.notifyDataSetChanged();
                        if(list_new.size() > 0){
                            LinearLayout ll = (LinearLayout) lvGoods.getChildAt(i);
                            TextView tvnum = (TextView) ll.findViewById(R.id.tv_num);
                            // The quantity comes from the row's tv_num text on screen, not from
                            // the bean.
                            map.put(list_new.get(i).getCart_id(),tvnum.getText().toString());
                        }

                    }

                    List<String> shopIdList = new ArrayList<String>();
                    for(String id : map.keySet()){
                        shopIdList.add(id);
                    }


                    shopIdBuilder = new StringBuilder("");
                    for (int i = 0; i < shopIdList.size(); i++) {
                        if (i == shopIdList.size() - 1) {
                            shopIdBuilder.append(shopIdList.get(i));
                        } else {
                            shopIdBuilder.append(shopIdList.get(i));
                            shopIdBuilder.append(",");
                        }
                    }

                    Log.e("shopIdBuilder",shopIdBuilder.toString());


                    List<String> goodsNumList = new ArrayList<String>();
                    for(String num : map.values()){
                        goodsNumList.add(num);
                    }

                    goodsnumBuilder = new StringBuilder("");
                    for (int i = 0; i < goodsNumList.size(); i++) {
                        if (i == goodsNumList.size() - 1) {
                            goodsnumBuilder.append(goodsNumList.get(i));
                        } else {
                            goodsnumBuilder.append(goodsNumList.get(i));
                            goodsnumBuilder.append(",");
                        }
                    }

                    List<String> priceList = new ArrayList<String>();
                    for(String price : map.values()) {
                        goodsNumList.add(price);
                    }

                    goodsnumBuilder = new StringBuilder("");
                    for (int i = 0; i < goodsNumList.size(); i++) {
                        if (i == goodsNumList.size() - 1) {
                            goodsnumBuilder.append(goodsNumList.get(i));
                        } else {
                            goodsnumBuilder.append(goodsNumList.get(i));
                            goodsnumBuilder.append(",");
                        }
                    }

                    Log.e("goodsnumBuilder",goodsnumBuilder.toString());
                }else{
                    // "1" marks an uncheck that should clear everything, such as a tap or a reset
                    // on resume or unhide.
                    if(biaoji == "1") {
                        map.clear();
                        shopIdBuilder = new StringBuilder("");
                        goodsnumBuilder = new StringBuilder("");
                        shopPriceBuilder = new StringBuilder("");
                        for(int i = 0; i < list_new.size(); i++) {
                            if(adapter.getIsSelected().get(i)){
                                adapter.getIsSelected().put(i, false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }


                }
                // Reset so the next uncheck clears everything unless the receiver sets "0" again.
                biaoji = "1";
            }
        });
        // Brings adapter flags in line with cbBox. While list_new or adapter is still null the
        // exception is caught and logged here.
        try{
            if(cbBox.isChecked()){
                for(int i = 0; i < list_new.size(); i++) {
                    adapter.getIsSelected().put(i, true);
                    adapter.notifyDataSetChanged();
                }
            }else{
                for (int i=0;i < list_new.size(); i++) {
                    adapter.getIsSelected().put(i, false);
                    adapter.notifyDataSetChanged();
                }
            }
        }catch(Exception ee){
            Log.e("check_eee",ee.getMessage().toString());
        }



        tvTotal = (TextView) v.findViewById(R.id.tv_total);
        tvNum = (TextView) v.findViewById(R.id.tv_num);
        btnAccount = (Button) v.findViewById(R.id.btn_account);
        btnAccount.setOnClickListener(this);

        ivImg = (ImageView) v.findViewById(R.id.iv_img);
        btnStroll = (Button) v.findViewById(R.id.btn_stroll);
        btnStroll.setOnClickListener(this);

        llEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);

        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        // The bottom bar holding select-all, the totals and the main button; getList shows or
        // hides it.
        rlBottom = (RelativeLayout) v.findViewById(R.id.rl_bottom);

    }

    /**
     * Runs on both hiding and showing, since hidden is not checked. It scrolls to the top, clears
     * select-all, reloads both lists, zeroes the bar and registers the receiver.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        Handler handler = new Handler();
        handler.postDelayed(runnable, 0L);
        scrollView.scrollTo(0, 0);
        // Goes through the select-all listener, so selection state is cleared before the reload.
        cbBox.setChecked(false);
        Log.e("what","what");
        getList();
        getGrid();
        // Zeroed here because no row is selected after the reset; the receiver recomputes both on
        // the next selection.
        tvNum.setText("共0件");
        tvTotal.setText("¥0");
        registerBroadcastReceiver();

    }
}
