/*
 * Exercises the address screens against the server from AppTest, logged in as user 7 with an
 * emptied addresses table. Rows are seeded straight into server.store, and the list, add and edit
 * screens are driven by typing and clicking. Results are checked on screen and on the stored row
 * objects, which tests keep and read again after each action. The region selector is a
 * BottomDialog walked level by level, clicking its entries by their text.
 */
package com.zenreno.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.UpdateAddressActivity;
import com.zenreno.store.activity.user.MyAddressActivity;
import com.zenreno.store.activity.user.NewAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import chihane.jdaddressselector.BottomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {

    /**
     * Runs before each test so earlier rows never show up; user 7 owns the rows the list should
     * display.
     */
    @Before
    public void setUp() {
        server.store.table("addresses").clear();
        loggedIn("7", "13800000007");
    }

    /** A row as a back office would store it. */
    private static JsonObject stored(String uid, String name, String tel, String pct, String address, String status) {
        // Bypasses the app. The returned object is the stored row itself, so later assertions on
        // it see what the app's requests changed, which the status and shr_name checks rely on.
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("shr_name", name);
        row.addProperty("shr_tel", tel);
        row.addProperty("pct", pct);
        row.addProperty("shr_address", address);
        row.addProperty("status", status);
        return server.store.insert("addresses", row);
    }

    /**
     * Opens the list with the given sign extra, 0 to manage addresses and 1 to pick one for an
     * order. It passes the expected row count to shown and returns the controller so tests can
     * pause and resume it.
     */
    private static ActivityController<MyAddressActivity> list(String sign, int rows) {
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(context(), MyAddressActivity.class).putExtra("sign", sign)).setup();
        shown(c.get(), rows);
        return c;
    }

    /**
     * Fails with the missing text in its message, rather than a null pointer, when nothing
     * matches.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the given one exactly;
     * buttons count, since they extend TextView. Returns the first hit or null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the region field and picks each level in the selector. */
    private static void region(Activity a, String... names) {
        // Each name is clicked at its own level, and the dialog must be closed after the last one.
        // The names must therefore reach the level where the selector finishes: four in most
        // tests, three for the county in addKeepsItsChecks.
        a.findViewById(R.id.tv_ssq).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomDialog && dialog.isShowing());
        for (String name : names) {
            click(dialog.getWindow().getDecorView(), name);
        }
        assertFalse(dialog.isShowing());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resource id the row's default marker was drawn from: xuanzhong_gwc marks the status 1 row,
     * weixuan_gwc the others.
     */
    private static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.defult_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only user 7's two rows are listed. The address line joins pct and shr_address with nothing
     * between, and status 1 decides the marker.
     */
    @Test
    public void listShowsNamePhoneRegionAndTheDefault() {
        stored("7", "张三", "13812345678", "河南省郑州市金水区经八路街道", "纬五路1号", "0");
        stored("7", "李四", "13900001111", "北京市北京市朝阳区建外街道", "建国门外大街2号", "1");
        stored("8", "王五", "13700002222", "上海市上海市徐汇区天平路街道", "衡山路3号", "1");
        ListView lv = shown(list("0", 2).get(), 2);
        View first = lv.getChildAt(0);
        View second = lv.getChildAt(1);
        assertEquals("张三", text(first, R.id.tv_name));
        assertEquals("13812345678", text(first, R.id.tv_tel));
        assertEquals("河南省郑州市金水区经八路街道纬五路1号", text(first, R.id.tv_address));
        assertEquals(R.drawable.weixuan_gwc, mark(first));
        assertEquals("李四", text(second, R.id.tv_name));
        assertEquals(R.drawable.xuanzhong_gwc, mark(second));
    }

    /**
     * Adding with cb_box checked makes the new row the default and flips the old default to 0 on
     * the server.
     */
    @Test
    public void addAnAddressWithTheSelectorAndMakeItTheDefault() {
        JsonObject old = stored("7", "张三", "13812345678", "北京市北京市海淀区中关村街道", "1号", "1");
        ActivityController<MyAddressActivity> lc = list("0", 1);
        lc.get().findViewById(R.id.adress_txt_new).performClick();
        Intent next = shadowOf(lc.get()).getNextStartedActivity();
        assertEquals(NewAddressActivity.class.getName(), next.getComponent().getClassName());
        // The list is paused while the add screen runs and resumed afterwards, when it is expected
        // to reload and show the new row.
        lc.pause();

        NewAddressActivity a = Robolectric.buildActivity(NewAddressActivity.class, next).setup().get();
        assertEquals("请选择省市区", text(a.getWindow().getDecorView(), R.id.tv_ssq));
        // Spaces and an & in name and street must reach the server unchanged.
        type(a, R.id.et_name, "赵六 Zhao&Co");
        type(a, R.id.et_tel, "15912345678");
        type(a, R.id.et_address, "农业路 8号 3单元");
        region(a, "河南省", "郑州市", "金水区", "花园路街道");
        assertEquals("河南省郑州市金水区花园路街道", text(a.getWindow().getDecorView(), R.id.tv_ssq));
        a.findViewById(R.id.cb_box).performClick();
        a.findViewById(R.id.adress_txt_save).performClick();
        toast("添加成功");
        assertTrue(a.isFinishing());

        List<JsonObject> rows = server.store.find("addresses", "user_id", "7");
        assertEquals(2, rows.size());
        JsonObject added = rows.get(1);
        assertEquals("赵六 Zhao&Co", added.get("shr_name").getAsString());
        assertEquals("农业路 8号 3单元", added.get("shr_address").getAsString());
        assertEquals("河南省郑州市金水区花园路街道", added.get("pct").getAsString());
        assertEquals("1", added.get("status").getAsString());
        assertEquals("0", old.get("status").getAsString());

        lc.resume();
        View row = shown(lc.get(), 2).getChildAt(1);
        assertEquals("赵六 Zhao&Co", text(row, R.id.tv_name));
        assertEquals(R.drawable.xuanzhong_gwc, mark(row));
    }

    /**
     * The checks run in this order: an empty street gives 请输入完整信息, a number starting with 12 is
     * rejected, then a missing region is reported. Nothing is stored until all pass, and a 199
     * number is accepted.
     */
    @Test
    public void addKeepsItsChecks() {
        NewAddressActivity a = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        View save = a.findViewById(R.id.adress_txt_save);
        type(a, R.id.et_name, "赵六");
        type(a, R.id.et_tel, "15912345678");
        save.performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_address, "农业路8号");
        type(a, R.id.et_tel, "12912345678");
        save.performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_tel, "15912345678");
        save.performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        region(a, "河南省", "郑州市", "中牟县");
        assertEquals("河南省郑州市中牟县", text(a.getWindow().getDecorView(), R.id.tv_ssq));
        assertTrue(server.store.table("addresses").isEmpty());
        type(a, R.id.et_tel, "19912345678");
        save.performClick();
        toast("添加成功");
    }

    @Test
    public void editAnAddressFromTheList() {
        JsonObject row = stored("7", "张三", "13812345678", "河南省郑州市金水区经八路街道", "纬五路1号", "1");
        ActivityController<MyAddressActivity> lc = list("0", 1);
        ListView lv = shown(lc.get(), 1);
        // A row click opens UpdateAddressActivity with the title 修改地址 and the name, phone, street
        // and region filled in.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(lc.get()).getNextStartedActivity();
        assertEquals(UpdateAddressActivity.class.getName(), next.getComponent().getClassName());
        lc.pause();

        UpdateAddressActivity a = Robolectric.buildActivity(UpdateAddressActivity.class, next).setup().get();
        View form = a.getWindow().getDecorView();
        assertTrue(texts(form).containsAll(java.util.Arrays.asList(
                "修改地址", "张三", "13812345678", "纬五路1号", "河南省郑州市金水区经八路街道")));
        type(a, R.id.et_name, "张三丰");
        region(a, "广东省", "深圳市", "南山区", "粤海街道");
        a.findViewById(R.id.adress_txt_save).performClick();
        toast("修改成功");
        assertTrue(a.isFinishing());
        // The changed fields are saved while status stays 1, so an edit keeps the default.
        assertEquals("张三丰", row.get("shr_name").getAsString());
        assertEquals("广东省深圳市南山区粤海街道", row.get("pct").getAsString());
        assertEquals("1", row.get("status").getAsString());

        lc.resume();
        idleUntil(() -> text(lv.getChildAt(0), R.id.tv_name).equals("张三丰"));
        assertEquals("广东省深圳市南山区粤海街道纬五路1号", text(lv.getChildAt(0), R.id.tv_address));
    }

    /**
     * A row with an empty pct shows the placeholder, and saving is refused locally; the row is
     * read again after settle to show that no update reached it.
     */
    @Test
    public void editOfAnAddressWithoutRegionAsksForOne() {
        JsonObject row = stored("7", "张三", "13812345678", "", "纬五路1号", "1");
        ActivityController<MyAddressActivity> lc = list("0", 1);
        ListView lv = shown(lc.get(), 1);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        UpdateAddressActivity a = Robolectric.buildActivity(UpdateAddressActivity.class,
                shadowOf(lc.get()).getNextStartedActivity()).setup().get();
        assertEquals("请选择省市区", text(a.getWindow().getDecorView(), R.id.tv_ssq));
        a.findViewById(R.id.adress_txt_save).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("", row.get("pct").getAsString());
    }

    /**
     * Making the second row the default clears the first. The first is then deleted with its
     * delete button and the third with a long press, each confirmed with 确定, leaving only the
     * second.
     */
    @Test
    public void setAnotherDefaultThenDeleteBothWays() {
        JsonObject a = stored("7", "张三", "13812345678", "河南省洛阳市西工区王城路街道", "1号", "1");
        JsonObject b = stored("7", "李四", "13900001111", "河南省开封市鼓楼区州桥街道", "2号", "0");
        stored("7", "王五", "13700002222", "浙江省杭州市西湖区北山街道", "3号", "0");
        MyAddressActivity screen = list("0", 3).get();
        ListView lv = shown(screen, 3);
        lv.getChildAt(1).findViewById(R.id.defult_ll).performClick();
        toast("修改成功");
        assertEquals("0", a.get("status").getAsString());
        assertEquals("1", b.get("status").getAsString());
        idleUntil(() -> mark(lv.getChildAt(1)) == R.drawable.xuanzhong_gwc);
        assertEquals(R.drawable.weixuan_gwc, mark(lv.getChildAt(0)));

        lv.getChildAt(0).findViewById(R.id.txt_delete_adress).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        toast("删除成功");
        // After the first delete, two rows remain and 李四 moves to the top, so index 1 in the long
        // press is 王五.
        assertEquals("李四", text(shown(screen, 2).getChildAt(0), R.id.tv_name));

        ShadowToast.reset();
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        toast("删除成功");
        assertEquals(1, shown(screen, 1).getCount());
        assertEquals("李四", text(lv.getChildAt(0), R.id.tv_name));
        List<JsonObject> left = server.store.find("addresses", "user_id", "7");
        assertEquals(1, left.size());
        assertEquals(b, left.get(0));
    }

    /**
     * An & in the street must neither split nor cut the value, both when the row is made default
     * and when it is edited with an & in the name too.
     */
    @Test
    public void streetWithAnAmpersandStaysWholeWhenMadeDefaultAndEdited() {
        JsonObject row = stored("7", "张三", "13812345678", "河南省郑州市金水区经八路街道", "金水路 8号 A&B座", "0");
        ActivityController<MyAddressActivity> lc = list("0", 1);
        ListView lv = shown(lc.get(), 1);
        lv.getChildAt(0).findViewById(R.id.defult_ll).performClick();
        toast("修改成功");
        assertEquals("1", row.get("status").getAsString());
        assertEquals("金水路 8号 A&B座", row.get("shr_address").getAsString());

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        UpdateAddressActivity a = Robolectric.buildActivity(UpdateAddressActivity.class,
                shadowOf(lc.get()).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        type(a, R.id.et_name, "张三 & 李四");
        a.findViewById(R.id.adress_txt_save).performClick();
        toast("修改成功");
        assertEquals("张三 & 李四", row.get("shr_name").getAsString());
        assertEquals("金水路 8号 A&B座", row.get("shr_address").getAsString());
    }

    /**
     * With sign 1, a row click picks the address instead of editing it. The screen finishes with
     * result code 6 and the row's name, tel, street, pct and id as extras, the id under the key
     * adressId.
     */
    @Test
    public void pickAnAddressForAnOrder() {
        stored("7", "张三", "13812345678", "北京市北京市朝阳区建外街道", "1号", "1");
        JsonObject b = stored("7", "李四", "13900001111", "河南省郑州市二七区建中街街道", "2号", "0");
        MyAddressActivity screen = list("1", 2).get();
        ListView lv = shown(screen, 2);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(6, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("1", result.getStringExtra("sign"));
        assertEquals("李四", result.getStringExtra("name"));
        assertEquals("13900001111", result.getStringExtra("tel"));
        assertEquals("2号", result.getStringExtra("address"));
        assertEquals("河南省郑州市二七区建中街街道", result.getStringExtra("pct"));
        assertEquals(b.get("id").getAsString(), result.getStringExtra("adressId"));
    }
}
