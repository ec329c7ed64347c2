/*
 * Drives the product screen under Robolectric against the rows in server.store, and checks both
 * what the screen shows and what it writes back. Every test starts from clean(), with empty cart,
 * collection, footprint and comment tables and no saved login, and calls loggedIn wherever a
 * signed-in user is needed. detail() builds the activity and holds until the name, the
 * recommendation grid and the share data are present. The spec sheet opens through sheet() or
 * through the cart and buy buttons, and pickAttr, tap and toastAfter act on it. Outcomes are read
 * from views, the toast shadow, started intents and server.store rows.
 */
package com.zenreno.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.ImagePagerActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.PinjiaActivity;
import com.zenreno.store.activity.user.CollectActivity;
import com.zenreno.store.datas.bean.CartListBean;

import chihane.jdaddressselector.BottomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page: pictures, spec sheet, cart, buy now, collect, share, service, reviews and freight. */
public class GoodsDetailTest extends AppTest {

    /**
     * Runs before every test. Clearing the login preferences means a test is signed out unless it
     * calls loggedIn, and the login-redirect checks depend on that. The footprint check depends on
     * the emptied tables, because it expects exactly one row.
     */
    @Before
    public void clean() {
        for (String t : new String[]{"cart", "collections", "footprints", "comments"}) {
            server.store.table(t).clear();
        }
        // commit() writes synchronously, so the login state is gone before any activity in the
        // test reads it.
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Opens the product and waits for its details, recommendations and share text. */
    private static GoodsDetailActivity detail(String goodsId) {
        // setup() takes the activity through create, start and resume, so its loading starts
        // before the condition below is polled.
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context(), GoodsDetailActivity.class).putExtra("goods_id", goodsId)).setup().get();
        // Later steps tap the grid and the share controls, so the condition covers the grid
        // adapter and the shareGoodsBean field (read through field()) as well as the name.
        idleUntil(() -> text(a, R.id.tv_name).length() > 0
                && ((AdapterView<?>) a.findViewById(R.id.gv_goods)).getAdapter() != null && field(a, "shareGoodsBean") != null);
        return a;
    }

    private static String text(Object screen, int id) {
        // Looks the id up in a Dialog, or otherwise casts to Activity. Any other type throws
        // ClassCastException, and the view found must be a TextView.
        View v = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static Dialog sheet(GoodsDetailActivity a) {
        // The arguments row opens the spec sheet. The latest dialog is taken to be that sheet, so
        // no other dialog may open between the click and the read.
        a.findViewById(R.id.detail_ll_arguments).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the attribute in that row of the spec sheet. */
    static void pickAttr(Dialog sheet, int i) {
        ListView list = (ListView) sheet.findViewById(R.id.dialog_listView);
        // getView with a null convertView builds a fresh row, which is passed as the clicked view.
        // Position and id are both i, so pickAttr(sheet, 1) chooses the second attribute row.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static void tap(Dialog sheet, int... ids) {
        // Clicks the ids in the order given, so tap(sheet, attr_zero, add) chooses a period before
        // it raises the quantity.
        for (int id : ids) {
            sheet.findViewById(id).performClick();
        }
    }

    private static String toastAfter(Runnable action) {
        // Resetting first drops any toast left by an earlier step, so the wait ends only on a
        // toast raised by this action. If several toasts appear, the latest one is returned.
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Adds a review for goodsId under uid 9. The product page is expected to show only the date
     * part of addtime.
     */
    private static void comment(String goodsId, String name, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("goods_id", goodsId);
        row.addProperty("uid", "9");
        row.addProperty("user_name", name);
        row.addProperty("content", content);
        row.addProperty("addtime", "2024-05-03 09:30:00");
        server.store.insert("comments", row);
    }

    private static boolean collectedIcon(GoodsDetailActivity a) {
        // Reads the collected state from the collect label's text color matching R.color.yeb, not
        // from the server tables.
        return ((TextView) a.findViewById(R.id.tv_collect)).getCurrentTextColor() == a.getResources().getColor(R.color.yeb);
    }

    @Test
    public void viewAProductWithItsRecommendationsAndAFootprint() {
        // Signed in, so viewing the product records a footprint. picturesOpenFullScreenAndPage
        // views while signed out and expects the footprint table to stay empty.
        loggedIn("31", "13800000031");
        comment("101", "小王", "屏幕很清楚");
        GoodsDetailActivity a = detail("101");
        // texts gathers the strings under the scroll view. containsAll ignores order, and the list
        // is printed as the failure message.
        List<String> shown = texts(a.findViewById(R.id.scrollView));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("星辰 X9 智能手机", "6.5英寸全面屏，4800万三摄",
                "1999", "￥2299", "销量：326", "快递：10.00", "小王", "2024-05-03", "屏幕很清楚")));
        assertFalse(collectedIcon(a));
        assertEquals("http://m.store.example/goods/101.html", shadowOf((WebView) a.findViewById(R.id.wb)).getLastLoadedUrl());
        // Requires exactly one footprint for uid 31 before reading its goods_id, so a view that
        // wrote two rows would fail here.
        idleUntil(() -> server.store.find("footprints", "uid", "31").size() == 1);
        assertEquals("101", server.store.table("footprints").get(0).get("goods_id").getAsString());

        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_goods);
        // Six recommendations are expected. The first row's first two texts are its name and
        // price.
        assertEquals(6, grid.getCount());
        assertEquals(Arrays.asList("水润 玻尿酸补水面膜 10片", "￥69"), texts(grid.getAdapter().getView(0, null, grid)).subList(0, 2));
        // Passes a null view, so the grid's listener has to work from the position alone. Position
        // 0 leads to goods 301.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("goods_id"));
    }

    @Test
    public void picturesOpenFullScreenAndPage() {
        GoodsDetailActivity a = detail("102");
        assertTrue(server.store.table("footprints").isEmpty());
        // Takes the banner's first child as its ViewPager. Pages are added later, so the code
        // waits for a child before clicking.
        ViewPager pages = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> pages.getChildCount() > 0);
        // Tapping the first picture sends the URLs of both of the product's pictures, in order.
        pages.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://img.shop.example/goods/102_1.jpg", "http://img.shop.example/goods/102_2.jpg"},
                next.getStringArrayExtra("image_urls"));

        // image_index is zero-based and the indicator is one-based: index 1 of 2 reads 2/2, and
        // moving to item 0 reads 1/2.
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, next.putExtra("image_index", 1)).setup().get();
        TextView indicator = (TextView) viewer.findViewById(R.id.image_indicator);
        assertEquals("2/2", indicator.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.image_pager)).setCurrentItem(0);
        assertEquals("1/2", indicator.getText().toString());
    }

    @Test
    public void specSheetShowsPeriodsStockPriceAndLimitsTheQuantity() {
        loggedIn("32", "13800000032");
        // Before any choice, the sheet shows stock 40 and the lowest price 1999, and all four
        // period buttons are visible.
        Dialog sheet = sheet(detail("101"));
        assertTrue(sheet.isShowing());
        assertEquals("星辰 X9 智能手机", text(sheet, R.id.dialog_goods_name));
        assertEquals("库存：40", text(sheet, R.id.dialog_goods_nmb));
        assertEquals("1999", text(sheet, R.id.dialog_goods_price));
        for (int id : new int[]{R.id.attr_zero, R.id.attr_one, R.id.attr_two, R.id.attr_three}) {
            assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
        }
        // the price follows a period only once an attribute is chosen: lowest + period + attribute
        tap(sheet, R.id.attr_one);
        assertEquals("1999", text(sheet, R.id.dialog_goods_price));
        // Attribute row 1 with period one gives stock 25 and 2319.0, printed from a double. Period
        // two on the same attribute gives 2309.0, which is 10 less.
        pickAttr(sheet, 1);
        assertEquals("库存：25", text(sheet, R.id.dialog_goods_nmb));
        assertEquals("2319.0", text(sheet, R.id.dialog_goods_price));
        tap(sheet, R.id.attr_two);
        assertEquals("2309.0", text(sheet, R.id.dialog_goods_price));
        assertEquals("分享立减10元", text(sheet, R.id.pop_share_gd_info));
        // Choosing period three raises a toast and switches the share label to a different text.
        assertEquals("七周需要分享才可以购买哦~", toastAfter(() -> tap(sheet, R.id.attr_three)));
        assertEquals("分享享受七周价", text(sheet, R.id.pop_share_gd_info));

        // Quantity starts at 1, so minus gives the minimum toast. Nine adds reach 10, and a tenth
        // add is refused with the maximum toast, so the cap here is 10.
        assertEquals("已是最低购买量", toastAfter(() -> tap(sheet, R.id.tv_item_minus_comm_detail)));
        for (int i = 0; i < 9; i++) {
            tap(sheet, R.id.tv_item_add_comm_detail);
        }
        assertEquals("10", text(sheet, R.id.tv_item_number_comm_detail));
        assertEquals("已是最大购买量", toastAfter(() -> tap(sheet, R.id.tv_item_add_comm_detail)));
        assertEquals("10", text(sheet, R.id.tv_item_number_comm_detail));
    }

    @Test
    public void addToCartChecksLoginPeriodAttributeAndShareThenTheCartHoldsIt() {
        GoodsDetailActivity out = detail("101");
        // Signed out, the cart button opens login instead of the spec sheet.
        out.findViewById(R.id.tv_car).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out));

        loggedIn("33", "13800000033");
        GoodsDetailActivity a = detail("101");
        a.findViewById(R.id.tv_car).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Join is checked in this order: period first, then attribute, then the share requirement
        // for period three. None of these refusals writes a cart row.
        assertEquals("请选择发货周期", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        tap(sheet, R.id.attr_zero);
        assertEquals("请选择商品属性", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        pickAttr(sheet, 0);
        tap(sheet, R.id.attr_three);
        assertEquals("七周需要分享才能享受优惠哦~", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        assertTrue(server.store.table("cart").isEmpty());

        // Switching back to period zero and adding one gives quantity 2 at unit price 2029.0 for
        // attribute row 0 (1011).
        tap(sheet, R.id.attr_zero, R.id.tv_item_add_comm_detail);
        assertEquals("2029.0", text(sheet, R.id.dialog_goods_price));
        assertEquals("加入购物车成功", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        JsonObject row = server.store.first("cart", "uid", "33");
        // The server stores the price with two decimals (2029.00), along with quantity 2, period 0
        // and share 0.
        assertEquals("101/1011/曜石黑 6+128G/0/2/2029.00/0", String.join("/", row.get("goods_id").getAsString(),
                row.get("goods_attr_id").getAsString(), row.get("goods_attr_value").getAsString(), row.get("period").getAsString(),
                row.get("goods_number").getAsString(), row.get("goods_price").getAsString(), row.get("share").getAsString()));
        // The row's cart_id equals its own id.
        assertEquals(row.get("id").getAsString(), row.get("cart_id").getAsString());

        // the same choice again adds to that line
        assertEquals("加入购物车成功", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        // One row means the second join merged into the same line. row was fetched before that
        // join and is not re-read, so the count 4 (2 + 2) holds only if the store updates that
        // same object.
        assertEquals(1, server.store.table("cart").size());
        assertEquals("4", row.get("goods_number").getAsString());
    }

    @Test
    public void buyNowOpensCheckoutWithTheChosenGoods() {
        loggedIn("34", "13800000034");
        GoodsDetailActivity a = detail("101");
        // Buy opens the same sheet. Attribute row 1, period one and btn_buy start checkout.
        a.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        pickAttr(sheet, 1);
        tap(sheet, R.id.attr_one, R.id.btn_buy);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("goods", next.getStringExtra("goods"));
        CartListBean goods = (CartListBean) next.getSerializableExtra("intent_goods");
        // The bean carries the choice as strings: attribute 1012, period 1, quantity 1, the
        // unformatted price 2319.0, share 0, and the freight fields 10 and 15.
        assertEquals("101/1012/冰川蓝 8+256G/1/1/2319.0/0/10/15", String.join("/", goods.getGoods_id(), goods.getGoods_attr_id(),
                goods.getGoods_attr_value(), goods.getPeriod(), goods.getGoods_number(), goods.getGoods_price(), goods.getShare(),
                goods.getWinthin_yf(), goods.getOuther_yf()));
        assertEquals("http://img.shop.example/goods/101_1.jpg", goods.getGoods_pic());
        // Checkout, built from the same intent, shows its title, the name, the price and the
        // quantity x1.
        CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class, next).setup().get();
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(Arrays.asList("提交订单", "星辰 X9 智能手机", "2319.0", "x1")));
    }

    @Test
    public void collectAndUncollectShowInMyCollection() {
        loggedIn("35", "13800000035");
        GoodsDetailActivity a = detail("202");
        // The first click collects and turns the icon color on. A fresh page for 202 also shows it
        // collected, so the state comes back from the server.
        assertEquals("收藏成功", toastAfter(() -> a.findViewById(R.id.ll_collect).performClick()));
        assertTrue(collectedIcon(a));
        assertTrue(collectedIcon(detail("202")));
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        idleUntil(() -> list.findViewById(R.id.lv_list).getVisibility() == View.VISIBLE);
        assertTrue(texts(list.findViewById(R.id.lv_list)).contains("暖居 多功能电饭煲 4L"));

        // The second click removes the collection row and turns the icon off. A new collection
        // screen then shows its empty panel.
        assertEquals("取消收藏成功", toastAfter(() -> a.findViewById(R.id.ll_collect).performClick()));
        assertFalse(collectedIcon(a));
        assertTrue(server.store.table("collections").isEmpty());
        CollectActivity empty = Robolectric.buildActivity(CollectActivity.class).setup().get();
        idleUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sharingUnlocksTheSevenWeekPeriod() {
        GoodsDetailActivity out = detail("103");
        // Signed out, the share control opens login.
        out.findViewById(R.id.detali_ll_share).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out));

        loggedIn("36", "13800000036");
        GoodsDetailActivity a = detail("103");
        // With attribute row 0 and period three, the sheet's share control hides the sheet. The
        // wait then holds until the sheet shows again. After that, join is accepted, and the cart
        // row gets period 7 at 89.00.
        Dialog sheet = sheet(a);
        pickAttr(sheet, 0);
        tap(sheet, R.id.attr_three);
        tap(sheet, R.id.pop_share_gd);
        assertFalse(sheet.isShowing());
        idleUntil(sheet::isShowing);
        assertEquals("加入购物车成功", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        JsonObject row = server.store.first("cart", "uid", "36");
        assertEquals("7", row.get("period").getAsString());
        assertEquals("89.00", row.get("goods_price").getAsString());
    }

    @Test
    public void theShareLabelByThePriceSharesToo() {
        GoodsDetailActivity out = detail("103");
        out.findViewById(R.id.tv_share).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out));

        loggedIn("38", "13800000038");
        GoodsDetailActivity a = detail("103");
        Dialog sheet = sheet(a);
        pickAttr(sheet, 0);
        tap(sheet, R.id.attr_three);
        // The sheet is cancelled rather than dismissed through its own control. Tapping the label
        // by the price then brings the same sheet object back, and the join stores period 7.
        sheet.cancel();
        a.findViewById(R.id.tv_share).performClick();
        idleUntil(sheet::isShowing);
        assertEquals("加入购物车成功", toastAfter(() -> tap(sheet, R.id.btn_jion_cart)));
        assertEquals("7", server.store.first("cart", "uid", "38").get("period").getAsString());
    }

    @Test
    public void shareWithoutTheShareInfoDoesNothing() {
        loggedIn("39", "13800000039");
        // Goods 999 is opened without detail(), because its share data is not expected to load.
        // After settle(), the share click leaves the share field at 0.
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context(), GoodsDetailActivity.class).putExtra("goods_id", "999")).setup().get();
        settle();
        a.findViewById(R.id.detali_ll_share).performClick();
        assertEquals("0", field(a, "share"));
    }

    @Test
    public void callServiceGoToCartAndOpenAllReviews() {
        loggedIn("37", "13800000037");
        comment("201", "老李", "制冷很快");
        GoodsDetailActivity a = detail("201");
        a.findViewById(R.id.ll_kf).performClick();
        // The service control shows a confirmation with the number. Confirming starts the dial
        // intent later, hence the wait for a started activity.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打？", shadowOf(call).getTitle().toString());
        assertEquals("030000000000", shadowOf(call).getMessage().toString());
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        // CALL_PHONE is not granted: the dialer opens with the number
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:030000000000"), dial.getData());

        // The cart entry opens MainActivity with shop 123 and also saves 123 under is_shopcar in
        // the shop preferences.
        a.findViewById(R.id.ll_shopcar).performClick();
        Intent cart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("123", cart.getStringExtra("shop"));
        assertEquals("123", context().getSharedPreferences("shop", Context.MODE_PRIVATE).getString("is_shopcar", ""));

        // The reviews entry passes the signed-in uid 37 as userid. The review list then shows the
        // comment inserted for 201.
        a.findViewById(R.id.detail_ll_person).performClick();
        Intent reviews = shadowOf(a).getNextStartedActivity();
        assertEquals(PinjiaActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("37", reviews.getStringExtra("userid"));
        PinjiaActivity all = Robolectric.buildActivity(PinjiaActivity.class, reviews).setup().get();
        idleUntil(() -> all.findViewById(R.id.lv_list).getVisibility() == View.VISIBLE);
        assertTrue(texts(all.findViewById(R.id.lv_list).getRootView()).containsAll(Arrays.asList("全部评价", "老李", "制冷很快")));
    }

    /** Taps the delivery address and picks each level in the address selector. */
    private static void address(GoodsDetailActivity a, String... names) {
        // The address line opens a BottomDialog selector, and each name is tapped by its text in
        // turn. The selector must be closed after the last name, so names must cover every level
        // the region has.
        a.findViewById(R.id.detail_txt_detail).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        assertTrue(selector instanceof BottomDialog && selector.isShowing());
        for (String name : names) {
            tapText(selector.getWindow().getDecorView(), name);
        }
        assertFalse(selector.isShowing());
    }

    private static boolean tapText(View v, String text) {
        // Searches depth-first for the first TextView that has a click listener and exactly this
        // text. It returns performClick's result for that view and stops. A matching TextView
        // without a listener is passed over, and the method gives false when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v.performClick();
        }
        // The instanceof check sits in the loop condition, so for a view that is not a group the
        // loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDeliveryAddressShowsItsFreight() {
        // Signed out here. The shown address is the names joined with no separator. The
        // three-level address gives freight 0.00 and the four-level one gives 6.00.
        GoodsDetailActivity a = detail("301");
        address(a, "河南省", "郑州市", "中牟县");
        assertEquals("河南省郑州市中牟县", text(a, R.id.detail_txt_detail));
        assertEquals("运费：0.00", text(a, R.id.tv_kd));
        address(a, "浙江省", "杭州市", "西湖区", "北山街道");
        assertEquals("浙江省杭州市西湖区北山街道", text(a, R.id.detail_txt_detail));
        assertEquals("运费：6.00", text(a, R.id.tv_kd));
    }
}
