/*
 * Shows the signed-in user's profile page (avatar, nickname, points, an unread badge, per-status
 * order counts and a check-in label) and sends each tap to the matching screen. The user id stored
 * under "userid" in the "login" SharedPreferences is the shared state. An empty id means signed
 * out: onResume then resets the page, and every tap handled in onClick opens LoginActivity
 * instead. onCreateView must run initView before anything else, because the refresh methods and
 * onClick all write to the view fields it fills. getMessage and getOrderNum send signed GET
 * requests whose callbacks parse an encrypted "data" field into the views, while is_sign only
 * compares a day string saved on the device.
 */
package com.zenreno.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.MyWorkAcitvity;
import com.zenreno.store.activity.TjyjActivity;
import com.zenreno.store.activity.YHQActivity;
import com.zenreno.store.activity.home.SignInActivity;
import com.zenreno.store.activity.user.AboutUsActivity;
import com.zenreno.store.activity.user.CollectActivity;
import com.zenreno.store.activity.user.KeFuActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.activity.user.MyMessageActivity;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.activity.user.MyTraceActivity;
import com.zenreno.store.activity.user.ShopMangerActivity;
import com.zenreno.store.datas.bean.OrderNum;
import com.zenreno.store.datas.bean.UserInfo;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/*
个人中心
 */
public class UserFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected ImageView ivHead;
    protected ImageView ivSet;
    protected ImageView ivMessage;
    protected RelativeLayout rlMessage;
    protected LinearLayout llMessage;
    protected LinearLayout llOrder;
    protected TextView tvName;
    /**
     * Round badge for the unread count that getMessage fills; it gets no click listener in
     * initView.
     */
    protected TextView tvNum;
    protected LinearLayout llShare;
    protected LinearLayout llCollect;
    protected LinearLayout llAddress;
    protected LinearLayout llJishi;
    protected LinearLayout llKanjia;
    private LinearLayout ll_new_order;
    private LinearLayout ll_tjyl;
    private LinearLayout ll_yhq;
    private LinearLayout ll_about;
    private LinearLayout ll_fk;
    private LinearLayout ll_kefu;
    private LinearLayout ll_trace;
    private RelativeLayout dfk_rl;
    private RelativeLayout dsh_rl;
    private RelativeLayout dfh_rl;
    private RelativeLayout dpj_rl;
    private TextView bar_num_dfk;
    private TextView bar_num_dsh;
    private TextView bar_num_dfh;
    private TextView bar_num_dpj;
    private TextView is_rw;
    private TextView tv_sign;
    private String text;
    private String title;
    private String downloadDir;
    private String name;
    private String img;
    private String shareUrl;
    /**
     * Signed-in user's id, re-read from SharedPreferences in onCreateView and onResume; "" means
     * signed out, and every onClick branch tests it before opening its target.
     */
    private String userid;
    /**
     * Sent as the logintype value inside getMessage's getDatas query; getOrderNum sends only uid.
     */
    private String login_type = "mobile";
    private String nickname;
    /**
     * Last parsed order counts; the four order badges are rewritten from it only after a response
     * with status "00000" parses without error.
     */
    private OrderNum orderNum;
    /**
     * Check-in label: is_sign sets its text, and tapping it opens SignInActivity when signed in.
     */
    private TextView tv_qiandao;
    private TextView tv_sign_num;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied against a container.
        rootView = inflater.inflate(R.layout.fragment_user_new, null);
        initView(rootView);
        // The pan mode is set on the host activity's window, so it stays in effect for that whole
        // activity, not only while this fragment is visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Only a restored state carries "name"; on a first creation the Bundle is null and name
        // stays null.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name");
        }
        downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + Environment.DIRECTORY_DOWNLOADS;
        // The three refresh calls below build their requests from userid, so it must be read
        // first; when it is "", no request is sent and the views keep their layout defaults until
        // onResume runs.
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        if (!userid.equals("")) {
            getOrderNum();
            getMessage();
            is_sign();
        }
        return rootView;
    }

    /*
        获取个人信息
         */
    public void getMessage() {
        try {
            String url = "https://api.store.example/api/V3_0/myInfo";
            // The headers and the getDatas parameter are all computed from the activity before the
            // request is queued; if any of these helper calls throws, the outer catch drops the
            // refresh with no feedback.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(getActivity()))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(getActivity()))
                    .headers("sign", RsaInfoUtils.jmSign(getActivity()))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(getActivity(), "uid=" + userid + "&logintype=" + login_type))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Any failure in parsing, decoding or mapping lands in the empty
                            // catch, which leaves the previous name, avatar, badge and points on
                            // screen.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String my_info = jsonObject.getString("data");
                                // Every occurrence of the text null in the data string is
                                // rewritten to a quoted "0" before the string goes to
                                // Test1Aes.decrypt with the key from RsaInfoUtils.jmSha1Key;
                                // getOrderNum does the same.
                                my_info = my_info.replace("null", "\"0\"");
                                my_info = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), my_info);
                                Log.e("my_ssss", my_info);
                                Gson gson = new Gson();
                                // Gson maps the decrypted JSON text onto UserInfo; the nickname,
                                // logo, point and count read below all come from this one object.
                                UserInfo data = gson.fromJson(my_info, UserInfo.class);
                                String count = data.getCount();
                                // No count (null) or "0" unread items hides the counter; any other
                                // value shows it as a round badge.
                                if (count == null || count.equals("0")) {
                                    tvNum.setVisibility(View.GONE);
                                } else {
                                    tvNum.setVisibility(View.VISIBLE);
                                    tvNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle));
                                    tvNum.setText(count);
                                }
                                tvName.setText(data.getNickname());
                                // The avatar from getLogo is bound into ivHead with options that
                                // crop it to a circle, replacing whatever image was set before.
                                ImageOptions imageOption = new ImageOptions.Builder().setCircular(true).build();
                                x.image().bind(ivHead,
                                        data.getLogo(), imageOption);
                                // Points are shown after a fixed label prefix; onResume writes the
                                // same prefix with 0 when signed out.
                                tv_sign_num.setText("积分：" + data.getPoint());
                            } catch (Exception e) {
                            }

                        }
                    });

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout done in another activity shows up when the
        // user comes back to this page.
        userid = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", "");
        if (!userid.equals("")) {
            getMessage();
            getOrderNum();
            is_sign();
        } else {
            // Signed-out state: the name, points, the four order badges and the avatar go back to
            // their defaults, since no request will refresh them.
            tvName.setText("注册/登录");
            tv_sign_num.setText("积分：0");
            bar_num_dfk.setVisibility(View.GONE);
            bar_num_dfh.setVisibility(View.GONE);
            bar_num_dsh.setVisibility(View.GONE);
            bar_num_dpj.setVisibility(View.GONE);
            ivHead.setImageDrawable(getResources().getDrawable(R.mipmap.touxiang));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreateView under the same "name" key.
        outState.putString("name", name);
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by view id and checks userid first; with an empty id it opens
        // LoginActivity instead of its own target.
        if (v.getId() == R.id.iv_head) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_message) {

            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MessageMangerAcitvity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_set) {
            // Same target as the avatar branch: both open MyMessageActivity.
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_order) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                // The "index" extra is passed as a string and picks the starting list in
                // MyOrderActivity: "0" from here, "1" from dfk_rl, "3" from dsh_rl, "4" from
                // dfh_rl and "5" from dpj_rl.
                intent.putExtra("index", "0");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_share) {
            if (userid.equals("")) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_collect) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), CollectActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_address) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyAddressActivity.class);
                // Passes "sign" as the string "0" to MyAddressActivity.
                intent.putExtra("sign", "0");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_yhq) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), YHQActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.dfk_rl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                // The pending-payment row: "1" matches the bar_num_dfk badge, which getOrderNum
                // fills from getWaitpay.
                intent.putExtra("index", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.dfh_rl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                // Matches bar_num_dfh, which shows getWaitsend.
                intent.putExtra("index", "4");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.dsh_rl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                // Matches bar_num_dsh, which shows getWaitreceive.
                intent.putExtra("index", "3");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.dpj_rl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                // Matches bar_num_dpj, which shows getWaitcomment.
                intent.putExtra("index", "5");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_new_order) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyWorkAcitvity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_tjyl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), TjyjActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_about) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_fk) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), LiuyanActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_kj) {
            // When signed in, this branch only shows a toast; no screen is opened.
            if (!userid.equals("")) {
                Toast.makeText(getActivity(), "我的砍价", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_new_jsgl) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), ShopMangerActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_qiandao) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), SignInActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_kefu) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), KeFuActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_trace) {
            if (!userid.equals("")) {
                Intent intent = new Intent(getContext(), MyTraceActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Finds the views in the inflated layout and registers this fragment as click listener on the
     * ones onClick handles; it must run before getMessage, getOrderNum, is_sign or onResume touch
     * the fields, or they would reach null views.
     */
    private void initView(View v) {
        ivHead = (ImageView) v.findViewById(R.id.iv_head);
        ivHead.setOnClickListener(this);
        ivMessage = (ImageView) v.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        llMessage = (LinearLayout) v.findViewById(R.id.ll_message);
        llMessage.setOnClickListener(this);
        llOrder = (LinearLayout) v.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llShare = (LinearLayout) v.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);
        llCollect = (LinearLayout) v.findViewById(R.id.ll_collect);
        llCollect.setOnClickListener(this);
        ll_new_order = (LinearLayout) v.findViewById(R.id.ll_new_order);
        ll_new_order.setOnClickListener(this);
        ll_tjyl = (LinearLayout) v.findViewById(R.id.ll_tjyl);
        ll_tjyl.setOnClickListener(this);
        llAddress = (LinearLayout) v.findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        ivSet = (ImageView) v.findViewById(R.id.iv_set);
        ivSet.setOnClickListener(this);
        tvNum = (TextView) v.findViewById(R.id.tv_num);
        rlMessage = (RelativeLayout) v.findViewById(R.id.rl_message);
        // Hidden from the start; nothing else in this class makes it visible again.
        rlMessage.setVisibility(View.GONE);
        ll_yhq = (LinearLayout) v.findViewById(R.id.ll_yhq);
        ll_yhq.setOnClickListener(this);
        ll_about = (LinearLayout) v.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(this);
        ll_fk = (LinearLayout) v.findViewById(R.id.ll_fk);
        ll_fk.setOnClickListener(this);
        dfk_rl = (RelativeLayout) v.findViewById(R.id.dfk_rl);
        dfk_rl.setOnClickListener(this);
        dsh_rl = (RelativeLayout) v.findViewById(R.id.dsh_rl);
        dsh_rl.setOnClickListener(this);
        dfh_rl = (RelativeLayout) v.findViewById(R.id.dfh_rl);
        dfh_rl.setOnClickListener(this);
        dpj_rl = (RelativeLayout) v.findViewById(R.id.dpj_rl);
        dpj_rl.setOnClickListener(this);
        bar_num_dfk = (TextView) v.findViewById(R.id.bar_num_dfk);
        bar_num_dfh = (TextView) v.findViewById(R.id.bar_num_dfh);
        bar_num_dsh = (TextView) v.findViewById(R.id.bar_num_dsh);
        bar_num_dpj = (TextView) v.findViewById(R.id.bar_num_dpj);
        is_rw = (TextView) v.findViewById(R.id.is_rw);
        llKanjia = (LinearLayout) v.findViewById(R.id.ll_kj);
        llKanjia.setOnClickListener(this);
        llJishi = (LinearLayout) v.findViewById(R.id.ll_new_jsgl);
        llJishi.setOnClickListener(this);
        tv_qiandao = (TextView) v.findViewById(R.id.tv_qiandao);
        tv_qiandao.setOnClickListener(this);
        tv_sign = (TextView) v.findViewById(R.id.tv_qiandao);
        tv_sign_num = (TextView) v.findViewById(R.id.tv_sign_num);
        ll_kefu = (LinearLayout) v.findViewById(R.id.ll_kefu);
        ll_kefu.setOnClickListener(this);

        ll_trace = (LinearLayout) v.findViewById(R.id.ll_trace);
        ll_trace.setOnClickListener(this);
    }

    private void getOrderNum() {
        try {
            // Same header set as getMessage, but the encrypted query holds only uid.
            String url = "https://api.store.example/api/V3_0/myInfo/getOrderStatusNum";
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
                            // Any parse, decode or mapping failure returns here without touching a
                            // badge.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String info = jsonObject.getString("data");
                                info = info.replace("null", "\"0\"");
                                info = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), info);
                                // Status comes from the outer JSON, not the decrypted payload; any
                                // value other than "00000" returns before orderNum or any badge
                                // changes.
                                String status = jsonObject.getString("status");
                                if (!status.equals("00000"))
                                    return;

                                orderNum = new OrderNum();
                                Gson gson = new Gson();
                                orderNum = gson.fromJson(info, OrderNum.class);
                            } catch (Exception e) {
                                return;
                            }

                            // Each badge sits in its own try, so a null count (equals on null
                            // throws) skips only that badge and the other three still update.
                            // Example: waitpay "2" and waitsend "0" show the first badge with text
                            // 2 and hide the second.
                            try {
                                if (orderNum.getWaitpay().equals("0")) {
                                    bar_num_dfk.setVisibility(View.GONE);
                                } else {
                                    bar_num_dfk.setVisibility(View.VISIBLE);
                                    bar_num_dfk.setText(orderNum.getWaitpay().toString());
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (orderNum.getWaitsend().equals("0")) {
                                    bar_num_dfh.setVisibility(View.GONE);
                                } else {
                                    bar_num_dfh.setVisibility(View.VISIBLE);
                                    bar_num_dfh.setText(orderNum.getWaitsend().toString());
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (orderNum.getWaitreceive().equals("0")) {
                                    bar_num_dsh.setVisibility(View.GONE);
                                } else {
                                    bar_num_dsh.setVisibility(View.VISIBLE);
                                    bar_num_dsh.setText(orderNum.getWaitreceive().toString());
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (orderNum.getWaitcomment().equals("0")) {
                                    bar_num_dpj.setVisibility(View.GONE);
                                } else {
                                    bar_num_dpj.setVisibility(View.VISIBLE);
                                    bar_num_dpj.setText(orderNum.getWaitcomment().toString());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

        } catch (Exception e) {
            // Reached only if building or queuing the request throws; the response handling above
            // catches its own errors.
            Log.e("order_num", e.getMessage());
        }
    }

    /**
     * Only delegates to Fragment; a hide/show transition runs no refresh, so the data is reloaded
     * only through onCreateView and onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sets the check-in label by a comparison done only on the device; no request is made, and the
     * stored "sign_time" is not written here.
     */
    private void is_sign() {
        Time t = new Time();
        t.setToNow();
        // Time.month counts from 0, so 1 is added; year, month and day are joined as decimal text
        // with no padding or separator, and the saved value matches only if it was written in that
        // same form.
        String sign_now_time = Integer.toString(t.year) + Integer.toString(t.month + 1) + Integer.toString(t.monthDay);
        // A missing key yields "", which never equals the non-empty string built for today, so the
        // label shows the not-yet-signed text.
        String sign_time = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("sign_time", "");
        Log.e("sign_time", sign_time);
        Log.e("sign_time_now", sign_now_time);
        if (sign_time.equals(sign_now_time)) {
            tv_qiandao.setText("已签到");
        } else {
            tv_qiandao.setText("签到");
        }
    }
}
