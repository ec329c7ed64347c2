package com.zenreno.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.datas.bean.MyCartListBean;
import com.zenreno.store.fragment.CartFragment;
import com.zenreno.store.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: rows, selection and totals, delete, check out; and the WeChat payment result. */
public class CartTest extends AppTest {
    /**
     * Kept so a test can pause, stop and destroy one main screen before opening the next.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The screen from the latest cart call; tab and the one-argument text read their views from
     * it.
     */
    private MainActivity main;

    @Before
    public void emptyCart() {
        // User 7 matches the uid that line writes, so the seeded rows are this user's cart.
        loggedIn("7", "13800000000");
        // The store lives for the whole class, so without this an earlier test's rows would show
        // in this test's cart.
        server.store.table("cart").clear();
    }

    /** A line of user 7's cart as adding to the cart stores it. */
    private static void line(String goodsId, String name, String price, String number, String promId) {
        JsonObject row = new JsonObject();
        // market_price is 2299.00 on every line; the first test expects it shown as 2299 with a
        // strike-through.
        for (String[] kv : new String[][]{{"uid", "7"}, {"goods_id", goodsId}, {"goods_name", name},
                {"goods_pic", "http://img.shop.example/goods/" + goodsId + "_1.jpg"}, {"goods_price", price},
                {"market_price", "2299.00"}, {"prom_id", promId}, {"goods_attr_id", goodsId + "1"},
                {"goods_attr_value", "曜石黑"}, {"goods_number", number}, {"period", "7"}, {"winthin_yf", "10"},
                {"outher_yf", "20"}, {"share", "0"}, {"goods_prefecture", "1"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        // The insert gives back the row with the id the store assigned, and cart_id is then set
        // from that id.
        row = server.store.insert("cart", row);
        row.addProperty("cart_id", row.get("id").getAsString());
    }

    /**
     * The cart tab once every list request it sent (onCreateView, onResume, onHiddenChanged) has been
     * answered and the last reply's rows are laid out: each reply sets a new adapter on the list.
     */
    private ViewGroup cart(int rows) {
        // Opens the main screen with extra shop=1; setup runs it through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("shop", "1"))
                .setup();
        main = controller.get();
        ViewGroup list = (ViewGroup) tab().findViewById(R.id.lv_goods);
        // settle first waits out every request in flight, so a late reply can't swap the adapter
        // after the row count is checked.
        settle();
        // Laid-out children are awaited rather than the adapter count, because tests read and
        // click the row views.
        idleUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /** The cart tab's views (the home tab has an lv_goods and a gv_goods too). */
    private View tab() {
        // Walks the fragments held by the main screen's manager and uses the first CartFragment;
        // finding none fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    private String text(int id) {
        // Reads inside rl_bottom only, because ids such as tv_num also occur in each list row.
        return text(main.findViewById(R.id.rl_bottom), id);
    }

    @Test
    public void cartShowsRowsWithPromotionHeaderAndRecommendations() {
        // Row 101 has prom_id 0; rows 102 and 103 share prom_id 5.
        line("101", "星辰 X9 智能手机", "1999.00", "2", "0");
        line("102", "声悦 Pro 无线降噪耳机", "399.50", "1", "5");
        line("103", "轻羽 充电宝", "89.00", "1", "5");
        ViewGroup list = cart(3);
        View first = list.getChildAt(0);
        // Prices come back reformatted: 1999.00 shows as 1999.0 and 2299.00 as 2299, and the
        // quantity shows as 2.
        assertEquals("星辰 X9 智能手机/曜石黑/1999.0/2299/2", String.join("/", text(first, R.id.tv_content),
                text(first, R.id.tv_content_info), text(first, R.id.tv_shop_price), text(first, R.id.tv_market_price),
                text(first, R.id.tv_num)));
        assertTrue((((TextView) first.findViewById(R.id.tv_market_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("399.5", text(list.getChildAt(1), R.id.tv_shop_price));
        // the promotion header heads the first promotion row only
        for (int i = 0; i < 3; i++) {
            // Row 2 has the same prom_id 5 as row 1, yet shows no header of its own.
            assertEquals(i == 1, list.getChildAt(i).findViewById(R.id.item_cart_llhd).getVisibility() == View.VISIBLE);
        }
        first.findViewById(R.id.tv_content).performClick();
        assertEquals("101", started(main, GoodsDetailActivity.class, "goods_id"));
        GridView grid = (GridView) tab().findViewById(R.id.gv_goods);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("301", started(main, GoodsDetailActivity.class, "goods_id"));
    }

    @Test
    public void activityGoodsAddedOnTheirPageShowAsSuchInTheCartAndAtCheckout() {
        // CheckoutTest.row stores these as user 7's rows, the same user the cart tab is logged in
        // as.
        CheckoutTest.row("addresses", "shr_name", "张三", "shr_tel", "13900000000", "pct", "北京市",
                "shr_address", "长安街1号", "status", "1");
        CheckoutTest.row("coupons", "name", "活动券", "money", "5.00", "condition", "50.00",
                "active", "1", "exp", "2099-12-31", "status", "0", "order_id", "");
        // Opens goods 301's page and waits for its name before tapping add to cart.
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "301")).setup().get();
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        page.findViewById(R.id.tv_car).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picks the first option in the sheet, taps attr_zero and then joins the cart; the wait
        // afterwards ends once the store holds a cart row for user 7.
        GoodsDetailTest.pickAttr(sheet, 0);
        sheet.findViewById(R.id.attr_zero).performClick();
        sheet.findViewById(R.id.btn_jion_cart).performClick();
        idleUntil(() -> server.store.first("cart", "uid", "7") != null);

        // cart(1) opens a new main screen, so the line added on the goods page is read back from
        // the server.
        View row = cart(1).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_cart_llhd).getVisibility());
        click(row, R.id.box);
        main.findViewById(R.id.btn_account).performClick();
        // The intent the account button started is run as a real CommitOrderActivity.
        View order = Robolectric.buildActivity(CommitOrderActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        // Seeing the coupon name 活动券 means the coupon reply has been handled.
        idleUntil(() -> text(order, R.id.commit_txt_yhq_hd).equals("活动券"));
        assertEquals(View.GONE, order.findViewById(R.id.commit_ll_zc).getVisibility());
        // With no regular section (commit_ll_zc gone), 74.0 goods + 6.0 freight − 5.00 coupon −
        // 0.0 share = 75.0.
        assertEquals("74.0/6.0/0.0/75.0", String.join("/", text(order, R.id.commit_txt_price_hd),
                text(order, R.id.tv_freight_hd), text(order, R.id.commit_txt_share_hd), text(order, R.id.tv_money)));
    }

    @Test
    public void selectionQuantitiesSelectAllAndCheckout() {
        line("101", "星辰 X9 智能手机", "1999.00", "2", "0");
        line("102", "声悦 Pro 无线降噪耳机", "399.50", "1", "0");
        ViewGroup list = cart(2);
        // Tapping account with no row checked only toasts and starts nothing.
        click(main.getWindow().getDecorView(), R.id.btn_account);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        click(first, R.id.box);
        // Checking row 101 counts its 2 units: 2 × 1999.0 = 3998.0.
        assertEquals("共2件 ¥3998.0", text(R.id.tv_num) + " " + text(R.id.tv_total));
        click(first, R.id.iv_plus);
        // Plus raises row 101 to 3: 3 × 1999.0 = 5997.0.
        assertEquals("共3件 ¥5997.0", text(R.id.tv_num) + " " + text(R.id.tv_total));
        // minus stops at 1; an unchecked row's quantity is not counted
        click(second, R.id.iv_minus);
        click(second, R.id.iv_plus);
        assertEquals("2", text(second, R.id.tv_num));
        click(first, R.id.iv_minus);
        // Row 101 back at 2 gives 3998.0 again; row 102's new quantity of 2 adds nothing yet.
        assertEquals("共2件 ¥3998.0", text(R.id.tv_num) + " " + text(R.id.tv_total));

        click(main.getWindow().getDecorView(), R.id.cb_box);
        // Select all adds row 102 at its new quantity: 2 × 1999.0 + 2 × 399.5 = 4797.0 over 4
        // units.
        assertEquals("共4件 ¥4797.0", text(R.id.tv_num) + " " + text(R.id.tv_total));
        assertTrue(((CheckBox) second.findViewById(R.id.box)).isChecked());
        // Unchecking row 101 leaves only 102, so the checkout intent's MyCartListBean carries that
        // one line with quantity 2.
        click(first, R.id.box);
        main.findViewById(R.id.btn_account).performClick();
        Intent commit = shadowOf(main).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), commit.getComponent().getClassName());
        MyCartListBean bean = (MyCartListBean) commit.getSerializableExtra("intent_list");
        assertEquals(1, bean.getBeans().size());
        assertEquals("102/2", bean.getBeans().get(0).getGoods_id() + "/" + bean.getBeans().get(0).getGoods_number());
    }

    @Test
    public void aCheckedRowStaysCheckedWhenScrollingLendsItsViewToAnotherRowAndBack() {
        line("101", "星辰 X9 智能手机", "1999.00", "2", "0");
        line("102", "声悦 Pro 无线降噪耳机", "399.50", "1", "0");
        // cart's lv_goods is a ListView here, so the test can drive its adapter directly.
        ListView list = (ListView) cart(2);
        View first = list.getChildAt(0);
        click(first, R.id.box);
        // scrolling lends the row's view to the other row, then back
        list.getAdapter().getView(1, first, list);
        list.getAdapter().getView(0, first, list);
        // Lets anything the rebinding posted run before the box and the totals are read.
        shadowOf(getMainLooper()).idle();
        assertTrue(((CheckBox) first.findViewById(R.id.box)).isChecked());
        // The totals still count row 101 alone: 2 × 1999.0.
        assertEquals("共2件 ¥3998.0", text(R.id.tv_num) + " " + text(R.id.tv_total));
    }

    @Test
    public void aClosedCartTabTakesNoRowChecksOfTheNextOne() {
        line("101", "星辰 X9 智能手机", "1999.00", "1", "0");
        cart(1);
        // Ends the first main screen completely before a second one opens, so row state kept past
        // destroy would show in the next totals.
        controller.pause().stop().destroy();
        click(cart(1).getChildAt(0), R.id.box);
        // Only the new tab's single check counts: 1 × 1999.0 over 1 unit.
        assertEquals("共1件 ¥1999.0", text(R.id.tv_num) + " " + text(R.id.tv_total));
    }

    @Test
    public void editModeDeletesTheSelectedRowsOnTheServer() {
        line("101", "星辰 X9 智能手机", "1999.00", "1", "0");
        line("102", "声悦 Pro 无线降噪耳机", "399.00", "1", "0");
        ViewGroup list = cart(2);
        click(main.getWindow().getDecorView(), R.id.tv_edit);
        // Edit mode relabels both the account button and the edit toggle.
        assertEquals("删除 完成", text(R.id.btn_account) + " " + text(main.getWindow().getDecorView(), R.id.tv_edit));
        click(list.getChildAt(0), R.id.box);
        // In edit mode the account button deletes the checked rows; the test awaits the success
        // toast, then checks the store and the reloaded list.
        main.findViewById(R.id.btn_account).performClick();
        toast("删除成功");
        assertEquals(1, server.store.find("cart", "uid", "7").size());
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("声悦 Pro 无线降噪耳机", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void emptyCartShowsThePanelWhoseStrollGoesHome() {
        // No rows are seeded, so the list stays at zero children.
        cart(0);
        View empty = main.findViewById(R.id.ll_empty);
        // The empty panel appears once the empty reply is handled, and the bottom bar is hidden
        // along with it.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_bottom).getVisibility());
        main.findViewById(R.id.btn_stroll).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Besides starting MainActivity, stroll writes "empty" under key empty in the prefs of the
        // same name.
        assertEquals("empty", main.getSharedPreferences("empty", Context.MODE_PRIVATE).getString("empty", ""));
    }

    /** WeChat's answer to the payment; every answer opens my orders with result=true. */
    private static Intent pay(WXPayEntryActivity a, int errCode, String toast) {
        // The PayResp is built here and handed straight to onResp, the way WeChat's SDK calls it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        a.onResp(resp);
        // No looper run happens before these checks, so the toast and the start happen within
        // onResp itself.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("result"));
        return next;
    }

    @Test
    public void paymentResultTellsAndAfterSuccessReportsBackAndShowsTheOrderPaid() {
        // One screen takes all three answers; each pay call takes the next started intent in turn.
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // errCode −2 and −1 each toast and still open my orders.
        pay(a, -2, "取消支付");
        pay(a, -1, "错误");

        JsonObject order = OrderTest.order("1", "1");
        // A used coupon row tied to the order's id; its id goes into wx_info beside the order's.
        JsonObject coupon = CheckoutTest.row("coupons", "status", "1", "order_id", order.get("id").getAsString());
        // Fills wx_info with the same three values the pay screen stores before asking WeChat: the
        // out_trade_no as num, the coupon id and the order id.
        context().getSharedPreferences("wx_info", Context.MODE_PRIVATE).edit()
                .putString("num", order.get("out_trade_no").getAsString()).putString("yhq_id", coupon.get("id").getAsString())
                .putString("order_id", order.get("id").getAsString()).commit();
        // WeChat tells the shop the order is paid
        order.addProperty("pay_status", "2");
        // The first goods line gets status 4 alongside the paid status.
        order.getAsJsonArray("goodsInfo").get(0).getAsJsonObject().addProperty("status", "4");
        Intent orders = pay(a, 0, "支付成功");
        // Waiting until wx_info is empty lets the success path finish before the orders screen
        // loads.
        idleUntil(() -> context().getSharedPreferences("wx_info", Context.MODE_PRIVATE).getAll().isEmpty());
        // The orders screen is started from the answer's own intent, result=true included.
        View list = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get().findViewById(R.id.lv_list);
        assertTrue(a.isFinishing());
        // The paid order shows 已付款 once the list reply is laid out.
        idleUntil(() -> texts(list).contains("已付款"));
    }
}
