/*
 * Collects a consignee name, phone number, region and street address and submits them as a new
 * shipping address. The region comes from a BottomDialog picker whose callback onAddressSelected
 * writes the joined names into tv_ssq, which initView first fills with a placeholder prompt. Both
 * save controls run the checks in onClick, non-empty fields plus a phone matching isMobile, before
 * calling save. save rejects the placeholder, URL-encodes each field into one query string,
 * encrypts it and sends it with PUT. The checkbox sets the shared status field, which save reads
 * when building the request.
 */
package com.zenreno.store.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.zenreno.store.R;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewAddressActivity extends AppCompatActivity implements View.OnClickListener,
        OnAddressSelectedListener {

    //返回按钮
    protected RelativeLayout rlBack;
    //标题
    protected TextView tvTittle;
    //右侧保存按钮
    protected TextView tvRight;
    /**
     * The visible save control; tvRight is made invisible in initView but is still wired to nearly
     * the same checks.
     */
    private TextView adress_txt_save;
    /**
     * 收货人信息输入控件（姓名、电话）
     */
    //收货人姓名输入
    protected EditText etName;
    //收货人电话输入
    protected EditText etTel;
    /**
     * 地区及详细地址控件
     */
    //地区地址选择按钮
    protected TextView etArea;
    //输入地址
    protected EditText etAddress;
    //是否设置该地址为默认地址
    protected CheckBox cbBox;

    // 地址选择器
    private BottomDialog dialog;
    /**
     * Holds the picked region text, which is both validated and sent as pct.
     */
    private TextView tv_ssq;
    /**
     * "1" when the default-address checkbox is checked, "0" otherwise; stays "0" until the
     * checkbox reports a change.
     */
    private String status="0";
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_new_address);
        SharedPreferences sp=getSharedPreferences("login",MODE_PRIVATE);
        userid=sp.getString("userid","");
        // Created once and reused each time the region field is tapped.
        dialog= new BottomDialog(this);
        initView();
    }

    /**
     * 验证手机号是否正确
     */

    public static boolean isMobile(final String str) {
        java.util.regex.Pattern p = null;
        java.util.regex.Matcher m = null;
        boolean b = false;
        // Eleven digits, the first 1 and the second 3 to 9: "13912345678" matches, "12912345678"
        // fails on the second digit, and ten digits fail because matches needs the whole string.
        String s = "[1][3-9]\\d{9}";// 验证手机号
        // TextUtils.isEmpty is true for null and for "", so both return false without compiling
        // the pattern.
        if (TextUtils.isEmpty(str)) {
            b = false;
        } else {
            p = java.util.regex.Pattern.compile(s);
            m = p.matcher(str);
            b = m.matches();
        }
        return b;
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.rl_back){
            this.finish();
        } else if (view.getId()==R.id.tv_right){
            String tel=etTel.getText().toString();
            boolean flag=isMobile(tel);
            // This branch does not check the region; save still rejects the placeholder text.
            if (etName.getText().toString().length()>0 && etTel.getText().toString().length()>0 && etAddress.getText().toString().length()>0){
                if (flag==true){
                    save();
                }else {
                    Toast.makeText(NewAddressActivity.this,"手机号不合法",Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(NewAddressActivity.this,"请输入完整信息",Toast.LENGTH_SHORT).show();
            }
        }else if (view.getId()==R.id.tv_ssq){
            // The listener is set again on each tap, just before the picker is shown.
            dialog.setOnAddressSelectedListener(this);
            dialog.show();
        }else if(view.getId()==R.id.adress_txt_save){
            String tel=etTel.getText().toString();
            boolean flag=isMobile(tel);
            // Also requires region text: an all-null selection leaves tv_ssq empty and fails here,
            // while the untouched placeholder passes and is caught in save.
            if (etName.getText().toString().length()>0 && etTel.getText().toString().length()>0 && etAddress.getText().toString().length()>0 && tv_ssq.getText().toString().length()>0){
                if (flag==true){
                    save();
                }else {
                    Toast.makeText(NewAddressActivity.this,"手机号不合法",Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(NewAddressActivity.this,"请输入完整信息",Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * 添加收货地址
     */
    public void save(){

        try {
            // Compared after trim, so the placeholder is rejected even with surrounding spaces.
            if (tv_ssq.getText().toString().trim().equals("请选择省市区")){
                Toast.makeText(NewAddressActivity.this,"请选择省市区",Toast.LENGTH_SHORT).show();
            }else {
                Log.e("tv_ssq",tv_ssq.getText().toString().trim());
            String url="https://api.store.example/api/V3_0/AddressInformation/addAddress";
            // Each value is URL-encoded so an ampersand or equals sign typed by the user cannot
            // split fields: the name A&B is sent as A%26B.
            String str="shr_address="+encodeValue(etAddress.getText().toString())+"&"+"uid="+encodeValue(userid)+"&"+"shr_tel="+encodeValue(etTel.getText().toString())+"&"+"shr_name="+encodeValue(etName.getText().toString())+"&"+"status="+encodeValue(status)+"&"+"pct="+encodeValue(tv_ssq.getText().toString().trim());
            OkHttpUtils
                    .put(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("putDatas",RsaInfoUtils.jmAES(this, str).replace("\\",""))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("new_adress",s);
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                String errorCode=jsonObject.getString("status");
                                String content=jsonObject.getString("message");
                                // On success the activity closes; on failure it stays open with
                                // the server's message, so the user can correct the input.
                                if(errorCode.equals("00000")){
                                    Toast.makeText(NewAddressActivity.this,content,Toast.LENGTH_SHORT).show();
                                    NewAddressActivity.this.finish();
                                }else{
                                    Toast.makeText(NewAddressActivity.this,content,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
        }catch (Exception e){

        }
    }

    public static String encodeValue(String value) throws UnsupportedEncodingException {
        // null is treated as the empty string; UTF-8 encoding turns a space into + and each
        // Chinese character into three %XX escapes.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("添加新地址");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        // Hidden but still clickable through code; adress_txt_save is the control the user sees.
        tvRight.setVisibility(View.INVISIBLE);
        tvRight.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etTel = (EditText) findViewById(R.id.et_tel);
        etAddress = (EditText) findViewById(R.id.et_address);
        cbBox= (CheckBox) findViewById(R.id.cb_box);
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    status="1";
                }else{
                    status="0";
                }

            }
        });
        adress_txt_save=(TextView)findViewById(R.id.adress_txt_save);
        adress_txt_save.setOnClickListener(this);
        tv_ssq=(TextView)findViewById(R.id.tv_ssq);
        tv_ssq.setOnClickListener(this);

        // The placeholder is written only when the layout leaves the field empty; save compares
        // against exactly this text.
        if(StringUtils.isEmpty(tv_ssq.getText().toString())){
            tv_ssq.setText("请选择省市区");
        }

    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Names are joined with no separator and null levels are skipped: a province and a city
        // alone give the province name followed directly by the city name, and all nulls give an
        // empty string.
        String address="";
        address+=(province == null ? "" : province.name);
        address+=(city == null ? "" : ""+city.name);
        address+=(county == null ? "" : ""+county.name);
        address+=(street == null ? "" : ""+street.name);

        tv_ssq.setText(address);
        // The picker is closed only after the text is written, so tv_ssq already holds the new
        // region when the form is visible again.
        dialog.dismiss();
    }
}
