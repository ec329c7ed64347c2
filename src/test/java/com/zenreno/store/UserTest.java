/*
 * Exercises MainActivity's user tab and the screens it opens: the page logged out and logged in,
 * the target and extras of each entry, the profile with its field editor, and the settings
 * screen's logout. Users and orders go straight into the test server's store. The tests add fields
 * to the object newUser() returns and later read the edited age back from it, so they rely on that
 * object being the stored row. Started intents are read back from Robolectric's record, and
 * pause/resume is used where a screen is expected to reload on resume.
 */
package com.zenreno.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreno.store.activity.EditActivity;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.MyWorkAcitvity;
import com.zenreno.store.activity.SetActivity;
import com.zenreno.store.activity.TjyjActivity;
import com.zenreno.store.activity.UpdatePasswordActivity;
import com.zenreno.store.activity.YHQActivity;
import com.zenreno.store.activity.home.SignInActivity;
import com.zenreno.store.activity.user.AboutUsActivity;
import com.zenreno.store.activity.user.CollectActivity;
import com.zenreno.store.activity.user.KeFuActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.activity.user.MyMessageActivity;
import com.zenreno.store.activity.user.MyOrderActivity;
import com.zenreno.store.activity.user.MyTraceActivity;
import com.zenreno.store.activity.user.ShopMangerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user tab: my page, its entries, the profile, field edits and the settings. */
public class UserTest extends AppTest {

    /**
     * Each call takes the next recorded intent off the queue, so it returns null when the last tap
     * started nothing.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The app as launched, on its user tab. */
    private static ActivityController<MainActivity> userTab() {
        // Idling the main looper after the tap lets work posted by the tab switch run before the
        // caller reads any views.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.tab_user).performClick();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /** An order as checkout stores it, its goods rows in these states ("1" unpaid). */
    private static void order(String uid, String... states) {
        JsonObject order = new JsonObject();
        order.addProperty("user_id", uid);
        order.addProperty("before", "0");
        // pay_status is "1" when the first goods row is unpaid and "2" otherwise, so order(uid,
        // "4", "3") stores a paid order with goods in states 4 and 3; an empty states list throws
        // here on states[0].
        order.addProperty("pay_status", states[0].equals("1") ? "1" : "2");
        JsonArray goods = new JsonArray();
        for (String state : states) {
            JsonObject g = new JsonObject();
            g.addProperty("status", state);
            goods.add(g);
        }
        order.add("goodsInfo", goods);
        server.store.insert("orders", order);
    }

    /**
     * Types the value and taps save, and returns the editor so that a test can try again after a
     * rejected value.
     */
    private static EditActivity edit(Intent intent, String value) {
        EditActivity e = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ((EditText) e.findViewById(R.id.et_edit)).setText(value);
        e.findViewById(R.id.tv_right).performClick();
        return e;
    }

    @Test
    public void myPageInvitesToLogInThenShowsMeAndMyOrderCounts() {
        // No newUser call has been made yet, so the page is expected in its logged-out state, and
        // each entry tapped here sends to LoginActivity.
        MainActivity out = userTab().get();
        assertEquals("注册/登录", text(out, R.id.tv_name));
        assertEquals("积分：0", text(out, R.id.tv_sign_num));
        out.findViewById(R.id.iv_head).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out));
        out.findViewById(R.id.ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out));

        JsonObject user = newUser("13300000004");
        user.addProperty("nickname", "小红");
        user.addProperty("point", "35");
        String uid = user.get("id").getAsString();
        // Three orders: one unpaid, one with two goods in state "4", and one with "4" and "3". The
        // badges below expect 2 under dfh although three goods rows carry "4", spread over two
        // orders, and expect no dpj badge at all.
        order(uid, "1");
        order(uid, "4", "4");
        order(uid, "4", "3");
        MainActivity main = userTab().get();
        idleUntil(() -> text(main, R.id.tv_name).equals("小红") && text(main, R.id.bar_num_dfh).equals("2"));
        assertEquals("积分：35", text(main, R.id.tv_sign_num));
        assertEquals("1", text(main, R.id.bar_num_dfk));
        assertEquals("1", text(main, R.id.bar_num_dsh));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bar_num_dsh).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bar_num_dpj).getVisibility());
    }

    @Test
    public void everyEntryOpensItsScreenWithTheExtrasItSends() {
        newUser("13300000005");
        MainActivity main = userTab().get();
        // Each row holds a view id, the activity its tap must start and, optionally, an extra's
        // key and its expected string value; with a user logged in, iv_head now leads to the
        // profile, where it led to LoginActivity in the logged-out test.
        Object[][] entries = {{R.id.iv_head, MyMessageActivity.class}, {R.id.iv_set, MyMessageActivity.class},
                {R.id.iv_message, MessageMangerAcitvity.class}, {R.id.ll_order, MyOrderActivity.class, "index", "0"},
                {R.id.dfk_rl, MyOrderActivity.class, "index", "1"}, {R.id.dfh_rl, MyOrderActivity.class, "index", "4"},
                {R.id.dsh_rl, MyOrderActivity.class, "index", "3"}, {R.id.dpj_rl, MyOrderActivity.class, "index", "5"},
                {R.id.ll_collect, CollectActivity.class}, {R.id.ll_trace, MyTraceActivity.class},
                {R.id.ll_address, MyAddressActivity.class, "sign", "0"}, {R.id.ll_yhq, YHQActivity.class},
                {R.id.tv_qiandao, SignInActivity.class}, {R.id.ll_tjyl, TjyjActivity.class},
                {R.id.ll_fk, LiuyanActivity.class}, {R.id.ll_about, AboutUsActivity.class},
                {R.id.ll_new_jsgl, ShopMangerActivity.class}, {R.id.ll_new_order, MyWorkAcitvity.class},
                {R.id.ll_kefu, KeFuActivity.class}};
        // Each click must start exactly one activity: next() pops one intent per row, so an extra
        // start or a missing one would shift every later comparison or fail on null.
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            Intent intent = next(main);
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            if (e.length > 2) {
                // Read with getStringExtra(), so these extras must be sent as strings; an extra of
                // another type under the same key reads as null and fails.
                assertEquals(e[3], intent.getStringExtra((String) e[2]));
            }
        }
        main.findViewById(R.id.ll_kj).performClick();
        assertEquals("我的砍价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsMyDetailsAndAnEditedFieldOnReturn() {
        JsonObject user = newUser("13300000001");
        user.addProperty("nickname", "小明");
        user.addProperty("sex", "男");
        ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity a = c.get();
        idleUntil(() -> text(a, R.id.tv_nickname).equals("小明"));
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("13300000001", text(a, R.id.tv_phone));

        a.findViewById(R.id.ll_nickname).performClick();
        Intent intent = next(a);
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // The editor learns the field's current value from "text" and which user field to change
        // from "parameter"; it prefills its box from "text", as the next line checks.
        assertEquals("小明", intent.getStringExtra("text"));
        assertEquals("nickname", intent.getStringExtra("parameter"));
        assertEquals("小明", text(Robolectric.buildActivity(EditActivity.class, intent).setup().get(), R.id.et_edit));
        edit(intent, "大明");
        toast("修改成功");
        // The profile is expected to reload in onResume, so resuming the same instance is what
        // brings the new nickname.
        c.pause().resume();
        idleUntil(() -> text(a, R.id.tv_nickname).equals("大明"));

        a.findViewById(R.id.ll_set).performClick();
        assertEquals(SetActivity.class.getName(), nextStarted(a));
        // Delivers result code 1 for the SetActivity request, the code SetActivity sets on logout
        // in the settings test; the profile must then finish.
        shadowOf(a).receiveResult(new Intent(a, SetActivity.class), 1, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editKeepsAgeUnder127AndNumberFieldsNumeric() {
        JsonObject user = newUser("13300000002");
        Intent age = new Intent(context(), EditActivity.class).putExtra("text", "").putExtra("parameter", "age");
        // 130 is rejected with a toast and the editor stays open; "12345678901" is refused as
        // well, which shows only as a second toast whose text is not checked.
        EditActivity e = edit(age, "130");
        assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_edit)).setText("12345678901");
        e.findViewById(R.id.tv_right).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // Age and bank_card take digits only; sex, below, must not get the number input type.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) e.findViewById(R.id.et_edit)).getInputType());
        ((EditText) e.findViewById(R.id.et_edit)).setText("26");
        e.findViewById(R.id.tv_right).performClick();
        toast("修改成功");
        // The save reaches the stored row, which this object is, so the new age reads back from
        // it.
        assertEquals("26", user.get("age").getAsString());

        Intent card = new Intent(context(), EditActivity.class).putExtra("text", "").putExtra("parameter", "bank_card");
        EditActivity c = Robolectric.buildActivity(EditActivity.class, card).setup().get();
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) c.findViewById(R.id.et_edit)).getInputType());
        Intent sex = new Intent(context(), EditActivity.class).putExtra("text", "男").putExtra("parameter", "sex");
        EditActivity s = Robolectric.buildActivity(EditActivity.class, sex).setup().get();
        assertEquals("男", text(s, R.id.et_edit));
        assertFalse(((EditText) s.findViewById(R.id.et_edit)).getInputType() == InputType.TYPE_CLASS_NUMBER);
    }

    @Test
    public void settingsOpenPasswordAndAboutAndLogOutAfterConfirm() {
        newUser("13300000003");
        ActivityController<MainActivity> main = userTab();
        // With no nickname, the page is expected to show the phone number as the name; waiting for
        // it ensures the page loaded logged in before the logout.
        idleUntil(() -> text(main.get(), R.id.tv_name).equals("13300000003"));
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("设置", text(a, R.id.tv_tittle));
        a.findViewById(R.id.ll_uodate_password).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(a));
        a.findViewById(R.id.ll_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted(a));

        a.findViewById(R.id.ll_exit).performClick();
        // The confirm dialog is the latest one shown; "no" must leave the screen open, and only
        // "yes" finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_no).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ll_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        // Logout is checked by the "login" preferences being empty, and the user tab must show the
        // invite again once it resumes.
        assertTrue(context().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        main.pause().resume();
        assertEquals("注册/登录", text(main.get(), R.id.tv_name));

        SetActivity out = Robolectric.buildActivity(SetActivity.class).setup().get();
        out.findViewById(R.id.ll_exit).performClick();
        assertEquals("请您登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(out));
        newUser("13300000006");
        out.findViewById(R.id.ll_uodate_password).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(out));
    }
}
