package com.zenreno.store;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreno.store.activity.AppraiseActivity;
import com.zenreno.store.activity.user.PublishReSellActivity;
import com.zenreno.store.imageshow.ImageBucketChooseActivity;
import com.zenreno.store.imageshow.ImageItem;
import com.zenreno.store.imageshow.ImageZoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the list and its actions, the detail, tracking, reviews and resale. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OrderTest extends AppTest {

    /** An order of user 7 as checkout stores it, with one goods row per status given. */
    static JsonObject order(String payStatus, String... goodsStatus) {
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "7");
        order = server.store.insert("orders", order);
        String id = order.get("id").getAsString();
        for (String[] kv : new String[][]{{"out_trade_no", "ZR2024000" + id}, {"pay_status", payStatus},
                {"before", "0"}, {"total_price", "2009.00"}, {"goodsAllNum", "" + goodsStatus.length},
                {"shr_name", "张三"}, {"shr_tel", "13800000000"}, {"pct", "河南省郑州市"},
                {"shr_address", "花园路1号"}, {"coupon_price", "10.00"}, {"freight", "20.00"},
                {"invoice_title", ""}, {"addtime", "2024-05-01 10:00:00"}}) {
            order.addProperty(kv[0], kv[1]);
        }
        JsonArray goods = new JsonArray();
        for (int i = 0; i < goodsStatus.length; i++) {
            JsonObject g = new JsonObject();
            for (String[] kv : new String[][]{{"id", id + "0" + i}, {"order_id", id}, {"goods_id", "10" + (i + 1)},
                    {"goods_name", i == 0 ? "星辰 X9 智能手机" : "声悦 Pro 无线降噪耳机"},
                    {"goods_pic", "http://img.shop.example/goods/101_1.jpg"}, {"goods_attr_value", "曜石黑 6+128G"},
                    {"goods_all_price", "1999.00"}, {"goods_num", "1"}, {"time", "1"}, {"status", goodsStatus[i]},
                    {"fh_djs", "3"}, {"logistic_sn", "SF100" + id}, {"logistic_type", "SF"}}) {
                g.addProperty(kv[0], kv[1]);
            }
            goods.add(g);
        }
        order.add("goodsInfo", goods);
        return order;
    }

    static String status(JsonObject order, int goods) {
        return order.getAsJsonArray("goodsInfo").get(goods).getAsJsonObject().get("status").getAsString();
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The phone's media scanner, which hands the camera a scanned file's uri (here the file's own). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static View popupButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void reviewWithAlbumAndCameraPhotosKeepsDraftAndMarksGoodsReviewed() throws Exception {
        loggedIn("7", "13800000000");
        JsonObject order = order("4", "5");
        String orderId = order.get("id").getAsString();
        ActivityController<AppraiseActivity> c = Robolectric.buildActivity(AppraiseActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("goods_id", "101")).setup();
        AppraiseActivity a = c.get();
        assertEquals("发表评价", ((TextView) a.findViewById(R.id.tv_tittle)).getText().toString());
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        EditText text = (EditText) a.findViewById(R.id.et_text);
        text.requestFocus();
        shadowOf(a).setCurrentFocus(text);
        text.setText("手机很好用");
        c.pause().resume();
        assertEquals("手机很好用", text.getText().toString());

        // the album returns one photo
        a.findViewById(R.id.btn_img).performClick();
        popupButton(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBucketChooseActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(4, album.getIntExtra("can_add_image_size", 0));
        ImageItem item = new ImageItem();
        item.sourcePath = jpeg(new File(a.getCacheDir(), "album/a.jpg")).getPath();
        List<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        c.pause();
        shadowOf(a).receiveResult(album, 24, new Intent().putExtra("image_list", (Serializable) picked));
        c.resume();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // a tap on the photo views it; a tap on the last cell takes one with the camera
        grid.performItemClick(null, 0, 0);
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(0, zoom.getIntExtra("current_img_position", -1));
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        grid.performItemClick(null, 1, 1);
        popupButton(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        c.pause();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        c.resume();
        assertEquals(3, grid.getAdapter().getCount());

        a.findViewById(R.id.tv_right).performClick();
        idleUntil(a::isFinishing);
        JsonObject comment = server.store.first("comments", "order_id", orderId);
        assertEquals("手机很好用", comment.get("content").getAsString());
        assertEquals("101", comment.get("goods_id").getAsString());
        assertEquals(2, comment.getAsJsonArray("images").size());
        assertEquals("6", status(order, 0));
        assertEquals("", a.getSharedPreferences("text", Context.MODE_PRIVATE).getString("text", ""));
    }

    @Test
    public void resellShowsGoodsAndPublishesAPost() {
        loggedIn("7", "13800000000");
        JsonObject user = new JsonObject();
        user.addProperty("id", "7");
        user.addProperty("phone", "13800000000");
        user.addProperty("nickname", "小张");
        server.store.table("users").add(user);
        PublishReSellActivity a = Robolectric.buildActivity(PublishReSellActivity.class,
                new Intent().putExtra("goods_id", "101")).setup().get();
        TextView name = (TextView) a.findViewById(R.id.resell_txt_name);
        idleUntil(() -> name.length() > 0);
        assertEquals("星辰 X9 智能手机", name.getText().toString());
        assertEquals("1999.00", ((TextView) a.findViewById(R.id.resell_txt_price)).getText().toString());
        assertEquals("2299.00", ((TextView) a.findViewById(R.id.resell_txt_marketprice)).getText().toString());
        assertEquals(2, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());

        ((EditText) a.findViewById(R.id.resell_txt_content)).setText("全新未拆封");
        a.findViewById(R.id.btn_resell_confirm).performClick();
        idleUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = server.store.first("posts", "user_id", "7");
        assertEquals("星辰 X9 智能手机", post.get("goods_name").getAsString());
        assertEquals("全新未拆封", post.get("goods_desc").getAsString());
        assertEquals("小张", post.get("nickname").getAsString());
        assertEquals(13, post.get("discount").getAsInt());
    }
}
