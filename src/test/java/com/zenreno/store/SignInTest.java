/*
 * Exercises SignInActivity's points centre, the coupon screens and TjyjActivity's share picture
 * against server.store rows. Each test builds a user row and a signs row through user(), which
 * also logs that user in. It then opens the centre and waits until the seven-day grid and the
 * points count are drawn. Because clean() pauses the choreographer, animations never advance on
 * their own, so every wait goes through until(), which steps the main looper clock. points() reads
 * the user object itself, and remedyAMissedDayCostsPoints changes points by editing it, so these
 * tests rely on the store keeping that same object.
 */
package com.zenreno.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenreno.store.activity.TjyjActivity;
import com.zenreno.store.activity.YHQActivity;
import com.zenreno.store.activity.home.SignInActivity;
import com.zenreno.store.activity.user.AboutSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points and sign-in centre and the share picture. */
public class SignInTest extends AppTest {
    /**
     * Set by user(); points() and days() read through it, so a test that calls user() twice
     * switches to the newer user.
     */
    private JsonObject user;
    /**
     * The centre opened by open(); grid() and text() read from it.
     */
    private SignInActivity sign;

    @Before
    public void clean() {
        // Empties the coupons table so the coupon lookups start from no rows.
        server.store.table("coupons").clear();
        // The centre's share icon pulses for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs a few frames, so that what the last click posted to a view not yet drawn (ButterKnife's re-enabling of clicks) runs. */
    @After
    public void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** As idleUntil, moving the clock on a frame at a time. */
    private static void until(BooleanSupplier condition) {
        // The ten-second limit is real time, while each loop step moves the looper clock on 20 ms,
        // about one frame, running whatever was posted in that interval.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" instead of looping for ever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A user with these points whose seven-day round began daysAgo days ago, with those days signed. */
    private void user(String point, int daysAgo, int... signed) {
        user = new JsonObject();
        user.addProperty("phone", "13700000000");
        user.addProperty("logo", "");
        user.addProperty("point", point);
        String uid = server.store.insert("users", user).get("id").getAsString();
        loggedIn(uid, "13700000000");
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        // Today is day index daysAgo of the round. For example, daysAgo 3 with days 0 and 2 signed
        // leaves day 1 missed and makes today day 3.
        row.addProperty("start", LocalDate.now().minusDays(daysAgo).toString());
        JsonArray days = new JsonArray();
        for (int d : signed) {
            days.add(d);
        }
        row.add("days", days);
        // Added straight to the table and found later by uid.
        server.store.table("signs").add(row);
    }

    private void open() {
        sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Ready once all seven day cells exist and the points text is filled, since both load
        // asynchronously.
        until(() -> grid().getChildCount() == 7 && !text(R.id.sign_txt_num).isEmpty());
    }

    private AdapterView<?> grid() {
        return (AdapterView<?>) sign.findViewById(R.id.sign_glv);
    }

    private String text(int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    private String points() {
        return user.get("point").getAsString();
    }

    private JsonArray days() {
        // Re-reads the signs row on each call so days the app adds are seen.
        return server.store.first("signs", "uid", user.get("id").getAsString()).getAsJsonArray("days");
    }

    private static Dialog dialog() {
        // Also checks isShowing, because the latest dialog may be an earlier one that was already
        // dismissed.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** As AppTest's toast, moving the clock on as until does (hides AppTest's, hence not private). */
    protected static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapRow(AdapterView<?> list, int i) {
        // getChildAt returns null for a row not laid out, so the list must already be drawn; i
        // serves as both position and id.
        list.performItemClick(list.getChildAt(i), i, i);
    }

    @Test
    public void centreShowsPointsDaysAndCouponsAndTheRules() {
        // With 120 points and days 0 and 2 signed, day 1 shows the remedy label and today, day 3,
        // is unsigned.
        user("120", 3, 0, 2);
        open();
        assertEquals("积分中心", text(R.id.title_txt_name));
        assertEquals("120", text(R.id.sign_txt_num));
        assertEquals(Arrays.asList("1天", "补签", "3天", "4天", "5天", "6天"), texts(grid()));
        assertTrue(texts(sign.findViewById(R.id.sign_lv_coupon)).containsAll(
                Arrays.asList("10", "10元优惠券", "商品满99可用", "积分：100", "30元优惠券", "积分：300")));
        // The title bar's right image opens the sign rules page.
        sign.findViewById(R.id.title_img_right).performClick();
        assertEquals(AboutSignActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signTodayAddsTheDaysPoints() {
        user("120", 3, 0, 2);
        open();
        // Day 3 is not the seventh day, so signing gives 10 points: 120 becomes 130 and 3 is added
        // to days.
        sign.findViewById(R.id.sign_txt_qd).performClick();
        toast("签到成功，获得10积分");
        assertEquals("+10积分", dialogText(R.id.dialog_sign_bq_num));
        assertEquals("130", points());
        assertTrue(days().contains(new JsonPrimitive(3)));
        Time t = new Time();
        t.setToNow();
        // sign_time joins year, month and day without zero padding, adding one to Time's
        // zero-based month.
        assertEquals("" + t.year + (t.month + 1) + t.monthDay,
                context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("sign_time", ""));
        // Wait for the refreshed count, so the repeat sign is tried on an updated screen.
        until(() -> text(R.id.sign_txt_num).equals("130"));
        sign.findViewById(R.id.sign_txt_qd).performClick();
        // A second sign on the same day is refused and points stay at 130.
        toast("今天已经签到过了");
        assertEquals("130", points());
    }

    @Test
    public void seventhDayNeedsNoGapAndGivesACoupon() {
        // A round begun six days ago with day 3 missing: signing the seventh day is refused and
        // days keeps five entries.
        user("0", 6, 0, 1, 2, 4, 5);
        open();
        sign.findViewById(R.id.sign_txt_qd).performClick();
        assertEquals("签到中断，第七天不能签到，请先补签", ShadowToast.getTextOfLatestToast());
        assertEquals(5, days().size());

        // With all six earlier days signed, the seventh gives 50 points and a coupon; user()
        // replaced the fields, so days() and the coupon lookup now mean this user.
        user("0", 6, 0, 1, 2, 3, 4, 5);
        open();
        sign.findViewById(R.id.sign_txt_qd).performClick();
        toast("签到成功，获得50积分");
        assertEquals("+50积分，优惠券已放入您的账户", dialogText(R.id.dialog_sign_txt_info));
        JsonObject coupon = server.store.first("coupons", "user_id", user.get("id").getAsString());
        assertEquals("连签七天礼券", coupon.get("name").getAsString());
        // The dialog's see button opens YHQActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_ll_see).performClick();
        assertEquals(YHQActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remedyAMissedDayCostsPoints() {
        // With 5 points, the 10-point remedy for day 1 is refused; raising points to 25 lets it
        // pass, leaving 15.
        user("5", 3, 0, 2);
        open();
        tapRow(grid(), 1);
        dialog().findViewById(R.id.dialog_sign_bq_argee).performClick();
        toast("积分不足，补签需要10积分");
        user.addProperty("point", "25");
        tapRow(grid(), 1);
        dialog().findViewById(R.id.dialog_sign_bq_argee).performClick();
        toast("补签成功，扣除10积分");
        assertEquals("15", points());
        // The grid reloads, so wait for seven cells with day 1 relabelled before counting three
        // signed days.
        until(() -> grid().getChildCount() == 7 && texts(grid()).get(1).equals("2天"));
        assertEquals(3, days().size());
    }

    @Test
    public void exchangePointsForACouponThenSeeItInMyCoupons() {
        // 150 points is enough for one 100-point coupon but not two: 150 becomes 50, then the
        // second attempt is refused.
        user("150", 0);
        open();
        AdapterView<?> coupons = (AdapterView<?>) sign.findViewById(R.id.sign_lv_coupon);
        tapRow(coupons, 0);
        dialog();
        assertEquals("兑换", dialogText(R.id.dialog_txt_name));
        assertEquals("-100", dialogText(R.id.dialog_sign_bq_num));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_bq_argee).performClick();
        toast("兑换成功");
        assertEquals("50", points());
        until(() -> text(R.id.sign_txt_num).equals("50"));
        tapRow(coupons, 0);
        dialog().findViewById(R.id.dialog_sign_bq_argee).performClick();
        toast("积分不足");

        // The exchanged coupon must then appear among the user's coupons on YHQActivity.
        Activity mine = Robolectric.buildActivity(YHQActivity.class, new Intent(context(), YHQActivity.class)).setup().get();
        until(() -> texts(mine.getWindow().getDecorView()).contains("10元优惠券"));
    }

    @Test
    public void shareForPointsUpToSevenADay() {
        user("0", 0);
        JsonObject row = server.store.first("signs", "uid", user.get("id").getAsString());
        row.addProperty("share_date", LocalDate.now().toString());
        // Five shares are already made today, so two more at 5 points each are allowed (0 to 5 to
        // 10), and the third hits the seven-a-day limit.
        row.addProperty("share_count", 5);
        open();
        // Waits for the share data to reach the activity's shareBean field before clicking.
        until(() -> field(sign, "shareBean") != null);
        sign.findViewById(R.id.sign_ll_tj).performClick();
        until(() -> text(R.id.sign_txt_num).equals("5"));
        sign.findViewById(R.id.sign_ll_tj).performClick();
        until(() -> text(R.id.sign_txt_num).equals("10"));
        sign.findViewById(R.id.sign_ll_tj).performClick();
        toast("您今天已经分享了七次了，请明天在来哦");
        assertEquals("10", points());
    }

    @Test
    public void leavingTheCentreEndsTheIconsPulse() {
        user("0", 0);
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class).setup();
        View icon = c.get().findViewById(R.id.sign_img_tj);
        // After the centre is destroyed and 1.5 s more pass, the icon's scale must stay unchanged
        // over a further 500 ms, so the pulse no longer runs.
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        float scale = icon.getScaleX();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(scale, icon.getScaleX(), 0);
    }

    @Test
    public void sharePictureIsSharedAndCounted() {
        user("0", 0);
        TjyjActivity tjyj = Robolectric.buildActivity(TjyjActivity.class).setup().get();
        // The picture URL loads asynchronously, so the test waits on the pic_url field before
        // sharing.
        until(() -> "http://img.shop.example/share/poster.jpg".equals(field(tjyj, "pic_url")));
        tjyj.findViewById(R.id.img_right).performClick();
        // One share gives 5 points and sets share_count on the signs row to 1.
        until(() -> points().equals("5"));
        assertEquals(1, server.store.first("signs", "uid", user.get("id").getAsString()).get("share_count").getAsInt());
        // Forcing the count to 7 makes the next share be refused.
        server.store.first("signs", "uid", user.get("id").getAsString()).addProperty("share_count", 7);
        tjyj.findViewById(R.id.img_right).performClick();
        toast("今天的分享次数已用完");
    }
}
