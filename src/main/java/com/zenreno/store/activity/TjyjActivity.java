/*
 * Shows a share image fetched from the server and lets the user share it through a share panel,
 * then reports each completed share back to the server. onCreate binds the views and calls
 * getShareInfo. Its asynchronous reply sets pic_url and loads the image into shareImgMain,
 * resizing the view's height to the image's aspect ratio. Tapping img_right opens the share panel
 * with pic_url, and a reported success from shareListener triggers getShareSuccess.
 * onActivityResult forwards results to UMShareAPI so the share library can finish its callbacks.
 */
package com.zenreno.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zenreno.store.R;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TjyjActivity extends AppCompatActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.share_img_main)
    ImageView shareImgMain;
    @BindView(R.id.share_ll_main)
    LinearLayout shareLlMain;
    /**
     * Set only from the "pic" field of the shareDownload reply. showShare depends on this value.
     */
    private String pic_url;
    private String title;
    private String img;
    private String shareUrl;
    private String text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjyl);
        ButterKnife.bind(this);
        getShareInfo();
    }

    /**
     * Dispatches by id because both bound views route here. Any other id does nothing.
     */
    @OnClick({R.id.rl_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_right:
                showShare();
                break;
        }
    }

    /**
     * Offers three targets, WEIXIN, WEIXIN_CIRCLE and QQ. The shared media is the image at
     * pic_url, and the outcome goes to shareListener.
     */
    private void showShare() {
        UMImage image = new UMImage(this,pic_url);
        new ShareAction(TjyjActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Only onResult acts, by reporting the share to the server. onStart only logs, and onError and
     * onCancel have empty bodies.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("xxxxxxxx", "1111111111");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            getShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share library, which needs the result of the external app it
        // launched before shareListener can be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a GET to shareSuccess with the device and sign headers, and passes the stored user id
     * through RsaInfoUtils.jmInfo as getDatas. The id is empty if none is stored. The reply is
     * checked only for a status other than "00000", which shows its message as a toast; a "00000"
     * status shows nothing.
     */
    private void getShareSuccess() {
        String userid = getSharedPreferences("login", MODE_PRIVATE)
                .getString("userid", "");
        // Catches exceptions thrown while building and sending the request. Parse errors in the
        // reply are caught inside onSuccess instead.
        try {
            String url = "https://api.store.example/api/V3_0/share/shareSuccess";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "uid=" + userid))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("00000")) {
                                } else {
                                    Toast.makeText(TjyjActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Requests the share content with the same header set as getShareSuccess and a fixed query of
     * type=7 passed through jmInfo.
     */
    private void getShareInfo() {
        String userid = getSharedPreferences("login", MODE_PRIVATE)
                .getString("userid", "");
        try {
            String url = "https://api.store.example/api/V3_0/share/shareDownload";
            OkHttpUtils.get(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("getDatas", RsaInfoUtils.jmInfo(this, "type=7"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a "00000" status continues. Any other status leaves the
                                // screen unchanged with no message.
                                if (jsonObject.getString("status").equals("00000")) {
                                    String data = jsonObject.getString("data");
                                    // Before decryption, every literal text null in the data
                                    // string is replaced by a quoted "0". The decrypted text must
                                    // be JSON with a "pic" field, or getString throws and the
                                    // catch below logs the error.
                                    String json_final = Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(), data.replace("null", "\"0\""));
                                    Log.e("xy_content", json_final);
                                    JSONObject shareJson = new JSONObject(json_final);
                                    pic_url = shareJson.getString("pic");
                                    Log.e("pic_xxy",pic_url);
                                    // Loads as a Bitmap so setResource receives the decoded image
                                    // and can read its size. DiskCacheStrategy.ALL keeps both the
                                    // source and the transformed result on disk.
                                    Glide.with(TjyjActivity.this).load(pic_url)
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new BitmapImageViewTarget(shareImgMain) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    super.setResource(resource);
                                                    int bitmapWidth = resource.getWidth();
                                                    int bitmapHeight = resource.getHeight();
                                                    // If the view is not laid out yet, its width is 0
                                                    // and the computed height becomes 0.
                                                    int viewWidth = shareImgMain.getWidth();
                                                    // The 0.1 factors cancel, so sy is simply viewWidth
                                                    // / bitmapWidth. Example: a 1080 px wide view and a
                                                    // 540x900 bitmap give sy 2.0 and a height of 1800.
                                                    float sy = (float) (viewWidth * 0.1) / (float) (bitmapWidth * 0.1);
                                                    int dHeight = (int) ((bitmapHeight * sy));
                                                    // Only the height changes, so the view keeps its
                                                    // width and matches the image's aspect ratio.
                                                    ViewGroup.LayoutParams para = shareImgMain.getLayoutParams();
                                                    para.height = dHeight;
                                                    shareImgMain.setLayoutParams(para);
                                                }
                                            });

                                } else {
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
     * Static helper: it decodes a drawable resource, scales it through an image matrix by screen
     * width over bitmap width, caps the view's bounds and adds the ImageView to the given layout.
     */
    public static void setImageViewMatchParent(Activity context, LinearLayout layout, ImageView imageview, int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);


        // Example: a 1080 px screen and a 720 px bitmap give scalew 1.5, and a 1440 px bitmap
        // gives 0.75.
        float scalew = dm.widthPixels / (float) bitmap.getWidth();
        imageview.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        imageview.setAdjustViewBounds(true);
        //对两种比例情况的处理
        if (dm.widthPixels < bitmap.getWidth()) {            //屏幕宽小于位图的宽
            matrix.postScale(scalew, scalew);
        } else {                                            //屏幕宽和位图宽一样或者比位图宽要大
            matrix.postScale(scalew, scalew);

        }
        imageview.setImageMatrix(matrix);
        //设置显示区域的宽和高
        imageview.setMaxWidth(dm.widthPixels);
        // The max height is the larger of the screen height and the bitmap height.
        imageview.setMaxHeight(dm.heightPixels > bitmap.getHeight() ? dm.heightPixels : bitmap.getHeight());

        layout.addView(imageview);
        //释放不用的位图以节约资源
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
