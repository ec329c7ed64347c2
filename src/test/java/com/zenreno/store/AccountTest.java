/*
 * Drives the account screens through Robolectric against the server object AppTest provides. It
 * covers registration, password login, password reset, phone binding after a third-party login,
 * and the agreement link. Each test builds an activity, types into it and clicks, then checks
 * toasts, the activity started or finishing, the rows in server.store and the "login"
 * SharedPreferences. Codes are never guessed: codeFor reads the code the server stored, and each
 * wrong code is derived from that real one.
 */
package com.zenreno.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.BindPhoneActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.RegisterActivity;
import com.zenreno.store.activity.UpdatePasswordActivity;
import com.zenreno.store.activity.UserAgreementActivity;
import com.zenreno.store.server.AccountApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Sets the text directly, without focus or key events; the id must belong to an EditText or
     * the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the code from the first row in the server's codes table for this phone. The same
     * lookup is first passed to idleUntil, so the row exists before it is read.
     */
    private static String codeFor(String phone) {
        idleUntil(() -> server.store.first("codes", "phone", phone) != null);
        return server.store.first("codes", "phone", phone).get("code").getAsString();
    }

    /**
     * The preferences the app writes after login; tests read userid, phone, logo, sex and
     * deviceToken from them, and clear them to log out.
     */
    private static SharedPreferences login() {
        return context().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /** Logs in on the login screen; the screen closes on success, else it shows the server's message. */
    private static LoginActivity logIn(String phone, String pwd) {
        // Builds a fresh activity on each call, so the fields start empty; callers check
        // isFinishing or the toast afterwards.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, phone);
        type(a, R.id.et_password, pwd);
        a.findViewById(R.id.txt_login).performClick();
        return a;
    }

    /**
     * Fills phone, code, password and its repeat, clicks register and returns without waiting for
     * any result.
     */
    private static RegisterActivity register(String phone, String code, String pwd, String pwd1) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_tel, phone);
        type(a, R.id.et_yanzhengma, code);
        type(a, R.id.et_password, pwd);
        type(a, R.id.et_zaipassword, pwd1);
        a.findViewById(R.id.txt_regist).performClick();
        return a;
    }

    /**
     * Uses a register screen of its own only to press the send button, then returns the code the
     * server recorded for the phone.
     */
    private static String sendCode(String phone) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_tel, phone);
        a.findViewById(R.id.tv_send).performClick();
        return codeFor(phone);
    }

    /**
     * Happy path: once the code is sent, the send button is disabled and shows a countdown ending
     * in 秒. Registration closes the screen, and the new account then logs in.
     */
    @Test
    public void newUserRegistersWithCodeThenLogsIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_tel, "13800000001");
        reg.findViewById(R.id.tv_send).performClick();
        String code = codeFor("13800000001");
        idleUntil(() -> !reg.findViewById(R.id.tv_send).isEnabled());
        assertTrue(text(reg, R.id.tv_send).endsWith("秒"));

        RegisterActivity done = register("13800000001", code, "abc123", "abc123");
        idleUntil(done::isFinishing);
        JsonObject user = server.store.first("users", "phone", "13800000001");
        // The stored pwd must not contain the typed password in plain form; how it is transformed
        // is not checked.
        assertFalse(user.get("pwd").getAsString().contains("abc123"));

        LoginActivity in = logIn("13800000001", "abc123");
        idleUntil(in::isFinishing);
        // Login is proven by the userid written to the preferences, which must equal the server's
        // id for the new user.
        assertEquals(user.get("id").getAsString(), login().getString("userid", ""));
    }

    /**
     * The first four calls fail locally in this order, and each toast is read at once: a
     * seven-digit phone, a five-character password, a five-digit code, then two passwords that
     * differ. The server-side refusals follow.
     */
    @Test
    public void registerChecksItsFieldsAndServerRefusesBadCodeAndTakenPhone() {
        register("1380000", "123456", "abc123", "abc123");
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        register("13800000002", "123456", "abc12", "abc12");
        assertEquals("密码长度应设置为6到13位", ShadowToast.getTextOfLatestToast());
        register("13800000002", "12345", "abc123", "abc123");
        assertEquals("验证码输入不合法", ShadowToast.getTextOfLatestToast());
        register("13800000002", "123456", "abc123", "abc124");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());

        server.area(AccountApi.class).addUser("13800000003", "first1");
        String code = sendCode("13800000002");
        // Derives a code that always differs from the real one: 111111 if the server sent 000000,
        // else 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        RegisterActivity bad = register("13800000002", wrong, "abc123", "abc123");
        toast("验证码错误");
        assertFalse(bad.isFinishing());
        // A refused code must leave no user row behind and keep the screen open.
        assertNull(server.store.first("users", "phone", "13800000002"));

        RegisterActivity twice = register("13800000003", sendCode("13800000003"), "second2", "second2");
        toast("该手机号已注册");
        assertFalse(twice.isFinishing());
        // Registering a taken phone adds no second row, and the original password still logs in.
        assertEquals(1, server.store.find("users", "phone", "13800000003").size());
        LoginActivity old = logIn("13800000003", "first1");
        idleUntil(old::isFinishing);
    }

    /**
     * The numbers 147…, 166… and 199… must each yield a stored code, on the register, password
     * reset and bind phone screens in turn.
     */
    @Test
    public void numbersWithSecondDigit4Or6Or9GetCodesToRegisterResetAndBind() {
        sendCode("14700000001");
        UpdatePasswordActivity up = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(up, R.id.et_tel, "16600000001");
        up.findViewById(R.id.tv_send).performClick();
        codeFor("16600000001");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.phone_edit_phone, "19900000001");
        bind.findViewById(R.id.phone_txt_getnum).performClick();
        codeFor("19900000001");
    }

    /**
     * An empty username is reported before the password is checked, and a wrong password shows the
     * server's message without closing the screen.
     */
    @Test
    public void loginChecksFieldsShowsServerMessageAndStoresUserAndPushToken() {
        JsonObject user = server.area(AccountApi.class).addUser("13900000001", "secret1");
        user.addProperty("logo", "http://img.example/u1.png");
        user.addProperty("sex", "女");
        LoginActivity a = logIn("", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_username, "13900000001");
        a.findViewById(R.id.txt_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "secret2");
        a.findViewById(R.id.txt_login).performClick();
        toast("密码错误");
        assertFalse(a.isFinishing());

        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.txt_login).performClick();
        idleUntil(a::isFinishing);
        // On success, the user row's id, phone, logo and sex end up in the login preferences.
        String id = user.get("id").getAsString();
        assertEquals(id, login().getString("userid", ""));
        assertEquals("13900000001", login().getString("phone", ""));
        assertEquals("http://img.example/u1.png", login().getString("logo", ""));
        assertEquals("女", login().getString("sex", ""));
        // The locally saved push token must match the devices row for this uid, and that row is
        // awaited separately from the screen closing.
        String token = login().getString("deviceToken", "");
        idleUntil(() -> server.store.first("devices", "uid", id) != null);
        assertEquals(token, server.store.first("devices", "uid", id).get("device_token").getAsString());
    }

    /**
     * The first login_qq login has no linked phone, so the app starts BindPhoneActivity with
     * post_info ending in &thirdtype=qq. Binding needs the right code, after which the user row
     * carries qq_openid and the app is logged in.
     */
    @Test
    public void qqLoginBindsPhoneOnceThenLogsStraightIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_qq).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertTrue(bindIntent.getStringExtra("post_info").endsWith("&thirdtype=qq"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        assertEquals("绑定手机", text(bind, R.id.tv_tittle));
        type(bind, R.id.phone_edit_phone, "13700000001");
        bind.findViewById(R.id.phone_txt_getnum).performClick();
        String code = codeFor("13700000001");
        type(bind, R.id.phone_edit_num, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.phone_txt_bind).performClick();
        toast("验证码错误");
        assertFalse(bind.isFinishing());
        type(bind, R.id.phone_edit_num, code);
        bind.findViewById(R.id.phone_txt_bind).performClick();
        idleUntil(bind::isFinishing);
        JsonObject user = server.store.first("users", "phone", "13700000001");
        assertTrue(user.has("qq_openid"));
        assertEquals(user.get("id").getAsString(), login().getString("userid", ""));

        // With the preferences cleared, a second login_qq login finds the linked account and
        // finishes without starting a bind screen.
        login().edit().clear().commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.login_qq).performClick();
        idleUntil(again::isFinishing);
        assertNull(nextStarted(again));
        assertEquals(user.get("id").getAsString(), login().getString("userid", ""));

        // The login_weixin button takes the same path but tags post_info with thirdtype=wx.
        login().edit().clear().commit();
        LoginActivity wx = Robolectric.buildActivity(LoginActivity.class).setup().get();
        wx.findViewById(R.id.login_weixin).performClick();
        idleUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
        assertTrue(shadowOf(wx).getNextStartedActivity().getStringExtra("post_info").endsWith("&thirdtype=wx"));
    }

    /**
     * The forget link opens UpdatePasswordActivity. A wrong code is refused; the right one shows
     * 密码修改成功 and returns to LoginActivity, after which only the new password logs in.
     */
    @Test
    public void forgottenPasswordIsResetWithCodeAndOnlyTheNewOneLogsIn() {
        server.area(AccountApi.class).addUser("13600000001", "oldpass1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tv_forget).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(a));

        UpdatePasswordActivity up = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(up, R.id.et_tel, "13600000001");
        up.findViewById(R.id.tv_send).performClick();
        String code = codeFor("13600000001");
        type(up, R.id.et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        type(up, R.id.et_password, "newpass1");
        type(up, R.id.et_zaipassword, "newpass1");
        up.findViewById(R.id.txt_regist).performClick();
        toast("验证码错误");
        assertFalse(up.isFinishing());

        type(up, R.id.et_yanzhengma, code);
        up.findViewById(R.id.txt_regist).performClick();
        toast("密码修改成功");
        assertEquals(LoginActivity.class.getName(), nextStarted(up));

        logIn("13600000001", "oldpass1");
        toast("密码错误");
        LoginActivity in = logIn("13600000001", "newpass1");
        idleUntil(in::isFinishing);
    }

    /**
     * The agreement link on the register screen opens UserAgreementActivity, whose WebView loads a
     * URL ending in the agreement path.
     */
    @Test
    public void agreementLinkOpensAgreementPage() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.tv_xieyi).performClick();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
        UserAgreementActivity a = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        assertEquals("用户协议", text(a, R.id.tv_tittle));
        String url = shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(url.endsWith("/index.php/home/xy/xydetail"));
    }
}
