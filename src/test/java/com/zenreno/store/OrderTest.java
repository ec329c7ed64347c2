/*
 * Tests the order screens: the tabbed order list and its row and goods buttons, order detail,
 * parcel tracking, reviews with photos and reselling bought goods in the market. Before each test
 * user 7 is logged in and the orders table is emptied; order() then inserts orders whose goods
 * rows carry the statuses each case needs. Tests drive the screens through Robolectric, wait with
 * idleUntil, shown or settle for asynchronous replies, and check started intents, toasts, dialogs
 * and the rows in server.store. status() reads the object order() returned, which the tests expect
 * to reflect server-side changes such as confirmed receipt.
 */
package com.zenreno.store;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.zenreno.store.activity.AppraiseActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.OrderDetailActivity;
import com.zenreno.store.activity.PayActivity;
import com.zenreno.store.activity.PinjiaActivity;
import com.zenreno.store.activity.WuliuActivity;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.activity.user.OldMyOrderActivity;
import com.zenreno.store.activity.user.PublishReSellActivity;
import com.zenreno.store.datas.bean.OrderListBean;
import com.zenreno.store.imageshow.ImageBucketChooseActivity;
import com.zenreno.store.imageshow.ImageItem;
import com.zenreno.store.imageshow.ImageZoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the list and its actions, the detail, tracking, reviews and resale in the market. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OrderTest extends AppTest {

    /** An order of user 7 as checkout stores it, paid ("2") or not ("1"), with one goods row per status given. */
    static JsonObject order(String payStatus, String... goodsStatus) {
        // The order is inserted first to obtain its generated id; the other fields are then set on
        // the returned object, the same object status() later reads.
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "7");
        order = server.store.insert("orders", order);
        String id = order.get("id").getAsString();
        // Values derived from the id and the arguments: for id 3, out_trade_no is "ZR20240003";
        // goodsAllNum is the number of goods statuses given.
        for (String[] kv : new String[][]{{"out_trade_no", "ZR2024000" + id}, {"pay_status", payStatus},
                {"before", "0"}, {"total_price", "2009.00"}, {"goodsAllNum", "" + goodsStatus.length},
                {"shr_name", "张三"}, {"shr_tel", "13800000000"}, {"pct", "河南省郑州市"},
                {"shr_address", "花园路1号"}, {"coupon_price", "10.00"}, {"freight", "20.00"},
                {"invoice_title", ""}, {"addtime", "2024-05-01 10:00:00"}}) {
            order.addProperty(kv[0], kv[1]);
        }
        JsonArray goods = new JsonArray();
        // One goods row per status. For order 3 the second goods row gets id "301" and goods_id
        // "102"; the first always has goods_id "101".
        for (int i = 0; i < goodsStatus.length; i++) {
            JsonObject g = new JsonObject();
            for (String[] kv : new String[][]{{"id", id + "0" + i}, {"order_id", id}, {"goods_id", "10" + (i + 1)},
                    {"goods_name", "星辰 X9 智能手机"}, {"goods_pic", "http://img.shop.example/goods/101_1.jpg"},
                    {"goods_attr_value", "曜石黑 6+128G"},
                    {"goods_all_price", "1999.00"}, {"goods_num", "1"}, {"time", "1"}, {"status", goodsStatus[i]},
                    {"fh_djs", "3"}, {"logistic_sn", "SF100" + id}, {"logistic_type", "SF"}}) {
                g.addProperty(kv[0], kv[1]);
            }
            goods.add(g);
        }
        order.add("goodsInfo", goods);
        return order;
    }

    /**
     * Reads the status of one goods row, by its index in goodsInfo, from the stored order.
     */
    static String status(JsonObject order, int goods) {
        return order.getAsJsonArray("goodsInfo").get(goods).getAsJsonObject().get("status").getAsString();
    }

    /**
     * Creates missing parent directories, then writes a blank 800x600 RGB JPEG, so screens that
     * read or upload photos find a real image file.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The phone's media scanner, which hands the camera the scanned file's uri (here the file's own). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a Bundle whose EXTRA_STREAM is the file uri of the path passed as
         * arg; it is registered under MediaStore.AUTHORITY before the camera step of the review
         * test.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining provider operations do nothing: queries give null and changes report zero
         * rows.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Clicks a button inside the most recent popup window of the application, such as the album or
     * camera choice.
     */
    private static void popup(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /**
     * Runs before each test, so each test starts logged in as user 7 with no orders.
     */
    @Before
    public void noOrders() {
        loggedIn("7", "13800000000");
        server.store.table("orders").clear();
    }

    /**
     * index chooses the tab the list opens on; setup() sends its first load at once.
     */
    private static ActivityController<MyOrderActivity> orders(String index) {
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("index", index)).setup();
    }

    /**
     * Waits through shown until the list holds count rows, so a tab switch is checked only after
     * its reply is in.
     */
    private static void tab(Activity a, int id, int count) {
        a.findViewById(id).performClick();
        shown(a, count);
    }

    @Test
    public void ordersFromTheUserTabFilterByTabAndNoneShowTheEmptyPanel() {
        // Three paid orders with goods status 4, 3 and 5; tab "5" shows one row offering a review,
        // the first tab all three, and the third and fourth tabs one each.
        order("2", "4");
        order("2", "3");
        order("2", "5");
        MyOrderActivity a = orders("5").get();
        assertTrue(texts(shown(a, 1)).contains("评价"));
        tab(a, R.id.order_txt_one, 3);
        tab(a, R.id.order_txt_three, 1);
        tab(a, R.id.order_txt_four, 1);
        assertTrue(texts(a.findViewById(R.id.lv_list)).contains("确认收货"));
        // nothing to pay: the server's list is empty
        a.findViewById(R.id.order_txt_two).performClick();
        // The unpaid tab's reply has no orders, so the screen swaps the list for the empty panel.
        View empty = a.findViewById(R.id.ll_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_stroll).performClick();
        // The stroll button starts MainActivity and records "empty" in the "empty" preferences.
        started(a, MainActivity.class, "");
        assertEquals("empty", a.getSharedPreferences("empty", Context.MODE_PRIVATE).getString("empty", ""));
    }

    @Test
    public void unpaidOrderGoesToPayOrIsDeletedAfterAsking() {
        String id = order("1", "1").get("id").getAsString();
        MyOrderActivity a = orders("1").get();
        View row = shown(a, 1).getChildAt(0);
        assertTrue(texts(row).contains("待付款"));
        row.findViewById(R.id.tv_wait).performClick();
        // peekNextStartedActivity leaves the intent in place, so started() then reads the same one
        // for total_price.
        assertEquals(id, shadowOf(a).peekNextStartedActivity().getStringExtra("order_id"));
        assertEquals("2009.00", started(a, PayActivity.class, "total_price"));
        // Deleting asks first; only the dialog's yes button removes the order on the server and
        // from the list.
        row.findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要删除吗？"));
        ask.findViewById(R.id.self_dialog_yes).performClick();
        toast("订单已删除");
        assertTrue(server.store.table("orders").isEmpty());
        shown(a, 0);
    }

    @Test
    public void paidRowInTheViewOfADeletedUnpaidRowShowsNoPayButtons() {
        order("2", "4");
        order("1", "1");
        // The list holds two orders; the unpaid one sits at position 0 even though it was added
        // second.
        MyOrderActivity a = orders("0").get();
        View unpaid = shown(a, 2).getChildAt(0);
        assertTrue(texts(unpaid).contains("去付款"));
        unpaid.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes).performClick();
        toast("订单已删除");
        // After the deletion the paid order moves to position 0 and is drawn into the view the
        // unpaid row used, which must drop the pay and delete buttons.
        List<String> paid = texts(shown(a, 1).getChildAt(0));
        assertTrue(paid.contains("已付款"));
        assertTrue(paid.toString(), !paid.contains("去付款") && !paid.contains("删除订单"));
    }

    /** Waits, without running the main looper, until the replies of the requests sent are queued on it. */
    private static void replied() throws InterruptedException {
        // Polls OkHttp's dispatcher every 20 ms until no call is running; the main looper is not
        // run, so the reply callbacks stay queued undelivered.
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
    }

    @Test
    public void deletionsConfirmedBeforeEarlierRepliesLandDeleteTheRowsAskedFor() throws Exception {
        for (int i = 0; i < 4; i++) {
            order("1", "1");
        }
        // Four unpaid orders; the one at position 3 is the only one that must survive.
        MyOrderActivity a = orders("1").get();
        ListView list = shown(a, 4);
        String last = ((OrderListBean) list.getAdapter().getItem(3)).getId();
        // Rows 0 and 1 are deleted without delivering their replies, and row 2's dialog is opened
        // before any reply lands, so each click targets the row as first shown.
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).findViewById(R.id.tv_delete).performClick();
            if (row < 2) {
                ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes).performClick();
                replied();
            }
        }
        // the first two rows go while the third row's dialog is open
        Dialog ask = ShadowDialog.getLatestDialog();
        // settle delivers the two queued replies while the third dialog is still open; confirming
        // it afterwards must delete the row it was opened for, not whatever row now holds its
        // position.
        settle();
        ask.findViewById(R.id.self_dialog_yes).performClick();
        settle();
        // The list and the server both keep only the fourth order.
        assertEquals(last, ((OrderListBean) shown(a, 1).getAdapter().getItem(0)).getId());
        assertEquals(last, server.store.table("orders").get(0).get("id").getAsString());
        assertEquals(1, server.store.table("orders").size());
    }

    @Test
    public void ordersInTheViewOfAnUnpaidRowShowNoUnpaidLabelOrPayButton() {
        // Three orders with pay status 3, 2 and 1 (each goods row matching), all with before set
        // to "1".
        for (String pay : new String[]{"3", "2", "1"}) {
            order(pay, pay).addProperty("before", "1");
        }
        ListView list = shown(orders("0").get(), 3);
        // Rows 1 and 2 are drawn into the view built for row 0, as scrolling reuses views; they
        // must show their own order number and no unpaid label or pay button.
        for (int i = 1; i < 3; i++) {
            String no = ((OrderListBean) list.getAdapter().getItem(i)).getOut_trade_no();
            List<String> row = texts(list.getAdapter().getView(i, list.getAdapter().getView(0, null, list), list));
            assertTrue(row.toString(), row.contains("订单号:" + no) && !row.contains("待付款") && !row.contains("去付款"));
        }
        // Finds which end holds the unpaid order and draws it into the other end's view: with the
        // unpaid order at 0 it is drawn into row 2's view, else the reverse.
        int unpaid = ((OrderListBean) list.getAdapter().getItem(0)).getPay_status().equals("1") ? 0 : 2;
        View row = list.getAdapter().getView(unpaid, list.getAdapter().getView(2 - unpaid, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_order_all_info).getVisibility());
    }

    @Test
    public void goodsRowsInTheViewOfAnotherRowShowAndActOnTheirOwnButtons() {
        // One paid order with goods statuses 7, 7, 3, 5, 6; each goods row below is drawn into
        // another row's view.
        order("2", "7", "7", "3", "5", "6");
        MyOrderActivity a = orders("0").get();
        ListView goods = (ListView) shown(a, 1).getChildAt(0).findViewById(R.id.item_order_ginfo);
        ListAdapter rows = goods.getAdapter();
        assertTrue(texts(rows.getView(2, goods.getChildAt(0), goods)).contains("确认收货"));
        // Position 2 (status 3) offers confirm receipt, position 4 (status 6) hides tracking and
        // position 3 (status 5) offers a review.
        assertEquals(View.GONE, rows.getView(4, goods.getChildAt(0), goods).findViewById(R.id.tv_wuliu_ginfo).getVisibility());
        assertTrue(texts(rows.getView(3, goods.getChildAt(1), goods)).contains("评价"));
        View reviewed = rows.getView(4, goods.getChildAt(3), goods);
        // The wait button of the status-6 row starts no screen.
        reviewed.findViewById(R.id.tv_wait_ginfo).performClick();
        assertEquals(null, nextStarted(a));
        reviewed.findViewById(R.id.tv_delete_ginfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes).performClick();
        toast("订单已删除");
        // Deleting the status-6 goods row leaves four rows; the review button remains.
        idleUntil(() -> goods.getChildCount() == 4);
        assertTrue(texts(goods).contains("评价") && !texts(goods).contains("已评价"));
    }

    @Test
    public void paidGoodsCountDownResellTrackAndConfirmReceipt() {
        // Two paid orders: the first with goods status 4 and 3 and a ship countdown of 3, the
        // later one with a countdown set to 5 after insert.
        JsonObject order = order("2", "4", "3");
        JsonObject later = order("2", "4");
        later.getAsJsonArray("goodsInfo").get(0).getAsJsonObject().addProperty("fh_djs", "5");
        MyOrderActivity a = orders("0").get();
        ListView list = shown(a, 2);
        // The later order is shown first, so this order's goods are in list row 1.
        ViewGroup goods = (ViewGroup) list.getChildAt(1).findViewById(R.id.item_order_ginfo);
        assertEquals("发货倒计时：3天", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_time_g)).getText().toString());
        // Resell from goods whose countdown is 3 opens the resell screen with goods_id 101; the
        // later order's goods with countdown 5 is refused with a toast.
        goods.getChildAt(0).findViewById(R.id.tv_delete_gsale).performClick();
        assertEquals("101", started(a, PublishReSellActivity.class, "goods_id"));
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.item_order_ginfo)).getChildAt(0)
                .findViewById(R.id.tv_delete_gsale).performClick();
        assertEquals("未到转卖日期", ShadowToast.getTextOfLatestToast());

        View shipped = goods.getChildAt(1);
        // Tracking passes logistic_type as order_type and logistic_sn as order_num.
        shipped.findViewById(R.id.tv_wuliu_ginfo).performClick();
        assertEquals("SF", shadowOf(a).peekNextStartedActivity().getStringExtra("order_type"));
        assertEquals("SF100" + order.get("id").getAsString(), started(a, WuliuActivity.class, "order_num"));
        // Confirming receipt sets the goods status to 5 on the server, and the row leaves the
        // list, leaving one goods row.
        shipped.findViewById(R.id.tv_wait_ginfo).performClick();
        toast("确认收货成功");
        assertEquals("5", status(order, 1));
        idleUntil(() -> goods.getChildCount() == 1);
    }

    /** A parcel as the courier reports it, oldest trace first, and its tracking screen. */
    private static WuliuActivity track(String sn, String... stations) {
        // Stores a logistics row keyed by shipper and tracking number, then opens the tracking
        // screen for it.
        JsonObject row = new JsonObject();
        row.addProperty("shipper", "SF");
        row.addProperty("logistic_sn", sn);
        JsonArray traces = new JsonArray();
        for (int i = 0; i < stations.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("AcceptStation", stations[i]);
            // Trace i gets day i + 1 of the month at the same time, so later stations are newer.
            t.addProperty("AcceptTime", "2024-05-0" + (i + 1) + " 09:30:00");
            traces.add(t);
        }
        row.add("traces", traces);
        server.store.insert("logistics", row);
        return Robolectric.buildActivity(WuliuActivity.class, new Intent().putExtra("order_num", sn)
                .putExtra("order_type", "SF").putExtra("logo", "http://img.shop.example/goods/101_1.jpg")).setup().get();
    }

    @Test
    public void trackingShowsNewestFirstMoreOrLessCallsAndRecommends() {
        // Three traces: the folded list shows the two newest, newest first, with date and time
        // apart.
        WuliuActivity a = track("SF1", "已揽收", "运输中", "已签收");
        assertEquals("快递单号：SF1", ((TextView) a.findViewById(R.id.wl_txt_num)).getText().toString());
        ListView two = (ListView) a.findViewById(R.id.wl_lv_one);
        idleUntil(() -> two.getChildCount() == 2);
        assertEquals("[已签收, 2024-05-03, 09:30:00]", texts(two.getChildAt(0)).toString());
        TextView more = (TextView) a.findViewById(R.id.wl_txt_more);
        // The more button unfolds all three traces, with the oldest at the bottom, and switches
        // its label; a second click folds them again.
        click(a, R.id.wl_txt_more);
        assertEquals("收起物流信息", more.getText().toString());
        ListView all = (ListView) a.findViewById(R.id.wl_lv);
        idleUntil(() -> all.getChildCount() == 3);
        assertTrue(texts(all.getChildAt(2)).contains("已揽收"));
        // the middle row drawn into the last and the first row's views, as scrolling reuses them
        assertEquals(View.VISIBLE, all.getAdapter().getView(1, all.getChildAt(2), all).findViewById(R.id.line_normal).getVisibility());
        // Drawing the middle row into the last and the first row's views checks that reused views
        // take the line visibility and text colour that their position decides.
        assertEquals(0xff666666, ((TextView) all.getAdapter().getView(1, all.getChildAt(0), all).findViewById(R.id.item_wl_info)).getCurrentTextColor());
        click(a, R.id.wl_txt_more);
        assertEquals("查看更多物流数据", more.getText().toString());

        // With the call permission granted, confirming the number dialog starts ACTION_CALL with a
        // tel: uri; the looper is idled because the start follows the click.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.wl_txt_phone);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("010000000000"));
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010000000000", dial.getDataString());
        // without the call permission the dialer opens with the number
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.wl_txt_phone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        // The recommended goods grid loads separately; its first item opens goods detail with
        // goods_id 301.
        GridView grid = (GridView) a.findViewById(R.id.wl_gv_goods);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("301", started(a, GoodsDetailActivity.class, "goods_id"));

        // a parcel with a single trace shows it alone
        ListView one = (ListView) track("SF2", "已揽收").findViewById(R.id.wl_lv_one);
        // A single trace gives a single row in the folded list.
        idleUntil(() -> one.getChildCount() == 1);
    }

    @Test
    public void trackingWithNoReplyStillFoldsAndUnfolds() {
        // Points requests at a port nothing listens on, so the tracking load fails; the property
        // is restored after settle, before the clicks.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        WuliuActivity a = Robolectric.buildActivity(WuliuActivity.class, new Intent().putExtra("order_num", "SF3")).setup().get();
        settle();
        System.setProperty("shop.server", "http://127.0.0.1:" + server.port());
        click(a, R.id.wl_txt_more);
        click(a, R.id.wl_txt_more);
        // Folding and unfolding works without data and ends on the unfolded-state prompt.
        assertEquals("查看更多物流数据", text(a, R.id.wl_txt_more));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsButtonsAct() {
        // A paid order with goods status 3 is opened from tab "3"; the same intent is reused later
        // to open the detail again.
        JsonObject order = order("2", "3");
        String id = order.get("id").getAsString();
        MyOrderActivity list = orders("3").get();
        shown(list, 1).performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        List<String> shown = texts(a.getWindow().getDecorView());
        // Each text must appear somewhere in the detail window; address is shown as region plus
        // street, and the quantity with an x prefix.
        for (String s : new String[]{"订单详情", "张三", "13800000000", "河南省郑州市花园路1号", "10.00", "20", "2009", "无",
                "ZR2024000" + id, "2024-05-01 10:00:00", "星辰 X9 智能手机", "x1"}) {
            assertTrue(s, shown.contains(s));
        }
        click(a, R.id.order_txt_g_wl);
        assertEquals("SF100" + id, started(a, WuliuActivity.class, "order_num"));
        click(a, R.id.order_txt_g_pay);
        assertEquals("2009.00", started(a, PayActivity.class, "total_price"));
        click(a, R.id.order_txt_g_pj);
        assertEquals("101", started(a, AppraiseActivity.class, "goods_id"));
        click(a, R.id.odeatil_img_goods);
        assertEquals("101", started(a, GoodsDetailActivity.class, "goods_id"));

        // Confirming receipt finishes the detail and sets status 5, after which tab "3" of the
        // list opened earlier shows the empty panel.
        click(a, R.id.order_txt_g_qrsh);
        idleUntil(a::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", status(order, 0));
        idleUntil(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // The detail is opened again from the same intent; deleting there removes the order from
        // the server.
        a = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        click(a, R.id.order_txt_g_deal);
        idleUntil(a::isFinishing);
        assertEquals("已删除订单", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("orders").isEmpty());
    }

    @Test
    public void remindToShipShowsTheAddressWhichMayBeChangedFirst() {
        // A second address for user 7 is stored, marked with status "1".
        JsonObject order = order("2", "4");
        JsonObject home = new JsonObject();
        for (String[] kv : new String[][]{{"user_id", "7"}, {"shr_name", "李四"}, {"shr_tel", "13900000000"},
                {"pct", "北京市朝阳区"}, {"shr_address", "幸福路1号"}, {"status", "1"}}) {
            home.addProperty(kv[0], kv[1]);
        }
        server.store.insert("addresses", home);
        MyOrderActivity list = orders("4").get();
        shown(list, 1).performItemClick(null, 0, 0);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The remind-to-ship dialog first shows the order's own address; its change button opens
        // the address book for a result.
        click(a, R.id.order_txt_g_fh);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("河南省郑州市花园路1号"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialot_tv_updata);
        // The same intent builds the address screen and routes its result back, so the detail
        // receives the address picked there.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        shown(addresses, 1).performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm dialog shows the picked address; agreeing sends the reminder with it and
        // finishes the screen.
        assertTrue(texts(confirm).containsAll(Arrays.asList("李四", "北京市朝阳区幸福路1号")));
        click(confirm, R.id.dialot_tv_agree);
        idleUntil(a::isFinishing);
        settle();
        // The order now carries remind "1" and the new consignee's name and region.
        assertEquals("1/李四/北京市朝阳区", order.get("remind").getAsString() + "/" + order.get("shr_name").getAsString()
                + "/" + order.get("pct").getAsString());
    }

    @Test
    public void oldOrderListFiltersByGoodsStatusAndOpensTheShownOrder() {
        // One unpaid order and one paid order with goods statuses 4 and 3; the old list shows both
        // first.
        order("1", "1");
        String paid = order("2", "4", "3").get("id").getAsString();
        OldMyOrderActivity a = Robolectric.buildActivity(OldMyOrderActivity.class).setup().get();
        shown(a, 2);
        tab(a, R.id.order_txt_four, 1);
        ((ListView) a.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        // The fourth tab keeps only the paid order, and its row passes the whole order bean as the
        // serializable "order" extra.
        assertEquals(paid, ((OrderListBean) open.getSerializableExtra("order")).getId());
        tab(a, R.id.order_txt_two, 1);
    }

    @Test
    public void reviewWithAlbumAndCameraPhotosKeepsDraftAndShowsOnTheProduct() throws Exception {
        // A paid order with goods status 5 is reviewed; an empty text is refused with a toast.
        JsonObject order = order("2", "5");
        String orderId = order.get("id").getAsString();
        ActivityController<AppraiseActivity> c = Robolectric.buildActivity(AppraiseActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("goods_id", "101")).setup();
        AppraiseActivity a = c.get();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        EditText text = (EditText) a.findViewById(R.id.et_text);
        text.requestFocus();
        // Focus on the text makes pause and resume keep it as a draft.
        shadowOf(a).setCurrentFocus(text);
        text.setText("手机很好用");
        c.pause().resume();
        assertEquals("手机很好用", text.getText().toString());

        // the album returns one photo
        a.findViewById(R.id.btn_img).performClick();
        popup(R.id.item_popupwindows_Photo);
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBucketChooseActivity.class.getName(), album.getComponent().getClassName());
        // The album screen is told how many more images may be added.
        assertEquals(4, album.getIntExtra("can_add_image_size", 0));
        ImageItem item = new ImageItem();
        item.sourcePath = jpeg(new File(a.getCacheDir(), "album/a.jpg")).getPath();
        // Pausing around receiveResult follows the order Android uses when returning from another
        // activity; result code 24 with one ImageItem adds one photo.
        c.pause();
        shadowOf(a).receiveResult(album, 24, new Intent().putExtra("image_list", (Serializable) Collections.singletonList(item)));
        c.resume();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid holds the photo plus an add cell, so two cells.
        assertEquals(2, grid.getAdapter().getCount());

        // a tap on the photo views it; a tap on the last cell takes one with the camera
        grid.performItemClick(null, 0, 0);
        started(a, ImageZoomActivity.class, "");
        // Registers the scanner stub before the camera is chosen, so the screen can resolve the
        // captured file.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        grid.performItemClick(null, 1, 1);
        popup(R.id.item_popupwindows_camera);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The JPEG is written at the EXTRA_OUTPUT path the screen chose, as a camera would;
        // RESULT_OK with no data then adds it as a third cell.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        c.pause();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        c.resume();
        assertEquals(3, grid.getAdapter().getCount());

        a.findViewById(R.id.tv_right).performClick();
        idleUntil(a::isFinishing);
        // Submitting stores one comment with both images, moves the goods to status 6 and clears
        // the "text" draft.
        assertEquals(2, server.store.first("comments", "order_id", orderId).getAsJsonArray("images").size());
        assertEquals("6", status(order, 0));
        assertEquals("", a.getSharedPreferences("text", Context.MODE_PRIVATE).getString("text", ""));
        // The product's review list then shows the new text.
        View reviews = Robolectric.buildActivity(PinjiaActivity.class, new Intent().putExtra("goods_id", "101"))
                .setup().get().findViewById(R.id.lv_list);
        idleUntil(() -> texts(reviews).contains("手机很好用"));
    }

    @Test
    public void rejectedReviewSaysWhyAndItsRetrySendsTheTextAndEachPhotoOnce() throws Exception {
        // The photo comes in through the image_list extra instead of the album.
        String orderId = order("2", "5").get("id").getAsString();
        ImageItem item = new ImageItem();
        item.sourcePath = jpeg(new File(context().getCacheDir(), "album/b.jpg")).getPath();
        AppraiseActivity a = Robolectric.buildActivity(AppraiseActivity.class, new Intent().putExtra("order_id", orderId)
                .putExtra("goods_id", "101").putExtra("image_list", (Serializable) Collections.singletonList(item))).setup().get();
        EditText text = (EditText) a.findViewById(R.id.et_text);
        // A blank text reaches the server, which refuses it with a toast; the progress dialog is
        // then hidden.
        text.setText(" ");
        a.findViewById(R.id.tv_right).performClick();
        toast("该商品暂不能评价");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A text with =, & and + must be stored verbatim, and the retry sends the photo once.
        text.setText("屏幕=清楚&续航+好");
        a.findViewById(R.id.tv_right).performClick();
        idleUntil(a::isFinishing);
        JsonObject comment = server.store.first("comments", "order_id", orderId);
        assertEquals("屏幕=清楚&续航+好", comment.get("content").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
    }

    @Test
    public void resellShowsGoodsAndPublishesAPostWithItsPictures() {
        // External storage is mounted so the goods pictures can be saved for the post.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "小张");
        // The id of the returned user row is set to 7 after insert so it matches the logged-in
        // user.
        server.store.insert("users", user).addProperty("id", "7");
        PublishReSellActivity a = Robolectric.buildActivity(PublishReSellActivity.class,
                new Intent().putExtra("goods_id", "101")).setup().get();
        // The screen shows the goods' name, price and market price and a grid of two cells.
        TextView name = (TextView) a.findViewById(R.id.resell_txt_name);
        idleUntil(() -> name.length() > 0);
        assertEquals("星辰 X9 智能手机", name.getText().toString());
        assertEquals("1999.00", ((TextView) a.findViewById(R.id.resell_txt_price)).getText().toString());
        assertEquals("2299.00", ((TextView) a.findViewById(R.id.resell_txt_marketprice)).getText().toString());
        assertEquals(2, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
        // a tap before the pictures are in posts nothing yet
        click(a, R.id.btn_resell_confirm);
        assertEquals("图片加载中，请稍后", ShadowToast.getTextOfLatestToast());
        // the goods' pictures are fetched and kept for the post
        File sd = Environment.getExternalStorageDirectory();
        // The pictures are saved under MyImg/img1 and MyImg2/img2 on external storage before the
        // post is sent.
        idleUntil(() -> new File(sd, "MyImg/img1").exists() && new File(sd, "MyImg2/img2").exists());

        ((EditText) a.findViewById(R.id.resell_txt_content)).setText("全新未拆封");
        click(a, R.id.btn_resell_confirm);
        idleUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored post holds the typed description, the discount the test expects, and both
        // pictures.
        JsonObject post = server.store.first("posts", "uid", "7");
        assertEquals("全新未拆封/13", post.get("goods_desc").getAsString() + "/" + post.get("discount").getAsString());
        assertTrue(post.get("img1").getAsString().length() > 0 && post.get("img2").getAsString().length() > 0);
        // The market tab of the main screen then lists the post with the goods name and the
        // seller's nickname.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shop).performClick();
        View market = main.findViewById(R.id.main_content);
        idleUntil(() -> texts(market).containsAll(Arrays.asList("星辰 X9 智能手机", "小张")));
    }
}
