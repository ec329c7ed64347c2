package com.zenreno.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.datas.bean.MyCartListBean;
import com.zenreno.store.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: rows, selection and totals, delete, check out; and the WeChat payment result. */
public class CartTest extends AppTest {

    @Before
    public void emptyCart() {
        loggedIn("7", "13800000000");
        server.store.table("cart").clear();
    }

    /** A row of user 7's cart as adding to the cart stores it. */
    private static void cartRow(String goodsId, String name, String price, String number, String promId) {
        JsonObject row = new JsonObject();
        for (String[] kv : new String[][]{{"uid", "7"}, {"goods_id", goodsId}, {"goods_name", name},
                {"goods_pic", "http://img.shop.example/goods/" + goodsId + "_1.jpg"}, {"goods_price", price},
                {"market_price", "2299.00"}, {"prom_id", promId}, {"goods_attr_id", goodsId + "1"},
                {"goods_attr_value", "曜石黑"}, {"goods_number", number}, {"period", "7"}, {"winthin_yf", "10"},
                {"outher_yf", "20"}, {"share", "0"}, {"goods_prefecture", "1"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        row = server.store.insert("cart", row);
        row.addProperty("cart_id", row.get("id").getAsString());
    }

    private MainActivity cartTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("shop", "1")).setup().get();
    }

    private static ViewGroup rows(MainActivity main, int count) {
        ViewGroup list = (ViewGroup) main.findViewById(R.id.lv_goods);
        idleUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsRowsWithPromotionHeaderAndRecommendations() {
        cartRow("101", "星辰 X9 智能手机", "1999.00", "2", "0");
        cartRow("102", "声悦 Pro 无线降噪耳机", "399.50", "1", "5");
        cartRow("103", "清风 空气净化器", "899.00", "1", "5");
        MainActivity main = cartTab();
        ViewGroup list = rows(main, 3);
        View first = list.getChildAt(0);
        assertEquals("星辰 X9 智能手机", text(first, R.id.tv_content));
        assertEquals("曜石黑", text(first, R.id.tv_content_info));
        assertEquals("1999.0", text(first, R.id.tv_shop_price));
        assertEquals("2299", text(first, R.id.tv_market_price));
        assertTrue((((TextView) first.findViewById(R.id.tv_market_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("2", text(first, R.id.tv_num));
        assertEquals("399.5", text(list.getChildAt(1), R.id.tv_shop_price));
        // the promotion header heads the first promotion row only
        assertEquals(View.GONE, first.findViewById(R.id.item_cart_llhd).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_cart_llhd).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.item_cart_llhd).getVisibility());

        first.findViewById(R.id.tv_content).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goods_id"));
        GridView grid = (GridView) main.findViewById(R.id.gv_goods);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("goods_id"));
    }

    @Test
    public void selectionQuantitiesAndSelectAllGiveCountAndTotal() {
        cartRow("101", "星辰 X9 智能手机", "1999.00", "2", "0");
        cartRow("102", "声悦 Pro 无线降噪耳机", "399.50", "1", "0");
        MainActivity main = cartTab();
        ViewGroup list = rows(main, 2);
        View first = list.getChildAt(0);
        first.findViewById(R.id.box).performClick();
        idleUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_total).equals("¥3998.0"));
        first.findViewById(R.id.iv_plus).performClick();
        idleUntil(() -> text(main.findViewById(R.id.rl_bottom), R.id.tv_num).equals("共3件"));
        assertEquals("¥5997.0", text(main.getWindow().getDecorView(), R.id.tv_total));
        // minus stops at 1; an unchecked row's quantity is not counted
        View second = list.getChildAt(1);
        second.findViewById(R.id.iv_minus).performClick();
        second.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", text(second, R.id.tv_num));
        first.findViewById(R.id.iv_minus).performClick();
        idleUntil(() -> text(main.findViewById(R.id.rl_bottom), R.id.tv_num).equals("共2件"));

        main.findViewById(R.id.cb_box).performClick();
        idleUntil(() -> text(main.findViewById(R.id.rl_bottom), R.id.tv_num).equals("共4件"));
        assertEquals("¥4797.0", text(main.getWindow().getDecorView(), R.id.tv_total));
        assertTrue(((CheckBox) second.findViewById(R.id.box)).isChecked());
    }

    @Test
    public void editModeDeletesTheSelectedRowsOnTheServer() {
        cartRow("101", "星辰 X9 智能手机", "1999.00", "1", "0");
        cartRow("102", "声悦 Pro 无线降噪耳机", "399.00", "1", "0");
        MainActivity main = cartTab();
        ViewGroup list = rows(main, 2);
        main.findViewById(R.id.tv_edit).performClick();
        assertEquals("删除", text(main.getWindow().getDecorView(), R.id.btn_account));
        assertEquals("完成", text(main.getWindow().getDecorView(), R.id.tv_edit));
        list.getChildAt(0).findViewById(R.id.box).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_account).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.find("cart", "uid", "7").size());
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("声悦 Pro 无线降噪耳机", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void checkoutNeedsASelectionThenOpensTheOrderWithTheRows() {
        cartRow("101", "星辰 X9 智能手机", "1999.00", "1", "0");
        cartRow("102", "声悦 Pro 无线降噪耳机", "399.00", "1", "0");
        MainActivity main = cartTab();
        ViewGroup list = rows(main, 2);
        main.findViewById(R.id.btn_account).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.box).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_account).performClick();
        Intent commit = shadowOf(main).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), commit.getComponent().getClassName());
        MyCartListBean bean = (MyCartListBean) commit.getSerializableExtra("intent_list");
        assertEquals(1, bean.getBeans().size());
        assertEquals("102", bean.getBeans().get(0).getGoods_id());
    }

    @Test
    public void emptyCartShowsThePanelWhoseStrollGoesHome() {
        MainActivity main = cartTab();
        View empty = main.findViewById(R.id.ll_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_bottom).getVisibility());
        main.findViewById(R.id.btn_stroll).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("empty", main.getSharedPreferences("empty", Context.MODE_PRIVATE).getString("empty", ""));
    }

    private static WXPayEntryActivity pay(int errCode) {
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        a.onResp(resp);
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("result"));
        return a;
    }

    @Test
    public void paymentSuccessReportsBackAndOpensTheOrdersPaid() {
        JsonObject order = OrderTest.order("1", "1");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_id", "7");
        coupon.addProperty("status", "1");
        coupon.addProperty("order_id", order.get("id").getAsString());
        coupon = server.store.insert("coupons", coupon);
        context().getSharedPreferences("wx_info", Context.MODE_PRIVATE).edit()
                .putString("num", order.get("out_trade_no").getAsString())
                .putString("yhq_id", coupon.get("id").getAsString())
                .putString("order_id", order.get("id").getAsString()).commit();
        // WeChat tells the shop the order is paid
        order.addProperty("pay_status", "2");
        order.getAsJsonArray("goodsInfo").get(0).getAsJsonObject().addProperty("status", "4");
        WXPayEntryActivity a = pay(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> context().getSharedPreferences("wx_info", Context.MODE_PRIVATE).getAll().isEmpty());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        assertTrue(a.isFinishing());
        View list = orders.findViewById(R.id.lv_list);
        idleUntil(() -> texts(list).contains("已付款"));
    }

    @Test
    public void paymentCancelAndErrorOnlyTellAndOpenTheOrders() {
        pay(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        pay(-1);
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
    }
}
