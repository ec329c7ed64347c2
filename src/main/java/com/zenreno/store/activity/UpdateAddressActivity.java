/*
 * Edits an existing delivery address. The launching intent supplies the address id, the default
 * flag and the current name, phone, detail address and region, which are shown in editable fields.
 * The region is picked through a BottomDialog whose callback writes the joined names into tv_ssq,
 * and the checkbox keeps status at "1" or "0". Tapping the save text validates the fields. update
 * then posts them to editAddress and closes the screen when the server returns status "00000". The
 * user id comes from the "login" shared preferences and is empty when absent.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.NewAddressActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAddressActivity extends AppCompatActivity implements View.OnClickListener, OnAddressSelectedListener{
    protected RelativeLayout rlBack;
    protected TextView tvRight;
    protected TextView tvTittle;
    protected EditText etName;
    protected EditText etTel;
    protected EditText etAddress;
    protected CheckBox cbBox;
    private TextView adress_txt_save;
    private String address_id;
    private String userid;
    /**
     * Starts as the intent's value, then follows cbBox, so update sends the current checkbox
     * state.
     */
    private String status;
    private String shr_name;
    private String shr_tel;
    private String shr_address;
    private String shr_pct;
    /**
     * Created once in onCreate. Its listener is set again on every region tap before it is shown.
     */
    private BottomDialog dialog;
    private TextView tv_ssq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the new-address layout. initView retitles it and hides tv_right, which leaves
        // adress_txt_save as the save control.
        super.setContentView(R.layout.activity_new_address);
        userid = getSharedPreferences("login", MODE_PRIVATE)
                .getString("userid", "");
        Intent intent = this.getIntent();
        address_id = intent.getStringExtra("address_id");
        status = intent.getStringExtra("status");
        shr_name = intent.getStringExtra("shr_name");
        shr_tel = intent.getStringExtra("shr_tel");
        shr_address = intent.getStringExtra("shr_address");
        shr_pct = intent.getStringExtra("shr_pct");
        dialog = new BottomDialog(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.adress_txt_save) {
            // Saves only when name, phone and detail address are non-empty and a region is chosen
            // (not the "select region" prompt); otherwise it shows a prompt.
            if (etName.getText().toString().length() > 0 && etTel.getText().toString().length() > 0 && etAddress.getText().toString().length() > 0 && tv_ssq.getText().toString().length() > 0 && !tv_ssq.getText().toString().equals("请选择省市区")) {
                update();
            } else {
                Toast.makeText(UpdateAddressActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_ssq) {
            dialog.setOnAddressSelectedListener(this);
            dialog.show();
        }
    }

    /**
     * Field values are read at call time. address_id and the user id come from onCreate, and
     * status comes from the checkbox listener.
     */
    public void update() {
        try {
            String url = "https://api.store.example/api/V3_0/AddressInformation/editAddress";
            // Builds a key=value&... string of escaped values. status is "1" or "0" from the
            // checkbox, and only the region text is trimmed.
            String content = "address_id=" + NewAddressActivity.encodeValue(address_id) + "&shr_address=" + NewAddressActivity.encodeValue(etAddress.getText().toString())
                    + "&uid=" + NewAddressActivity.encodeValue(userid) + "&shr_tel=" + NewAddressActivity.encodeValue(etTel.getText().toString())
                    + "&shr_name=" + NewAddressActivity.encodeValue(etName.getText().toString()) + "&status=" + NewAddressActivity.encodeValue(status)
                    + "&pct=" + NewAddressActivity.encodeValue(tv_ssq.getText().toString().trim());
            // Logs the plain body and the RsaInfoUtils.fdjmInfo output for it. The request itself
            // sends the RsaInfoUtils.jmAES output as postDatas.
            Log.e("upa_info", content);
            Log.e("data_info", RsaInfoUtils.fdjmInfo(this, content));
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(this, content))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("update_s", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String status_code = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // On success the toast shows and the screen closes. On any other
                                // status the screen stays open with the server message, so the
                                // user can correct the data and save again.
                                if (status_code.equals("00000")) {
                                    Toast.makeText(UpdateAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else  {
                                    Toast.makeText(UpdateAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or that lacks status or message, is
                                // only printed, and the user sees no toast.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building and sending the request, such as those from
            // the header helpers.
            Log.e("eeee", e.getMessage());
        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("修改地址");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.INVISIBLE);
        adress_txt_save = (TextView) findViewById(R.id.adress_txt_save);
        adress_txt_save.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(shr_name);
        // Each setSelection puts the cursor after the prefilled text.
        etName.setSelection(etName.length());
        etTel = (EditText) findViewById(R.id.et_tel);
        etTel.setText(shr_tel);
        etTel.setSelection(etTel.length());
        etAddress = (EditText) findViewById(R.id.et_address);
        etAddress.setText(shr_address);
        etAddress.setSelection(etAddress.length());
        cbBox = (CheckBox) findViewById(R.id.cb_box);
        tv_ssq = (TextView) findViewById(R.id.tv_ssq);
        tv_ssq.setText(shr_pct);
        // With no region passed in, the prompt text is shown instead, and the save check rejects
        // it.
        if (StringUtils.isEmpty(tv_ssq.getText().toString())) {
            tv_ssq.setText("请选择省市区");
        }
        tv_ssq.setOnClickListener(this);
        // The intent must carry status, because equals is called on it. Only exactly "1" checks
        // the box.
        if (status.equals("1")) {
            cbBox.setChecked(true);
        } else {
            cbBox.setChecked(false);
        }
        // Registered after the initial setChecked, so prefilling the checkbox does not run it.
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    status = "1";
                } else {
                    status = "0";
                }
            }
        });
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Null levels are skipped and names are joined with no separator. For example, province
        // "A", city "B" and a null county and street give "AB".
        String region = (province == null ? "" : province.name)
                + (city == null ? "" : "" + city.name)
                + (county == null ? "" : "" + county.name)
                + (street == null ? "" : "" + street.name);
        tv_ssq.setText(region);
        // The same dialog instance is kept, so dismissing it here lets a later tap on tv_ssq show
        // it again.
        dialog.dismiss();
    }
}
