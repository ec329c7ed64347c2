package com.zenreno.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.EditActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.SetActivity;
import com.zenreno.store.activity.UpdatePasswordActivity;
import com.zenreno.store.activity.user.AboutUsActivity;
import com.zenreno.store.activity.user.MyMessageActivity;
import com.zenreno.store.server.AccountApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user tab: my page, its entries, the profile, field edits and the settings. */
public class UserTest extends AppTest {

    private static JsonObject newUser(String phone) {
        JsonObject user = server.area(AccountApi.class).addUser(phone, "secret1");
        loggedIn(user.get("id").getAsString(), phone);
        return user;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String nextClass(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static EditActivity edit(Intent intent, String value) {
        EditActivity e = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ((EditText) e.findViewById(R.id.et_edit)).setText(value);
        e.findViewById(R.id.tv_right).performClick();
        return e;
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
        assertEquals("小明", intent.getStringExtra("text"));
        assertEquals("nickname", intent.getStringExtra("parameter"));
        assertEquals("小明", text(Robolectric.buildActivity(EditActivity.class, intent).setup().get(), R.id.et_edit));
        edit(intent, "大明");
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().resume();
        idleUntil(() -> text(a, R.id.tv_nickname).equals("大明"));

        a.findViewById(R.id.ll_set).performClick();
        assertEquals(SetActivity.class.getName(), nextClass(a));
        shadowOf(a).receiveResult(new Intent(a, SetActivity.class), 1, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editKeepsAgeUnder127AndNumberFieldsNumeric() {
        JsonObject user = newUser("13300000002");
        Intent age = new Intent(context(), EditActivity.class).putExtra("text", "").putExtra("parameter", "age");
        EditActivity e = edit(age, "130");
        assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) e.findViewById(R.id.et_edit)).getInputType());
        ((EditText) e.findViewById(R.id.et_edit)).setText("26");
        e.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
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
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("设置", text(a, R.id.tv_tittle));
        a.findViewById(R.id.ll_uodate_password).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(), nextClass(a));
        a.findViewById(R.id.ll_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextClass(a));

        a.findViewById(R.id.ll_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_no).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ll_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.self_dialog_yes).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(context().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());

        SetActivity out = Robolectric.buildActivity(SetActivity.class).setup().get();
        out.findViewById(R.id.ll_exit).performClick();
        assertEquals("请您登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextClass(out));
    }
}
