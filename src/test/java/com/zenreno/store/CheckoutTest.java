package com.zenreno.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.CommitFpActivity;
import com.zenreno.store.activity.CommitOrderActivity;
import com.zenreno.store.activity.PayActivity;
import com.zenreno.store.activity.YHQActivity;
import com.zenreno.store.activity.user.AboutYhqActivity;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.datas.bean.MyCartListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: confirm the order, address, invoice, coupons, submit, pay. */
public class CheckoutTest extends AppTest {
    /**
     * The login and every seeded row use this id, so the app's requests for the logged-in user
     * find those rows.
     */
    private static final String UID = "7";

    @Before
    public void reset() {
        loggedIn(UID, "13800000007");
        // The server is started once per class and keeps its rows between tests; clearing these
        // four tables leaves each test with none.
        for (String t : new String[]{"addresses", "coupons", "orders", "cart"}) {
            server.store.table(t).clear();
        }
        // Clears the checkout and payment prefs so that no earlier test's values are read back.
        for (String sp : new String[]{"commit_info", "wx_info"}) {
            context().getSharedPreferences(sp, 0).edit().clear().commit();
        }
    }

    /** A row of user 7 in that table, its properties in the order given. */
    static JsonObject row(String table, String... kv) {
        // user_id comes first, then the pairs in order. kv must hold an even count, or kv[i + 1]
        // throws ArrayIndexOutOfBoundsException. CartTest seeds its rows through this helper too.
        JsonObject o = new JsonObject();
        o.addProperty("user_id", UID);
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        // Returns the row the insert gave back; tests take its id field as the row's id.
        return server.store.insert(table, o);
    }

    private static JsonObject address(String name, String pct, String status) {
        // Every address uses the street 幸福路1号, so the shown address is pct followed by that
        // street; status 1 is the one tests expect as the default.
        return row("addresses", "shr_name", name, "shr_tel", "13900000000", "pct", pct,
                "shr_address", "幸福路1号", "status", status);
    }

    private static JsonObject coupon(String name, String money, String condition, String active, String exp, String status) {
        // introduce is built from condition; order_id is blank because the coupon is tied to no
        // order.
        return row("coupons", "name", name, "introduce", "满" + condition + "可用", "exp", exp, "money", money,
                "condition", condition, "active", active, "status", status, "order_id", "");
    }

    /** A line as the cart tab or goods detail hands it on: 101 (period 1, shared) or the activity goods 102. */
    private static CartListBean line(boolean phone, String num, String cartId) {
        CartListBean b = new CartListBean();
        // A null cartId marks a buy-now line with no cart row behind it.
        b.setCart_id(cartId);
        b.setGoods_id(phone ? "101" : "102");
        b.setGoods_name(phone ? "星辰 X9 智能手机" : "声悦 Pro 无线降噪耳机");
        b.setGoods_pic("http://img.shop.example/goods/x.jpg");
        b.setGoods_attr_id(phone ? "1011" : "1021");
        b.setGoods_attr_value(phone ? "曜石黑 6+128G" : "白色");
        b.setGoods_price(phone ? "2019.0" : "399.00");
        b.setMarket_price(phone ? "2299.00" : "499.00");
        b.setGoods_number(num);
        b.setPeriod(phone ? "1" : "3");
        b.setShare(phone ? "1" : "0");
        b.setProm_id(phone ? "0" : "5");
        // The expected freights charge outher_yf per unit for a 北京市 address (2 × 15 = 30.0, 1 × 8
        // = 8.0) and winthin_yf for a 河南省 one (10.0).
        b.setWinthin_yf(phone ? "10" : "5");
        b.setOuther_yf(phone ? "15" : "8");
        b.setGoods_prefecture("0");
        return b;
    }

    private static String cartRow(String goodsId) {
        // Stores a bare cart row for user 7 and returns its id, so a line can point at a real cart
        // row for submit to remove.
        return row("cart", "goods_id", goodsId).get("id").getAsString();
    }

    private static CommitOrderActivity fromCart(CartListBean... lines) {
        MyCartListBean bean = new MyCartListBean();
        bean.setBeans(new ArrayList<>(Arrays.asList(lines)));
        // The lines travel as a MyCartListBean under intent_list, the way the cart tab's checkout
        // sends them.
        return open(new Intent(context(), CommitOrderActivity.class).putExtra("intent_list", bean));
    }

    private static CommitOrderActivity buyNow(CartListBean line) {
        return open(new Intent(context(), CommitOrderActivity.class).putExtra("intent_goods", line).putExtra("goods", "goods"));
    }

    private static CommitOrderActivity open(Intent intent) {
        CommitOrderActivity a = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
        // Waits until either an address name shows or, with no address stored, btn_no shows.
        // settle then waits out the coupon and other requests so that later reads see their
        // replies.
        idleUntil(() -> text(a, R.id.tv_name).length() > 0 || a.findViewById(R.id.btn_no).getVisibility() == View.VISIBLE);
        settle();
        return a;
    }

    private static JsonObject onlyOrder() {
        List<JsonObject> orders = server.store.table("orders");
        // Fails unless the store holds exactly one order.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Submits and gives the pay screen's intent. */
    private static Intent submit(CommitOrderActivity a) {
        click(a, R.id.tv_commit);
        ShadowActivity shadow = shadowOf(a);
        // A one-slot array lets the lambda keep the intent it took; other activities started
        // meanwhile are taken and dropped.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PayActivity.class.getName()));
        return next[0];
    }

    @Test
    public void confirmSplitsGoodsWithFreightShareAndMatchedCoupon() {
        // A default 北京市 address; then a regular 50-off-1000 coupon, an expired activity coupon and
        // a valid 30 activity coupon.
        address("张三", "北京市朝阳区", "1");
        coupon("满减券", "50.00", "1000.00", "0", "2099-12-31", "0");
        coupon("过期活动券", "100.00", "100.00", "1", "2000-01-01", "0");
        coupon("活动券", "30.00", "100.00", "1", "2099-12-31", "0");
        CommitOrderActivity a = fromCart(line(true, "2", "1"), line(false, "1", "2"));
        // The valid activity coupon 活动券 is matched to the activity section, and the expired one is
        // passed over.
        idleUntil(() -> text(a, R.id.commit_txt_yhq_hd).equals("活动券"));

        assertEquals(1, ((ListView) a.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_list_hd)).getAdapter().getCount());
        assertEquals("北京市朝阳区幸福路1号", text(a, R.id.tv_address));
        // Freight is 2 × 15 = 30.0 and 1 × 8 = 8.0; the share is 10.0 on the shared phone and 0.0
        // on 102.
        assertEquals(Arrays.asList("4038.0", "399.0", "30.0", "8.0", "10.0", "0.0", "30"),
                Arrays.asList(text(a, R.id.commit_txt_price), text(a, R.id.commit_txt_price_hd), text(a, R.id.tv_freight),
                        text(a, R.id.tv_freight_hd), text(a, R.id.commit_txt_share), text(a, R.id.commit_txt_share_hd),
                        text(a, R.id.commit_txt_yhq_all_hd)));
        // 4038 + 399 + 30 + 8 − 30 activity coupon − 10 share = 4435.0; the 50.00 満减券 is not taken
        // off.
        assertEquals("4435.0", text(a, R.id.tv_money));
    }

    @Test
    public void changeAddressRefreshesFreightAndTotal() {
        CommitOrderActivity none = buyNow(line(true, "1", null));
        // With no address stored, the address row is hidden, and btn_no opens MyAddressActivity
        // for result with request code 6.
        assertEquals(View.GONE, none.findViewById(R.id.ll_address).getVisibility());
        click(none, R.id.btn_no);
        ShadowActivity.IntentForResult toList = shadowOf(none).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), toList.intent.getComponent().getClassName());
        assertEquals(6, toList.requestCode);

        address("张三", "北京市朝阳区", "1");
        address("李四", "河南省郑州市", "0");
        CommitOrderActivity a = buyNow(line(true, "1", null));
        // One phone to 北京市: 2019 + 15 freight − 10 share = 2024.0.
        assertEquals("2024.0", text(a, R.id.tv_money));
        click(a, R.id.ll_address);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The pick intent carries sign=1. Tapping row 1 (李四) sets the list's result, which is then
        // handed to the order screen.
        assertEquals("1", pick.intent.getStringExtra("sign"));
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, pick.intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Lets any request sent after the address change be answered before the checks.
        settle();

        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("河南省郑州市幸福路1号", text(a, R.id.tv_address));
        // 河南省 is charged winthin_yf: 2019 + 10 − 10 share = 2019.0.
        assertEquals("10.0", text(a, R.id.tv_freight));
        assertEquals("2019.0", text(a, R.id.tv_money));
    }

    @Test
    public void defaultAddressAmongOthersIsTheOneShownAndSent() {
        address("王五", "北京市朝阳区", "0");
        // Only the middle one of three addresses has status 1; it is shown, and its id is sent as
        // address_id.
        String home = address("李四", "河南省郑州市", "1").get("id").getAsString();
        address("赵六", "上海市浦东新区", "0");
        CommitOrderActivity a = buyNow(line(true, "1", null));
        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("10.0", text(a, R.id.tv_freight));
        submit(a);
        assertEquals(home, str(onlyOrder(), "address_id"));
    }

    @Test
    public void invoiceChecksAndReachesTheOrder() {
        CommitFpActivity fp = Robolectric.buildActivity(CommitFpActivity.class).setup().get();
        assertEquals("填写发票信息", text(fp, R.id.title_txt_name));
        // Saving with an empty title only toasts. fa_img_title_two then shows the tax number
        // field, which must be filled too.
        click(fp, R.id.fp_txt_ok);
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        click(fp, R.id.fa_img_title_two);
        assertEquals(View.VISIBLE, fp.findViewById(R.id.fa_txt_info).getVisibility());
        ((EditText) fp.findViewById(R.id.fa_txt_title)).setText("中原&科技有限公司");
        click(fp, R.id.fp_txt_ok);
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        ((EditText) fp.findViewById(R.id.fa_txt_info)).setText("91410100MA44XXXX1K");
        click(fp, R.id.fp_txt_ok);
        // With both fields filled, the invoice screen finishes; its result is later handed to an
        // order screen.
        assertTrue(fp.isFinishing());

        address("张三", "北京市朝阳区", "1");
        String yhq = coupon("满千减五十", "50.00", "1000.00", "0", "2099-12-31", "0").get("id").getAsString();
        CommitOrderActivity a = buyNow(line(true, "1", null));
        // The 1000-condition coupon is matched to a single 2019.0 phone.
        idleUntil(() -> text(a, R.id.commit_txt_yhq).equals("满千减五十"));
        assertEquals("不需要发票", text(a, R.id.commit_txt_fp));
        a.findViewById(R.id.commit_ll_fp).performClick();
        ShadowActivity.IntentForResult toFp = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommitFpActivity.class.getName(), toFp.intent.getComponent().getClassName());
        // The result from the invoice screen run above is given to this order screen by hand.
        shadowOf(a).receiveResult(toFp.intent, shadowOf(fp).getResultCode(), shadowOf(fp).getResultIntent());
        assertEquals("中原&科技有限公司", text(a, R.id.commit_txt_fp));
        // the matched coupon is kept through the invoice screen
        assertEquals("满千减五十", text(a, R.id.commit_txt_yhq));
        // 2019 + 15 freight − 50 coupon − 10 share = 1974.0.
        assertEquals("1974.0", text(a, R.id.tv_money));
        submit(a);
        JsonObject order = onlyOrder();
        // invoice_type 2 goes with the second title option and its tax number.
        assertEquals(Arrays.asList("2", "中原&科技有限公司", "91410100MA44XXXX1K", yhq),
                Arrays.asList(str(order, "invoice_type"), str(order, "invoice_title"), str(order, "invoice_info"), str(order, "coupon_id")));
    }

    @Test
    public void invoiceChosenInTheActivitySectionShowsThere() {
        address("张三", "北京市朝阳区", "1");
        CommitOrderActivity a = buyNow(line(false, "1", null));
        assertEquals("不需要发票", text(a, R.id.commit_txt_fp_hd));
        a.findViewById(R.id.commit_ll_fp_hd).performClick();
        ShadowActivity.IntentForResult toFp = shadowOf(a).getNextStartedActivityForResult();
        CommitFpActivity fp = Robolectric.buildActivity(CommitFpActivity.class, toFp.intent).setup().get();
        ((EditText) fp.findViewById(R.id.fa_txt_title)).setText("张三");
        click(fp, R.id.fp_txt_ok);
        shadowOf(a).receiveResult(toFp.intent, shadowOf(fp).getResultCode(), shadowOf(fp).getResultIntent());
        assertEquals("张三", text(a, R.id.commit_txt_fp_hd));
    }

    @Test
    public void couponsByStatusWithEmptyPanelAndRules() {
        // Two unused valid coupons, one used and one expired, so the first tab lists two.
        coupon("新人券", "10.00", "99.00", "0", "2099-12-31", "0");
        coupon("活动券", "25.50", "199.00", "1", "2099-12-31", "0");
        coupon("已用券", "20.00", "99.00", "0", "2099-12-31", "1");
        coupon("旧券", "15.00", "99.00", "0", "2001-01-01", "0");
        YHQActivity a = Robolectric.buildActivity(YHQActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.yhq_lv);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        settle(); // the list is asked for twice on start
        // 25.50 is shown as stored, while 10.00 is shown as 10.
        assertTrue(texts(a.findViewById(R.id.yhq_lv)).containsAll(Arrays.asList("新人券", "25.50", "10", "立即使用", "有效期：2099-12-31")));
        click(a, R.id.yhq_ll_two);
        // Each of the other tabs reloads the list and is told apart by its status text.
        idleUntil(() -> lv.getAdapter().getCount() == 1 && texts(lv).contains("已使用"));
        assertTrue(texts(lv).contains("已用券"));
        click(a, R.id.yhq_ll_three);
        idleUntil(() -> texts(lv).contains("已过期"));
        assertTrue(texts(lv).contains("旧券"));

        // The store is emptied before returning to the first tab, so its reload shows the empty
        // panel and hides the list.
        server.store.table("coupons").clear();
        click(a, R.id.yhq_ll_one);
        idleUntil(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lv.getVisibility());

        click(a, R.id.title_img_right);
        assertEquals(AboutYhqActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedCouponFollowsTheRulesAndReachesTotalAndOrder() {
        address("李四", "河南省郑州市", "1");
        coupon("活动券", "20.00", "100.00", "1", "2099-12-31", "0");
        // Against one 2019.0 phone, 大额券 needs 5000, so only the 1000 and 1500 coupons qualify, and
        // the screen matches the 80.00 one.
        coupon("大额券", "200.00", "5000.00", "0", "2099-12-31", "0");
        String picked = coupon("满千减五十", "50.00", "1000.00", "0", "2099-12-31", "0").get("id").getAsString();
        String best = coupon("满千五减八十", "80.00", "1500.00", "0", "2099-12-31", "0").get("id").getAsString();
        CommitOrderActivity order = buyNow(line(true, "1", null));
        idleUntil(() -> text(order, R.id.commit_txt_yhq).equals("满千五减八十"));
        // 2019 + 10 freight − 80 − 10 share = 1939.0.
        assertEquals("1939.0", text(order, R.id.tv_money));

        click(order, R.id.commit_ll_yhq);
        ShadowActivity.IntentForResult toYhq = shadowOf(order).getNextStartedActivityForResult();
        // The coupon screen gets the goods total, 2019.0, to test conditions against.
        assertEquals("2019.0", toYhq.intent.getStringExtra("yhq_total"));
        YHQActivity a = Robolectric.buildActivity(YHQActivity.class, toYhq.intent).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.yhq_lv);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        settle();
        // Rows 0 and 1 are each refused with a toast and leave the screen open; row 2, 满千减五十, is
        // taken and finishes it.
        lv.performItemClick(null, 0, 0);
        assertEquals("不满足优惠券规则", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 1, 1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(!a.isFinishing());
        lv.performItemClick(null, 2, 2);
        assertTrue(a.isFinishing());
        shadowOf(order).receiveResult(toYhq.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

        assertEquals("满千减五十", text(order, R.id.commit_txt_yhq));
        // 2019 + 10 − 50 − 10 = 1969.0; the same amount goes to the pay screen, and to the order
        // as 1969.00.
        assertEquals("1969.0", text(order, R.id.tv_money));
        assertEquals("1969.0", submit(order).getStringExtra("total_price"));
        JsonObject o = onlyOrder();
        assertEquals(Arrays.asList(picked, "50.00", "1969.00"), Arrays.asList(str(o, "coupon_id"), str(o, "coupon_price"), str(o, "total_price")));
        // Submitting marks the picked coupon as used (status 1), while the unpicked 80 coupon
        // stays at 0.
        assertEquals("1", str(server.store.first("coupons", "id", picked), "status"));
        assertEquals("0", str(server.store.first("coupons", "id", best), "status"));
    }

    @Test
    public void couponPickedByTheGoodsPriceIsHonouredWhateverTheShareDiscount() {
        address("李四", "河南省郑州市", "1");
        String yhq = coupon("满45减5", "5.00", "45.00", "0", "2099-12-31", "0").get("id").getAsString();
        // A 52.00 goods with winthin_yf 0, so 河南省 freight is 0, while the phone's share of 10
        // stays.
        CartListBean wash = line(true, "1", null);
        wash.setGoods_id("302");
        wash.setGoods_attr_id("3021");
        wash.setGoods_price("52.00");
        wash.setWinthin_yf("0");
        CommitOrderActivity order = buyNow(wash);
        click(order, R.id.commit_ll_yhq);
        ShadowActivity.IntentForResult toYhq = shadowOf(order).getNextStartedActivityForResult();
        YHQActivity a = Robolectric.buildActivity(YHQActivity.class, toYhq.intent).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.yhq_lv);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        settle();
        lv.performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(toYhq.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // 52 + 0 − 5 − 10 = 37.0. The coupon holds because 52 meets its 45 condition, even though
        // 52 − 10 share = 42 would not.
        assertEquals("37.0", text(order, R.id.tv_money));
        submit(order);
        assertEquals(Arrays.asList(yhq, "37.00"), Arrays.asList(str(onlyOrder(), "coupon_id"), str(onlyOrder(), "total_price")));
    }

    @Test
    public void submitFromCartCreatesUnpaidOrderAndOpensPay() {
        CommitOrderActivity none = buyNow(line(true, "1", null));
        click(none, R.id.tv_commit);
        // With no address stored, submit only toasts and stores no order.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        String addr = address("张三", "北京市朝阳区", "1").get("id").getAsString();
        String phone = cartRow("101");
        String buds = cartRow("102");
        // Three cart rows; the order takes 101 and 102, so 103 must remain.
        String other = cartRow("103");
        CommitOrderActivity a = fromCart(line(true, "2", phone), line(false, "1", buds));
        Intent pay = submit(a);

        JsonObject o = onlyOrder();
        assertEquals(str(o, "id"), pay.getStringExtra("order_id"));
        // 4038 + 399 + 30 + 8 freight − 10 share = 4465.0. The stored freight 38.00 is 30 + 8, and
        // goodsAllNum 3 is 2 + 1.
        assertEquals("4465.0", pay.getStringExtra("total_price"));
        assertEquals(Arrays.asList("1", "4465.00", "38.00", "3", addr, "张三", "0", ""),
                Arrays.asList(str(o, "pay_status"), str(o, "total_price"), str(o, "freight"), str(o, "goodsAllNum"),
                        str(o, "address_id"), str(o, "shr_name"), str(o, "invoice_type"), str(o, "invoice_title")));
        JsonObject first = o.getAsJsonArray("goodsInfo").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("101", "曜石黑 6+128G", "2", "4038.00", "1"),
                Arrays.asList(str(first, "goods_id"), str(first, "goods_attr_value"), str(first, "goods_num"),
                        str(first, "goods_all_price"), str(first, "status")));
        // Submit removed the cart rows behind the two lines and kept 103.
        assertEquals(1, server.store.table("cart").size());
        assertEquals(other, str(server.store.table("cart").get(0), "id"));

        PayActivity screen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("¥4465.0", text(screen, R.id.pay_txt_money));

        // a second submit of the same lines is refused and says why
        click(a, R.id.tv_commit);
        // With those cart rows gone, the test waits for the refusal toast, and the order count
        // stays at 1.
        toast("购物车中没有该商品");
        assertEquals(1, server.store.table("orders").size());
    }

    @Test
    public void payAsksForWeChatParametersAndTheOrderStaysUnpaid() {
        address("张三", "北京市朝阳区", "1");
        String yhq = coupon("满千减五十", "50.00", "1000.00", "0", "2099-12-31", "0").get("id").getAsString();
        // One phone to 北京市 with the 50 coupon: 2019 + 15 − 50 − 10 = 1974.0.
        Intent pay = submit(buyNow(line(true, "1", null)));
        PayActivity a = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("¥1974.0", text(a, R.id.pay_txt_money));
        click(a, R.id.tv_pay);
        // Any state text means the parameters reply was handled; Robolectric has no WeChat app
        // installed, so the text reports that.
        idleUntil(() -> text(a, R.id.pay_txt_state).length() > 0);

        assertTrue(text(a, R.id.pay_txt_state).contains("未安装微信"));
        JsonObject o = onlyOrder();
        assertEquals("1", str(o, "pay_status"));
        // The order keeps pay_status 1 but gains a prepay_id. wx_info now holds the three values
        // that CartTest writes by hand before its success answer.
        assertTrue(str(o, "prepay_id").startsWith("wx"));
        android.content.SharedPreferences wx = context().getSharedPreferences("wx_info", 0);
        assertEquals(Arrays.asList(str(o, "out_trade_no"), yhq, str(o, "id")),
                Arrays.asList(wx.getString("num", ""), wx.getString("yhq_id", ""), wx.getString("order_id", "")));

        // Once the stored order is marked paid, a second tap toasts 订单已支付.
        o.addProperty("pay_status", "2");
        click(a, R.id.tv_pay);
        toast("订单已支付");
    }
}
