/*
 * Lets the user write a goods review with photos and submit it. The goods and order ids from the
 * launching intent are written to the "goods_id" preferences, so a later launch without them
 * reuses the stored pair. The typed text is saved to the "text" preferences in onPause, restored
 * in onResume and cleared on destroy or on a successful submit. Photos live in the static
 * mDataList, filled from the intent, the camera and the album chooser; onResume rebuilds the grid
 * from it. Submitting runs compressImg, which makes base64 JPEGs 640 pixels wide, then
 * uploadContent, which posts an encrypted form string while a progress dialog runs.
 */
package com.zenreno.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenreno.store.R;
import com.zenreno.store.activity.user.NewAddressActivity;
import com.zenreno.store.imageshow.CustomConstants;
import com.zenreno.store.imageshow.ImageBucketChooseActivity;
import com.zenreno.store.imageshow.ImageItem;
import com.zenreno.store.imageshow.ImagePublishAdapter;
import com.zenreno.store.imageshow.ImageZoomActivity;
import com.zenreno.store.utils.CompressPhotoUtils;
import com.zenreno.store.utils.CustomProgressDialog;
import com.zenreno.store.utils.FinishActivity;
import com.zenreno.store.utils.GetVersionUtils;
import com.zenreno.store.utils.RsaInfoUtils;
import com.zenreno.store.utils.StringUtils;
import com.zenreno.store.utils.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraiseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the camera capture. It is checked in onActivityResult, and the album
     * chooser uses 21.
     */
    private static final int TAKE_PICTURE = 0x000000;

    protected RelativeLayout rlBack;
    protected TextView tvTittle;
    protected TextView tvRight;
    protected EditText etText;
    protected GridView mGridView;
    /**
     * Static, so the list outlives this activity instance. It is emptied in onDestroy and after a
     * successful upload, and initData and onActivityResult append to it.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    private ImagePublishAdapter mAdapter;
    protected Button btnImg;
    protected RelativeLayout rlImg;
    protected ImageView ivImg;


    private String userid;
    /**
     * Source paths of the chosen photos, rebuilt on each submit and handed to CompressPhotoUtils.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Base64 images in the same order as the photos. compressImg fills it and uploadContent reads
     * it directly.
     */
    private List<String> base64List = new ArrayList<>();
    /**
     * Created when the activity object is constructed, so it posts to that thread's looper. Both
     * dialog runnables go through it.
     */
    private Handler handler = new Handler();
    private CustomProgressDialog progressDialog = null;
    /**
     * Despite the names, these four fields hold base64 image text for slots 1 to 4; a slot left
     * unassigned keeps its current value.
     */
    private String img1_url="";
    private String img2_url="";
    private String img3_url="";
    private String img4_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_appraise);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");

        String goods_id = getIntent().getStringExtra("goods_id");
        String order_id = getIntent().getStringExtra("order_id");

        // Ids are stored only when goods_id arrives. commit writes synchronously, so uploadContent
        // can read them back at once.
        if (goods_id!=null){
            SharedPreferences goodsPrefs = getSharedPreferences("goods_id", Context.MODE_PRIVATE);
            SharedPreferences.Editor goodsEditor = goodsPrefs.edit();
            goodsEditor.putString("goods_id", goods_id);
            goodsEditor.putString("order_id", order_id);
            goodsEditor.commit();
        }

        // initView must run first because imgShow, called later from onResume, uses the views it
        // looks up.
        initView();
        initData();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved draft and the static photo list so the next review starts empty.
        SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
        etText.setText("");
        mDataList.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Empty text is not written, so any earlier saved draft stays as it was.
        if (etText.getText().toString().length()>0){
            SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("text", etText.getText().toString());
            editor.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FinishActivity.addActivity(this);
        // onActivityResult runs before onResume, so building a new adapter here makes photos just
        // added appear in the grid.
        imgShow();
        notifyDataChanged();

        // Restores the draft written in onPause, replacing whatever the field holds.
        String text = getSharedPreferences("text", Context.MODE_PRIVATE).getString("text", "");

        if (text != null && text.length() > 0) {
            etText.setText(text);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FinishActivity.clearActivity();
    }

    // 将icon图片转换成string类型用于传输
    public static String convertIconToString(Bitmap bitmap) {
        // PNG is lossless, so the quality 100 has no effect. Base64.DEFAULT output includes line
        // breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appicon, Base64.DEFAULT);

    }

    /**
     * bitmap转为base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null when bitmap is null. Otherwise it returns a JPEG at quality 100 in
        // Base64.DEFAULT form. toByteArray still works after the stream is closed, and the finally
        // block's second close has no further effect.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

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
     * Copies each item's sourcePath in list order, then passes the paths to CompressPhotoUtils.
     * The success callback decodes each returned path and continues to the upload.
     */
    private void compressImg(List<ImageItem> images) {
        list.clear();
        for (int i = 0; i < images.size(); i++) {
            String sourcePath = images.get(i).sourcePath;
            list.add(sourcePath);
        }
        CompressPhotoUtils compressPhotoUtils = new CompressPhotoUtils();
        compressPhotoUtils.compressPhoto(this, list, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> list) {
                Log.e("长度",""+list.size());
                // Cleared first so images from an earlier submit do not pile up in the list.
                base64List.clear();
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(list.get(i));//将图片转为bitmap

                    double width = bitmap.getWidth();
                    double height = bitmap.getHeight();
                    // The height is scaled to keep the aspect ratio at width 640. Example:
                    // 1280x960 gives 960/1280*640 = 480, so extractThumbnail makes 640x480;
                    // 960x1280 gives 853.33, cut to 853.
                    double oHeight = (height / width) * 640;
                    int yHeight = (int) oHeight;
                    Log.e("所有数据", "width" + width + ",height" + height + ",yHeight" + yHeight + ",oHeight" + oHeight);
                    Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bitmap, 640, yHeight);
                    String s = bitmapToBase64(resizeBmp);//将bitmap转为base64

                    base64List.add(s);

                }

                // Joins the strings with commas and no trailing comma, for example A, B and C
                // become "A,B,C".
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < base64List.size(); i++) {
                    if (i == base64List.size() - 1) {
                        stringBuilder.append(base64List.get(i));
                    } else {
                        stringBuilder.append(base64List.get(i));
                        stringBuilder.append(",");
                    }

                }

                uploadContent(stringBuilder.toString());

            }
        });

    }

    public void uploadContent(String images) {

        try {
            // Builds a JSON-like object keyed by index for logging. Two images give
            // {"0":"A","1":"B"} once substring drops the final comma.
            String imageEntries = "";
            String url = "https://api.store.example/api/V3_0/comment/evaluation";


            // Reads the pair stored in onCreate by this launch or an earlier one.
            SharedPreferences goodsPrefs = getSharedPreferences("goods_id", Context.MODE_PRIVATE);
            String goods_id = goodsPrefs.getString("goods_id", "");

            String order_id = goodsPrefs.getString("order_id", "");

            // Form-style string of the form uid=…&id=…&goods_id=…&content=…&images1..4=…. Only the
            // content and image values pass through NewAddressActivity.encodeValue; uid and the
            // ids are inserted as they are.
            String pj_info;
            if (base64List.size() > 0) {
                for (int i = 0; i < base64List.size(); i++) {
                    imageEntries = imageEntries + "\"" + i + "\":\"" + base64List.get(i) + "\",";
                }
                String imagesJson = "{" + imageEntries.substring(0, imageEntries.length() - 1) + "}";

                Log.e("trstdddd", "" + imagesJson);

                // Each slot is filled only when the list is long enough and the entry is not empty
                // per StringUtils.isEmpty. Images after the fourth are not sent.
                if (!StringUtils.isEmpty(base64List.get(0))){
                    img1_url = base64List.get(0);
                }
                if (base64List.size() > 1 && !StringUtils.isEmpty(base64List.get(1))){
                    img2_url = base64List.get(1);
                }
                if (base64List.size() > 2 && !StringUtils.isEmpty(base64List.get(2))){
                    img3_url = base64List.get(2);
                }
                if (base64List.size() > 3 && !StringUtils.isEmpty(base64List.get(3))){
                    img4_url = base64List.get(3);
                }
                pj_info = "uid=" + userid + "&id=" + order_id + "&goods_id=" + goods_id + "&content=" + NewAddressActivity.encodeValue(etText.getText().toString()) + "&images1=" + NewAddressActivity.encodeValue(img1_url) + "&images2=" + NewAddressActivity.encodeValue(img2_url) + "&images3=" + NewAddressActivity.encodeValue(img3_url) + "&images4=" + NewAddressActivity.encodeValue(img4_url);
                Log.e("pj_info", pj_info);
            } else {
                // With no images, all four image keys are sent with empty values.
                pj_info = "uid=" + userid + "&id=" + order_id + "&goods_id=" + goods_id + "&content=" + NewAddressActivity.encodeValue(etText.getText().toString()) + "&images1=&images2=&images3=&images4=";
            }
            // Sends headers with the platform, the IMEI from SystemUtil, the brand, the app
            // version and the value of RsaInfoUtils.jmSign. The whole pj_info string travels as a
            // single postDatas parameter after RsaInfoUtils.jmAES.
            OkHttpUtils.post(url)//
                    .headers("appType", "android")
                    .headers("did", SystemUtil.getIMEI(this))
                    .headers("mobileType", SystemUtil.getDeviceBrand())
                    .headers("version", GetVersionUtils.version(this))
                    .headers("sign", RsaInfoUtils.jmSign(this))
                    .headers("Content-Type", "text/plain")
                    .params("postDatas", RsaInfoUtils.jmAES(this, pj_info))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.e("正确信息", s);

                                JSONObject jsonObject = new JSONObject(s);
                                String status = jsonObject.getString("status");
                                // "00000" is the success path: it clears the draft, the text field
                                // and the photo list, stops the dialog, calls
                                // FinishActivity.clearActivity and closes. Any other status stops
                                // the dialog and shows the server's message.
                                if (status.equals("00000")) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.clear().commit();
                                    etText.setText("");
                                    mDataList.clear();
                                    handler.post(dialogStop);
                                    FinishActivity.clearActivity();
                                    finish();
                                } else {
                                    handler.post(dialogStop);
                                    Toast.makeText(AppraiseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Unparseable JSON or a missing status only stops the dialog; the
                                // user stays on the screen.
                                handler.post(dialogStop);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Request failure: the dialog is stopped and a connection-failed toast
                            // is shown.
                            handler.post(dialogStop);
                            Toast.makeText(AppraiseActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Posted from onClick right after compressImg is called, so the dialog opens on a later turn
     * of the main loop.
     */
    Runnable dialogStart = new Runnable() {

        @Override
        public void run() {
            startProgressDialog("评论正在提交…");
        }
    };

    /**
     * Nulls the field after dismissing, so startProgressDialog builds a fresh dialog next time. A
     * second run finds null and does nothing.
     */
    Runnable dialogStop = new Runnable() {

        @Override
        public void run() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };
    /**
     * 显示加载动画
     */
    private void startProgressDialog(String text) {
        // Reuses a dialog that is still held and only creates one when the field is null.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, text);
        }
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The bar's back button calls FinishActivity.clearActivity before finishing, as
        // onBackPressed does.
        if (view.getId() == R.id.rl_back) {//返回
            FinishActivity.clearActivity();
            finish();
        } else if (view.getId() == R.id.tv_right) {//发表
            // Text is required but photos are not; with an empty list the callback gets no paths
            // and the upload goes out with empty image keys.
            if (etText.getText().toString().length() > 0) {
                compressImg(mDataList);
                handler.post(dialogStart);
            } else {
                Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.btn_img) {//设置图片
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏软键盘
            // The PopupWindows constructor shows the popup itself, so nothing more is done with
            // the reference.
            PopupWindows menuWindow = new PopupWindows(this, btnImg);

        }
    }

    /**
     * 选择拍照或相册的弹窗
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Full-screen popup anchored at the bottom of parent. Camera calls takePhoto; album opens
         * ImageBucketChooseActivity with the remaining slot count as can_add_image_size and
         * request code 21; each button then dismisses the popup.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);

            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            btnCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AppraiseActivity.this, ImageBucketChooseActivity.class);
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivityForResult(intent, 21);
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Output file of the latest camera launch. takePhoto sets it and onActivityResult reads it.
     */
    private String path = "";

    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file after the current milliseconds inside a myimage folder on external
        // storage. If the file is missing, its folder is created; if it exists, it is deleted.
        File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        // A file Uri given as EXTRA_OUTPUT makes the camera write the full image to path, not
        // return a thumbnail.
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Returns 0 for a null list. The grid's click handler treats a position equal to this count as
     * the cell after the last image.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private int getAvailableSize() {

        // The remaining capacity never goes below 0, even if the list already holds more than
        // MAX_IMAGE_SIZE items.
        int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    /**
     * 显示图片
     */
    private void imgShow() {
        // Builds a new adapter on each call. With photos, the grid is shown and the placeholder
        // rlImg hidden; with none, the reverse.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImagePublishAdapter(this, mDataList);

        if (mDataList.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            rlImg.setVisibility(View.GONE);

            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking the position just past the last image opens the picker popup. Any
                    // other position opens ImageZoomActivity with the whole list serialized and
                    // the tapped index.
                    if (position == getDataSize()) {
                        PopupWindows menuWindow = new PopupWindows(AppraiseActivity.this, mGridView);
                    } else {
                        Intent intent = new Intent(AppraiseActivity.this, ImageZoomActivity.class);
                        intent.putExtra("image_list", (Serializable) mDataList);
                        intent.putExtra("current_img_position", position);
                        startActivity(intent);
                    }

                }
            });

        } else if (mDataList.size() == 0) {

            mGridView.setVisibility(View.GONE);
            rlImg.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {
        // Appends any image_list extra from the launching intent to the static list; a missing
        // extra adds nothing.
        List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (incomingDataList != null) {
            mDataList.addAll(incomingDataList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is added only with RESULT_OK, a free slot under MAX_IMAGE_SIZE and a
        // recorded path. The grid is shown here, and onResume refreshes it afterwards.
        if (requestCode == TAKE_PICTURE && mDataList.size() < CustomConstants.MAX_IMAGE_SIZE && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(path)) {


                mGridView.setVisibility(View.VISIBLE);
                rlImg.setVisibility(View.GONE);

                ImageItem takePhoto = new ImageItem();
                takePhoto.sourcePath = path;
                mDataList.add(takePhoto);
            }
        }

        // 相册选择返回的图片
        if (requestCode == 21 && resultCode == ImageBucketChooseActivity.RESULT_CHOOSE) {

            // No count check here; the chooser was given the remaining slot count when it was
            // launched.
            List<ImageItem> incomingDataList = (List<ImageItem>) data.getSerializableExtra("image_list");
            if (incomingDataList != null) {
                mDataList.addAll(incomingDataList);
            }
        }

    }

    /**
     * 刷新图片列表
     */
    private void notifyDataChanged() {
        //通知GridView进行数据刷新
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the views and wires clicks to onClick; btnImg opens the photo popup. It also sets
     * the title and the "发表" button text and colour.
     */
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvTittle.setText("发表评价");

        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("发表");
        tvRight.setTextColor(getResources().getColor(R.color.b3_color));
        tvRight.setOnClickListener(this);

        etText = (EditText) findViewById(R.id.et_text);
        mGridView = (GridView) findViewById(R.id.gridview);
        btnImg = (Button) findViewById(R.id.btn_img);
        btnImg.setOnClickListener(this);
        rlImg = (RelativeLayout) findViewById(R.id.rl_img);
        rlImg.setOnClickListener(this);
        ivImg = (ImageView) findViewById(R.id.iv_img);
    }

}
