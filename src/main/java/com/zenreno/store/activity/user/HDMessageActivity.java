/*
 * Shows the details of one promotion message. onCreate sets the layout, binds the views through
 * ButterKnife, reads the user id, sets the title and calls getMessage. getMessage sends a signed
 * GET request with an encrypted uid. On a "00000" status it decrypts the data, maps it with Gson
 * to a MessageHdBean, and fills in the start time, top image and name from its contents; otherwise
 * it shows the server message in a toast. Clicks on the back and right title images both reach
 * onViewClicked, which acts only for the back image.
 */
package com.zenreno.store.activity.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.MessageHdBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.view.Mylistview;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：活动消息详情界面
 */

public class HDMessageActivity extends AppCompatActivity {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind and are set back to
     * null when it unbinds.
     */
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.hd_lv)
    Mylistview hdLv;
    @BindView(R.id.hd_tv_time)
    TextView hdTvTime;
    @BindView(R.id.hd_ll_time)
    LinearLayout hdLlTime;
    @BindView(R.id.hd_tv_title)
    TextView hdTvTitle;
    @BindView(R.id.hd_img_top)
    ImageView hdImgTop;
    @BindView(R.id.hd_tv_info)
    TextView hdTvInfo;
    @BindView(R.id.hd_ll_two)
    LinearLayout hdLlTwo;
    /**
     * Empty string when no "userid" is stored; it is sent encrypted as uid.
     */
    private String userid;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_hd_message );
        // Must come before any use of the bound fields, such as titleTxtName just below.
        ButterKnife.bind( this );
        SharedPreferences spUser = getSharedPreferences( "login", Activity.MODE_PRIVATE );
        userid = spUser.getString( "userid", "" );
        titleTxtName.setText( "活动消息" );
        getMessage();
    }

    private void getMessage() {
        String url = "https://api.store.example/api/V3_0/Messages/getPromMessageList";
        try {
            OkHttpUtils.get( url )
                    .headers( "appType", "android" )
                    .headers( "did", SystemUtil.getIMEI( HDMessageActivity.this ) )
                    .headers( "mobileType", SystemUtil.getDeviceBrand() )
                    .headers( "version", GetVersionUtils.version( HDMessageActivity.this ) )
                    .headers( "sign", RsaInfoUtils.jmSign( HDMessageActivity.this ) )
                    .headers( "Content-Type", "text/plain" )
                    .params( "getDatas", RsaInfoUtils.jmInfo( HDMessageActivity.this, "uid=" + userid ) )
                    .execute( new StringCallback() {
                        @Override
                        public void onSuccess( String s, Call call, Response response ) {
                            try {
                                Log.e( "dd_data", s );
                                JSONObject jsonObject = new JSONObject( s );
                                String errorCode = jsonObject.getString( "status" );
                                // Only the status "00000" is treated as success.
                                if (errorCode.equals( "00000" )) {
                                    String content = jsonObject.getString( "data" );
                                    content = content.replace( "null", "\"0\"" );
                                    // The data field is decrypted with the key from jmSha1Key
                                    // before Gson parses it as a single object.
                                    String data = Test1Aes.decrypt( RsaInfoUtils.jmSha1Key(), content );
                                    MessageHdBean messageHdBean = new MessageHdBean();
                                    Gson gson = new Gson();
                                    messageHdBean = gson.fromJson( data, MessageHdBean.class );
                                    // Time, image and name all come from getContents; if contents
                                    // is null, the resulting exception is caught below and the
                                    // views stay unchanged.
                                    hdTvTime.setText( messageHdBean.getContents().getStart_time() );
                                    // Picasso loads the image URL asynchronously into hdImgTop.
                                    Picasso.with( HDMessageActivity.this ).load( messageHdBean.getContents().getPic() ).into( hdImgTop );
                                    hdTvInfo.setText( messageHdBean.getContents().getName() );
                                } else {
                                    // On failure the server's message field is shown instead.
                                    String message = jsonObject.getString( "message" );
                                    Toast.makeText( HDMessageActivity.this, message, Toast.LENGTH_SHORT ).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // String.valueOf keeps the log call working when the exception has
                                // no message.
                                Log.e( "eeeeeee", String.valueOf( e.getMessage() ) );
                            }

                        }
                    } );
        } catch (Exception e) {
        }
    }

    /**
     * Both title images are routed here by the binder's debouncing listeners.
     */
    @OnClick({R.id.title_img_back, R.id.title_img_right})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            // The right title image reaches this branch and has no effect.
            default:
                break;
        }
    }
}
