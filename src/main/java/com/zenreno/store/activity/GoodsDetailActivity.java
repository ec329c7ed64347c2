/*
 * Shows one product's detail page and lets the user share it, mark it as a favourite, pick a
 * delivery period and a property, and then order it or add it to the cart. onCreate reads the
 * goods id and the stored user id, finds the views, and then starts independent HTTP requests for
 * the detail, the footprint, the recommendations and the share content; each callback fills fields
 * and views whenever it arrives. Every request sends the same device and signature headers, with a
 * query string passed through RsaInfoUtils. The detail, recommendation and share responses are
 * decrypted before they are parsed. All clicks go through the single onClick, which reads state
 * written by the property dialog, the share callback and the detail response, such as goods_zq,
 * share, attr_id_new and goods_nmb.
 */
package com.zenreno.store.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenreno.store.MainActivity;
import com.zenreno.store.R;
import com.zenreno.store.adapter.AppraiseAdapter;
import com.zenreno.store.adapter.RecommendAdapter;
import com.zenreno.store.adapter.myadapter.AttrAdapter;
import com.zenreno.store.adapter.myadapter.GDRecyclerAdapter;
import com.zenreno.store.datas.GoodsAttributeData;
import com.zenreno.store.datas.GoodsDetailData;
import com.zenreno.store.datas.bean.CartBean;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.datas.bean.GDAttrBean;
import com.zenreno.store.datas.bean.GDKclBean;
import com.zenreno.store.datas.bean.GDTimeBean;
import com.zenreno.store.datas.bean.GoodsDetailBean;
import com.zenreno.store.datas.bean.ShareGoodsBean;
import com.zenreno.store.utils.FinishActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.other.MJavascriptInterface;
import com.zenreno.store.utils.other.MyWebViewClient;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.CustomDialog;
import com.zenreno.store.utils.view.ObservableScrollView;
import com.zenreno.store.utils.view.ScrollViewListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the page views and for the property dialog's views,
 * and also the address picker's listener, so onClick and onAddressSelected receive all of those
 * events.
 */
public class GoodsDetailActivity extends AppCompatActivity implements View.OnClickListener, OnAddressSelectedListener {
    /**
     * Scroll offset in pixels up to which the title bar fades in as the page scrolls; beyond it
     * the bar is fully opaque and the tab strip is shown.
     */
    private static final int LHEIGHT = 716;
    /**
     * Query-string pieces for request payloads. UID, GOODS_ID and GOODSID are prefixes that take a
     * value, for example GOODSID + "100" gives "goodsid=100". The share request uses the goods_id=
     * form; the detail, favourite and footprint requests use the goodsid= form.
     */
    private static final String RECOMMENDATION = "recommendation=recommendation";
    private static final String UID = "uid=";
    private static final String GOODS_ID = "goods_id=";
    private static final String GOODSID = "goodsid=";
    private String goods_id;
    private RecyclerView gd_attr_recy;
    private GDRecyclerAdapter recycleAdapter;
    private List<GDAttrBean> attrBeans;
    private List<GDKclBean> kclBeans;
    private List<GDTimeBean> timeBeans;
    private ShareGoodsBean shareGoodsBean;
    protected RelativeLayout detali_ll_share;
    private LinearLayout ll_kf;
    private LinearLayout ll_shopcar;
    protected LinearLayout detail_ll_arguments;
    private LinearLayout detail_ll_person;
    private TextView detail_txt_detail;
    private LinearLayout datale_ll_detail;
    private TextView detail_txt_ckxq;
    private LinearLayout detail_ll_xgtj;
    private int width;
    private RelativeLayout rl_cart;
    private LinearLayout kefu_ll;
    protected ObservableScrollView scrollView;
    private LinearLayout ll_item_number_comm_detail;
    /**
     * Order line built from the dialog's choices when Buy is pressed, and handed to the order
     * screen.
     */
    private CartListBean itemBean;

    protected RelativeLayout rlBack;
    protected TextView tvGoods;
    protected TextView tvDetail;
    protected TextView tvAppraise;
    protected Banner banner;
    protected TextView tvName;
    protected TextView tvNum;
    protected TextView tvPrice;
    protected TextView tvDiscount;
    protected TextView tvYuanjia;
    protected WebView wb;
    protected ListView lvList;
    protected ImageView ivCollect;
    protected GrideViewScroll gvGoods;
    protected TextView tvShare;
    protected LinearLayout llCollect;
    protected TextView tvCollect;
    protected TextView tvCar;
    protected TextView tvBuy;
    private LinearLayout detail_ll_title;
    private LinearLayout detail_ll_dj;
    private ImageView detaili_img_back;
    private ImageView detali_img_share;
    private TextView detail_txt_person_num;
    private TextView tx_line;
    private TextView tv_cart_goods_amount;
    private View inflate;
    private CustomDialog dialog_cd;
    private GoodsDetailBean bean;
    private List<GoodsDetailBean> listbean;
    private List<GoodsDetailData.ContentBean> beanList;
    private List<GoodsDetailBean.GoodsCommentBean> goodsComment_new;
    private List<GoodsDetailData.ContentBean.GoodsCommentBean> goodsComment;
    private List<GoodsAttributeData.ContentBean.GoodsAttrBean> goodsAttr;
    private ListView lv_list;
    private Dialog dialog;
    private View CommodityAttributeView;
    private ImageView iv_minus;
    private ImageView iv_close;
    private ImageView iv_pic;
    private ImageView dialog_img;
    private Button tv_item_add_comm_detail;
    private Button tv_item_minus_comm_detail;
    private TextView tv_item_number_comm_detail;
    private TextView goods_type;
    private TextView dialog_goods_name;
    private TextView dialog_goods_nmb;
    private TextView dialog_goods_price;
    private TextView tv_dz;
    private TextView tv_kd;
    private TextView pop_share_gd;
    private TextView pop_share_gd_info;
    private LinearLayout attr_ll_time;

    private LinearLayout attr_zero_ll;
    private LinearLayout attr_one_ll;
    private LinearLayout attr_two_ll;
    private LinearLayout attr_three_ll;

    private TextView attr_zero;
    private TextView attr_one;
    private TextView attr_two;
    private TextView attr_three;
    private TextView tv_num;
    private TextView tv_price;
    private TextView tv_total;
    private int total = 1;
    private int goodNum;
    /**
     * Properties delivered through the broadcast receiver, keyed by attribute id. Because these
     * are LinkedHashMaps, the joined strings list the ids in the order each id was first received.
     */
    private LinkedHashMap<String, String> priceMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> nameMap = new LinkedHashMap<String, String>();
    private int sign = 0;
    private StringBuilder valueBuilder;
    private AttrAdapter attr_adapter;
    private StringBuilder idBuilder;
    private StringBuilder priceBuilder;
    /**
     * Scroll targets for the tab buttons. y2 and y3 are filled from view positions after the first
     * layout, and y1 keeps its initial 0, so the goods tab scrolls to the top.
     */
    private int y1 = 0;
    private int y2 = 0;
    private int y3 = 0;
    private int y4 = 0;
    private TextView detail_txt_pjrs;
    private String is_collect;
    private Button btn_buy;
    private Button btn_jion_cart;

    /**
     * Freight values taken from the detail response. onAddressSelected shows sip_freight when the
     * chosen address passes its province check or is empty, and sop_freight otherwise. Each value
     * keeps "0" if its getter throws.
     */
    private String sip_freight = "0";
    private String sop_freight = "0";
    private String fhzq = "";
    /**
     * Address text from the picker. It stays empty until an address is chosen, and while it is
     * empty the detail response writes the within-area freight into tv_kd.
     */
    private String s_adress = "";
    /**
     * Quantity in the property dialog, kept between 1 and 10 by the minus and plus buttons.
     */
    private int goods_nmb = 1;
    private TextView details_tv_store_name;
    private TextView details_tv_sppj;
    private TextView tv_name_js;
    private String member_id;
    private TextView tv_confirm;
    /**
     * Target offset that the posted runnable scrolls to. Tab clicks set it before the runnable
     * runs.
     */
    private int y = 0;

    private String img;
    private String string = "";
    private String attr_name;
    private Boolean isboolean = false;
    private String goods_kcl;
    private String tag;
    private final int SWITCH_PAGE = 291;
    private String attr_id;
    private String attr_price;
    private String shop_price;
    private String attr_value;
    private TextView dialog_tv_hy_price;
    private String price_time;
    private TextView dialog_txt;
    private String text;
    private String goods_pic;
    private String userid;
    private String test_gid = "319";
    private String wb_url;
    private String goods_storage;
    private ImageView iv_plus;
    /**
     * Extra price of the chosen delivery period, copied from one of the price_* fields. It stays
     * "0" until a period button is pressed.
     */
    private String zq_price = "0";
    private String shareUrl;
    private String title;
    /**
     * Share callbacks. A successful share sets share to "1" and an error or a cancel resets it to
     * "0". That flag decides whether the period "7" option may be bought or added to the cart.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("xxxxxxxx", "1111111111");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Records the completed share. If period "7" is selected, the buttons it greyed out
            // get their normal backgrounds back.
            share = "1";
            if (goods_zq.equals("7")) {
                if (share.equals("1")) {
                    btn_jion_cart.setBackgroundResource(R.drawable.shape_on);
                    btn_buy.setBackgroundResource(R.drawable.shape_red);
                }
            }
            // 从页面顶部分享时规格弹框可能还未创建
            if (dialog_cd != null) {
                dialog_cd.show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            share = "0";
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            share = "0";
        }
    };
    /**
     * Chosen delivery period code: "" means none chosen, otherwise "0", "1", "3" or "7". It is
     * cleared each time the property dialog is opened from the page, so a period has to be picked
     * again.
     */
    private String goods_zq = "";
    private String outher_yf = "";
    private String winthin_yf = "";
    /**
     * "1" after a successful share, "0" otherwise. It is never reset once set to "1", so one share
     * covers later dialogs too.
     */
    private String share = "0";
    private String goods_prefecture = "1";
    private String oip_freight = "0";
    private String oop_freight = "0";
    private String tip_freight = "0";
    private String top_freight = "0";
    /**
     * Id, value and extra price of the property row tapped in the dialog. They are not cleared
     * when the dialog is reopened, so an earlier pick still passes the "choose a property" check.
     */
    private String attr_value_new = "";
    private String attr_id_new = "";
    private String attr_price_new = "";
    /**
     * Price per period from the detail response, filled by getTime: price_zero for time "0",
     * price_one for "1", price_two for "3" and price_three for "7".
     */
    private String price_one = "0";
    private String price_two = "0";
    private String price_three = "0";
    private String price_zero = "0";
    /**
     * For an intent with the action "action", it stores the attribute's value, price and name
     * under its id. It then rebuilds the comma-joined id, value and price strings from all
     * attributes received so far.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action")) {
                attr_value = intent.getStringExtra("attr_value");
                attr_id = intent.getStringExtra("attr_id");
                attr_price = intent.getStringExtra("attr_price");
                attr_name = intent.getStringExtra("attr_name");
                // A repeated attribute id replaces the earlier value but keeps its original
                // position in the map.
                priceMap.put(attr_id, attr_price);
                valueMap.put(attr_id, attr_value);
                nameMap.put(attr_id, attr_name);
            }
            // 把选中的属性id、属性值和价格分别拼成逗号分隔的字符串
            List<String> attr_idList = new ArrayList<>();
            for (String id : priceMap.keySet()) {
                attr_idList.add(id);
            }
            // The last element is written without a trailing comma. For example, ids 12 then 15
            // give "12,15", and their prices 5 and 8 give "5,8" in the same order.
            idBuilder = new StringBuilder();
            for (int i = 0; i < attr_idList.size(); i++) {
                if (i == attr_idList.size() - 1) {
                    idBuilder.append(attr_idList.get(i));
                } else {
                    idBuilder.append(attr_idList.get(i));
                    idBuilder.append(",");
                }
            }
            Log.e("idBuilder", idBuilder.toString());
            List<String> attr_valueList = new ArrayList<>();
            for (String value : valueMap.values()) {
                attr_valueList.add(value);
            }
            valueBuilder = new StringBuilder();
            for (int i = 0; i < attr_valueList.size(); i++) {
                if (i == attr_valueList.size() - 1) {
                    valueBuilder.append(attr_valueList.get(i));
                } else {
                    valueBuilder.append(attr_valueList.get(i));
                    valueBuilder.append(",");
                }
            }
            List<String> attr_priceList = new ArrayList<>();
            for (String price : priceMap.values()) {
                attr_priceList.add(price);
            }
            priceBuilder = new StringBuilder();
            for (int i = 0; i < attr_priceList.size(); i++) {
                if (i == attr_priceList.size() - 1) {
                    priceBuilder.append(attr_priceList.get(i));
                } else {
                    priceBuilder.append(attr_priceList.get(i));
                    priceBuilder.append(",");
                }
            }
        }
    };
    /**
     * Reads y when it runs rather than when it is posted, so a click that changes y right after
     * posting still scrolls to the new offset.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, y);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        super.setContentView(R.layout.activity_goods_detail);
        FinishActivity.addActivity(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read before initView, which uses it as the banner height.
        width = wm.getDefaultDisplay().getWidth();
        goods_id = getIntent().getStringExtra("goods_id");//商品ID
        // The default is "" when no user is stored; every login check in this class compares
        // userid with "".
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        initView();
        getMessage();
        if (!StringUtils.isEmpty(userid)) {
            // A footprint is only recorded for a logged-in user.
            addTrace();
        }
        getGrid();
        getShare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored id again on each resume, so a login finished in LoginActivity is seen
        // by the checks in onClick.
        userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
    }

    private void getShare() {

        // Fetches the share card for this goods. shareGoodsBean is set only when the status is
        // "00000" and decryption and parsing succeed; otherwise it stays null and showShare
        // returns without opening anything.
        try {
            String url = "https://api.store.example/api/V3_0/share/shareGoods";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, GOODS_ID + goods_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String string = jsonObject.getString("data");
                                    // Every occurrence of the text null in the data string is
                                    // replaced with a quoted zero, and the result is decrypted
                                    // with the key from RsaInfoUtils.jmSha1Key before Gson reads
                                    // it.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), string.replace("null", "\"0\""));

                                    Log.e("xy_content", content);
                                    Gson gson = new Gson();
                                    shareGoodsBean = new ShareGoodsBean();
                                    shareGoodsBean = gson.fromJson(content, ShareGoodsBean.class);

                                }
                            } catch (Exception e) {
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }

    /**
     * 分享
     */
    private void showShare() {

        // Sharing is possible only after getShare's response has arrived; until then a tap on a
        // share button does nothing.
        if (shareGoodsBean == null) {
            return;
        }
        // Builds a web link card from the share content (image as the thumbnail, plus title and
        // description) and opens the share panel with three targets. The outcome is reported to
        // shareListener.
        UMImage image = new UMImage(this, shareGoodsBean.getContents().getImg());
        UMWeb web = new UMWeb(shareGoodsBean.getContents().getUrl());
        web.setTitle(shareGoodsBean.getContents().getTitle());
        web.setThumb(image);
        web.setDescription(shareGoodsBean.getContents().getContent());

        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener).open();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which it needs to receive the outcome from
        // the app the user shared through.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads the goods detail. The payload carries the goods id and the user id, and the user id
     * may be empty.
     */
    public void getMessage() {
        try {
            String url = "https://api.store.example/api/V3_0/GoodsDetail";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, GOODSID + goods_id + "&" + UID + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                if (errorCode.equals("00000")) {
                                    String string = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), string.replace("null", "\"0\""));
                                    Log.e("search_xxx", content);
                                    JSONObject jsonObject1 = new JSONObject(content);
                                    JSONObject contents = jsonObject1.getJSONObject("contents");

                                    // The attr, periodPrice and goods_kcl arrays are each parsed
                                    // in their own try. If one is missing, getJSONArray throws
                                    // before its list is assigned, so that list keeps its earlier
                                    // value (null on the first load) and the other arrays are
                                    // still read.
                                    try {
                                        //商品属性
                                        JSONArray attrArray = contents.getJSONArray("attr");
                                        attrBeans = new ArrayList<>();
                                        for (int i = 0; i < attrArray.length(); i++) {
                                            Log.e("1111111111111",attrArray.getJSONObject(i).toString());
                                            GDAttrBean itemAttr = new GDAttrBean();
                                            itemAttr = gson.fromJson(attrArray.getJSONObject(i).toString(), GDAttrBean.class);
                                            attrBeans.add(itemAttr);
                                        }
                                    }catch (Exception e){
                                        Log.e("attr_eeee",e.getMessage().toString());
                                    }
                                    //周期价格组
                                    try {
                                        JSONArray timeArray = contents.getJSONArray("periodPrice");
                                        timeBeans = new ArrayList<>();
                                        for (int i = 0; i < timeArray.length(); i++) {
                                            Gson time_gson = new Gson();
                                            GDTimeBean itemTime = new GDTimeBean();
                                            itemTime = time_gson.fromJson(timeArray.getJSONObject(i).toString(), GDTimeBean.class);
                                            timeBeans.add(itemTime);
                                            Log.e("times_xxx"+i,""+timeArray.getJSONObject(i).toString());
                                        }
                                    }catch (Exception e){
                                        Log.e("times_eeee",e.getMessage().toString());
                                    }
                                    //库存list
                                    try {
                                        JSONArray kclArray = contents.getJSONArray("goods_kcl");
                                        kclBeans = new ArrayList<>();
                                        for (int i = 0; i < kclArray.length(); i++) {
                                            Gson time_gson = new Gson();
                                            GDKclBean kclBean = new GDKclBean();
                                            kclBean = time_gson.fromJson(kclArray.getJSONObject(i).toString(), GDKclBean.class);
                                            kclBeans.add(kclBean);
                                            Log.e("times_xxx"+i,""+kclArray.getJSONObject(i).toString());
                                        }
                                    }catch (Exception e){
                                        Log.e("kcls_eeee",e.getMessage().toString());
                                    }

                                    listbean = new ArrayList<GoodsDetailBean>();
                                    bean = new GoodsDetailBean();
                                    // The whole contents object is also parsed into bean, which
                                    // later code reads for the name, prices, pictures and id.
                                    bean = gson.fromJson(contents.toString(), GoodsDetailBean.class);
                                    listbean.add(bean);
                                    is_collect = bean.getIs_collect();
                                    // "1" means the goods is a favourite and "2" means it is not.
                                    // Any other value leaves the icon as it is.
                                    if (is_collect.equals("1")) {
                                        tvCollect.setTextColor(getResources().getColor(R.color.yeb));
                                        ivCollect.setImageDrawable(getResources().getDrawable(R.mipmap.soucangyes));
                                    } else if (is_collect.equals("2")) {
                                        tvCollect.setTextColor(getResources().getColor(R.color.b3_color));
                                        ivCollect.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang2));

                                    }

                                    try {
                                        goodsComment_new = bean.getGoodsComment();
                                    } catch (Exception e) {

                                    }

                                    //运费
                                    try {
                                        sip_freight = bean.getSip_freight();
                                    } catch (Exception e) {

                                    }
                                    try {
                                        sop_freight = bean.getSop_freight();
                                    } catch (Exception e) {

                                    }


                                    try {
                                        oip_freight = bean.getOip_freight();
                                    } catch (Exception e) {

                                    }
                                    try {
                                        oop_freight = bean.getOop_freight();
                                    } catch (Exception e) {

                                    }

                                    try {
                                        tip_freight = bean.getTip_freight();
                                    } catch (Exception e) {

                                    }
                                    try {
                                        top_freight = bean.getTop_freight();
                                    } catch (Exception e) {

                                    }

                                    try {
                                        // Only the literal ".00" is removed: "12.00" becomes "12",
                                        // while "12.50" stays as it is.
                                        outher_yf = bean.getOuther_yf().replace(".00","");
                                    } catch (Exception e) {

                                    }
                                    try {
                                        winthin_yf = bean.getWinthin_yf().replace(".00","");
                                    } catch (Exception e) {

                                    }
                                    // If no address has been picked yet, the unmodified
                                    // within-area freight is shown. Once an address is chosen,
                                    // onAddressSelected overwrites this text.
                                    if (StringUtils.isEmpty(s_adress)){
                                        tv_kd.setText("快递：" + bean.getWinthin_yf());
                                    }

                                    try {
                                        AppraiseAdapter appraiseAdapter = new AppraiseAdapter();
                                        appraiseAdapter.setList(goodsComment_new);
                                        appraiseAdapter.setContext(GoodsDetailActivity.this);
                                        lvList.setAdapter(appraiseAdapter);
                                    } catch (Exception e) {

                                    }

                                    final String goods_name = bean.getGoods_name();
                                    tvName.setText(goods_name);
                                    try {
                                        tv_name_js.setText(bean.getBrief());
                                    } catch (Exception e) {
                                        tv_name_js.setText("");
                                    }

                                    //商品图片

                                    try {
                                        // A tap on a banner image opens the image browser at that
                                        // index with all picture URLs. Glide loads each image, and
                                        // start() is called only after all settings are applied.
                                        final List<String> goods_pic = bean.getGoods_pic();
                                        banner.setImages(goods_pic);
                                        banner.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                int size = goods_pic.size();
                                                String[] urls = goods_pic.toArray(new String[size]);
                                                imageBrowser(position, urls);

                                            }
                                        });
                                        //设置banner样式
                                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                                        //设置轮播时间
                                        banner.setDelayTime(3000);
                                        //设置指示器位置（当banner模式中有指示器时）
                                        banner.setIndicatorGravity(BannerConfig.RIGHT);
                                        banner.setImageLoader(new ImageLoader() {
                                            @Override
                                            public void displayImage(Context context, Object path, ImageView imageView) {
                                                Glide.with(GoodsDetailActivity.this).load(path).into(imageView);
                                            }
                                        });
                                        //banner设置方法全部调用完毕时最后调用
                                        banner.start();
                                    } catch (Exception e) {

                                    }

                                    String goods_sales_num = bean.getGoods_sales_num();
                                    tvNum.setText("销量：" + goods_sales_num);
                                    // The strike-through flag for the original price is set in
                                    // initView; here only antialiasing is added.
                                    final String market_price = bean.getMarket_price().replace(".00", "");
                                    tvYuanjia.setText("￥" + market_price);
                                    tvYuanjia.getPaint().setAntiAlias(true);
                                    String shop_price = bean.getShop_price().replace(".00", "");
                                    tvPrice.setText(shop_price);
                                    // initWeb loads wb_url, so this assignment has to come before
                                    // it.
                                    wb_url = bean.getUrl();
                                    //网页浏览
                                    initWeb();

                                }
                            } catch (Exception e) {
                                Log.e("gd_eee", e.getMessage());

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void initWeb() {
        // Enables JavaScript, DOM storage, database and app cache, loads the detail page URL, and
        // exposes MJavascriptInterface to page scripts under the name "imagelistener".
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        wb.loadUrl(wb_url);

        wb.addJavascriptInterface(new MJavascriptInterface(GoodsDetailActivity.this), "imagelistener");
        wb.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 打开图片浏览器
     *
     * @param position
     * @param urls
     */
    private void imageBrowser(int position, String[] urls) {
        // Passes the URL array and the starting index as extras to the image pager.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //收藏

    public void collect() {
        // Marks the goods as a favourite with a PUT carrying the user and goods ids. A logged-out
        // user is sent to the login screen instead. When the status is "00000", the server message
        // is shown as a toast and the icon switches to the favourite state.
        String url = "https://api.store.example/api/V3_0/myInfo/addCollect";
        if (!userid.equals("")) {
            try {
                OkHttpUtils.put(url)
                        .headers("appType", "android")
                        .headers("did", SystemUtil.getIMEI(this))
                        .headers("mobileType", SystemUtil.getDeviceBrand())
                        .headers("version", GetVersionUtils.version(this))
                        .headers("sign", RsaInfoUtils.jmSign(this))
                        .headers("Content-Type", "text/plain")
                        .params("putDatas", RsaInfoUtils.jmInfo(this, UID + userid + "&" + GOODSID + goods_id))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String errorCode = jsonObject.getString("status");
                                    if (errorCode.equals("00000")) {
                                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        tvCollect.setTextColor(getResources().getColor(R.color.yeb));
                                        ivCollect.setImageDrawable(getResources().getDrawable(R.mipmap.soucangyes));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    //取消收藏
    public void cancelCollect() {
        // Removes the favourite with a POST, using postDatas in place of putDatas. When the status
        // is "00000", it shows the server message and switches the icon to the normal state.
        String url = "https://api.store.example/api/V3_0/myInfo/delCollect";
        if (!userid.equals("")) {
            try {
                OkHttpUtils.post(url)
                        .headers("appType", "android")
                        .headers("did", SystemUtil.getIMEI(this))
                        .headers("mobileType", SystemUtil.getDeviceBrand())
                        .headers("version", GetVersionUtils.version(this))
                        .headers("sign", RsaInfoUtils.jmSign(this))
                        .headers("Content-Type", "text/plain")
                        .params("postDatas", RsaInfoUtils.jmInfo(this, UID + userid + "&" + GOODSID + goods_id))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String errorCode = jsonObject.getString("status");
                                    String content = jsonObject.getString("message");
                                    if (errorCode.equals("00000")) {
                                        Toast.makeText(GoodsDetailActivity.this, content, Toast.LENGTH_SHORT).show();

                                        tvCollect.setTextColor(getResources().getColor(R.color.b3_color));
                                        ivCollect.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang2));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    //相关推荐
    public void getGrid() {
        try {
            // Loads the recommended goods, parses each element of contents into a CartBean, and
            // fills the grid. A tap opens another detail page for that goods id on top of this
            // one.
            String url = "https://api.store.example/api/V3_0/Recommendation";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, RECOMMENDATION))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                if (errorCode.equals("00000")) {
                                    String string = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), string.replace("null", "\"0\""));
                                    JSONObject jsonObject1 = new JSONObject(content);
                                    JSONArray jsonArray = jsonObject1.getJSONArray("contents");
                                    Log.e("home_tjsp", content);
                                    final List<CartBean> list_gl = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CartBean itemBean = new CartBean();
                                        Gson gson = new Gson();
                                        itemBean = gson.fromJson(jsonArray.get(i).toString(), CartBean.class);
                                        list_gl.add(itemBean);
                                    }
                                    RecommendAdapter recommendAdapter = new RecommendAdapter();
                                    recommendAdapter.setList(list_gl);
                                    gvGoods.setAdapter(recommendAdapter);
                                    gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            String goodsId = list_gl.get(i).getId();
                                            Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                                            intent.putExtra("goods_id", goodsId);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(View view) {
        // Every click, not only tab clicks, posts the scroll runnable after 200 ms. Clicks that do
        // not change y scroll back to the last tab target.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 200);
        if (view.getId() == R.id.rl_back) {
            finish();

        } else if (view.getId() == R.id.detali_ll_share || view.getId() == R.id.tv_share) {
            if (!userid.equals("")) {
                showShare();
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.tv_goods) {//点击商品
            scrollView.setVisibility(View.VISIBLE);

            tvGoods.setTextColor(getResources().getColor(R.color.b78_color));
            tvDetail.setTextColor(getResources().getColor(R.color.b3_color));
            tvAppraise.setTextColor(getResources().getColor(R.color.b3_color));
            // The goods tab scrolls to y1, which is 0, the top of the page.
            y = y1;

        } else if (view.getId() == R.id.tv_detail) {//点击详情

            wb.setVisibility(View.VISIBLE);

            tvGoods.setTextColor(getResources().getColor(R.color.b3_color));
            tvDetail.setTextColor(getResources().getColor(R.color.b78_color));
            tvAppraise.setTextColor(getResources().getColor(R.color.b3_color));

            // The detail tab scrolls to the sum of the two positions measured after the first
            // layout.
            y = y2 + y3;

        } else if (view.getId() == R.id.tv_appraise) {//点击评价

            lvList.setVisibility(View.VISIBLE);

            tvGoods.setTextColor(getResources().getColor(R.color.b3_color));
            tvDetail.setTextColor(getResources().getColor(R.color.b3_color));
            tvAppraise.setTextColor(getResources().getColor(R.color.b78_color));

            // The reviews tab scrolls to the measured position of detail_txt_ckxq.
            y = y2;

        } else if (view.getId() == R.id.detali_img_share) {
            if (!userid.equals("")) {
                showShare();
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.ll_kf) {

            if (!userid.equals("")) {
                final String servicePhone = "030000000000";
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailActivity.this);
                builder.setTitle("是否拨打？")
                        .setMessage(servicePhone)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhone));
                                // Without the CALL_PHONE permission the action becomes
                                // ACTION_DIAL, which opens the dialer with the number filled in
                                // instead of placing the call.
                                if (ContextCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    intent.setAction(Intent.ACTION_DIAL);
                                }
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();

            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.ll_shopcar) {

            if (!userid.equals("")) {
                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                intent.putExtra("shop", "123");
                // commit writes the "shop" flags synchronously, so they are stored before the
                // MainActivity intent starts.
                SharedPreferences sp = getSharedPreferences("shop", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("key", "key");
                editor.putString("is_shopcar", "123");
                editor.commit();
                startActivity(intent);
            } else {
                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.detail_ll_arguments){
            try {
                if (!userid.equals("")){
                    // A new dialog is built on every open. Clearing the period first forces a new
                    // choice, and the catch covers failures such as bean still being null before
                    // the detail response has arrived.
                    goods_zq = "";
                    showAttrDialog();
                }else {
                    Intent intent = new Intent(GoodsDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }catch (Exception e ){

            }
        }
        else if (view.getId() == R.id.ll_collect){
            try {
                // The local flag is flipped before the request is sent. While is_collect is still
                // null (no detail response yet), equals throws and the catch below ignores the
                // click.
                if (is_collect.equals("1")) {
                    is_collect = "2";
                    cancelCollect();

                } else if (is_collect.equals("2")) {
                    is_collect = "1";
                    collect();


                }
            }catch (Exception e){

            }
        }

        else if (view.getId() == R.id.tv_car){
            try {
                tag = "1";
                if (!userid.equals("")){
                    goods_zq = "";
                    showAttrDialog();
                }else {
                    Intent intent = new Intent(GoodsDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }catch (Exception e){

            }
        }else if (view.getId() == R.id.tv_buy){
            try {
                tag = "2";
                if (!userid.equals("")){
                    goods_zq = "";
                    showAttrDialog();
                }else {
                    Intent intent = new Intent(GoodsDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }catch (Exception e ){

            }

        }else if (view.getId() == R.id.detail_ll_person){
            try {
                Intent in = new Intent(GoodsDetailActivity.this,PinjiaActivity.class);
                in.putExtra("goods_id",goods_id);
                in.putExtra("userid",userid);
                startActivity(in);
            }catch (Exception e ){

            }
        }else if (view.getId() == R.id.detail_txt_detail){
                // Opens the address picker. Its result comes back through onAddressSelected, which
                // closes it through the shared dialog field.
                BottomDialog addressDialog = new BottomDialog(this);
                addressDialog.setOnAddressSelectedListener(this);
                dialog = addressDialog;
                dialog.show();

        }else if (view.getId() == R.id.tv_item_minus_comm_detail) {
            // Clamps the lower bound: at 1, pressing minus keeps 1 and shows a toast; at 4, it
            // gives 3.
            if (goods_nmb <= 1) {
                goods_nmb = 1;
                tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
                Toast.makeText(getApplication(), "已是最低购买量", Toast.LENGTH_SHORT).show();
            } else {
                goods_nmb -= 1;
                tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
            }
        } else if (view.getId() == R.id.tv_item_add_comm_detail) {
            // Clamps the upper bound: at 10, pressing plus keeps 10 and shows a toast; at 9, it
            // gives 10.
            if (goods_nmb >= 10){
                goods_nmb = 10;
                tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
                Toast.makeText(getApplication(), "已是最大购买量", Toast.LENGTH_SHORT).show();
            }else {
                goods_nmb += 1;
                tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
            }

        } else if (view.getId() == R.id.custom_dialog_close){
            dialog_cd.dismiss();

        }else if (view.getId() == R.id.attr_one){
            // Period "1" is selected with its own price. The other three buttons are restored to
            // the normal look, so only one period appears selected.
            goods_zq = "1";
            zq_price = price_one;
            try {
                // Price = lowest price + period price + property price, for example 99 + 10 + 5
                // prints "114.0". If no property has been tapped, attr_price_new is "",
                // parseDouble throws, and the displayed price stays unchanged.
                dialog_goods_price.setText("" + (Double.parseDouble(bean.getLowest_price()) + Double.parseDouble(zq_price) + Double.parseDouble(attr_price_new)));
            }catch (Exception e ){

            }
            pop_share_gd_info.setText("分享立减10元");
            pop_share_gd_info.setTextColor(getResources().getColor(R.color.blue_bg));
            pop_share_gd.setTextColor(getResources().getColor(R.color.blue_bg));
            pop_share_gd.setBackgroundResource(R.drawable.shape_attr);
            btn_jion_cart.setBackgroundResource(R.drawable.shape_on);
            btn_buy.setBackgroundResource(R.drawable.shape_red);

            attr_zero.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_one.setBackgroundResource(R.drawable.shape_attr);
            attr_two.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_three.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_zero.setTextColor(getResources().getColor(R.color.b6_color));
            attr_one.setTextColor(getResources().getColor(R.color.blue_bg));
            attr_two.setTextColor(getResources().getColor(R.color.b6_color));
            attr_three.setTextColor(getResources().getColor(R.color.b6_color));


        }else if (view.getId() == R.id.attr_two){
            // Period "3" is selected, with the same price formula and restyling as the other
            // period buttons.
            goods_zq = "3";
            zq_price = price_two;
            try {
                dialog_goods_price.setText("" + (Double.parseDouble(bean.getLowest_price()) + Double.parseDouble(zq_price) + Double.parseDouble(attr_price_new)));
            }catch (Exception e ){

            }
            pop_share_gd_info.setText("分享立减10元");
            pop_share_gd_info.setTextColor(getResources().getColor(R.color.blue_bg));
            pop_share_gd.setTextColor(getResources().getColor(R.color.blue_bg));
            pop_share_gd.setBackgroundResource(R.drawable.shape_attr);
            btn_jion_cart.setBackgroundResource(R.drawable.shape_on);
            btn_buy.setBackgroundResource(R.drawable.shape_red);
            attr_zero.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_one.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_two.setBackgroundResource(R.drawable.shape_attr);
            attr_three.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_zero.setTextColor(getResources().getColor(R.color.b6_color));
            attr_one.setTextColor(getResources().getColor(R.color.b6_color));
            attr_two.setTextColor(getResources().getColor(R.color.blue_bg));
            attr_three.setTextColor(getResources().getColor(R.color.b6_color));


        }else if (view.getId() == R.id.attr_three){
            // Period "7" is the one that needs a share. Its hint text and colours differ from the
            // other periods.
            goods_zq = "7";
            zq_price = price_three;

            try {
                    dialog_goods_price .setText("" + (Double.parseDouble(bean.getLowest_price()) + Double.parseDouble(zq_price) + Double.parseDouble(attr_price_new)));
            }catch (Exception e ){

            }
            attr_zero.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_one.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_two.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_three.setBackgroundResource(R.drawable.shape_attr);
            attr_zero.setTextColor(getResources().getColor(R.color.b6_color));
            attr_one.setTextColor(getResources().getColor(R.color.b6_color));
            attr_two.setTextColor(getResources().getColor(R.color.b6_color));
            attr_three.setTextColor(getResources().getColor(R.color.blue_bg));
            pop_share_gd_info.setText("分享享受七周价");

            pop_share_gd_info.setTextColor(getResources().getColor(R.color.red_04));
            pop_share_gd.setTextColor(getResources().getColor(R.color.red_04));
            pop_share_gd.setBackgroundResource(R.drawable.shape_discount);
            // Without a share, both buttons are greyed and a toast is shown. The buttons still
            // react, and their own handlers check share again before going ahead.
            if (share.equals("0")) {
                btn_jion_cart.setBackgroundColor(getResources().getColor(R.color.b6_color));
                btn_buy.setBackgroundColor(getResources().getColor(R.color.b6_color));
                Toast.makeText(this, "七周需要分享才可以购买哦~", Toast.LENGTH_SHORT).show();
            } else {
                btn_jion_cart.setBackgroundResource(R.drawable.shape_on);
                btn_buy.setBackgroundResource(R.drawable.shape_red);
            }

        }else if (view.getId() == R.id.attr_zero){
            // Period "0" is selected, with the same price formula and restyling as the other
            // period buttons.
            goods_zq = "0";
            zq_price = price_zero;
            try {
                dialog_goods_price.setText(""+(Double.parseDouble(bean.getLowest_price())+Double.parseDouble(zq_price)+Double.parseDouble(attr_price_new)));
            }catch (Exception e ){

            }
            pop_share_gd_info.setText("分享立减10元");
            pop_share_gd_info.setTextColor(getResources().getColor(R.color.blue_bg));

            pop_share_gd.setBackgroundResource(R.drawable.shape_attr);
            pop_share_gd.setTextColor(getResources().getColor(R.color.blue_bg));

            btn_jion_cart.setBackgroundResource(R.drawable.shape_on);
            btn_buy.setBackgroundResource(R.drawable.shape_red);

            attr_zero.setBackgroundResource(R.drawable.shape_attr);
            attr_one.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_two.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_three.setBackgroundResource(R.drawable.shape_attr_normal);
            attr_zero.setTextColor(getResources().getColor(R.color.blue_bg));
            attr_one.setTextColor(getResources().getColor(R.color.b6_color));
            attr_two.setTextColor(getResources().getColor(R.color.b6_color));
            attr_three.setTextColor(getResources().getColor(R.color.b6_color));


        }else if (view.getId() == R.id.btn_buy){
            // Buying requires, in this order: a logged-in user, a chosen period and a tapped
            // property row. Each missing step gets its own toast.
            if (!userid.equals("")) {
                if (StringUtils.isEmpty(goods_zq)){
                    Toast.makeText(this, "请选择发货周期", Toast.LENGTH_SHORT).show();
                }else {
                    if (StringUtils.isEmpty(attr_id_new)){
                        Toast.makeText(this, "请选择商品属性", Toast.LENGTH_SHORT).show();
                    }else {
                        // Quantity and price are read from the dialog's text views, so the order
                        // carries exactly what is displayed, such as "114.0", or the shop price if
                        // no period was chosen.
                        itemBean = new CartListBean();
                        itemBean.setGoods_attr_id(attr_id_new);
                        itemBean.setGoods_name(bean.getGoods_name());
                        itemBean.setGoods_number(tv_item_number_comm_detail.getText().toString());
                        itemBean.setGoods_pic(bean.getGoods_pic().get(0));
                        itemBean.setProm_id(bean.getProm_id());
                        // For period "7" the share flag on the order line is "0" even after a
                        // share; for other periods it carries the current share value.
                        if (goods_zq.equals("7")) {
                                itemBean.setShare("0");
                        } else {
                            itemBean.setShare(share);
                        }
                        itemBean.setOuther_yf(outher_yf);
                        itemBean.setWinthin_yf(winthin_yf);
                        itemBean.setPase_due("0");
                        itemBean.setGoods_price(dialog_goods_price.getText().toString());
                        itemBean.setPase_due("0");
                        //item默认值，用于确认订单和结算
                        itemBean.setIs_immediately("0");
                        itemBean.setGoodsIssale("0");
                        itemBean.setIs_ninety_nine("0");
                        itemBean.setMarket_price("0");
                        itemBean.setGoods_prefecture("0");
                        itemBean.setProm_name("0");
                        itemBean.setBrief(attr_value_new);
                        itemBean.setGoods_id(bean.getId());
                        itemBean.setPeriod(goods_zq);
                        itemBean.setGoods_attr_value(attr_value_new);
                        // Period "7" reaches the order screen only after a share; other periods go
                        // straight there with the line item as the "intent_goods" extra.
                        if (goods_zq.equals("7")) {
                            if (share.equals("1")) {
                                Intent intent = new Intent(GoodsDetailActivity.this, CommitOrderActivity.class);
                                intent.putExtra("intent_goods", itemBean);
                                intent.putExtra("goods", "goods");
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, "七周需要分享才能享受优惠哦~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(GoodsDetailActivity.this, CommitOrderActivity.class);
                            intent.putExtra("intent_goods", itemBean);
                            intent.putExtra("goods", "goods");
                            startActivity(intent);
                        }
                    }

                }
            }else {
                Intent intent = new Intent(GoodsDetailActivity.this,LoginActivity.class);
                startActivity(intent);
            }


        }else if (view.getId() == R.id.btn_jion_cart){
            // Adding to the cart has the same three checks as buying, and period "7" also needs a
            // completed share before addCart runs.
            if (!userid.equals("")){
                if (StringUtils.isEmpty(goods_zq)){
                    Toast.makeText(this, "请选择发货周期", Toast.LENGTH_SHORT).show();
                }else {
                    if (StringUtils.isEmpty(attr_id_new)){
                        Toast.makeText(this, "请选择商品属性", Toast.LENGTH_SHORT).show();
                    }else{
                        if (goods_zq.equals("7")) {
                            if (share.equals("1")) {
                                addCart();
                            } else {
                                Toast.makeText(this, "七周需要分享才能享受优惠哦~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            addCart();
                        }

                    }

                }

            }else {
                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }else if (view.getId() == R.id.pop_share_gd){
            // hide keeps the dialog and its selections alive, so shareListener.onResult can show
            // the same dialog again after sharing.
            dialog_cd.hide();
            showShare();
        }
    }

    /**
     * Posts the dialog's current choices to the cart. It reads attr_id_new, attr_value_new,
     * goods_zq, share, the freights and the quantity text, so it relies on the property dialog
     * having been built.
     */
    public void addCart() {
        if (StringUtils.isEmpty(attr_id_new)) {
            attr_value_new = "";
            attr_id_new = "";

        }

        // If no other-area freight arrived, both freights are sent as "0".
        if (StringUtils.isEmpty(outher_yf)) {
            outher_yf = "0";
            winthin_yf = "0";

        }
        // As on the order line, period "7" sends share "0" and other periods send the current
        // flag.
        String share_seven;
        if (goods_zq.equals("7")) {
                share_seven = "0";
        } else {
            share_seven = share;
        }

        // Builds a query string such as
        // "uid=42&goods_number=2&attr_id=15&attr_value=Red&goods_id=100&period=3&outher_yf=10&winthin_yf=8&share=1&goods_prefecture=0";
        // the values are concatenated without escaping.
        String aes_info = UID+userid+"&"+
                "goods_number="+tv_item_number_comm_detail.getText().toString()+"&"+
                "attr_id="+attr_id_new+"&"+"attr_value="+attr_value_new+"&"+
                "goods_id="+bean.getId()+"&"+"period="+goods_zq+"&"+
                "outher_yf="+outher_yf+"&"+"winthin_yf="+winthin_yf+"&"+
                "share="+share_seven+"&"+"goods_prefecture=0";

        try {
            String url = "https://api.store.example/api/V3_0/Shopping/addcart";
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas",RsaInfoUtils.jmAES(this,aes_info))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("add_ss", s);
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                Log.e("add_cart", s);
                                if (errorCode.equals("00000")) {
                                    Toast.makeText(GoodsDetailActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }

    /**
     * 展示加载框
     */
    private void showProgress() {
        //展示加载框
        dialog = new Dialog(this, R.style.dialogdialog);
        // Centred loading dialog sized to its content. It is stored in the same dialog field that
        // the address picker uses.
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pross, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }


    /**
     * Builds a new bottom sheet for choosing a period, a property and a quantity, and wires its
     * buttons to onClick. It fills the sheet from bean, kclBeans and attrBeans, then calls getTime
     * to reveal the periods that have prices.
     */
    private void showAttrDialog() {  //弹框

        dialog_cd = new CustomDialog(this, R.style.Dialog);
        Window window = dialog_cd.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        // The dialog is shown before its views are looked up and its window is sized. A Dialog
        // runs its onCreate during the first show.
        dialog_cd.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The sheet spans the full width and 70% of the display height, for example 1344 px on a
        // 1920 px tall screen.
        lp.height = (int) (d.getHeight() * 0.7);
        window.setAttributes(lp);
        ListView dialog_listView = (ListView) dialog_cd.findViewById(R.id.dialog_listView);
        RelativeLayout custom_dialog_close = (RelativeLayout) dialog_cd.findViewById(R.id.custom_dialog_close);
        dialog_goods_name = (TextView) dialog_cd.findViewById(R.id.dialog_goods_name);
        dialog_img = (ImageView) dialog_cd.findViewById(R.id.dialog_img);
        dialog_goods_price = (TextView) dialog_cd.findViewById(R.id.dialog_goods_price);
        dialog_goods_nmb = (TextView) dialog_cd.findViewById(R.id.dialog_goods_nmb);
        dialog_tv_hy_price = (TextView) dialog_cd.findViewById(R.id.dialog_tv_hy_price);
        tv_item_minus_comm_detail = (Button) dialog_cd.findViewById(R.id.tv_item_minus_comm_detail);
        tv_item_number_comm_detail = (TextView) dialog_cd.findViewById(R.id.tv_item_number_comm_detail);
        tv_item_add_comm_detail = (Button) dialog_cd.findViewById(R.id.tv_item_add_comm_detail);
        goods_type = (TextView) dialog_cd.findViewById(R.id.goods_type);
        tv_cart_goods_amount = (TextView) dialog_cd.findViewById(R.id.tv_cart_goods_amount);

        pop_share_gd = (TextView) dialog_cd.findViewById(R.id.pop_share_gd);
        pop_share_gd.setOnClickListener(this);
        pop_share_gd_info = (TextView) dialog_cd.findViewById(R.id.pop_share_gd_info);
        rl_cart = (RelativeLayout) dialog_cd.findViewById(R.id.rl_cart);
        btn_buy = (Button) dialog_cd.findViewById(R.id.btn_buy);
        btn_jion_cart = (Button) dialog_cd.findViewById(R.id.btn_jion_cart);
        kefu_ll = (LinearLayout) dialog_cd.findViewById(R.id.kefu_ll);
        ll_item_number_comm_detail = (LinearLayout) dialog_cd.findViewById(R.id.ll_item_number_comm_detail);
        attr_ll_time = (LinearLayout) dialog_cd.findViewById(R.id.attr_ll_time);

        attr_zero = (TextView) dialog_cd.findViewById(R.id.attr_zero);
        attr_zero.setOnClickListener(this);
        attr_one = (TextView) dialog_cd.findViewById(R.id.attr_one);
        attr_one.setOnClickListener(this);
        attr_two = (TextView) dialog_cd.findViewById(R.id.attr_two);
        attr_two.setOnClickListener(this);
        attr_three = (TextView) dialog_cd.findViewById(R.id.attr_three);
        attr_three.setOnClickListener(this);

        attr_zero_ll = (LinearLayout) dialog_cd.findViewById(R.id.attr_zero_ll);
        attr_one_ll = (LinearLayout) dialog_cd.findViewById(R.id.attr_one_ll);
        attr_two_ll = (LinearLayout) dialog_cd.findViewById(R.id.attr_two_ll);
        attr_three_ll = (LinearLayout) dialog_cd.findViewById(R.id.attr_three_ll);

        custom_dialog_close.setOnClickListener(this);
        tv_item_minus_comm_detail.setOnClickListener(this);
        tv_item_add_comm_detail.setOnClickListener(this);

        btn_buy.setOnClickListener(this);
        btn_jion_cart.setOnClickListener(this);

        try {
            dialog_goods_name.setText(bean.getGoods_name());
            // The stock shown first is that of the first stock entry. Tapping a property row
            // replaces it with the entry at the same position.
            dialog_goods_nmb.setText("库存：" + kclBeans.get(0).getAttr_kcl());
            dialog_tv_hy_price.setText(bean.getShop_price().replace(".00", ""));

            Picasso.with(this).load(bean.getGoods_pic().get(0)).into(dialog_img);
        } catch (Exception e) {
            Log.e("gd_xxxy", e.getMessage().toString());

        }

        // The price starts as the shop price with ".00" removed, until a period and a property
        // have both been picked.
        dialog_goods_price.setText(bean.getShop_price().replace(".00", ""));
        try {

            // If attrBeans is still null because the detail request has not finished or lacked
            // "attr", the adapter setup fails and is only logged.
            attr_adapter = new AttrAdapter(this, attrBeans);
            dialog_listView.setAdapter(attr_adapter);
            attr_adapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.e("attr_eeeexxx",e.getMessage().toString());
        }

        dialog_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row for the adapter's highlight; the notifyDataSetChanged at
                // the end redraws the list.
                attr_adapter.setSelectItem(position);
                try {
                    GDAttrBean temp  = (GDAttrBean) attr_adapter.getItem(position);
                    attr_id_new = temp.getId();
                    attr_value_new = temp.getAttr_value();
                    attr_price_new = temp.getAttr_price();
                    // The price is recalculated only if a period is already chosen. Otherwise the
                    // new property price is stored and used when a period button is pressed.
                    if (!StringUtils.isEmpty(goods_zq)) {
                        dialog_goods_price.setText("" + (Double.parseDouble(bean.getLowest_price()) + Double.parseDouble(zq_price) + Double.parseDouble(attr_price_new)));
                    }
                    Picasso.with(parent.getContext()).load(temp.getSm_pic()).into(dialog_img);
                }catch (Exception e){

                }
                try {
                    // The stock list is read by the same position as the attribute row. A shorter
                    // stock list throws here, and the error is only logged.
                    dialog_goods_nmb.setText("库存：" + kclBeans.get(position).getAttr_kcl());
                }catch (Exception e){
                    Log.e("kcl_attr",e.getMessage().toString());
                }



                attr_adapter.notifyDataSetChanged();
            }
        });
        // Runs after the period views are found, because it changes their visibility.
        getTime();
    }

    private void getTime() {
        try {
            // The outer try covers a null timeBeans list; the inner tries let one bad entry be
            // skipped without stopping the loop.
            for (int i = 0; i < timeBeans.size(); i++) {
                try {
                    // Each period entry is checked against all four codes. Its button and
                    // container are made visible and its price is stored in the matching price_*
                    // field, so a duplicate code keeps the last price.
                    if (timeBeans.get(i).getTime().equals("0")) {
                        attr_zero.setVisibility(View.VISIBLE);
                        attr_zero_ll.setVisibility(View.VISIBLE);
                        Log.e("timeBeans"+i+"000",timeBeans.get(i).getTime_price());
                        price_zero = timeBeans.get(i).getTime_price();
                    }
                }catch (Exception e){

                }
                try {
                    if (timeBeans.get(i).getTime().equals("1")) {
                        attr_one.setVisibility(View.VISIBLE);
                        attr_one_ll.setVisibility(View.VISIBLE);
                        Log.e("timeBeans"+i,timeBeans.get(i).getTime_price());
                        price_one = timeBeans.get(i).getTime_price();
                    }
                }catch (Exception e){

                }
                try {
                    if (timeBeans.get(i).getTime().equals("3")) {
                        attr_two.setVisibility(View.VISIBLE);
                        attr_two_ll.setVisibility(View.VISIBLE);
                        price_two = timeBeans.get(i).getTime_price();
                    }
                }catch (Exception e){

                }
                try {
                    if (timeBeans.get(i).getTime().equals("7")) {
                        attr_three.setVisibility(View.VISIBLE);
                        attr_three_ll.setVisibility(View.VISIBLE);
                        price_three = timeBeans.get(i).getTime_price();
                        Log.e("xxx_dddd",timeBeans.get(i).getTime_price());
                    }
                }catch (Exception e){

                }
            }
        }catch (Exception e){

        }
    }


    //控件
    private void initView() {
        // Finds the page views and attaches this activity as their click listener. It also
        // installs the scroll listener that styles the title bar and the layout listeners that
        // measure the scroll targets.
        ll_kf = (LinearLayout) findViewById(R.id.ll_kf);
        ll_kf.setOnClickListener(this);
        ll_shopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        ll_shopcar.setOnClickListener(this);

        detail_ll_title = (LinearLayout) findViewById(R.id.detail_ll_title);


        detail_ll_xgtj = (LinearLayout) findViewById(R.id.detail_ll_xgtj);

        tx_line = (TextView) findViewById(R.id.tx_line);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        detali_ll_share = (RelativeLayout) findViewById(R.id.detali_ll_share);
        detali_ll_share.setOnClickListener(this);
        tvGoods = (TextView) findViewById(R.id.tv_goods);
        tvGoods.setOnClickListener(this);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setOnClickListener(this);
        tvAppraise = (TextView) findViewById(R.id.tv_appraise);
        tvAppraise.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tv_name_js = (TextView) findViewById(R.id.tv_name_js);
        tv_kd = (TextView) findViewById(R.id.tv_kd);

        tvShare = (TextView) findViewById(R.id.tv_share);
        Drawable drawable = getResources().getDrawable(R.drawable.share);
        // setCompoundDrawables draws nothing unless bounds are set, so the share icon is given a
        // 40 by 40 pixel box.
        drawable.setBounds(0, 0, 40, 40);
        tvShare.setCompoundDrawables(drawable, null, null, null);
        tvShare.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvYuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tvYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvNum = (TextView) findViewById(R.id.tv_num);


        detail_ll_arguments = (LinearLayout) findViewById(R.id.detail_ll_arguments);
        detail_ll_arguments.setOnClickListener(this);
        gvGoods = (GrideViewScroll) findViewById(R.id.gv_goods);
        banner = (Banner) findViewById(R.id.banner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Uses the screen width as the height, which makes the banner square.
        params.height = width;
        banner.setLayoutParams(params);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvCar = (TextView) findViewById(R.id.tv_car);
        tvCar.setOnClickListener(this);

        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        detaili_img_back = (ImageView) findViewById(R.id.detaili_img_back);
        detali_img_share = (ImageView) findViewById(R.id.detali_img_share);

        detail_txt_person_num = (TextView) findViewById(R.id.detail_txt_person_num);
        detail_ll_person = (LinearLayout) findViewById(R.id.detail_ll_person);
        detail_ll_person.setOnClickListener(this);

        detail_txt_detail = (TextView) findViewById(R.id.detail_txt_detail);
        detail_txt_detail.setOnClickListener(this);
        detail_txt_ckxq = (TextView) findViewById(R.id.detail_txt_ckxq);

        //监听滑动距离
        scrollView.setScrollViewListener(new ScrollViewListener() {
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Up to LHEIGHT the title bar's alpha is y / 3, so y = 300 gives 100 and y = 716
                // gives 238, and the tab strip stays hidden.
                if (y <= LHEIGHT) {  //设置标题的背景颜色
                        detail_ll_title.setBackgroundColor(getResources().getColor(R.color.c8_color));
                        detail_ll_title.getBackground().setAlpha(y / 3);
                    detail_ll_dj.setVisibility(View.INVISIBLE);
                    detali_img_share.setImageResource(R.mipmap.fenxiang1);
                    detaili_img_back.setImageResource(R.mipmap.fanhui1);
                } else {  //滑动到banner下面设置普通颜色

                        detail_ll_dj.setVisibility(View.VISIBLE);
                        // mutate gives this view its own drawable state, so setting full opacity
                        // does not change other users of the same background.
                        detail_ll_title.getBackground().mutate().setAlpha(255);
                        detali_img_share.setImageResource(R.mipmap.fenxiang_hdh);
                        detaili_img_back.setImageResource(R.mipmap.fanhui_hdh);
                        tvGoods.setTextColor(getResources().getColor(R.color.b78_color));
                        tvDetail.setTextColor(getResources().getColor(R.color.b3_color));
                        tvAppraise.setTextColor(getResources().getColor(R.color.b3_color));


                }
                // Fixed scroll offsets choose the highlighted tab and override the branch above.
                // For example, y = 2000 first highlights goods and then switches to reviews, while
                // y = 4000 ends on detail.
                if (y >= 1471 && y < 3740) {
                    tvGoods.setTextColor(getResources().getColor(R.color.b3_color));
                    tvDetail.setTextColor(getResources().getColor(R.color.b3_color));
                    tvAppraise.setTextColor(getResources().getColor(R.color.b78_color));
                } else if (y >= 3740) {
                    tvGoods.setTextColor(getResources().getColor(R.color.b3_color));
                    tvDetail.setTextColor(getResources().getColor(R.color.b78_color));
                    tvAppraise.setTextColor(getResources().getColor(R.color.b3_color));
                }

            }
        });
        wb = (WebView) findViewById(R.id.wb);
        lvList = (ListView) findViewById(R.id.lv_list);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llCollect.setOnClickListener(this);

        detail_ll_dj = (LinearLayout) findViewById(R.id.detail_ll_dj);

        ViewTreeObserver vto = detail_ll_person.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so it runs once after the first layout. getY is
                // measured relative to the parent view.
                detail_ll_person.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                y3 = (int) detail_ll_person.getY();
                scrollView.getChildAt(0).getHeight();
            }
        });

        ViewTreeObserver vto_ckxq = detail_txt_ckxq.getViewTreeObserver();
        vto_ckxq.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detail_txt_ckxq.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Stores the reviews tab target once, after the first layout.
                y2 = (int) detail_txt_ckxq.getY();
            }
        });
        ViewTreeObserver vto_good = gvGoods.getViewTreeObserver();
        vto_good.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // These two listeners only unregister themselves on the first layout.
                gvGoods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ViewTreeObserver vto_scroll = scrollView.getViewTreeObserver();
        vto_scroll.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


    }

    //    地址是否选中
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the non-null names with no separator. For example, a province and a city with no
        // county or street give just those two names together.
        s_adress = (province == null ? "" : province.name) +
                (city == null ? "" : "" + city.name) +
                (county == null ? "" : "" + county.name) +
                (street == null ? "" : "" + street.name);

        detail_txt_detail.setText(s_adress);
        if (!StringUtils.isEmpty(s_adress)) {
            Log.e("地区名称", detail_txt_detail.getText().toString());
            // Addresses whose text contains that province name get sip_freight, and all others get
            // sop_freight. An empty address also falls back to sip_freight.
            if (s_adress.contains("河南")) {
                tv_kd.setText("运费：" + sip_freight);
            } else {
                tv_kd.setText("运费：" + sop_freight);
            }
        } else {
            tv_kd.setText("运费：" + sip_freight);
        }
        Log.e("s_adresss_adress", s_adress);
        // Closes the picker through the dialog field, which holds the picker as long as no other
        // dialog has been stored in it since.
        dialog.dismiss();
    }

    /**
     * Records this goods in the user's browsing footprint with a PUT. The response is only logged
     * and does not change the page.
     */
    private void addTrace() {
        try {
            String url = "https://api.store.example/api/V3_0/myInfo/addFootprint";
            OkHttpUtils.put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("putDatas", RsaInfoUtils.jmInfo(this, UID + userid + "&" + GOODSID + goods_id))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("add_ss", s);
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                Log.e("add_cart", s);
                                errorCode.equals("00000");
                            } catch (Exception e) {
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }
}
