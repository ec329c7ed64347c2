/*
 * Shows the user's coupon list under three tabs and, when opened with an order total, lets the
 * user pick one coupon to hand back. getYhqList sends a signed GET request carrying the uid and
 * the current status, decrypts the data field of the reply, parses it into MYHQBean items with
 * Gson and then fills yhqLv or shows llEmpty. onViewClicked switches status between "0", "1" and
 * "2", reloads the list and restyles the tabs through changeState. The list reloads in onCreate
 * and again in every onResume. A chosen coupon is returned through setResult and also saved to the
 * commit_info preferences.
 */
package com.zenreno.store.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.AboutYhqActivity;
import com.zenreno.store.adapter.myadapter.YHQOneAdapter;
import com.zenreno.store.datas.bean.MYHQBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.Mylistview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YHQActivity extends AppCompatActivity {
    /**
     * HTML text that showGZ renders inside its dialog.
     */
    private String content = "";
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.yhq_lv)
    Mylistview yhqLv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.yhq_txt_one)
    TextView yhqTxtOne;
    @BindView(R.id.yhq_txt_one_line)
    TextView yhqTxtOneLine;
    @BindView(R.id.yhq_ll_one)
    LinearLayout yhqLlOne;
    @BindView(R.id.yhq_txt_two)
    TextView yhqTxtTwo;
    @BindView(R.id.yhq_txt_two_line)
    TextView yhqTxtTwoLine;
    @BindView(R.id.yhq_ll_two)
    LinearLayout yhqLlTwo;
    @BindView(R.id.yhq_txt_three)
    TextView yhqTxtThree;
    @BindView(R.id.yhq_txt_three_line)
    TextView yhqTxtThreeLine;
    @BindView(R.id.yhq_ll_three)
    LinearLayout yhqLlThree;
    /**
     * Replaced by a new adapter on each non-empty load rather than updated in place.
     */
    YHQOneAdapter adapter;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_stroll)
    Button btnStroll;
    /**
     * Holder reused while parsing; each parsed bean is added to list.
     */
    private MYHQBean itemBean;
    /**
     * Rebuilt on every successful load; the item click listener indexes into whichever list the
     * latest load produced.
     */
    private List<MYHQBean> list;
    /**
     * Selected tab, "0", "1" or "2"; it is sent to the server and passed to the adapter, and it
     * starts at "0" so the first tab loads first.
     */
    private String status = "0";
    /**
     * Read from the launching Intent; a coupon can be chosen only if its active value equals this.
     */
    private String is_hd = "";
    private Dialog dialog;
    private View dialogView;
    private TextView is_cancle;
    private TextView content_tv;
    /**
     * Order total read from the launching Intent; when it is empty, the list cannot be used to
     * pick a coupon.
     */
    private String yhq_total;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because views are looked up in the inflated
        // layout, and getYhqList needs the bound title and list views.
        setContentView(R.layout.activity_yhq);
        ButterKnife.bind(this);
        // onResume always follows onCreate, so the first start sends this request and then a
        // second one from onResume.
        getYhqList();
        titleImgRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, for example after AboutYhqActivity
        // closes, and keeps the current status tab.
        getYhqList();
    }

    private void getYhqList() {
        // The extras are read again on every load; a missing extra gives null.
        yhq_total = getIntent().getStringExtra("yhq_total");
        is_hd = getIntent().getStringExtra("is_hd");
        titleTxtName.setText("优惠券");
        String url = "https://test.api.couponshop.example/api/V3_0/discountcoupon";
        // When no userid is stored in the login preferences, this is an empty string and the
        // request is sent with "uid=".
        String userid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", "");
        try {
            // Fixed headers identify platform, device, version and a sign from RsaInfoUtils; the
            // query goes in getDatas as "uid=<userid>&status=<status>" passed through
            // RsaInfoUtils.jmInfo, so userid 42 on the second tab gives "uid=42&status=1" before
            // that step.
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(YHQActivity.this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(YHQActivity.this))
                    .headers("sign", RsaInfoUtils.jmSign(YHQActivity.this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(YHQActivity.this, "uid=" + userid + "&status=" + status))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a status of "00000" takes the list path; any other value
                                // shows the server's message and the empty layout.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String yhq_info_s = jsonObject.getString("data");
                                    // Every "null" substring in the raw data string is replaced by
                                    // "0" in quotes, and the result is then decrypted with
                                    // Test1Aes using the key from RsaInfoUtils.jmSha1Key; the
                                    // decrypted text must parse as a JSON array.
                                    yhq_info_s = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), yhq_info_s.replace("null", "\"0\""));
                                    Log.e("yhq_info_s", yhq_info_s);

                                    JSONArray jArray = new JSONArray(yhq_info_s);
                                    Log.e("yhq_info_l", jArray.length() + "");

                                    yhqLv.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    list = new ArrayList<MYHQBean>();
                                    for (int i = 0; i < jArray.length(); i++) {
                                        itemBean = new MYHQBean();
                                        Gson gson = new Gson();
                                        itemBean = gson.fromJson(jArray.get(i).toString(), MYHQBean.class);
                                        list.add(itemBean);
                                    }
                                    // An empty array switches to llEmpty and leaves the previous
                                    // adapter in place behind the hidden list.
                                    if (list.size() == 0) {
                                        yhqLv.setVisibility(View.GONE);
                                        llEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        yhqLv.setVisibility(View.VISIBLE);
                                        llEmpty.setVisibility(View.GONE);
                                        // The adapter also receives status, so it knows which tab
                                        // the items were loaded for.
                                        adapter = new YHQOneAdapter(YHQActivity.this, list, status);
                                        yhqLv.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The click listener is attached only when an order total was
                                    // passed in; without one, the list only displays coupons.
                                    if (!StringUtils.isEmpty(yhq_total)){
                                        yhqLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // First check: the coupon's active value must equal
                                                    // is_hd; otherwise a toast reports that the rule is
                                                    // not met, with different text when is_hd is "1".
                                                    if (list.get(position).getActive().equals(is_hd)){
                                                        Double total=Double.parseDouble(yhq_total);
                                                        Double condition=Double.parseDouble(list.get(position).getCondition());
                                                        // The comparison is strictly greater than. A total
                                                        // of 100 with a condition of 100 is rejected with a
                                                        // toast, while 100.5 with a condition of 100 selects
                                                        // the coupon. Both strings must parse as doubles.
                                                        if (total>condition){
                                                            Intent mIntent = new Intent();
                                                            mIntent.putExtra("yhq_id",list.get(position).getId());
                                                            mIntent.putExtra("yhq_price",list.get(position).getMoney());
                                                            mIntent.putExtra("is_hd",is_hd);
                                                            mIntent.putExtra("yhq_name",list.get(position).getName());
                                                            // The same four values are written to commit_info
                                                            // with commit, which writes synchronously, so they
                                                            // are stored before finish runs.
                                                            SharedPreferences sp = YHQActivity.this.getSharedPreferences("commit_info", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sp.edit();
                                                            editor.putString("yhq_id", list.get(position).getId());
                                                            editor.putString("yhq_price", list.get(position).getMoney());
                                                            editor.putString("is_hd", is_hd);
                                                            editor.putString("yhq_name", list.get(position).getName());
                                                            editor.commit();

                                                            // Result code 1, with the id, price, is_hd and name
                                                            // extras, tells the caller which coupon was picked.
                                                            YHQActivity.this.setResult(1, mIntent);
                                                            YHQActivity.this.finish();
                                                        }else {
                                                            Toast.makeText(YHQActivity.this,"不满足优惠券规则",Toast.LENGTH_SHORT).show();
                                                        }

                                                    }else {
                                                        if (is_hd.equals("1")){
                                                            Toast.makeText(YHQActivity.this, "不满足优惠券规则，不可使用", Toast.LENGTH_SHORT).show();
                                                        }else {
                                                            Toast.makeText(YHQActivity.this, "不满足优惠券规则", Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                            }
                                        });
                                    }


                                }else {
                                    // For a reply that is not a success, the server message is
                                    // shown and the list is hidden; a reply lacking status or
                                    // message throws JSONException, which the surrounding catch
                                    // takes, leaving the views as they were.
                                    Toast.makeText(YHQActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    yhqLv.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);

                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * These five ids match the ones wired in the view binder; the three tab ids change status
     * before reloading.
     */
    @OnClick({R.id.title_img_back, R.id.title_img_right, R.id.yhq_ll_one, R.id.yhq_ll_two, R.id.yhq_ll_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yhq_ll_one:
                status = "0";
                // changeState runs right after the request is sent, not after the reply, so the
                // tab highlight changes before the new list arrives.
                getYhqList();
                changeState(status);
                break;
            case R.id.yhq_ll_two:
                status = "1";
                getYhqList();
                changeState(status);
                break;
            case R.id.yhq_ll_three:
                status = "2";
                getYhqList();
                changeState(status);
                break;
            case R.id.title_img_back:
                finish();
                break;
            case R.id.title_img_right:
                Intent in = new Intent(YHQActivity.this, AboutYhqActivity.class);
                startActivity(in);
                break;
        }
    }
    /**
     * Highlights the chosen tab with b78_color text and the shape_bg underline, and resets the
     * other two tabs to b3_color text and a white line; any value other than "0", "1" or "2"
     * leaves the tabs unchanged.
     */
    private void changeState(String status) {
        if (status.equals("0")) {
            yhqTxtOne.setTextColor(getResources().getColor(R.color.b78_color));
            yhqTxtOneLine.setBackgroundResource(R.drawable.shape_bg);
            yhqTxtTwo.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtTwoLine.setBackgroundResource(R.color.white);
            yhqTxtThree.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtThreeLine.setBackgroundResource(R.color.white);
        } else if (status.equals("1")) {
            yhqTxtOne.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtOneLine.setBackgroundResource(R.color.white);
            yhqTxtTwo.setTextColor(getResources().getColor(R.color.b78_color));
            yhqTxtTwoLine.setBackgroundResource(R.drawable.shape_bg);
            yhqTxtThree.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtThreeLine.setBackgroundResource(R.color.white);

        } else if (status.equals("2")) {
            yhqTxtOne.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtOneLine.setBackgroundResource(R.color.white);
            yhqTxtTwo.setTextColor(getResources().getColor(R.color.b3_color));
            yhqTxtTwoLine.setBackgroundResource(R.color.white);
            yhqTxtThree.setTextColor(getResources().getColor(R.color.b78_color));
            yhqTxtThreeLine.setBackgroundResource(R.drawable.shape_bg);

        }

    }
    /**
     * Each call builds a new dialog that is centred, sized to wrap its content and shows content
     * as HTML. setCancelable(false) stops the back key from closing it, so only a tap on is_cancle
     * dismisses it. The dialog fields are overwritten on every call.
     */
    private void showGZ() {
        dialog = new Dialog(YHQActivity.this, R.style.dialogdialog);
        dialogView = LayoutInflater.from(YHQActivity.this).inflate(R.layout.dialog_gz, null);
        is_cancle = (TextView) dialogView.findViewById(R.id.is_cancle);
        content_tv = (TextView) dialogView.findViewById(R.id.content_tv);
        is_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content_tv.setText(Html.fromHtml(content));
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
