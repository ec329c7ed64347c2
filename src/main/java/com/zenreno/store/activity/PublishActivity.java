/*
 * One form serves two kinds of market post, chosen by the tag extra. "buy" hides the sale fields
 * and the photo row and posts only text; any other value, or none, posts an item for sale with
 * photos. Photos are picked through ACTION_GET_CONTENT, scaled down, and kept in two parallel
 * lists: Bitmaps for the preview slots and Base64 JPEG text for upload. showImages redraws the
 * three slots after every add or removal. A successful post sends a broadcast named after its kind
 * and closes the page.
 */
package com.zenreno.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.imageshow.CustomConstants;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 集市发布：tag 为 sell 时发布出售的宝贝（最多三张图），为 buy 时发布求购
 */
public class PublishActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult to recognise the image picker's result.
     */
    private static final int PICK_IMAGE = 1;

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected LinearLayout llSell;
    protected EditText etName;
    protected EditText etPrice;
    protected EditText etMarketPrice;
    protected EditText etTag;
    protected EditText etContent;
    protected LinearLayout llImg;
    protected ImageView[] ivImgs;
    protected ImageView ivAdd;
    protected TextView btnPublish;
    private String userid;
    private String tag;
    /**
     * bitmaps and imgs stay index-aligned: entry i of each is the same photo. They are added to
     * together in onActivityResult and removed from together in onClick.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<String> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        tag = getIntent().getStringExtra("tag");
        // A missing tag means a sale post, and every value other than "buy" is handled as one too.
        if (tag == null) {
            tag = "sell";
        }
        initView();
        if (tag.equals("buy")) {
            tvTittle.setText("发布求购");
            llSell.setVisibility(View.GONE);
            llImg.setVisibility(View.GONE);
            etContent.setHint("想买什么？写下您的求购信息");
        } else {
            tvTittle.setText("发布宝贝");
            etContent.setHint("描述一下宝贝的成色、入手渠道、转手原因");
        }
        showImages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else if (v.getId() == R.id.btn_publish) {
            // Buy posts need only the description. Sale posts need a name and a price, while
            // market price, tag and description may be sent empty.
            if (tag.equals("buy")) {
                if (etContent.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请输入求购内容", Toast.LENGTH_SHORT).show();
                } else {
                    publishBuy();
                }
            } else if (etName.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入宝贝名称", Toast.LENGTH_SHORT).show();
            } else if (etPrice.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入售价", Toast.LENGTH_SHORT).show();
            } else {
                publishSell();
            }
        } else {
            //点已选的图片，去掉它
            for (int i = 0; i < bitmaps.size(); i++) {
                if (v == ivImgs[i]) {
                    bitmaps.remove(i);
                    imgs.remove(i);
                    showImages();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content Uri are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = readImage(data.getData());
                if (bitmap == null) {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality-80 JPEG. Base64.DEFAULT wraps the text into lines, and this string is
                // what is sent as img1 to img3.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // The preview and the upload both come from the same scaled-down bitmap.
                bitmaps.add(bitmap);
                imgs.add(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
                showImages();
            } catch (Exception e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //读出选中的图片，宽度超过 640 的缩到 640
    private Bitmap readImage(Uri uri) throws Exception {
        // The finally block closes the stream even when decoding throws. decodeStream returns null
        // for data it cannot decode, and the caller reports that as a failed read.
        InputStream in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap != null && bitmap.getWidth() > 640) {
            // Height scales by the same factor using integer division, so 1280×960 becomes 640×480
            // and 1000×333 becomes 640×213. Images 640 wide or narrower are returned unchanged.
            bitmap = Bitmap.createScaledBitmap(bitmap, 640, bitmap.getHeight() * 640 / bitmap.getWidth(), true);
        }
        return bitmap;
    }

    private void showImages() {
        for (int i = 0; i < ivImgs.length; i++) {
            if (i < bitmaps.size()) {
                ivImgs[i].setImageBitmap(bitmaps.get(i));
                ivImgs[i].setVisibility(View.VISIBLE);
            } else {
                ivImgs[i].setVisibility(View.GONE);
            }
        }
        // The add button is hidden once the count reaches CustomConstants.SELL_MAX_SIZE and shown
        // again after a removal.
        ivAdd.setVisibility(bitmaps.size() < CustomConstants.SELL_MAX_SIZE ? View.VISIBLE : View.GONE);
    }

    //发布出售
    private void publishSell() {
        String url = "https://test.shop.example/index.php/home/index/sendBusiness";
        // Stays disabled until the request ends so repeated taps cannot send duplicate posts; both
        // onSuccess and onError turn it back on.
        btnPublish.setEnabled(false);
        // This endpoint takes plain form fields without the signed headers and answers with
        // Content and ErrorCode, unlike publishBuy.
        OkHttpUtils.post(url)
                .params("uid", userid)
                .params("goods_name", etName.getText().toString().trim())
                .params("goods_price", etPrice.getText().toString().trim())
                .params("market_price", etMarketPrice.getText().toString().trim())
                .params("goods_tag", etTag.getText().toString().trim())
                .params("goods_desc", etContent.getText().toString().trim())
                .params("img1", imgs.size() > 0 ? imgs.get(0) : "")
                .params("img2", imgs.size() > 1 ? imgs.get(1) : "")
                .params("img3", imgs.size() > 2 ? imgs.get(2) : "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        btnPublish.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PublishActivity.this, jsonObject.getString("Content"), Toast.LENGTH_SHORT).show();
                            // The server's Content text is shown whatever the outcome. Only
                            // ErrorCode "0000" broadcasts "sell" and closes the page.
                            if (jsonObject.getString("ErrorCode").equals("0000")) {
                                sendBroadcast(new Intent("sell"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        btnPublish.setEnabled(true);
                        Toast.makeText(PublishActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //发布求购
    private void publishBuy() {
        String url = "https://api.shop.example/api/V3_0/WantToBuy/WantToBuy";
        btnPublish.setEnabled(false);
        try {
            OkHttpUtils.post(url)
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(this, "uid=" + userid + "&content=" + etContent.getText().toString().trim()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            btnPublish.setEnabled(true);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Toast.makeText(PublishActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                // Only status "00000" broadcasts the "buy" action, carrying
                                // buyorsell=buy, and closes the page.
                                if (jsonObject.getString("status").equals("00000")) {
                                    Intent broadcast = new Intent("buy");
                                    broadcast.putExtra("buyorsell", "buy");
                                    sendBroadcast(broadcast);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            btnPublish.setEnabled(true);
                            Toast.makeText(PublishActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Turns the button back on when building the request throws, since no callback will
            // run to do it.
            btnPublish.setEnabled(true);
        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        llSell = (LinearLayout) findViewById(R.id.ll_sell);
        etName = (EditText) findViewById(R.id.et_name);
        etPrice = (EditText) findViewById(R.id.et_price);
        etMarketPrice = (EditText) findViewById(R.id.et_market_price);
        etTag = (EditText) findViewById(R.id.et_tag);
        etContent = (EditText) findViewById(R.id.et_content);
        llImg = (LinearLayout) findViewById(R.id.ll_img);
        // Three fixed slots. Each one gets this activity as its listener, so a tap on a photo
        // reaches the removal branch of onClick.
        ivImgs = new ImageView[]{(ImageView) findViewById(R.id.iv_img1), (ImageView) findViewById(R.id.iv_img2),
                (ImageView) findViewById(R.id.iv_img3)};
        for (ImageView iv : ivImgs) {
            iv.setOnClickListener(this);
        }
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        btnPublish = (TextView) findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);
    }
}
