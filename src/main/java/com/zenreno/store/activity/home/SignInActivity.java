/*
 * Runs a daily sign-in and points screen. onCreate binds the views, builds seven day labels and
 * then fires getMessage, which loads the sign state, points, day grid and coupon list; it also
 * starts an endless pulse on the share icon and fetches share content with getShare. Every server
 * call sends a GET with device and signature headers plus an encrypted getDatas parameter, then
 * takes the success path only when the JSON status is "00000". Where a payload is used, its data
 * field is decrypted and parsed with Gson into bean, signbackBean or shareBean, and only these
 * callbacks fill those fields. Signing in, remedying a day, exchanging a coupon and reporting a
 * share all end by calling getMessage again to refresh the screen.
 */
package com.zenreno.store.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenreno.store.R;
import com.zenreno.store.activity.YHQActivity;
import com.zenreno.store.activity.user.AboutSignActivity;
import com.zenreno.store.adapter.myadapter.MySignAdapter;
import com.zenreno.store.adapter.myadapter.MySignCouponAdapter;
import com.zenreno.store.datas.bean.SignInfoBean;
import com.zenreno.store.datas.bean.SignShareBean;
import com.zenreno.store.datas.bean.SignbackBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SignInActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.sign_img)
    ImageView signImg;
    @BindView(R.id.sign_txt_leval)
    TextView signTxtLeval;
    @BindView(R.id.sign_glv)
    GrideViewScroll signGlv;
    @BindView(R.id.sign_txt_num)
    TextView signTxtNum;
    @BindView(R.id.sign_txt_qd)
    TextView signTxtQd;
    @BindView(R.id.sign_img_tj)
    ImageView signImgTj;
    @BindView(R.id.sign_ll_tj)
    LinearLayout signLlTj;
    @BindView(R.id.sign_lv_coupon)
    Mylistview signLvCoupon;
    /**
     * The labels for the seven-day grid. They are built once in initData and handed to each new
     * MySignAdapter in getMessage.
     */
    private List<String> mDatas;
    private MySignAdapter adapter;
    private Context context;
    private MySignCouponAdapter couponAdapter;
    /**
     * The latest sign-in state from getMessage; it is replaced on every refresh and stays null
     * until the first successful response.
     */
    private SignInfoBean bean;
    /**
     * Read once in onCreate. getRemedy, getShare and getShareSuccess read the stored value again
     * into their own local variable instead of using this field.
     */
    private String userid;
    private View shareEndView, pointsView, remedyView, exchangeView;
    private Dialog shareEndDialog, pointsDialog, remedyDialog, exchangeDialog;
    private ImageView dialog_cancel, dialog_sign_bq_close, dialog_sign_bq_cancel, dialog_sign_dh_cancel;
    private TextView dialog_sign_bq_num, dialog_sign_txt_info, dialog_sign_bq_argee, dialog_sign_dh_num, dialog_txt_name, dialog_sign_dh_agree;
    private LinearLayout dialog_sign_ll_see;
    /**
     * Share title, text, image and link, filled by getShare and read by showShare.
     */
    private SignShareBean shareBean;
    private SignbackBean signbackBean;
    AnimationSet animationSet;
    /**
     * The running half of the share icon's pulse; onDestroy ends it, which ends the pulse.
     */
    private AnimatorSet animatorSetsuofang;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        context = this;
        // When no "userid" is stored, the default is empty and the requests are still sent with an
        // empty uid value.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        titleTxtName.setText("积分中心");
        // initData runs before getMessage so that mDatas is filled before the response callback
        // gives it to the adapter. pulseGrow needs signImgTj, which ButterKnife.bind has already
        // set.
        initData();
        getMessage();
        pulseGrow();
        getShare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancel fires onAnimationEnd, whose handler
        // would otherwise start the next half of the pulse. The field always holds the half that
        // is running, because each half replaces it.
        animatorSetsuofang.removeAllListeners();
        animatorSetsuofang.cancel();
    }

    /**
     * First half of a pulse on signImgTj, growing from 1 to 1.2 over 1000 ms. Its end starts
     * pulseShrink, which shrinks it back and then calls this again, so one full pulse takes 2000 ms,
     * until the screen is destroyed.
     */
    private void pulseGrow() {
        // Overwrites the field so that onDestroy always cancels the half that is currently
        // playing.
        animatorSetsuofang = new AnimatorSet();    //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(signImgTj, "scaleX", 1, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(signImgTj, "scaleY", 1, 1.2f);
        animatorSetsuofang.setDuration(1000);
        animatorSetsuofang.setInterpolator(new DecelerateInterpolator());
        animatorSetsuofang.play(scaleX).with(scaleY);//两个动画同时开始
        animatorSetsuofang.start();
        // The listener is added after start(), but it still catches the end, because the end is
        // delivered later on the main thread.
        animatorSetsuofang.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseShrink();
            }
        });

    }

    /**
     * Second half of the pulse: it shrinks signImgTj from 1.2 back to 1 over 1000 ms, then calls
     * pulseGrow to begin the next cycle.
     */
    private void pulseShrink() {
        animatorSetsuofang = new AnimatorSet();    //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(signImgTj, "scaleX", 1.2f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(signImgTj, "scaleY", 1.2f, 1);
        animatorSetsuofang.setDuration(1000);
        animatorSetsuofang.setInterpolator(new DecelerateInterpolator());
        animatorSetsuofang.play(scaleX).with(scaleY);//两个动画同时开始
        animatorSetsuofang.start();
        animatorSetsuofang.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseGrow();
            }
        });
    }

    /**
     * Shows the help icon in the title bar, whose click opens AboutSignActivity, and builds the
     * day labels.
     */
    private void initData() {

        titleImgRight.setVisibility(View.VISIBLE);
        titleImgRight.setImageResource(R.drawable.bangzhu);
        mDatas = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            // Java evaluates this left to right: i + 1 is added as integers first and then joined
            // to the text, so i = 0 gives "1天" and i = 6 gives "7天".
            mDatas.add(i + 1 + "天");
        }
    }

    /**
     * Fetches the sign-in state and rebuilds the grid and coupon list from it. Each call creates
     * new adapters and click listeners, so a refresh replaces rather than updates the earlier
     * ones.
     */
    private void getMessage() {
        try {
            String url = "https://api.shop.example/api/V3_0/signIn";
            // The same header set is sent by every request in this class: platform, device id,
            // brand, app version and a signature from RsaInfoUtils.jmSign.
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            // The query is passed as plain text "uid=<id>" to RsaInfoUtils.jmInfo, and only its
            // result is sent, under the parameter getDatas.
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws when "status" is missing, and the catch below handles
                        // that like any other parse failure.
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {
                            String info_data = jsonObject.getString("data");
                            // Every occurrence of the text null inside the data string is replaced
                            // with "0" in quotes, before decryption.
                            info_data = info_data.replace("null", "\"0\"");
                            // The key comes from RsaInfoUtils.jmSha1Key(), and the decrypted text
                            // is the JSON that Gson maps to SignInfoBean.
                            String info_decrypt = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), info_data);
                            Log.e("sign_info", info_decrypt);
                            Gson gson = new Gson();
                            bean = new SignInfoBean();
                            bean = gson.fromJson(info_decrypt, SignInfoBean.class);
                            ImageOptions imageOption = new ImageOptions.Builder().setCircular(true).build();
                            // xUtils loads the logo from its URL into signImg, cropped to a circle
                            // by the image options.
                            x.image().bind(signImg, bean.getContents().getLogo(), imageOption);
                            signTxtNum.setText(bean.getContents().getPoint() + "");
                            adapter = new MySignAdapter();
                            adapter.setList(mDatas);
                            // getIntegral_num holds one string state per day and is indexed by the
                            // same positions as mDatas.
                            adapter.setList_num(bean.getContents().getIntegral_num());
                            signGlv.setAdapter(adapter);
                            signGlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Only a day whose state string equals "2" opens the remedy
                                    // dialog. Clicks on other days only redraw the grid.
                                    if (bean.getContents().getIntegral_num().get(position).equals("2")) {
                                        showQR(position);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            });
                            // The coupon list comes from the same response, so row positions match
                            // the indices of getCoupon().
                            couponAdapter = new MySignCouponAdapter(SignInActivity.this, bean.getContents().getCoupon());
                            signLvCoupon.setAdapter(couponAdapter);
                            couponAdapter.notifyDataSetChanged();

                            signLvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // The dialog is given the position; its confirm button looks
                                    // up the coupon id from bean again at the time of the click.
                                    showDH(position, bean.getContents().getCoupon().get(position).getId());


                                }
                            });

                        }
                    } catch (Exception e) {
                        // A non-success status skips the parse without any message; only
                        // exceptions such as bad JSON or a failed decryption reach this log.
                        Log.e("eeee_add", e.getMessage().toString());
                    }

                }
            });
        } catch (Exception e) {
            Log.e("goods_eee", e.getMessage().toString());
        }
    }

    /**
     * Sends a sign-in request, then shows a result dialog that depends on the day count returned.
     */
    private void getSign() {
        try {
            String url = "https://api.shop.example/api/V3_0/signIn/sign";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        // getMessage is called before the status is checked, so the screen is
                        // refreshed even when signing in is rejected.
                        getMessage();
                        Time t = new Time();
                        t.setToNow(); // 取得系统时间。
                        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // This is also stored before the status check. Time.month is zero-based,
                        // hence the + 1, and the three numbers are joined without padding or
                        // separators.
                        edit.putString("sign_time", Integer.toString(t.year) + Integer.toString(t.month + 1) + Integer.toString(t.monthDay));
                        edit.commit();
                        if (errorCode.equals("00000")) {

                                String info_data = jsonObject.getString("data");
                                info_data = info_data.replace("null", "\"0\"");
                                String info_decrypt = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), info_data);
                                signbackBean = new SignbackBean();
                                Gson gson = new Gson();
                                signbackBean = gson.fromJson(info_decrypt, SignbackBean.class);
                                // A returned day count of "7" shows the share-end dialog, which
                                // offers a link to YHQActivity. Any other count shows the points
                                // dialog. Both receive getFen() as their text.
                                if (signbackBean.getContents().getNowNumber().equals("7")) {
                                    showShareEnd(signbackBean.getContents().getFen());
                                } else {
                                    showBQ(signbackBean.getContents().getFen());
                                }

                            // This redraws the current adapter, but the fresh state arrives only
                            // when the getMessage call above returns and installs a new adapter.
                            adapter.notifyDataSetChanged();


                            // The server's message is shown in a toast on both the success and the
                            // failure path.
                            Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Asks the server to exchange points for the coupon with the given id, and refreshes the
     * screen when the status is success.
     */
    private void getCoupon(String couponid) {
        try {
            String url = "https://api.shop.example/api/V3_0/signIn/coupons";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            // The coupon id is added to the encrypted query as a second pair,
            // "uid=<id>&id=<couponid>".
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid + "&id=" + couponid));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {
                                getMessage();
                                Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * The generated binder sends clicks on all five of these ids here, and the switch routes each
     * one by its view id.
     */
    @OnClick({R.id.title_img_back, R.id.title_img_right, R.id.sign_txt_leval, R.id.sign_txt_qd, R.id.sign_ll_tj})
    public void onViewClicked(View view) {
        Intent in;
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.title_img_right:
                in = new Intent(this, AboutSignActivity.class);

                startActivity(in);
                break;
            case R.id.sign_txt_leval:
                break;
            case R.id.sign_txt_qd:

                try{
                    // On day "7", the states of all days are joined into one string and signing is
                    // blocked if any of them is "2". For example, states 1,1,2,1,1,1,0 give
                    // "1121110", which contains "2", so the toast is shown and getSign is not
                    // called.
                    if (bean.getContents().getNowNumber().equals("7")){
                        String dayStates="";
                        for (int i = 0;i<bean.getContents().getIntegral_num().size();i++){
                            dayStates+=bean.getContents().getIntegral_num().get(i);
                        }
                        if (dayStates.contains("2")){
                            Toast.makeText(this, "签到中断，第七天不能签到，请先补签", Toast.LENGTH_SHORT).show();
                        }else {
                            getSign();
                        }
                    }else {
                        getSign();
                    }

                }catch (Exception e){

                }

                break;
            case R.id.sign_ll_tj:

                try{
                    // showShare catches its own exceptions, including a null shareBean before
                    // getShare has returned.
                    showShare();
                }catch (Exception e){


                }

                break;
        }
    }


    /**
     * Builds a centered, content-sized dialog that shows fen. The view lookups here use the
     * inflated view, so they work before setContentView.
     */
    private void showShareEnd(String fen) {
        shareEndDialog = new Dialog(this, R.style.dialogdialog);
        shareEndView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_share, null);
        dialog_cancel = (ImageView) shareEndView.findViewById(R.id.dialog_sign_img_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEndDialog.dismiss();
            }
        });
        dialog_sign_txt_info = (TextView) shareEndView.findViewById(R.id.dialog_sign_txt_info);
        dialog_sign_txt_info.setText(fen);
        dialog_sign_ll_see = (LinearLayout) shareEndView.findViewById(R.id.dialog_sign_ll_see);
        dialog_sign_ll_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEndDialog.dismiss();
                Intent in = new Intent(SignInActivity.this, YHQActivity.class);
                startActivity(in);
            }
        });


        //设置对话框布局
        shareEndDialog.setContentView(shareEndView);
        // The dialog cannot be cancelled, so it closes only through its cancel image or the "see"
        // row, which also opens YHQActivity.
        shareEndDialog.setCancelable(false);
        Window dialogWindow = shareEndDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        shareEndDialog.show();
    }

    /**
     * The points dialog spans the full width. It is cancellable and shows fen in
     * dialog_sign_bq_num.
     */
    private void showBQ(String fen) {
        pointsDialog = new Dialog(this, R.style.dialogdialog);
        pointsView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_bq, null);
        //设置对话框布局
        pointsDialog.setContentView(pointsView);
        pointsDialog.setCancelable(true);
        Window dialogWindow = pointsDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The lookup goes through the Dialog, which finds the view only because setContentView ran
        // above.
        dialog_sign_bq_close = (ImageView) pointsDialog.findViewById(R.id.dialog_sign_bq_cancel);
        dialog_sign_bq_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsDialog.dismiss();
            }
        });
        dialog_sign_bq_num = (TextView) pointsDialog.findViewById(R.id.dialog_sign_bq_num);
        dialog_sign_bq_num.setText(fen);
        dialogWindow.setAttributes(lp);
        pointsDialog.show();
    }

    /**
     * Asks the user to confirm a remedy for the grid day at position. The confirm button passes
     * that same position to getRemedy as remdy_id.
     */
    private void showQR(final int position) {
        remedyDialog = new Dialog(this, R.style.dialogdialog);
        remedyView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_bg_t, null);
        //设置对话框布局
        remedyDialog.setContentView(remedyView);
        remedyDialog.setCancelable(true);
        Window dialogWindow = remedyDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog_sign_bq_cancel = (ImageView) remedyDialog.findViewById(R.id.dialog_sign_bq_cancel);
        dialog_sign_bq_argee = (TextView) remedyDialog.findViewById(R.id.dialog_sign_bq_argee);

        dialog_sign_bq_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remedyDialog.dismiss();
            }
        });
        dialog_sign_bq_argee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls start asynchronously, so this first refresh may complete before the
                // remedy does. getRemedy refreshes again itself on success.
                getMessage();
                getRemedy(position);
                remedyDialog.dismiss();
            }
        });


        dialogWindow.setAttributes(lp);
        remedyDialog.show();
    }

    /**
     * Reuses the remedy dialog layout. It relabels the title, and shows the coupon's point cost as
     * a negative number in the b3_color color.
     */
    private void showDH(final int position, final String couponId) {
        exchangeDialog = new Dialog(this, R.style.dialogdialog);
        exchangeView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_bg_t, null);
        //设置对话框布局
        exchangeDialog.setContentView(exchangeView);
        exchangeDialog.setCancelable(true);
        Window dialogWindow = exchangeDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog_sign_dh_cancel = (ImageView) exchangeDialog.findViewById(R.id.dialog_sign_bq_cancel);
        dialog_sign_dh_agree = (TextView) exchangeDialog.findViewById(R.id.dialog_sign_bq_argee);
        dialog_txt_name = (TextView) exchangeDialog.findViewById(R.id.dialog_txt_name);
        dialog_sign_bq_num = (TextView) exchangeDialog.findViewById(R.id.dialog_sign_bq_num);
        // The text is a minus sign joined to the point string, so a point value of "50" is shown
        // as "-50".
        dialog_sign_bq_num.setText("-" + bean.getContents().getCoupon().get(position).getPoint());
        dialog_sign_bq_num.setTextColor(getResources().getColor(R.color.b3_color));
        dialog_txt_name.setText("兑换");
        dialog_sign_dh_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        dialog_sign_dh_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessage();
                // The coupon id is read again from bean at confirm time rather than taken from
                // couponId.
                getCoupon(bean.getContents().getCoupon().get(position).getId());

                exchangeDialog.dismiss();
            }
        });


        dialogWindow.setAttributes(lp);
        exchangeDialog.show();
    }

    /**
     * remdy_id is a zero-based grid position from showQR, so it ranges from 0 to 6 for the seven
     * days.
     */
    private void getRemedy(int remdy_id) {
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        try {
            String url = "https://api.shop.example/api/V3_0/signIn/remedy";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            // Both values go into the encrypted query as "uid=<id>&remdy_id=<position>".
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid + "&remdy_id=" + remdy_id));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {

                                getMessage();
                                Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Builds a shareable web link from shareBean (thumbnail, title and description) and opens the
     * share panel. Any exception, including a null shareBean, is swallowed, so the panel simply
     * does not appear.
     */
    private void showShare() {
        try {
            UMImage image = new UMImage(this, shareBean.getContents().getLogo());//转载图片

            UMWeb web = new UMWeb(shareBean.getContents().getUrl());
            web.setTitle(shareBean.getContents().getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareBean.getContents().getContent());//描述

            // The panel offers three platforms, and its outcome is reported to shareListener.
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .open();

        } catch (Exception e) {

        }


    }

    /**
     * Receives the share outcome. Only onResult acts: it reports the share to the server, which
     * then refreshes the points.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("xxxxxxxx", "1111111111");
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // No share data is passed on; the server call sends only the uid.
            getShareSuccess();
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调

         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * The share library only learns the result of a share made in another app through this
     * forwarded result, so removing it would stop shareListener from being called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * attention to this below ,must add this*/
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /*************************
     * 获取分享的连接和文字以及图片地址
     ****************************/
    private void getShare() {
        // Fetches the share content once at startup; showShare uses whatever has arrived by the
        // time it is clicked.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        try {
            String url = "https://api.shop.example/api/V3_0/signIn/shareRegister";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {

                            String info_data = jsonObject.getString("data");
                            info_data = info_data.replace("null", "\"0\"");
                            String info_decrypt = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), info_data);
                            Log.e("xy_content", info_decrypt);
                            shareBean = new SignShareBean();
                            Gson gson = new Gson();
                            // The field is replaced only on success, so after a failure it stays
                            // null or keeps its earlier value.
                            shareBean = gson.fromJson(info_decrypt, SignShareBean.class);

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

    /*，获取自己分享的链接，文字和图片***/

    private void getShareInfo() {
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        try {
            String url = "https://api.shop.example/api/V3_0/share/shareDownload";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "type=7"));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {

                            String info_data = jsonObject.getString("data");
                            info_data = info_data.replace("null", "\"0\"");
                            String info_decrypt = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), info_data);
                            Log.e("xyinfo_content", info_decrypt);
                            shareBean = new SignShareBean();
                            Gson gson = new Gson();
                            shareBean = gson.fromJson(info_decrypt, SignShareBean.class);

                        } else {
                            Toast.makeText(SignInActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /***********************
     * 分享成功请求接口
     ***************************/
    private void getShareSuccess() {
        // Reports a completed share. On success it refreshes the screen, and on any other status
        // it shows a fixed message instead of the server's message.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        try {
            String url = "https://api.shop.example/api/V3_0/share/shareSuccess";
            GetRequest request = OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain");
            request.params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.getString("status");
                        if (errorCode.equals("00000")) {
                            // The refresh reloads the points after the server has recorded the
                            // share.
                            getMessage();

                        } else {
                            Toast.makeText(SignInActivity.this, "您今天已经分享了七次了，请明天在来哦", Toast.LENGTH_SHORT).show();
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
}
