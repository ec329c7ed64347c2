/*
 * Robolectric tests of the market tab (the ShopFragment inside MainActivity), the publish, detail
 * and message screens, and the user's own items, all against the posts and users tables of the
 * shared server store. Before each test both tables are reset, users 1 and 2 are added and user 1
 * is logged in. sale() and wanted() insert posts in the shape the server stores. market() opens
 * the tab and waits for its first list, and row() builds single rows off screen. The static field
 * main is set by market() and read by next(), so next() works only after market() in the same
 * test.
 */
package com.zenreno.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreno.store.activity.ImagePagerActivity;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.NewSearchActivity;
import com.zenreno.store.activity.PublishActivity;
import com.zenreno.store.activity.SellDetailActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.ShopMangerActivity;
import com.zenreno.store.adapter.MyBuyAdapter;
import com.zenreno.store.adapter.MySellAdapter;
import com.zenreno.store.fragment.ShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab: items for sale and wanted posts, publishing, an item's detail and messages, my items. */
public class MarketTest extends AppTest {

    @Before
    public void users() {
        // Both tables are emptied so the fixed ids 1 and 2 below are unique and every list starts
        // from this test's posts only.
        server.store.table("users").clear();
        server.store.table("posts").clear();
        user("1", "小林");
        user("2", "阿青");
        // The phone matches the one stored for user 1.
        loggedIn("1", "13800000001");
    }

    private static void user(String id, String nickname) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        // Builds phone 13800000001 for id "1" and 13800000002 for id "2".
        row.addProperty("phone", "1380000000" + id);
        row.addProperty("nickname", nickname);
        row.addProperty("logo", "");
        server.store.table("users").add(row);
    }

    /** A sale of user 2 as sendBusiness stores it, with pictures a.jpg and b.jpg. */
    private static String sale() {
        JsonObject post = new JsonObject();
        // Keys and values alternate, and the loop below takes them two at a time. An odd-length
        // array would throw on kv[i + 1]. img3 is empty, so this sale has two pictures.
        String[] kv = {"type", "sell", "uid", "2", "goods_name", "旧书包", "goods_price", "35.00", "market_price", "50.00",
                "goods_desc", "用了半年", "goods_tag", "九成新", "isqipu", "0", "img1", "a.jpg", "img2", "b.jpg", "img3", "",
                "addtime", "2024-05-01 10:00:00"};
        for (int i = 0; i < kv.length; i += 2) {
            post.addProperty(kv[i], kv[i + 1]);
        }
        // Stored as a number; the tab row shows it as "立省30%".
        post.addProperty("discount", 30);
        // Returns the id the store assigned, as a string.
        return server.store.insert("posts", post).get("id").getAsString();
    }

    /** A wanted post of user 2, with one message of user 1 as leaveMessage stores it. */
    private static void wanted() {
        JsonObject message = new JsonObject();
        message.addProperty("uid", "1");
        message.addProperty("ly_nickname", "小林");
        message.addProperty("content", "我有一辆");
        JsonObject post = new JsonObject();
        post.addProperty("type", "buy");
        post.addProperty("uid", "2");
        post.addProperty("content", "求一辆自行车");
        post.add("message", new JsonArray());
        post.getAsJsonArray("message").add(message);
        server.store.insert("posts", post);
    }

    /**
     * Static so the static helpers can reach it; each market() call replaces it with a new
     * MainActivity.
     */
    private static ActivityController<MainActivity> main;

    /** MainActivity on its market tab, with the first list loaded. */
    private static ShopFragment market() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_shop).performClick();
        // The tab switch runs on the main looper, so it is idled before the fragment manager is
        // searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                ShopFragment shop = (ShopFragment) f;
                // The sell list is the tab's first list, so its adapter type marks the first load
                // as done.
                idleUntil(() -> list(shop).getAdapter() instanceof MySellAdapter);
                return shop;
            }
        }
        // Reached only when no ShopFragment is attached after the tab tap.
        throw new AssertionError("no market tab");
    }

    private static ListView list(ShopFragment shop) {
        return (ListView) shop.getView().findViewById(R.id.lv_list);
    }

    /** A row of the tab's list, laid out so its nested message list has its rows. */
    private static View row(ShopFragment shop, int position) {
        // A null convertView makes the adapter build a new row, apart from the on-screen list. The
        // row is measured at exactly 1080 px wide, and spec 0 means UNSPECIFIED height, so the row
        // and its nested message list take their full height.
        View row = list(shop).getAdapter().getView(position, null, list(shop));
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    private static void click(ShopFragment shop, int id) {
        shop.getView().findViewById(id).performClick();
    }

    /** The screen the last tap started, built and shown. */
    private static <T extends Activity> T next(Class<T> c) {
        // Consumes the next started intent, fails if it targets another class, then builds and
        // shows that screen with the intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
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
    public void tabShowsSalesThenWantedPostsWithMessages() {
        sale();
        // The second sale has its pictures blanked. The asserts below read row 0 as that
        // picture-less sale and row 1 as the first sale with pictures.
        JsonObject bare = server.store.first("posts", "id", sale());
        bare.addProperty("img1", "");
        bare.addProperty("img2", "");
        wanted();
        ShopFragment shop = market();
        // Price 35.00 is shown as "￥35" and discount 30 as "立省30%".
        assertEquals(Arrays.asList("阿青", "旧书包", "￥35", "立省30%", "留言"), texts(row(shop, 1)));
        assertEquals(View.VISIBLE, row(shop, 1).findViewById(R.id.img_ll).getVisibility());
        assertEquals(View.GONE, row(shop, 0).findViewById(R.id.img_ll).getVisibility());

        click(shop, R.id.rl_buy);
        idleUntil(() -> list(shop).getAdapter() instanceof MyBuyAdapter);
        // A message is shown as the sender's nickname plus "：", then its content.
        assertEquals(Arrays.asList("阿青", "留言", "求一辆自行车", "小林：", "我有一辆"), texts(row(shop, 0)));

        click(shop, R.id.rl_sell);
        idleUntil(() -> list(shop).getAdapter() instanceof MySellAdapter);
        // Back on the sell list, both sales are listed again.
        assertEquals(2, list(shop).getAdapter().getCount());
    }

    @Test
    public void aSaleRowReusedForAnItemWithFewerPicturesDropsTheOthers() {
        sale();
        // The newer sale keeps only a.jpg; the older one, in row 1, has a.jpg and b.jpg.
        server.store.first("posts", "id", sale()).addProperty("img2", "");
        ShopFragment shop = market();
        View row = row(shop, 1);
        ImageView two = (ImageView) row.findViewById(R.id.sell_img_two);
        // Waits until b.jpg is in the second picture, so the check below proves reuse clears it.
        idleUntil(() -> two.getDrawable() != null);
        // the newest sale, with a.jpg only, takes the view of the older one with a.jpg and b.jpg
        list(shop).getAdapter().getView(0, row, list(shop));
        assertEquals(null, two.getDrawable());
    }

    @Test
    public void publishSaleWithPictureAndWantedPostReloadTheTab() {
        ShopFragment shop = market();
        click(shop, R.id.js_img_fb);
        PublishActivity publish = next(PublishActivity.class);
        assertEquals("发布宝贝", text(publish, R.id.tv_tittle));
        // A transparent 20x10 picture is picked, and the first picture slot must become visible.
        pick(publish, Color.TRANSPARENT);
        assertTrue(publish.findViewById(R.id.iv_img1).isShown());
        type(publish, R.id.et_name, "九成新台灯");
        type(publish, R.id.et_price, "60");
        type(publish, R.id.et_market_price, "80");
        type(publish, R.id.et_content, "用了半年");
        publish.findViewById(R.id.btn_publish).performClick();
        idleUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the tab reloads with this one sale. Price 60 against market price 80
        // saves (80 - 60) / 80 = 25%, shown as "立省25%".
        idleUntil(() -> list(shop).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("小林", "九成新台灯", "￥60", "立省25%", "留言"), texts(row(shop, 0)));
        JsonObject post = posts("sell").get(0);
        // img1 must hold the name of the single uploaded file; img2 stays empty since one picture
        // was picked.
        assertEquals(server.store.table("uploads").get(0).get("name").getAsString(), post.get("img1").getAsString());
        assertEquals("", post.get("img2").getAsString());

        click(shop, R.id.rl_buy);
        idleUntil(() -> list(shop).getAdapter() instanceof MyBuyAdapter);
        // With the wanted list showing, the publish button opens the publish screen in wanted
        // mode, titled 发布求购.
        click(shop, R.id.rl_edit);
        PublishActivity buy = next(PublishActivity.class);
        assertEquals("发布求购", text(buy, R.id.tv_tittle));
        type(buy, R.id.et_content, "求一台二手相机");
        buy.findViewById(R.id.btn_publish).performClick();
        // The tab must switch back to the wanted list after publishing and show one post.
        idleUntil(() -> list(shop).getAdapter() instanceof MyBuyAdapter && list(shop).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("小林", "留言", "求一台二手相机"), texts(row(shop, 0)));
        // The post belongs to the logged-in user 1.
        assertEquals("1", posts("buy").get(0).get("uid").getAsString());
    }

    /** Picks a 20x10 picture of that colour from the album on the publish screen. */
    private static void pick(PublishActivity publish, int color) {
        // The colour in the URI gives each picture its own address, and the shadow content
        // resolver serves the PNG bytes for it.
        Uri uri = Uri.parse("content://media/external/images/" + color);
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(publish.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        publish.findViewById(R.id.iv_add).performClick();
        // The add button must ask for content with ACTION_GET_CONTENT. The shadow then answers
        // that request with RESULT_OK and the picture's URI as data.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Publishes a sale of 红色台灯 at 60 with a red picture from the album, and gives its publish screen. */
    private static PublishActivity publishRedLamp() {
        // The intent from publish("sell") carries tag "sell", which puts the screen in sale mode.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publish("sell")).setup().get();
        pick(publish, Color.RED);
        type(publish, R.id.et_name, "红色台灯");
        type(publish, R.id.et_price, "60");
        publish.findViewById(R.id.btn_publish).performClick();
        return publish;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishedPictureIsTheOneTheMarketRowShows() {
        ShopFragment shop = market();
        publishRedLamp();
        // Posts were cleared before the test, so one row means the red lamp sale is listed.
        idleUntil(() -> list(shop).getChildCount() == 1);
        ImageView image = (ImageView) list(shop).getChildAt(0).findViewById(R.id.sell_img_one);
        idleUntil(() -> image.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        // The centre pixel must be exactly red, so the row shows the uploaded picture. NATIVE
        // graphics mode makes drawing produce real pixels.
        assertEquals(Color.RED, shown.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void publishChecksInputAndServerRejectsBadPrice() {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publish("sell")).setup().get();
        // Checks run in order: a missing name is refused, then a missing price, then price 0 is
        // sent and rejected by the server. The screen stays open and no sale is stored.
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入宝贝名称", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_name, "台灯");
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入售价", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_price, "0");
        publish.findViewById(R.id.btn_publish).performClick();
        toast("售价不正确");
        assertFalse(publish.isFinishing());
        assertTrue(posts("sell").isEmpty());

        PublishActivity buy = Robolectric.buildActivity(PublishActivity.class, publish("buy")).setup().get();
        // Wanted mode hides the name field, and empty content is refused before any request.
        assertFalse(buy.findViewById(R.id.et_name).isShown());
        buy.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入求购内容", ShadowToast.getTextOfLatestToast());
        assertTrue(posts("buy").isEmpty());
    }

    @Test
    public void saleDetailShowsItemPicturesAndMessageLeftOnIt() {
        String id = sale();
        ShopFragment shop = market();
        row(shop, 0).findViewById(R.id.sell_new_ll).performClick();
        SellDetailActivity detail = next(SellDetailActivity.class);
        // The detail loads its content by request, so the text checks wait until the description
        // is filled.
        idleUntil(() -> text(detail, R.id.tv_content).length() > 0);
        // The detail shows the price with two decimals ("售价：￥35.00"), unlike the tab row's "￥35".
        assertEquals(Arrays.asList("宝贝详情", "阿青", "旧书包", "售价：￥35.00", "优惠30%", "九成新", "用了半年", "留言", "我要留言"),
                texts(detail.getWindow().getDecorView()));
        ListView pictures = (ListView) detail.findViewById(R.id.lv_list);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping picture 1 opens the pager with both full upload URLs and starts it at index 1.
        pictures.performItemClick(null, 1, 1);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://shop.example/Public/Uploads/a.jpg", "http://shop.example/Public/Uploads/b.jpg"},
                pager.getStringArrayExtra("image_urls"));
        assertEquals(1, pager.getIntExtra("image_index", 0));

        detail.findViewById(R.id.ll_message).performClick();
        Intent leave = shadowOf(detail).getNextStartedActivity();
        // The message screen gets the post's id and tag "2" for a sale; a wanted post passes "1".
        assertEquals(id, leave.getStringExtra("message_id"));
        assertEquals("2", leave.getStringExtra("message_tag"));
        LiuyanActivity liuyan = Robolectric.buildActivity(LiuyanActivity.class, leave).setup().get();
        type(liuyan, R.id.et_content, "还在吗");
        liuyan.findViewById(R.id.btn_confirm).performClick();
        idleUntil(liuyan::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        // A new detail screen built from the same intent loads the post again, this time with the
        // message just left.
        SellDetailActivity again = Robolectric.buildActivity(SellDetailActivity.class, detail.getIntent()).setup().get();
        ListView messages = (ListView) again.findViewById(R.id.message_lv_sell);
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // The message row shows the sender, logged-in user 1, and the text.
        assertEquals(Arrays.asList("小林", "还在吗"), texts(messages.getAdapter().getView(0, null, messages)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saleDetailShowsItsPublishedPictureWholeAtTheListsWidth() {
        // The tab is opened only after publishing has finished, so its first load already includes
        // the lamp.
        PublishActivity publish = publishRedLamp();
        idleUntil(publish::isFinishing);
        ShopFragment shop = market();
        row(shop, 0).findViewById(R.id.sell_new_ll).performClick();
        ListView pictures = (ListView) next(SellDetailActivity.class).findViewById(R.id.lv_list);
        idleUntil(() -> pictures.getChildCount() == 1
                && ((ImageView) pictures.getChildAt(0).findViewById(R.id.iv_img)).getDrawable() != null);
        // Idled once more so layout settles after the picture arrives.
        shadowOf(getMainLooper()).idle();
        View picture = pictures.getChildAt(0).findViewById(R.id.iv_img);
        // The picked picture is 20x10, so shown whole at the list's width w its height is w / 2.
        assertEquals(Arrays.asList(pictures.getWidth(), pictures.getWidth() / 2), Arrays.asList(picture.getWidth(), picture.getHeight()));
        assertEquals(pictures.getChildAt(0).getHeight(), pictures.getHeight());
    }

    @Test
    public void messageOnWantedPostShowsInTheReloadedList() {
        wanted();
        ShopFragment shop = market();
        click(shop, R.id.rl_buy);
        idleUntil(() -> list(shop).getAdapter() instanceof MyBuyAdapter);
        row(shop, 0).findViewById(R.id.ll_message).performClick();
        LiuyanActivity liuyan = next(LiuyanActivity.class);
        assertEquals("1", liuyan.getIntent().getStringExtra("message_tag"));
        type(liuyan, R.id.et_content, "我也有一辆");
        liuyan.findViewById(R.id.btn_confirm).performClick();
        // Passes only after the message screen closes and the reloaded wanted row contains the new
        // message. The stored post then has two messages.
        idleUntil(() -> liuyan.isFinishing() && texts(row(shop, 0)).contains("我也有一辆"));
        assertEquals(2, posts("buy").get(0).getAsJsonArray("message").size());
    }

    @Test
    public void headerSearchMessagesAndPublishNeedLogin() {
        // With an empty id and phone, each header button and a sale row's message link must start
        // the login screen.
        loggedIn("", "");
        sale();
        ShopFragment shop = market();
        for (int id : new int[]{R.id.home_img_search, R.id.iv_message, R.id.js_img_fb}) {
            click(shop, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
        row(shop, 0).findViewById(R.id.ll_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        loggedIn("1", "13800000001");
        // MainActivity sees the new login only after a pause and resume.
        main.pause().resume();
        click(shop, R.id.home_img_search);
        assertEquals(NewSearchActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        click(shop, R.id.iv_message);
        assertEquals(MessageMangerAcitvity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myMarketItemsOrEmptyView() {
        // Logged in as user 1, who has no posts, so only the empty view shows.
        ShopMangerActivity empty = Robolectric.buildActivity(ShopMangerActivity.class).setup().get();
        idleUntil(() -> empty.findViewById(R.id.ll_empty).isShown());
        assertFalse(empty.findViewById(R.id.lv_list).isShown());

        sale();
        // User 2 owns the sale, so their item list has one row.
        loggedIn("2", "13800000002");
        ShopMangerActivity mine = Robolectric.buildActivity(ShopMangerActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("集市管理", text(mine, R.id.tv_tittle));
        // The row shows the name, price and market price without decimals, and the add time
        // without year and seconds.
        assertEquals(Arrays.asList("旧书包", "¥35", "¥50", "05-01 10:00"), texts(list.getAdapter().getView(0, null, list)));
    }
}
