/*
 * Drives a shopping home screen. onCreateView binds the views, then fires a batch of asynchronous
 * OkHttpUtils requests whose callbacks fill the banner, category strip, flash-sale row, goods
 * list, search hint and promotion images. Most requests send the same device, version and sign
 * headers plus a parameter built by RsaInfoUtils, and most success handlers accept only a status
 * of "00000" before replacing the substring null in the data field and passing it to
 * Test1Aes.decrypt. Login state comes from the "login" SharedPreferences as userid, which is
 * reread on create, resume and visibility change and gates several clicks. onClick relies on
 * activeListBean, which only getActiveList fills, and the popup path runs strictly getVersion,
 * then showPop, then showPopDialog.
 */
package com.zenreno.store.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.ItemGoodListActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.NewSearchActivity;
import com.zenreno.store.activity.home.ActiveActivity;
import com.zenreno.store.activity.home.ActiveMainActivity;
import com.zenreno.store.activity.home.LocationActivity;
import com.zenreno.store.activity.home.SignInActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.TjGoodListActivity;
import com.zenreno.store.adapter.GoodsAdapter;
import com.zenreno.store.adapter.GoodsTypeAdapter;
import com.zenreno.store.adapter.myadapter.MyRecyclerAdapter;
import com.zenreno.store.adapter.myadapter.NewHomeLvAdapter;
import com.zenreno.store.datas.BannerData;
import com.zenreno.store.datas.GoodsListData;
import com.zenreno.store.datas.VersionData;
import com.zenreno.store.datas.bean.CateNameBean;
import com.zenreno.store.datas.bean.HomeActiveListBean;
import com.zenreno.store.datas.bean.HomeGLBean;
import com.zenreno.store.datas.bean.OneGoodsBean;
import com.zenreno.store.datas.bean.PopShowBean;
import com.zenreno.store.datas.bean.TjGoodsBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.HorizontalListView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class NewHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound in initView; none of the shown methods write a count into it.
     */
    protected TextView tvNum;

    /**
     * The inflated fragment layout: initView searches it for every view field, and onCreateView
     * returns it as the fragment's view.
     */
    protected View rootView;

    /**
     * Read by position in the gv_goods item click, so row order in the grid must match this list;
     * the category click in getCateNames clears it.
     */
    public List<GoodsListData.ContentBean> list = new ArrayList<>();
    /**
     * Pull-to-refresh container set to Mode.BOTH. Each callback path of getGoodslist calls
     * onRefreshComplete so the refresh indicator stops whether the request succeeds, fails or
     * throws.
     */
    protected PullToRefreshScrollView pullSv;
    protected RelativeLayout rlSearch;
    protected LinearLayout llImg;
    protected ImageView ivMessage;
    /**
     * Grid of goods backed by a GoodsAdapter; its item clicks open GoodsDetailActivity with the id
     * taken from list.
     */
    private GrideViewScroll gv_goods;

    /**
     * Default display width in pixels, read once in onCreateView through the WindowManager
     * service.
     */
    private int width;
    private GoodsAdapter adapter;


    //轮播图
    private Banner banner;
    private String bannerUrl;
    /**
     * Filled by initData with forty placeholder strings.
     */
    private List<String> mDatas;
    /**
     * Receives a brand-new NewHomeLvAdapter every time getGoodslist succeeds, so it always shows
     * only the latest response.
     */
    private ListView lv_goods;
    /**
     * Pull-up makes this row visible and pull-down hides it again.
     */
    private LinearLayout home_ll_no;
    private ImageView home_img_location;

    /**
     * Empty string means no logged-in user. Every read uses "" as the default, so the equals("")
     * checks in onClick never meet null.
     */
    private String userid;
    private ImageView home_zero;
    private ImageView home_one;
    private ImageView home_two;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView home_img_search;
    private LinearLayout home_ll_input;

    private TextView home_txt_input;
    private TextView home_txt_location;
    private LinearLayout home_ll_hd;
    /**
     * Guide dialog built by showYhq; both of its button listeners dismiss this field.
     */
    private Dialog dialog;
    private ImageView dialog_cancel;
    private TextView hyhq_txt_ok;
    private View yhqView;
    private View popView;
    private HorizontalListView home_hor_lv;

    /**
     * Sign-in entry; is_sign hides it when today's date key equals the stored sign_time, and
     * onClick sends logged-out users to LoginActivity instead.
     */
    private TextView tv_qiandao;
    private String typeId;

    private RecyclerView mRecyclerView;
    private MyRecyclerAdapter recycleAdapter;
    private RecyclerView home_recy;
    private TextView home_recy_more;

    /**
     * Field default "1"; the category click handler in getCateNames declares a local variable of
     * the same name and leaves this field untouched.
     */
    private String cate_id = "1";
    /**
     * Reset to 0 together with clearing list whenever a category is tapped.
     */
    private int pageNum = 0;
    /**
     * Null until getActiveList succeeds. onClick checks it before reading names for home_zero,
     * home_one, home_two and iv_img1, because those branches dereference it.
     */
    private HomeActiveListBean activeListBean;
    /**
     * Assigned by getVersion immediately before showPop runs; showPop's callback compares against
     * its version, so it must be set first.
     */
    private VersionData versionData;
    private GoodsTypeAdapter mAdapter;
    /**
     * Filled by showPop's callback before showPopDialog runs; the dialog image and its click
     * listener both read the popup type and picture from it.
     */
    private PopShowBean popShowBean;

    /**
     * Full-screen popup built by showPopDialog; each of its click listeners dismisses it.
     */
    private Dialog popDialog;
    private ImageView hyhq_img_back;
    private ImageView hyhq_img_canle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no layout params from the container are applied to
        // the root; the resulting view is what the fragment displays.
        rootView = inflater.inflate(R.layout.fragment_home_t, null);

        // The window service gives the default display, whose width in pixels is kept in width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // initView must run before anything below, because the refresh listener, the grid adapter
        // and every request callback write to the view fields it binds.
        initView(rootView);
        // A missing userid key reads as "", which the check below treats as logged out.
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        // Only a logged-in user gets the sign-in badge check and the push token upload; the
        // content requests below run for everyone.
        if (!userid.equals("")) {
            //请求签到
            is_sign();
            postToken();
        }
        //抢购
        getGoodsSell();
        //一级分类名字
        getCateNames();
        //分类内容list
        getGoodslist();
        //分类数据
        getAllCate();
        //轮播图
        getBanner();
        //搜索提示词
        getSearchTsc();
        //推荐商品
        getTjGoods();
        //获取活动列表
        getActiveList();
        pullSv.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉都可以
        // Both gestures reload through getGoodslist; the only difference between them is whether
        // home_ll_no is shown or hidden.
        pullSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getGoodslist();
                home_ll_no.setVisibility(View.GONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getGoodslist();
                home_ll_no.setVisibility(View.VISIBLE);

            }
        });
        // The adapter is created empty here; clicks map the tapped position straight into list.
        adapter = new GoodsAdapter();
        gv_goods.setAdapter(adapter);
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With list empty or shorter than the grid, get(position) throws
                // IndexOutOfBoundsException, so list must hold at least as many items as the grid
                // shows.
                String goodsId = list.get(position).getId();
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }
        });
        // Runs last; its callback stores versionData and calls showPop, which can in turn open the
        // popup dialog.
        getVersion();
        return rootView;

    }


    @Override
    public void onResume() {
        // Rereading userid here means that returning from LoginActivity updates the login checks
        // in onClick without recreating the view.
        super.onResume();
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        if (!userid.equals("")) {
        }
        // An empty or missing cs_location value falls back to a fixed default city text; otherwise
        // the saved location is shown.
        String location = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).getString("cs_location", "");
        if (StringUtils.isEmpty(location)) {
            home_txt_location.setText("郑州");
        } else {
            home_txt_location.setText(location);
        }
    }

    /**
     * 获取推荐商品
     */
    private void getTjGoods() {
        // Fetches recommended goods. The fixed query string is encoded by RsaInfoUtils.jmInfo and
        // sent as getDatas, and on a "00000" status the decrypted content is only written to the
        // log.
        final String url = "https://api.shop.example/api/V3_0/Recommendation";
        final String query = "recommendation=recommendation";
        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))// 加密
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                new String(s.getBytes("ISO-8859-1"), "utf-8");
                                Log.e("home_tjsp", s);

                            } catch (Exception e) {
                                Log.e("home_tjsp_ee", e.getMessage().toString());
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    // Every occurrence of the substring null in the data text
                                    // becomes a quoted zero before decryption, even inside longer
                                    // words; for example the text xnully becomes x"0"y.
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("home_tjsp",content);
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 假数据
     */
    private void initData() {
        // Replaces mDatas with a fresh list holding "item0" through "item39", forty entries from
        // the loop bounds 0 to 39.
        mDatas = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            mDatas.add("item" + i);
        }
    }

    /**
     * Binds every view field from rootView and registers this fragment as click listener for the
     * tappable ones, so all those taps arrive in onClick.
     */
    private void initView(View rootView) {
        banner = (Banner) rootView.findViewById(R.id.banner);
        img1 = (ImageView) rootView.findViewById(R.id.iv_img1);
        img2 = (ImageView) rootView.findViewById(R.id.iv_img2);
        img3 = (ImageView) rootView.findViewById(R.id.iv_img3);
        // The three promotion images are routed to onClick; iv_img1 depends on activeListBean,
        // while iv_img2 and iv_img3 fetch a goods id through getGoodsOne.
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        // Horizontal category strip; getCateNames sets its layout manager and adapter after the
        // category names arrive.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_horizontal);
        gv_goods = (GrideViewScroll) rootView.findViewById(R.id.gv_goods);
        pullSv = (PullToRefreshScrollView) rootView.findViewById(R.id.putll_sv);

        rlSearch = (RelativeLayout) rootView.findViewById(R.id.et_serach);
        rlSearch.setOnClickListener(this);
        home_img_search = (ImageView) rootView.findViewById(R.id.home_img_search);
        home_img_search.setOnClickListener(this);
        home_txt_input = (TextView) rootView.findViewById(R.id.home_txt_input);
        home_txt_input.setOnClickListener(this);
        home_ll_input = (LinearLayout) rootView.findViewById(R.id.home_ll_input);
        home_ll_input.setOnClickListener(this);
        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);
        tvNum = (TextView) rootView.findViewById(R.id.tv_num);
        lv_goods = (ListView) rootView.findViewById(R.id.lv_goods);
        home_ll_no = (LinearLayout) rootView.findViewById(R.id.home_ll_no);
        home_img_location = (ImageView) rootView.findViewById(R.id.home_img_location);
        home_img_location.setOnClickListener(this);
        home_txt_location = (TextView) rootView.findViewById(R.id.home_txt_location);
        home_ll_hd = (LinearLayout) rootView.findViewById(R.id.home_ll_hd);
        home_one = (ImageView) rootView.findViewById(R.id.home_one);
        home_one.setOnClickListener(this);
        home_two = (ImageView) rootView.findViewById(R.id.home_two);
        home_two.setOnClickListener(this);
        home_zero = (ImageView) rootView.findViewById(R.id.home_zero);
        home_zero.setOnClickListener(this);
        tv_qiandao = (TextView) rootView.findViewById(R.id.tv_qiandao);
        tv_qiandao.setOnClickListener(this);

        home_recy = (RecyclerView) rootView.findViewById(R.id.home_recy);
        home_recy_more = (TextView) rootView.findViewById(R.id.home_recy_more);
        home_recy_more.setOnClickListener(this);
        // Same location fallback as onResume, so the text is correct before the first resume as
        // well.
        String location = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).getString("cs_location", "");
        if (StringUtils.isEmpty(location)) {
            home_txt_location.setText("郑州");
        } else {
            home_txt_location.setText(location);
        }

    }


    /**
     * 获取轮播图
     */
    public void getBanner() {
        // Loads the carousel. On a "00000" status the decrypted content's contents array is turned
        // into BannerData items, whose pictures and goods ids feed the Banner widget.
        final String url = "https://api.shop.example/api/V3_0/banner";
        final String query = "banner=banner";

        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("banner", s);
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                //轮播图的图片
                                final List<String> picList = new ArrayList<>();
                                final List<String> idList = new ArrayList<>();

                                if (errorCode.equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    JSONObject jo = new JSONObject(content);
                                    JSONArray jsonArray = jo.getJSONArray("contents");
                                    // With an empty contents array, get(0) throws a JSONException
                                    // that the catch below swallows, so the banner is never
                                    // configured or started.
                                    Log.e("banner", jsonArray.get(0).toString());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Gson gson = new Gson();
                                        // Each array element is turned back into a JSON string and
                                        // mapped onto BannerData by Gson.
                                        BannerData itemBean = gson.fromJson(jsonArray.get(i).toString(), BannerData.class);
                                        String pic = itemBean.getPic();
                                        String goods_id = itemBean.getGoods_id();
                                        picList.add(pic);
                                        idList.add(goods_id);
                                    }
                                    banner.setImages(picList);
                                    //自定义点击
                                    banner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            String goodsId = idList.get(position);
                                            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                                            intent.putExtra("goods_id", goodsId);
                                            startActivity(intent);
                                        }
                                    });
                                    //设置banner样式
                                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                                    //设置轮播时间
                                    banner.setDelayTime(3000);
                                    //设置指示器位置（当banner模式中有指示器时）
                                    banner.setIndicatorGravity(BannerConfig.RIGHT);
                                    // The image loader receives each element of picList as path
                                    // and lets Glide load it into the slide's ImageView.
                                    banner.setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            Glide.with(context).load(path).into(imageView);
                                        }
                                    });
                                    //banner设置方法全部调用完毕时最后调用
                                    banner.start();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * 获取提示词语
     */
    public void getSearchTsc() {
        // Fetches the search hint. Only the first entry of contents is read, and its
        // searchguidename becomes the input text; an empty array throws inside the try and the
        // text stays unchanged.
        final String url = "https://api.shop.example/api/V3_0/SearchGuide";
        final String query = "searchguide=searchguide";
        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))// 加密
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    JSONObject contentObject = new JSONObject(content);
                                    JSONArray ja = contentObject.getJSONArray("contents");
                                    JSONObject jo = ja.getJSONObject(0);
                                    //取值
                                    String searchGuide = jo.getString("searchguidename");
                                    home_txt_input.setText(searchGuide);
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Glide加载图片，保存原始比例缩放至全屏宽度，高度自适应
     */
    public static void loadIntoUseFitWidth(Context context, final String imageUrl, final int errorImageId, final ImageView imageView) {
        // Loads an image so that it fills the view width and the view height follows the image's
        // aspect ratio. Example: a laid-out view 1080 px wide with no padding and a 540 by 300
        // image gives scale 2.0 and height 600.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The listener keeps the ImageView reference from the call, so the layout
                        // change is applied only when a view was actually given.
                        if (imageView != null) {
                            //保持原始比例，撑开ImageView高度至图片高度
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // If the view has not been laid out yet, getWidth is 0, the scale
                            // becomes 0 and the height shrinks to just the vertical padding.
                            int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                            float scale = (float) vw / (float) resource.getIntrinsicWidth();
                            int vh = Math.round(resource.getIntrinsicHeight() * scale);
                            params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            imageView.setLayoutParams(params);
                        }
                        // Returning false lets Glide still put the drawable into the target after
                        // the height change.
                        return false;
                    }
                })
                .placeholder(errorImageId)
                .error(errorImageId)
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered in initView by view id; an id that matches no branch, or a
        // guarded branch whose activeListBean is still null, does nothing.
        if (v.getId() == R.id.home_img_search) {
            Intent intent = new Intent(getContext(), NewSearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.home_ll_input) {
            Intent intent = new Intent(getContext(), NewSearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_message) {
            // Messages require a logged-in user; otherwise LoginActivity opens instead.
            if (!userid.equals("")) {
                //消息
                Intent intent = new Intent(getContext(), MessageMangerAcitvity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.home_img_location) {
            // Location choice is also gated on userid and sends logged-out users to LoginActivity.
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), LocationActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.home_one && activeListBean != null) {
            Intent intent = new Intent(getContext(), ActiveMainActivity.class);
            // The title comes from prefecture entry _$1, and ActiveMainActivity receives its list
            // address and the query type as extras.
            intent.putExtra("title", activeListBean.getContents().getPrefecture().get_$1().getName());
            intent.putExtra("url", "https://api.shop.example/api/V3_0/prefecture/ninetyNineYuan");
            intent.putExtra("type", "type=1");
            startActivity(intent);
        } else if (v.getId() == R.id.home_two && activeListBean != null) {
            Intent intent = new Intent(getContext(), ActiveMainActivity.class);
            // Same pattern as home_one, using prefecture entry _$2 and type=2.
            intent.putExtra("title", activeListBean.getContents().getPrefecture().get_$2().getName());
            intent.putExtra("type", "type=2");
            intent.putExtra("url", "https://api.shop.example/api/V3_0/prefecture/shipmentsNow");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_qiandao) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), SignInActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_img1 && activeListBean != null) {
            Intent intent = new Intent(getContext(), ActiveMainActivity.class);
            intent.putExtra("title", activeListBean.getContents().getPrefecture().get_$3().getName());
            intent.putExtra("type", "type=3");
            intent.putExtra("url", "https://api.shop.example/api/V3_0/prefecture/aiGoods");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_img2) {
            getGoodsOne("https://api.shop.example/api/V3_0/prefecture/itemZoneOne", "type=5");
        } else if (v.getId() == R.id.iv_img3) {
            getGoodsOne("https://api.shop.example/api/V3_0/prefecture/itemZoneTwo", "type=6");
        } else if (v.getId() == R.id.home_zero && activeListBean != null) {
            Intent intent = new Intent(getContext(), ActiveActivity.class);
            intent.putExtra("title", activeListBean.getContents().getActivity().get_$1().getName());
            intent.putExtra("type", "type=0");
            intent.putExtra("url", "https://api.shop.example/api/V3_0/prefecture/activityGoodsList");
            startActivity(intent);
        } else if (v.getId() == R.id.home_recy_more) {
            Intent intent = new Intent(getContext(), TjGoodListActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 获取分类数据
     */
    public void getAllCate() {
        // Requests the categorize endpoint with the same query as getGoodslist; here the raw
        // response and the decrypted content are only logged.
        final String url = "https://api.shop.example/api/V3_0/categorize";
        final String query = "categorize=categorize";
        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))// 加密
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("sssssssssss", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("sssssssssss", content);
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /*****
     * 首页引导
     *****/
    private void showYhq() {
        // Builds a login guide dialog from dialog_home_yhq, the layout showPopDialog also uses.
        // Its cancel image only closes it, and its confirm text closes it and opens LoginActivity.
        dialog = new Dialog(getActivity(), R.style.dialogdialog);
        yhqView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_yhq, null);
        dialog_cancel = (ImageView) yhqView.findViewById(R.id.hyhq_img_canle);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        hyhq_txt_ok = (TextView) yhqView.findViewById(R.id.hyhq_txt_ok);
        hyhq_txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去登录
                dialog.dismiss();
                Intent in = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(in);
            }
        });
        dialog.setContentView(yhqView);
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only the two listeners above do.
        dialog.setCancelable(false);//该场景不建议取消
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Both sizes are WRAP_CONTENT, so the centred window is only as large as the inflated
        // content.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not checked, so both hiding and showing the fragment reload the
        // banner and goods list and reread the login state.
        super.onHiddenChanged(hidden);
        //加载轮播图
        getBanner();
        getGoodslist();
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        // Only the sign-in badge is refreshed here; unlike onCreateView, the push token is not
        // uploaded again.
        if (!userid.equals("")) {
            //请求签到
            is_sign();
        }

    }

    /**
     * 获取一级分类的名字横向展示出来
     */
    public void getCateNames() {
        // Fetches first-level category names, builds CateNameBean objects from each entry's id and
        // cate_name, and shows them in the horizontal mRecyclerView through a GoodsTypeAdapter.
        final String url = "https://api.shop.example/api/V3_0/GoodsCategoryName";
        final String query = "goodscategoryname=goodscategoryname";
        try {

            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))// 加密
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    JSONObject js = new JSONObject(content);
                                    JSONArray jsonArray = js.getJSONArray("contents");
                                    // Declared final so the click listener can look up the tapped
                                    // category by position.
                                    final List<CateNameBean> cateNames = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CateNameBean bean = new CateNameBean();
                                        JSONObject jsTemp = jsonArray.getJSONObject(i);
                                        bean.setId(jsTemp.getString("id"));
                                        bean.setCate_name(jsTemp.getString("cate_name"));
                                        cateNames.add(bean);
                                    }
                                    // The layout manager and adapter are replaced on every
                                    // successful call, so repeated calls show only the latest
                                    // names.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    mRecyclerView.setLayoutManager(linearLayoutManager);
                                    //设置Adapter
                                    mAdapter = new GoodsTypeAdapter(getContext(), cateNames);
                                    mAdapter.setOnItemClickListener(new GoodsTypeAdapter.OnItemClickLitener() {

                                        @Override
                                        public void onItemClick(View view, TextView textView, int position) {
                                            // Paging state and list are reset before leaving, then
                                            // ItemGoodListActivity receives the tapped category's
                                            // id as cate_id.
                                            pageNum = 0;
                                            list.clear();
                                            String cate_id = cateNames.get(position).getId();
                                            Intent in = new Intent(getActivity(), ItemGoodListActivity.class);
                                            in.putExtra("cate_id", cate_id);
                                            startActivity(in);
                                        }
                                    });
                                    mRecyclerView.setAdapter(mAdapter);
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 获取所以分类下商品
     */
    public void getGoodslist() {
        // Loads the category goods shown in lv_goods and is also the reload action for both pull
        // directions and for onHiddenChanged.
        final String url = "https://api.shop.example/api/V3_0/categorize";
        final String query = "categorize=categorize";
        try {
            OkHttpUtils
                    .get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/html")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), query))// 加密
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("home_eeee", response.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    // Called on the success status, on any other status, in the
                                    // catch and in onError, so each outcome of the callback stops
                                    // the refresh indicator.
                                    pullSv.onRefreshComplete();
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    JSONObject js = new JSONObject(content);
                                    JSONArray jsonArray = js.getJSONArray("contents");
                                    // A fresh list is built on every call, with each contents
                                    // element mapped to HomeGLBean by Gson.
                                    List<HomeGLBean> list_gl = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        HomeGLBean itemBean_gl = new HomeGLBean();
                                        Gson gson = new Gson();
                                        itemBean_gl = gson.fromJson(jsonArray.get(i).toString(), HomeGLBean.class);
                                        list_gl.add(itemBean_gl);
                                    }

                                    // A new adapter replaces the previous one rather than
                                    // appending rows, so pull-up and pull-down both end with the
                                    // same full result set.
                                    NewHomeLvAdapter newAdapter = new NewHomeLvAdapter(getActivity(), list_gl);
                                    lv_goods.setAdapter(newAdapter);
                                    newAdapter.notifyDataSetChanged();

                                } else {
                                    pullSv.onRefreshComplete();
                                }

                            } catch (Exception e) {
                                pullSv.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Network failures arrive here instead of onSuccess and must also end
                            // the refresh.
                            pullSv.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            Log.e("home_eeee", e.getMessage().toString());
        }
    }

    /**
     * 是否签到
     */
    private void is_sign() {
        //判断 当前时间 当前签到时间是否是今天
        Time t = new Time();
        t.setToNow(); // 取得系统时间。

        int numDay = t.monthDay;
        // Time.month counts from 0, which is why one is added to it before it goes into the key.
        int numMonth = t.month;
        int numYear = t.year;
        // Parts are joined without zero padding: month index 2 and day 5 give the suffix 35, so
        // the stored sign_time must be written in the same unpadded form to match.
        String sign_now_time = Integer.toString(numYear) + Integer.toString(numMonth + 1) + Integer.toString(numDay);

        String sign_time = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("sign_time", "");
        Log.e("sign_time", sign_time);
        // Equal keys mean the user already signed in today, so the entry is hidden; any other
        // value, including the empty default, shows it.
        if (sign_time.equals(sign_now_time)) {
            tv_qiandao.setVisibility(View.GONE);
        } else {
            tv_qiandao.setVisibility(View.VISIBLE);
        }
    }

    /****
     * 获取活动列表的图片
     ****/
    private void getActiveList() {
        // Fetches the promotion zones, stores them in activeListBean for onClick, loads their
        // pictures into the six promotion images and hides home_zero when no timed activity is
        // running.
        try {
            String url = "https://api.shop.example/api/V3_0/prefecture/zoneList";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "get=zoneList"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));

                                    Log.e("actice_content", content);
                                    Gson gson = new Gson();
                                    // activeListBean is assigned before any image load, so if a
                                    // later step throws, the clicks in onClick can still use the
                                    // parsed data.
                                    activeListBean = new HomeActiveListBean();
                                    activeListBean = gson.fromJson(content, HomeActiveListBean.class);
                                    // Every image uses zwt_c both as placeholder and as error
                                    // drawable.
                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getPrefecture()
                                                    .get_$1().getShow_mid_pic())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(home_one);

                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getPrefecture()
                                                    .get_$2().getShow_mid_pic())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(home_two);

                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getPrefecture()
                                                    .get_$3().getShow_mid_pic())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(img1);

                                    // img2 and img3 read prefecture entries _$5 and _$6, the same
                                    // type numbers 5 and 6 that their clicks send through
                                    // getGoodsOne.
                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getPrefecture()
                                                    .get_$5().getShow_mid_pic())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(img2);

                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getPrefecture()
                                                    .get_$6().getShow_mid_pic())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(img3);

                                    //最大的图片加载
                                    Picasso.with(getActivity())
                                            .load(activeListBean
                                                    .getContents().getActivity()
                                                    .get_$1().getProm_mid_img())
                                            .error(R.drawable.zwt_c)
                                            .placeholder(R.drawable.zwt_c)
                                            .into(home_zero);

                                    //判断是否存在限时活动
                                    String isActivity = activeListBean.getContents().getActivity().get_$1().getIs_activity();
                                    // An is_activity value of "0" hides the large image; any other
                                    // value shows it.
                                    if (isActivity.equals("0")) {
                                        home_zero.setVisibility(View.GONE);
                                    } else {
                                        home_zero.setVisibility(View.VISIBLE);
                                    }


                                }
                            } catch (Exception e) {
                                // An exception anywhere above, for example a missing prefecture
                                // entry, stops the remaining image loads, but the assignment to
                                // activeListBean already done stays in place.
                                Log.e("eeee_add", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }

    /***
     * 获取消息数量
     ****/
    private void getMessageNormal() {
        // Sends the current userid as uid through RsaInfoUtils.jmInfo; on success the decrypted
        // content is logged and parsed into a JSONObject, and no view is updated.
        try {
            String url = "https://test.shop.example/index.php/api/V3_0/Messages/getMessageNum";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));

                                    Log.e("message_content", content);
                                    JSONObject jsObject = new JSONObject(content);
                                    Gson gson = new Gson();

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

    /****
     * 限时抢购的商品
     ****/
    private void getGoodsSell() {
        // Fetches flash-sale goods with the query type=bargain_goods and shows them in the
        // horizontal home_recy through a MyRecyclerAdapter.
        try {
            String url = "https://api.shop.example/api/V3_0/prefecture/bargainGoodsAll";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "type=bargain_goods"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("tjgoods_content", content);
                                    Gson gson = new Gson();
                                    TjGoodsBean goodsBean = new TjGoodsBean();
                                    goodsBean = gson.fromJson(content, TjGoodsBean.class);
                                    // The adapter receives the whole TjGoodsBean rather than a
                                    // list, and a new adapter is built on every successful call.
                                    recycleAdapter = new MyRecyclerAdapter(getActivity(), goodsBean);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    home_recy.setLayoutManager(layoutManager);
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    home_recy.setAdapter(recycleAdapter);
                                    home_recy.setItemAnimator(new DefaultItemAnimator());

                                    // Fewer than ten goods hides the more link, so nine items hide
                                    // it while ten or more leave it as it is.
                                    if (goodsBean.getContents().size() < 10) {
                                        home_recy_more.setVisibility(View.GONE);
                                    }

                                } else {
                                    // A non-success status also hides the more link, because no
                                    // list was shown.
                                    home_recy_more.setVisibility(View.GONE);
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

    /****
     * 下面用到的商品
     ****/
    private void getGoodsOne(String url, String type) {
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), type))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("active_content", content);
                                    Gson gson = new Gson();

                                    OneGoodsBean oneGoodsBean = new OneGoodsBean();
                                    oneGoodsBean = gson.fromJson(content, OneGoodsBean.class);
                                    Intent in = new Intent(getActivity(), GoodsDetailActivity.class);
                                    // Navigation happens only inside this callback, so nothing
                                    // opens when the status differs from "00000" or parsing fails.
                                    in.putExtra("goods_id", oneGoodsBean.getContents().getGoods_id());
                                    getActivity().startActivity(in);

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

    /****
     * 上传推送token
     ****/
    private void postToken() {
        // Reads userid and deviceToken fresh from preferences; the local userid hides the field of
        // the same name within this method.
        SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        String userid = login.getString("userid", "");
        String token = login.getString("deviceToken", "");

        try {

            String url = "https://api.shop.example/api/V3_0/PushMessage";
            OkHttpUtils
                    .post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(getActivity(), "uid=" + userid + "&device_token=" + token + "&type=2&version=" + GetVersionUtils.version(getActivity()).replace(".", "")))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Only the raw response is logged; a failure here changes nothing on
                            // screen.
                            Log.e("token_post", s);

                        }
                    });
        } catch (Exception e) {
        }
    }


    /****
     * 优惠券弹窗
     ****/
    private void showPop() {

        // Requests popup content for the stored user and opens showPopDialog only when the
        // server's version matches the app's dot-free version and the popup type is neither empty
        // nor "1".
        SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        String userid = login.getString("userid", "");
        login.getString("deviceToken", "");
        try {
            String url = "https://api.shop.example/api/V3_0/popup";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmAES(getActivity(), "popup=popup&systemtype=ios&uid=" + userid + "&version=" + GetVersionUtils.version(getActivity()).replace(".", "")))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("res_pop_", response.toString());
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    String content = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("active_content", content);
                                    popShowBean = new PopShowBean();
                                    Gson gson = new Gson();
                                    popShowBean = gson.fromJson(content, PopShowBean.class);
                                    // versionData must already be set, which getVersion guarantees
                                    // by assigning it before calling showPop; a null here would
                                    // throw and be logged below.
                                    if (versionData.getData().getContents().getVersion().equals(GetVersionUtils.version(getActivity()).replace(".", ""))) {
                                        //有数据，显示
                                        if (!StringUtils.isEmpty(popShowBean.getContents().getPopuptype()) &&
                                                !popShowBean.getContents().getPopuptype().equals("1")) {
                                            showPopDialog();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("pop_eeeee", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
        }


    }

    /****
     * 优惠券弹窗内容
     ****/
    private void showPopDialog() {
        // Builds a full-screen popup from dialog_home_yhq and shows popShowBean's picture in
        // hyhq_img_back.
        popDialog = new Dialog(getActivity(), R.style.dialogdialog);
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_yhq, null);

        // The content view is set before the findViewById calls below, because the dialog searches
        // that content for the ids.
        popDialog.setContentView(popView);
        // Unlike showYhq, this dialog can be closed with back or an outside tap as well as with
        // its cancel image.
        popDialog.setCancelable(true);
        Window dialogWindow = popDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // MATCH_PARENT for both sizes makes the popup window fill the screen once the attributes
        // are applied below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        hyhq_img_back = (ImageView) popDialog.findViewById(R.id.hyhq_img_back);
        hyhq_img_canle = (ImageView) popDialog.findViewById(R.id.hyhq_img_canle);
        Picasso.with(getActivity()).load(popShowBean.getContents().getPic()).into(hyhq_img_back);
        hyhq_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup type "3" opens LoginActivity, type "2" requests the coupon through
                // getPopYhq, and any other type just closes the popup.
                if (popShowBean.getContents().getPopuptype().equals("3")) {
                    //去登录
                    Intent in = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(in);
                } else if (popShowBean.getContents().getPopuptype().equals("2")) {
                    //领取优惠券
                    Log.e("xxx", "xxxxxx");
                    getPopYhq();
                }
                // The popup is dismissed after whichever action was taken.
                popDialog.dismiss();

            }
        });
        hyhq_img_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });
        dialogWindow.setAttributes(lp);
        popDialog.getWindow().setAttributes(lp);
        popDialog.show();
    }

    /**
     * Requests the coupon for the field userid and shows the server's message as a toast, whatever
     * the status value is.
     */
    private void getPopYhq() {
        try {
            String url = "https://api.shop.example/api/V3_0/share/shareProm";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("pop_post_xy", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("message");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.e("pop_eeeee", e.getMessage().toString());
                            }

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Requests version data without any encoded parameter; the whole response is mapped to
     * VersionData by Gson without decryption, and a success status then triggers showPop.
     */
    public void getVersion() {
        String url = "https://api.shop.example/api/V3_0/version";
        try {
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorCode = jsonObject.getString("status");
                                Log.e("response_ver", s);
                                if (errorCode.equals("00000")) {
                                    Gson gson = new Gson();
                                    // The inner try keeps a Gson mapping failure from reaching the
                                    // JSONException catch; in that case showPop is not called.
                                    try {
                                        versionData = gson.fromJson(s, VersionData.class);
                                        //弹窗
                                        showPop();
                                    } catch (Exception e) {
                                    }

                                }
                            } catch (JSONException e) {
                                // Only a malformed response or a missing status field reaches this
                                // branch; it prints the stack trace and no popup follows.
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
        }

    }

}
