/*
 * Loads one goods item by the id passed in the intent, shows its name, prices and pictures, and
 * lets the user send it for resale with a description. getMessage fetches and decrypts the item
 * details, then starts a Glide download for each of up to three pictures. Each finished download
 * is written to external storage by a saveBitmap method, and the matching encode method scales it
 * to 640 pixels wide and stores it as Base64 JPEG text in img1_f, img2_f or img3_f. img_loading
 * counts the downloads still pending. postSell refuses to send while that count is above zero;
 * otherwise it sends the item fields and the encoded pictures in one encrypted PUT parameter.
 */
package com.zenreno.store.activity.user;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PutRequest;
import com.zenreno.store.R;
import com.zenreno.store.adapter.myadapter.PublishReSellAdapter;
import com.zenreno.store.datas.bean.ShopReSellBean;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.MyGridView;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;
import com.zenreno.store.utils.pw.Test1Aes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PublishReSellActivity extends AppCompatActivity {
    /**
     * These view fields are filled by the generated view binder during ButterKnife.bind in
     * onCreate. They stay package-visible so that binder can assign them.
     */
    @BindView(R.id.title_img_back)
    ImageView titleImgBack;
    @BindView(R.id.title_txt_name)
    TextView titleTxtName;
    @BindView(R.id.title_img_right)
    ImageView titleImgRight;
    @BindView(R.id.resell_txt_name)
    TextView resellTxtName;
    @BindView(R.id.resell_txt_price)
    TextView resellTxtPrice;
    @BindView(R.id.resell_txt_marketprice)
    TextView resellTxtMarketprice;
    @BindView(R.id.resell_txt_content)
    EditText resellTxtContent;
    @BindView(R.id.btn_resell_confirm)
    Button btnResellConfirm;
    @BindView(R.id.ll_resell)
    LinearLayout llResell;
    @BindView(R.id.sc_resell)
    ScrollView scResell;
    @BindView(R.id.gridview)
    MyGridView gridview;
    /**
     * The user id is read from the "login" preferences in onCreate. It becomes an empty string
     * when absent and is sent as uid when selling.
     */
    private String userid;
    /**
     * The bean stays null until getMessage gets a success status; postSell reads the goods name
     * and prices from it.
     */
    private ShopReSellBean bean;
    private String img1="",img2="",img3="",img4="";
    /**
     * These hold the Base64 JPEG text of pictures one to three. Each stays empty when its picture
     * is missing or its download or encoding fails, and an empty value is then sent for it.
     */
    private String img1_f="",img2_f="",img3_f="";
    /**
     * The counter rises before each Glide load starts and falls at the start of both the success
     * and the failure callback. Saving and encoding run inside that same success callback, so
     * postSell, which also runs on the main thread, sees zero only after they finish.
     */
    private int img_loading=0;//还在下载或编码的图片数


    private List<String> list_uri=new ArrayList<>();
    private List<String> bitmaplist=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_resell);
        // Binding must come before any use of a view field, otherwise the next line would hit a
        // null field.
        ButterKnife.bind(this);
        titleTxtName.setText("集市转卖");
        SharedPreferences sp=getSharedPreferences("login",MODE_PRIVATE);
        userid= sp.getString("userid", "");
        getMessage();
    }
    /**
     * The details request sends device and version headers plus a sign header. The item id travels
     * as the text "id=" followed by the intent's goods_id extra, encrypted by RsaInfoUtils.jmInfo
     * into the getDatas parameter. If the extra is absent, string concatenation turns the id into
     * the word null.
     */
    private void getMessage(){
        String url= "https://api.shop.example/api/V3_0/resell/getSellGoodsInfo";
        try {
            GetRequest getRequest=  OkHttpUtils.get(url).headers("appType","android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version",GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("getDatas",RsaInfoUtils.jmInfo(PublishReSellActivity.this,"id="+getIntent().getStringExtra("goods_id")));

            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try{
                        JSONObject obj=new JSONObject(s);
                        String errorCode=obj.getString("status");
                        // Only status "00000" is handled. Any other status, and any parse or
                        // decryption failure caught below, leaves the screen without item details
                        // and bean stays null.
                        if(errorCode.equals("00000")){
                            // Before decryption, every occurrence of the text null in the data
                            // field is replaced by a quoted zero.
                            String jsonBack = obj.getString("data").replace("null","\"0\"");
                            // The text is decrypted with the key from RsaInfoUtils.jmSha1Key, and
                            // Gson maps the resulting JSON into ShopReSellBean.
                            String data_resell=         Test1Aes.decrypt(RsaInfoUtils.jmSha1Key(),jsonBack);
                            Log.e("data_resell",data_resell);
                            Gson gson=new Gson();
                            bean=new ShopReSellBean();
                            bean = gson.fromJson(data_resell,ShopReSellBean.class);
                            // The grid shows the full picture list, while only the first three
                            // pictures are downloaded for upload below.
                            PublishReSellAdapter adapter=new PublishReSellAdapter(PublishReSellActivity.this,bean.getContents().getGoodsPic());
                            gridview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            resellTxtName.setText(bean.getContents().getGoods_name());
                            resellTxtPrice.setText(bean.getContents().getShop_price());
                            resellTxtMarketprice.setText(bean.getContents().getMarket_price());

                            // Three near-identical blocks handle pictures at index 0, 1 and 2,
                            // each inside its own try. When the list is shorter, get throws and
                            // the catch skips that block. For example, with two pictures the third
                            // block throws, img_loading ends at 2 and img3_f stays empty.
                            try {
                                if (StringUtils.isEmpty(bean.getContents().getGoodsPic().get(0).getPic())){
                                    img1="";
                                }else {
                                    // The count is raised before the load starts, so a tap on
                                    // confirm during the download is refused.
                                    img_loading++;
                                    // Glide decodes the image and hands it back as compressed
                                    // bytes rather than as a Bitmap, so it can be written straight
                                    // to a file.
                                    Glide.with(PublishReSellActivity.this).load(bean.getContents().getGoodsPic().get(0).getPic()).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                                        @Override
                                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                                            // The count is lowered first on both paths, so a
                                            // failed download never leaves postSell blocked for
                                            // good.
                                            img_loading--;
                                            try {
                                                // Any exception from saving or encoding, including a
                                                // null bitmap from an undecodable file, lands in
                                                // this catch and leaves img1_f empty.
                                                saveBitmap(  "img1",bytes);
                                            }catch (Exception e){

                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            // A failed load leaves img1_f empty; the picture is
                                            // then sent as an empty value.
                                            img_loading--;
                                        }
                                    });

                                }
                            }catch (Exception e){
                                Log.e("ddddd",img1);
                            }
                            try {
                                if (StringUtils.isEmpty(bean.getContents().getGoodsPic().get(1).getPic())){
                                    img2="";
                                }else {

                                    // The second picture follows the same count, save and encode
                                    // steps, through its own storage folder and the img2_f field.
                                    img_loading++;
                                    Glide.with(PublishReSellActivity.this).load(bean.getContents().getGoodsPic().get(1).getPic()).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                                        @Override
                                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                                            img_loading--;
                                            try {
                                                saveBitmap2(  "img2",bytes);
                                            }catch (Exception e){


                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            img_loading--;
                                        }
                                    });
                                }
                            }catch (Exception e){

                            }
                            try {
                                if (StringUtils.isEmpty(bean.getContents().getGoodsPic().get(2).getPic())){
                                    img3="";
                                }else {
                                    // The third picture follows the same steps through its own
                                    // folder and the img3_f field.
                                    img_loading++;
                                    Glide.with(PublishReSellActivity.this).load(bean.getContents().getGoodsPic().get(2).getPic()).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                                        @Override
                                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                                            img_loading--;
                                            try {
                                                saveBitmap3(  "img3",bytes);
                                            }catch (Exception e){


                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            img_loading--;
                                        }
                                    });
                                }
                            }catch (Exception e){

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * ButterKnife's generated binder routes clicks on both ids here, and the view id picks the
     * action.
     */
    @OnClick({R.id.title_img_back, R.id.btn_resell_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.btn_resell_confirm:
                postSell();
                break;
        }
    }
    /**
     * Selling sends one PUT whose putDatas parameter is a query-style string encrypted by
     * RsaInfoUtils.jmAES. It carries the uid, goods name, market and shop prices, a fixed tag, the
     * user's description and the encoded pictures. The first picture goes in both goodspic and
     * img1, img4 is sent empty and isqipu is always 1.
     */
    private void postSell(){
        // Example: if two pictures were requested and one is still downloading, the count is 1, so
        // only a toast asking the user to wait is shown. The user must tap again later; nothing is
        // queued.
        if (img_loading>0){
            Toast.makeText(PublishReSellActivity.this, "图片加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        String url= "https://api.shop.example/api/V3_0/resell/sell";
        try{
            // If the details never loaded, bean is null and building the parameters throws. The
            // outer catch swallows that exception and no request is sent.
            PutRequest putRequest=   OkHttpUtils.put(url).headers("appType","android")
                    .headers("did",SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version",GetVersionUtils.version(this))
                    .headers("sign",RsaInfoUtils.jmSign(this))
                    .headers("Content-Type","text/plain")
                    .params("putDatas",RsaInfoUtils.jmAES(this,"uid="+userid+"&goodsname="+bean.getContents().getGoods_name()
                            +"&marketprice="+bean.getContents().getMarket_price()+
                            "&goodsprice="+bean.getContents().getShop_price()+"&goodstag="+
                            "专卖商品"+"&goodsdesc="+resellTxtContent.getText().toString()+"&goodspic="+img1_f+"&img1="
                            +img1_f+
                            "&img2="+img2_f+"&img3="+img3_f+"&img4="+
                            "&isqipu=1"
                    ));

            // On status "00000" the server message is shown and the screen closes. On any other
            // status the message is shown and the screen stays open, so the user can try again.
            putRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try{
                        JSONObject  obj=new JSONObject(s);
                        String code= obj.getString("status");
                        String message =obj.getString("message");
                        Log.e("xx_sell",s);
                        if(code.equals("00000")){
                            Toast.makeText(PublishReSellActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(PublishReSellActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("sell_eee",e.getMessage().toString());
                    }
                }
            });
        }catch (Exception e){

        }

    }

    /*
    *  通过图片url路径获取bitmap对象
    * 注：加载图片是耗时操作，需要启动线程
    * */
    private Bitmap returnBitmap(String url) {
        // The connection and decoding run on the calling thread. Null is returned when the input
        // stream cannot be read or decoded.
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * A null array is ignored, and null or already recycled entries are skipped, so repeated calls
     * are harmless.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
    /**
     * The write and the encoding happen only when external storage is mounted; otherwise a toast
     * asks the user to check the SD card. The file MyImg/<imgName> is overwritten on each call.
     * Encoding reads the file before the stream is closed, which works because FileOutputStream
     * writes without buffering.
     */
    public void saveBitmap(String imgName, byte[] data) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {

                File dir = new File(Environment.getExternalStorageDirectory()
                        .getCanonicalPath() + "/MyImg");

                // The folder is created on first use, including any missing parent folders.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, imgName);
                fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                    // Encoding runs only if the write succeeded; a write IOException skips it and
                    // leaves img1_f unchanged.
                    encodeFirstThumb(file.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(PublishReSellActivity.this, "请检查SD卡是否可用",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The picture is scaled to 640 pixels wide, keeping its aspect ratio, and stored as Base64
     * JPEG in img1_f. The sent data depends on this field.
     */
    private void encodeFirstThumb(String imgName){
        Log.e("ddddddddddddxxxxxx",list_uri.size()+"");
        Bitmap bitmap= BitmapFactory.decodeFile(imgName);
        double  width   =bitmap.getWidth();
        double   height    =   bitmap.getHeight();
        // Example: a 1280 by 960 image gives 960 divided by 1280 times 640, which is 480, so the
        // thumbnail is 640 by 480. A 320 by 240 image is scaled up to the same size.
        double   yHeight  =(height/width)*640;
        int q=(int) yHeight;
        // extractThumbnail scales and center-crops to exactly the given size. Because the height
        // keeps the source ratio, at most about one pixel row is cropped by the truncation above.
        Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bitmap,640, q);
        img1_f=bitmapToBase64(resizeBmp);
        Log.e("sssss",img1_f);
    }

    /**
     * A null bitmap gives null. Otherwise the bitmap is compressed to JPEG at quality 100 and
     * encoded with Base64.DEFAULT, which inserts line breaks into the text.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // The stream is flushed and closed in the finally block too; repeating this on a
                // ByteArrayOutputStream has no effect and does not lose the bytes.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Does the same as saveBitmap, but writes under the MyImg2 folder and fills img2_f through
     * encodeSecondThumb.
     */
    public void saveBitmap2(String imgName, byte[] data) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {

                File dir = new File(Environment.getExternalStorageDirectory()
                        .getCanonicalPath() + "/MyImg2");

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, imgName);
                fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                    encodeSecondThumb(file.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(PublishReSellActivity.this, "请检查SD卡是否可用",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Uses the same 640-pixel-wide scaling as encodeFirstThumb and stores the result in img2_f.
     */
    private void encodeSecondThumb(String imgName){
        Log.e("ddddddddddddxxxxxx",list_uri.size()+"");
        Bitmap bitmap= BitmapFactory.decodeFile(imgName);
        double  width   =bitmap.getWidth();
        double   height    =   bitmap.getHeight();
        double   yHeight  =(height/width)*640;
        int q=(int) yHeight;
        Bitmap resizeBmp2 = ThumbnailUtils.extractThumbnail(bitmap,640, q);
        img2_f=bitmapToBase64(resizeBmp2);
        Log.e("sssss22",img2_f);
    }
    /**
     * Does the same as saveBitmap, but writes under the MyImg3 folder and fills img3_f through
     * encodeThirdThumb.
     */
    public void saveBitmap3(String imgName, byte[] data) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {

                File dir = new File(Environment.getExternalStorageDirectory()
                        .getCanonicalPath() + "/MyImg3");

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, imgName);
                fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                    encodeThirdThumb(file.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(PublishReSellActivity.this, "请检查SD卡是否可用",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Uses the same 640-pixel-wide scaling as encodeFirstThumb and stores the result in img3_f. An
     * undecodable file makes decodeFile return null, so getWidth throws and img3_f stays empty.
     */
    private void encodeThirdThumb(String imgName){
        Bitmap bitmap= BitmapFactory.decodeFile(imgName);
        double  width   =bitmap.getWidth();
        double   height    =   bitmap.getHeight();
        double   yHeight  =(height/width)*640;
        int q=(int) yHeight;
        Bitmap resizeBmp3 = ThumbnailUtils.extractThumbnail(bitmap,640, q);
        img3_f=bitmapToBase64(resizeBmp3);
        Log.e("sssss",img3_f);
    }
}
