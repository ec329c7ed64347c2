/*
 * Form for entering invoice details. The user picks personal type "1" or organization type "2"
 * with two image toggles and fills in a title, plus a tax id for type 2. Confirm checks the
 * required fields, saves the values to the "commit_info" preferences, returns them to the caller
 * as extras fp, fp_num and fp_type, and closes. Back returns empty values with fp_type "0". Every
 * path uses result code 0.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenreno.store.R;
import com.zenreno.store.utils.StringUtils;

public class CommitFpActivity extends AppCompatActivity {

    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.fa_img_title_one)
    ImageView faImgTitleOne;
    @BindView(R.id.fa_img_title_two)
    ImageView faImgTitleTwo;
    @BindView(R.id.fa_txt_title)
    EditText faTxtTitle;
    @BindView(R.id.fa_txt_info)
    EditText faTxtInfo;
    @BindView(R.id.fp_txt_ok)
    TextView fpTxtOk;

    /**
     * This value selects which fields confirm checks; the click handler sets it only to "1" or
     * "2".
     */
    private String fp_type = "1";//1个人 2单位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_fp);
        ButterKnife.bind(this);

        titleTxtName.setText("填写发票信息");

    }


    @OnClick({R.id.title_img_back, R.id.fp_txt_ok, R.id.fa_img_title_one, R.id.fa_img_title_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_back:
                // Back gives the caller empty fp and fp_num with fp_type "0". Its result code 0 is
                // the same as a confirmed result, so only fp_type tells the two apart.
                Intent mIntent = new Intent();
                mIntent.putExtra("fp", "");
                mIntent.putExtra("fp_num", "");
                mIntent.putExtra("fp_type", "0");
                setResult(0, mIntent);
                finish();
                break;
            case R.id.fa_img_title_one:
                // Picking personal hides and clears the tax-id field, so switching back to type 2
                // shows it empty.
                fp_type = "1";
                faTxtInfo.setVisibility(View.GONE);
                faTxtInfo.setText("");
                faImgTitleOne.setImageResource(R.drawable.xuanzhong_fapiao);
                faImgTitleTwo.setImageResource(R.drawable.yuan_fapiao);
                break;
            case R.id.fa_img_title_two:
                // Picking organization shows the tax-id field but keeps any title already entered.
                fp_type = "2";
                faTxtInfo.setVisibility(View.VISIBLE);
                faImgTitleOne.setImageResource(R.drawable.yuan_fapiao);
                faImgTitleTwo.setImageResource(R.drawable.xuanzhong_fapiao);
                break;
            case R.id.fp_txt_ok:
                Intent intent = new Intent();
                // Since fp_type only ever holds "1" or "2", exactly one of these branches runs on
                // confirm.
                if (fp_type.equals("1")) {
                    if (StringUtils.isEmpty(faTxtTitle.getText().toString())) {
                        Toast.makeText(CommitFpActivity.this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("fp", faTxtTitle.getText().toString());
                        intent.putExtra("fp_num", "");
                        intent.putExtra("fp_type", "1");
                        // The saved values match the returned extras; type 1 always stores an
                        // empty fp_num.
                        SharedPreferences sp = getSharedPreferences("commit_info", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("fp",faTxtTitle.getText().toString());
                        editor.putString("fp_num","");
                        editor.putString("fp_type",fp_type);
                        editor.commit();
                        setResult(0, intent);
                        finish();
                    }
                } else if (fp_type.equals("2")) {
                    if (StringUtils.isEmpty(faTxtTitle.getText().toString())) {
                        Toast.makeText(CommitFpActivity.this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
                    } else {
                        // The title is checked before the tax id, so with both empty only the
                        // title prompt is shown.
                        if (StringUtils.isEmpty(faTxtInfo.getText().toString())) {
                            Toast.makeText(CommitFpActivity.this, "请填写纳税人识别号", Toast.LENGTH_SHORT).show();
                        } else {
                            intent.putExtra("fp", faTxtTitle.getText().toString());
                            intent.putExtra("fp_num", faTxtInfo.getText().toString());
                            intent.putExtra("fp_type", "2");
                            SharedPreferences sp = getSharedPreferences("commit_info", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("fp",faTxtTitle.getText().toString());
                            editor.putString("fp_num",faTxtInfo.getText().toString());
                            editor.putString("fp_type",fp_type);
                            editor.commit();
                            // The intent carries the title, the tax id and type "2"; the same
                            // values were just committed to preferences.
                            setResult(0, intent);
                            finish();
                        }
                    }
                }

                break;
        }
    }


}
