/*
 * Robolectric tests that drive MainActivity's home screen against the shared `server` and check
 * what it shows and which screen each tap starts. Most tests call home(), which builds the
 * activity and waits until the content from several requests is on screen. They then tap views and
 * read the started Intent through click, next and opens. wrap replaces a route's handler with one
 * that delegates to it, so a test can hold, count or fail requests. user() inserts a user row and
 * logs it in; a screen that is already built sees the change only after
 * controller.pause().resume().
 */
package com.zenreno.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okhttputils.OkHttpUtils;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.ItemGoodListActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.NewSearchActivity;
import com.zenreno.store.activity.home.ActiveActivity;
import com.zenreno.store.activity.home.ActiveMainActivity;
import com.zenreno.store.activity.home.LocationActivity;
import com.zenreno.store.activity.home.SignInActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.TjGoodListActivity;
import com.zenreno.store.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its zone pages, the city picker and the home popup. */
public class HomeTest extends AppTest {
    /**
     * Kept from home() so a test can pause and resume the same MainActivity after logging a user
     * in.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void clean() {
        // The popup test reads back the coupon given to its user, so rows left by earlier tests
        // are dropped first.
        server.store.table("coupons").clear();
    }

    /** Opens the app on the home tab and waits until its category blocks, flash sale and zones are in. */
    private void home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The condition spans several replies: four category blocks, at least one bargain item,
        // four horizontal categories, the search hint and a banner adapter. Tests therefore never
        // start on a half-filled screen.
        idleUntil(() -> list(R.id.lv_goods).getChildCount() == 4 && recycler(R.id.home_recy).getChildCount() > 0
                && recycler(R.id.id_recyclerview_horizontal).getChildCount() == 4
                && text(R.id.home_txt_input).equals("降噪耳机") && banner().getAdapter() != null);
    }

    private ViewPager banner() {
        // The banner view holds its ViewPager as child 0; the casts fail if that layout changes.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Inserts a user with an empty logo and zero points and lets the store assign the id. The user
     * is then marked as logged in, and the id is returned so tests can find rows keyed by user_id.
     */
    private static String user(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("logo", "");
        user.addProperty("point", "0");
        String id = server.store.insert("users", user).get("id").getAsString();
        loggedIn(id, phone);
        return id;
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    private RecyclerView recycler(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls walk through started screens
     * in order and give null once none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Gives null when the tap started no screen, which makes the opens() that follows fail on
     * getComponent.
     */
    private Intent click(View view) {
        view.performClick();
        return next();
    }

    /**
     * A null key checks only the target class and skips the extra.
     */
    private static void opens(Intent intent, Class<? extends Activity> screen, String key, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Both times are set to now and x is fixed at 100; only the action and the y position vary
        // between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sends a down, then five evenly spaced moves, then an up. For example, from 100 to 500 the
     * moves land at 180, 260, 340, 420 and 500, enough steps for the pull-to-refresh view to
     * register a drag.
     */
    private static void pull(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5);
        }
        touch(view, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void homeShowsTheServersContent() {
        user("13900000001");
        // Time.month is zero-based, hence the +1. The three fields are concatenated without
        // padding to build today's sign_time value, and with it the check below expects the
        // sign-in button hidden.
        Time t = new Time();
        t.setToNow();
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("sign_time", "" + t.year + (t.month + 1) + t.monthDay).commit();
        home();
        // The two price strings use different currency signs ("￥" and "¥"), and each must match
        // the rendered text exactly.
        assertTrue(texts(main.findViewById(R.id.putll_sv)).containsAll(Arrays.asList("手机数码", "食品生鲜",
                "轻羽 10000mAh 充电宝", "￥89", "家用电器", "清风 1.5匹 变频空调", "¥2599", "已售87件")));
        assertEquals("郑州", text(R.id.home_txt_location));
        assertEquals(3, banner().getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_qiandao).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_zero).getVisibility());
        // ten bargain goods: "more" shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_recy_more).getVisibility());
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        home();
        PullToRefreshScrollView sv = (PullToRefreshScrollView) main.findViewById(R.id.putll_sv);
        AdapterView<?> blocks = list(R.id.lv_goods);
        Object before = blocks.getAdapter();
        // Pulling down from y 100 to 500 starts a refresh. When it ends, the block list must have
        // a new adapter instance that still holds four blocks.
        pull(sv, 100, 500);
        assertTrue(sv.isRefreshing());
        idleUntil(() -> !sv.isRefreshing());
        assertNotSame(before, blocks.getAdapter());
        assertEquals(4, blocks.getCount());
        assertEquals(View.GONE, main.findViewById(R.id.home_ll_no).getVisibility());

        // Scrolling the inner view to its bottom lets the upward pull count as load-more rather
        // than refresh.
        ScrollView inner = sv.getRefreshableView();
        inner.scrollTo(0, inner.getChildAt(0).getHeight());
        pull(sv, 500, 100);
        assertTrue(sv.isRefreshing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_ll_no).getVisibility());
        idleUntil(() -> !sv.isRefreshing());
    }

    @Test
    public void pullDownEndsWhenTheReplyIsNoJsonOrTheRequestFails() {
        home();
        // The screen's startup requests are settled before the route is replaced, so only the
        // pulls below go through the wrapper.
        settle();
        // a reply that is no JSON, then a failed request (the handler throws: HTTP 500)
        AtomicReference<String> reply = new AtomicReference<>();
        // With a null reply the original handler answers. "busy" is returned as a raw body that is
        // not JSON, and "down" makes the handler throw.
        wrap("categorize", blocks -> req -> {
            if ("down".equals(reply.get())) {
                throw new IllegalStateException("down");
            }
            return reply.get() == null ? blocks.handle(req) : reply.get();
        });
        PullToRefreshScrollView sv = (PullToRefreshScrollView) main.findViewById(R.id.putll_sv);
        try {
            for (String r : new String[]{"busy", "down"}) {
                reply.set(r);
                pull(sv, 100, 500);
                assertTrue(sv.isRefreshing());
                // Each error path must still end the refresh indicator; otherwise this wait never
                // finishes.
                idleUntil(() -> !sv.isRefreshing());
            }
        } finally {
            // The wrapper stays on the shared server, so the reply is reset to null and later
            // requests reach the original handler again.
            reply.set(null);
        }
    }

    @Test
    public void productsAndCategoriesOpenFromHome() {
        home();
        opens(click(banner().getChildAt(0)), GoodsDetailActivity.class, "goods_id", "101");
        opens(click(recycler(R.id.home_recy).getChildAt(0).findViewById(R.id.item_tj_img)),
                GoodsDetailActivity.class, "goods_id", "103");
        View block = list(R.id.lv_goods).getChildAt(1);
        AdapterView<?> cells = (AdapterView<?>) block.findViewById(R.id.ngd_gv);
        // Taps the second cell of the second category block; its goods id must be 202.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        opens(next(), GoodsDetailActivity.class, "goods_id", "202");
        // Both the block's "go" link and its big picture open the list of category 2.
        opens(click(block.findViewById(R.id.ngd_ll_go)), ItemGoodListActivity.class, "cate_id", "2");
        opens(click(block.findViewById(R.id.ngd_img_big)), ItemGoodListActivity.class, "cate_id", "2");
        opens(click(recycler(R.id.id_recyclerview_horizontal).getChildAt(2)), ItemGoodListActivity.class, "cate_id", "3");
        main.findViewById(R.id.iv_img2).performClick();
        // These two pictures start their screen only after further work on the looper. The wait
        // therefore uses peekNextStartedActivity, which does not consume the intent that next()
        // then reads.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        opens(next(), GoodsDetailActivity.class, "goods_id", "102");
        main.findViewById(R.id.iv_img3).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        opens(next(), GoodsDetailActivity.class, "goods_id", "401");
        opens(click(main.findViewById(R.id.home_recy_more)), TjGoodListActivity.class, null, null);
    }

    @Test
    public void zonePagesShowTheirGoods() {
        home();
        opens(click(main.findViewById(R.id.home_two)), ActiveMainActivity.class, "title", "现货速发");
        opens(click(main.findViewById(R.id.iv_img1)), ActiveMainActivity.class, "title", "品质生活");
        Intent zone = click(main.findViewById(R.id.home_one));
        opens(zone, ActiveMainActivity.class, "title", "99元专区");
        // The zone page is built from the captured intent so it receives the title extra and loads
        // that zone's goods.
        ActiveMainActivity page = Robolectric.buildActivity(ActiveMainActivity.class, zone).setup().get();
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.active_gv_list);
        idleUntil(() -> grid.getCount() == 4);
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("99元专区", "轻羽 10000mAh 充电宝", "¥89", "129")));
        // Colours are compared as exact ARGB ints, so the background must be a ColorDrawable with
        // full alpha.
        assertEquals(0xfffc0404, ((ColorDrawable) page.findViewById(R.id.active_ll_back).getBackground()).getColor());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        opens(shadowOf(page).getNextStartedActivity(), GoodsDetailActivity.class, "goods_id", "401");

        Intent activity = click(main.findViewById(R.id.home_zero));
        opens(activity, ActiveActivity.class, "title", "限时特惠");
        ActiveActivity prom = Robolectric.buildActivity(ActiveActivity.class, activity).setup().get();
        AdapterView<?> goods = (AdapterView<?>) prom.findViewById(R.id.active_gv_list);
        idleUntil(() -> goods.getCount() == 3);
        assertTrue(texts(prom.getWindow().getDecorView()).containsAll(Arrays.asList("限时特惠", "星辰 X9 智能手机", "¥1799", "¥199")));
        assertEquals(0xffeb6100, ((ColorDrawable) prom.findViewById(R.id.active_ll_back).getBackground()).getColor());
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        opens(shadowOf(prom).getNextStartedActivity(), GoodsDetailActivity.class, "goods_id", "202");
    }

    @Test
    public void zonePicturesTappedBeforeTheZonesAreInOpenNothing() throws Exception {
        settle();
        CountDownLatch in = new CountDownLatch(1);
        wrap("prefecture/zonelist", zones -> req -> {
            in.await(60, TimeUnit.SECONDS);
            return zones.handle(req);
        });
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int id : new int[]{R.id.home_zero, R.id.home_one, R.id.home_two, R.id.iv_img1}) {
                main.findViewById(id).performClick();
            }
            assertEquals(null, next());
        } finally {
            // Releases the held request even if an assertion failed, so the handler returns and
            // the final settle() can finish.
            in.countDown();
        }
        settle();
    }

    @Test
    public void pickCityAfterLogin() {
        home();
        // Without a login, the location icon leads to the login screen.
        opens(click(main.findViewById(R.id.home_img_location)), LoginActivity.class, null, null);
        user("13900000002");
        controller.pause().resume();
        opens(click(main.findViewById(R.id.home_img_location)), LocationActivity.class, null, null);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView groups = (ListView) location.findViewById(R.id.location_lv);
        // Three region groups are expected; group 0 holds 郑州 and 洛阳, and item 1 of its inner list
        // is 洛阳.
        idleUntil(() -> groups.getChildCount() == 3);
        assertTrue(texts(groups).containsAll(Arrays.asList("郑州", "洛阳", "北京", "深圳")));
        ListView henan = (ListView) groups.getChildAt(0).findViewById(R.id.item_location_lv_one);
        henan.performItemClick(henan.getChildAt(1), 1, 1);
        assertTrue(location.isFinishing());
        // MainActivity picks up the chosen city only when it resumes, after the picker has
        // finished.
        controller.pause().resume();
        assertEquals("洛阳", text(R.id.home_txt_location));
    }

    /** This start's popup once it shows (a former start's screen may still show its own). */
    private Dialog shown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs from earlier starts can still be listed as shown. The one wanted is matched
            // by its context's base context being this start's MainActivity.
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == main) {
                return d;
            }
        }
        return null;
    }

    /** Starts the app and waits until the popup shows. */
    private Dialog popup() {
        // Calls home() again, so each popup comes from a new MainActivity and controller,
        // replacing main.
        home();
        idleUntil(() -> shown() != null);
        return shown();
    }

    /** Puts a wrapper around a route of the server stand-in. */
    @SuppressWarnings("unchecked")
    private static void wrap(String route, UnaryOperator<ShopServer.Handler> wrapper) {
        // Reads the server's private routes map by reflection, hands the current handler for the
        // route to the wrapper and registers the result under the same route. Wrapping a route
        // twice nests the wrappers.
        server.route(route, wrapper.apply(((Map<String, ShopServer.Handler>) field(server, "routes")).get(route)));
    }

    @Test
    public void homePopupIsAskedForOnceTheVersionIsInThenAsksToLogInOrGivesTheCoupon() throws Exception {
        settle();
        // the version answer is held until the screen is up, and then is not read: no popup may be asked for yet
        CountDownLatch up = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        wrap("version", version -> req -> {
            // Holds the version reply until the activity has been set up, for at most 10 s.
            up.await(10, TimeUnit.SECONDS);
            return version.handle(req);
        });
        wrap("popup", popup -> req -> {
            asked.incrementAndGet();
            return popup.handle(req);
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        up.countDown();
        // Polls OkHttp's dispatcher every 20 ms until no call is running or queued, for at most 10
        // s. By then the version reply has been received and any popup request would have been
        // made.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10000;
             calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(0, asked.get());
        // The popup still shows once the main looper is idled.
        idleUntil(() -> shown() != null);
        Dialog dialog = shown();
        // The close button dismisses the popup without starting any screen.
        dialog.findViewById(R.id.hyhq_img_canle).performClick();
        assertFalse(dialog.isShowing());
        // Logged out, tapping the popup's picture leads to the login screen.
        popup().findViewById(R.id.hyhq_img_back).performClick();
        opens(next(), LoginActivity.class, null, null);

        // Logged in, the same tap dismisses the popup and stores a 新人礼券 coupon with status "0" for
        // this user.
        String uid = user("13900000003");
        dialog = popup();
        dialog.findViewById(R.id.hyhq_img_back).performClick();
        assertFalse(dialog.isShowing());
        toast("领取成功，优惠券已放入您的账户");
        JsonObject coupon = server.store.first("coupons", "user_id", uid);
        assertEquals("新人礼券", coupon.get("name").getAsString());
        assertEquals("0", coupon.get("status").getAsString());
    }

    @Test
    public void headerButtonsWithTheirLoginChecks() {
        home();
        opens(click(main.findViewById(R.id.home_img_search)), NewSearchActivity.class, null, null);
        opens(click(main.findViewById(R.id.home_ll_input)), NewSearchActivity.class, null, null);
        opens(click(main.findViewById(R.id.iv_message)), LoginActivity.class, null, null);
        opens(click(main.findViewById(R.id.tv_qiandao)), LoginActivity.class, null, null);
        user("13900000004");
        controller.pause().resume();
        opens(click(main.findViewById(R.id.iv_message)), MessageMangerAcitvity.class, null, null);
        opens(click(main.findViewById(R.id.tv_qiandao)), SignInActivity.class, null, null);
    }
}
