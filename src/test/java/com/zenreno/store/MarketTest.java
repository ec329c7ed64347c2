package com.zenreno.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.PublishActivity;
import com.zenreno.store.activity.user.ShopMangerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarketTest extends AppTest {

    @Before
    public void users() {
        server.store.table("users").clear();
        server.store.table("posts").clear();
        user("1", "小林");
        user("2", "阿青");
        loggedIn("1", "13800000001");
    }

    private static void user(String id, String nickname) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("phone", "1380000000" + id);
        row.addProperty("nickname", nickname);
        row.addProperty("logo", "");
        server.store.table("users").add(row);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static List<JsonObject> posts(String type) {
        return server.store.find("posts", "type", type);
    }

    private static Intent publish(String tag) {
        return new Intent(context(), PublishActivity.class).putExtra("tag", tag);
    }

    @Test
    public void publishSaleWithPictureIsStored() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publish("sell")).setup().get();
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(publish.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        publish.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(publish.findViewById(R.id.iv_img1).isShown());
        type(publish, R.id.et_name, "九成新台灯");
        type(publish, R.id.et_price, "60");
        type(publish, R.id.et_market_price, "80");
        type(publish, R.id.et_content, "用了半年");
        publish.findViewById(R.id.btn_publish).performClick();
        idleUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("sell", sent.get(sent.size() - 1).getAction());
        JsonObject post = posts("sell").get(0);
        assertEquals("60.00", post.get("goods_price").getAsString());
        assertEquals(25, post.get("discount").getAsInt());
        assertEquals(server.store.table("uploads").get(0).get("name").getAsString(), post.get("img1").getAsString());
        assertEquals("", post.get("img2").getAsString());
    }

    @Test
    public void publishChecksInputAndServerRejectsBadPrice() {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publish("sell")).setup().get();
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入宝贝名称", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_name, "台灯");
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入售价", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_price, "0");
        publish.findViewById(R.id.btn_publish).performClick();
        idleUntil(() -> "售价不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        assertTrue(posts("sell").isEmpty());

        PublishActivity buy = Robolectric.buildActivity(PublishActivity.class, publish("buy")).setup().get();
        assertFalse(buy.findViewById(R.id.et_name).isShown());
        buy.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入求购内容", ShadowToast.getTextOfLatestToast());
        assertTrue(posts("buy").isEmpty());
    }

    @Test
    public void myMarketItemsOrEmptyView() {
        ShopMangerActivity empty = Robolectric.buildActivity(ShopMangerActivity.class).setup().get();
        idleUntil(() -> empty.findViewById(R.id.ll_empty).isShown());
        assertFalse(empty.findViewById(R.id.lv_list).isShown());

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publish("sell")).setup().get();
        type(publish, R.id.et_name, "旧书包");
        type(publish, R.id.et_price, "35.50");
        publish.findViewById(R.id.btn_publish).performClick();
        idleUntil(publish::isFinishing);

        ShopMangerActivity mine = Robolectric.buildActivity(ShopMangerActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("集市管理", ((android.widget.TextView) mine.findViewById(R.id.tv_tittle)).getText().toString());
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertEquals("旧书包", row.get(0));
        assertEquals("¥35.50", row.get(1));
        assertEquals(1, list.getAdapter().getCount());
    }
}
