/*
 * Drives the category, bargain, search and result lists, and the collection and footprint screens,
 * against server.store and shared preferences. clean() empties the collection and footprint tables
 * and the input preferences that hold search history. Rows are tapped through tapRow, which
 * returns the next started intent, and opensGoods checks that it targets the product page with the
 * expected goods_id. listDeleteAndStroll serves both the collection and footprint tests: it seeds
 * rows for two users and checks that only the signed-in user's row is listed and deleted.
 */
package com.zenreno.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.GoodListActivity;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.ItemGoodListActivity;
import com.zenreno.store.activity.NewSearchActivity;
import com.zenreno.store.activity.SearchActivity;
import com.zenreno.store.activity.user.CollectActivity;
import com.zenreno.store.activity.user.MyTraceActivity;
import com.zenreno.store.activity.user.TjGoodListActivity;
import com.zenreno.store.utils.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category and bargain lists, search and its results, my collection and my footprints. */
public class GoodsListTest extends AppTest {

    /**
     * Runs before every test, so each starts with no collections, no footprints and no search
     * history.
     */
    @Before
    public void clean() {
        server.store.table("collections").clear();
        server.store.table("footprints").clear();
        context().getSharedPreferences("input", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // Runs the activity through setup() and returns it with its first loading already started.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(context(), c);
    }

    /** Taps grid/list row i and gives the screen then started. */
    private static Intent tapRow(Activity a, int listId, int i) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        // Clicks with a freshly built row view, using position and id i, then takes the intent it
        // started. That intent is null if nothing started.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void opensGoods(Intent next, String goodsId) {
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(goodsId, next.getStringExtra("goods_id"));
    }

    @Test
    public void categoryAndBargainListsOpenTheirGoods() {
        ItemGoodListActivity cat = open(ItemGoodListActivity.class, intent(ItemGoodListActivity.class).putExtra("cate_id", "3"));
        // cate_id 3 gives two goods. Row 1 is goods 302.
        idleUntil(() -> ((AdapterView<?>) cat.findViewById(R.id.gl_gv_goods)).getCount() == 2);
        List<String> shown = texts(cat.findViewById(R.id.gl_gv_goods).getRootView());
        assertTrue(shown.containsAll(Arrays.asList("商品列表", "水润 玻尿酸补水面膜 10片", "¥69", "3310件", "净颜 氨基酸洗面奶 120g")));
        opensGoods(tapRow(cat, R.id.gl_gv_goods, 1), "302");

        TjGoodListActivity tj = open(TjGoodListActivity.class, intent(TjGoodListActivity.class));
        // The bargain list takes no extras and holds ten goods. Row 0 is goods 103.
        idleUntil(() -> ((AdapterView<?>) tj.findViewById(R.id.tj_gv_goods)).getCount() == 10);
        assertTrue(texts(tj.findViewById(R.id.tj_gv_goods).getRootView()).containsAll(
                Arrays.asList("特价商品", "轻羽 10000mAh 充电宝", "¥39.90", "954件")));
        opensGoods(tapRow(tj, R.id.tj_gv_goods, 0), "103");
    }

    private static void typeAndSearch(NewSearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_input)).setText(text);
        a.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchByKeywordHotAndHistoryThenClearHistory() {
        NewSearchActivity a = open(NewSearchActivity.class, intent(NewSearchActivity.class));
        FlowLayout hot = (FlowLayout) a.findViewById(R.id.flowlayout_hot);
        FlowLayout history = (FlowLayout) a.findViewById(R.id.flowlayout_hot_two);
        idleUntil(() -> hot.getChildCount() == 5);
        assertEquals(Arrays.asList("手机", "耳机", "面膜", "空调", "红枣"), texts(hot));

        // An empty keyword only raises the prompt toast, and no screen is started.
        typeAndSearch(a, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // The search button and, below, the IME search action both open GoodListActivity with the
        // keyword in words.
        typeAndSearch(a, "耳机");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("耳机", next.getStringExtra("words"));
        ((EditText) a.findViewById(R.id.et_input)).setText("面膜");
        ((EditText) a.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("面膜", shadowOf(a).getNextStartedActivity().getStringExtra("words"));
        // a keyword already in the history is not stored twice
        typeAndSearch(a, "耳机");
        shadowOf(a).getNextStartedActivity();
        // History is one comma-joined string, newest first, with a trailing comma. Searching 耳机
        // again leaves the order unchanged instead of moving it to the front.
        assertEquals("面膜,耳机,", context().getSharedPreferences("input", Context.MODE_PRIVATE)
                .getString(NewSearchActivity.KEY_SEARCH_HISTORY_KEYWORD, ""));

        // Tapping hot tag index 3 searches it and also records it, since it heads the history on
        // the next screen.
        hot.getChildAt(3).performClick();
        assertEquals("空调", shadowOf(a).getNextStartedActivity().getStringExtra("words"));

        NewSearchActivity again = open(NewSearchActivity.class, intent(NewSearchActivity.class));
        FlowLayout history2 = (FlowLayout) again.findViewById(R.id.flowlayout_hot_two);
        // A new screen reads the history back from preferences, newest first, so index 2 is the
        // oldest keyword.
        assertEquals(Arrays.asList("空调", "面膜", "耳机"), texts(history2));
        history2.getChildAt(2).performClick();
        assertEquals("耳机", shadowOf(again).getNextStartedActivity().getStringExtra("words"));

        again.findViewById(R.id.iv_delete_history_record).performClick();
        // Clearing asks first. Confirming empties the layout and removes the preference key
        // entirely, not just its value.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否清空历史记录", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> history2.getChildCount() == 0);
        assertEquals("已清空历史记录", ShadowToast.getTextOfLatestToast());
        assertFalse(context().getSharedPreferences("input", Context.MODE_PRIVATE)
                .contains(NewSearchActivity.KEY_SEARCH_HISTORY_KEYWORD));
    }

    @Test
    public void resultsOpenAProductAndAnEmptySearchShowsThePanel() {
        GoodListActivity found = open(GoodListActivity.class, intent(GoodListActivity.class).putExtra("words", "降噪"));
        // The keyword is shown as the title, and the single result shows price 399, market price
        // 499 and sales of 1280.
        idleUntil(() -> ((AdapterView<?>) found.findViewById(R.id.goodlist_gv_goods)).getCount() == 1);
        assertTrue(texts(found.findViewById(R.id.goodlist_gv_goods).getRootView()).containsAll(
                Arrays.asList("降噪", "声悦 Pro 无线降噪耳机", "399", "￥499", "1280件")));
        opensGoods(tapRow(found, R.id.goodlist_gv_goods, 0), "102");

        GoodListActivity none = open(GoodListActivity.class, intent(GoodListActivity.class).putExtra("words", "自行车"));
        // With no results, the empty panel shows and the grid is set to GONE.
        idleUntil(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.goodlist_gv_goods).getVisibility());
    }

    @Test
    public void oldSearchScreenOpensResults() {
        // The old search screen passes the typed text to the same results screen as the words
        // extra.
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) a.findViewById(R.id.et_goods)).setText("充电宝");
        a.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("充电宝", next.getStringExtra("words"));
    }

    private static void back(String table, String uid, String goodsId, String addtime) {
        // Seeds one row in collections or footprints. The name is built from goodsId, and the
        // prices 89.00 and 129.00 are expected on screen as ¥89 and ¥129.
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("goods_id", goodsId);
        row.addProperty("goods_pic", "http://img.shop.example/goods/" + goodsId + "_1.jpg");
        row.addProperty("goods_name", "商品" + goodsId);
        row.addProperty("goods_price", "89.00");
        row.addProperty("market_price", "129.00");
        row.addProperty("addtime", addtime);
        server.store.insert(table, row);
    }

    /** Lists the table's rows on the screen, deletes the first by long press, then the screen is empty. */
    private void listDeleteAndStroll(Class<? extends Activity> screen, String table, String title, String deleted) {
        loggedIn("21", "13800000021");
        // Rows for uid 21 and uid 22 are seeded. Signed in as 21, the list shows one row, with
        // only the date part of addtime.
        back(table, "21", "103", "2024-05-01 10:00:00");
        back(table, "22", "201", "2024-05-02 10:00:00");
        Activity a = open(screen, intent(screen));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_list);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(
                Arrays.asList("商品103", "¥89", "¥129", "2024-05-01")));
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_tittle)).getText().toString());
        opensGoods(tapRow(a, R.id.lv_list, 0), "103");

        // The long-press listener is called directly with a null view at position 0, so it has to
        // work from the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).containsAll(Arrays.asList("提示", "确定要删除吗？")));
        // Confirming deletes the row. The toast text differs per screen, and only uid 22's row
        // remains in the table.
        ask.findViewById(R.id.self_dialog_yes).performClick();
        idleUntil(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(deleted, ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table(table).size());
        assertEquals("22", server.store.table(table).get(0).get("uid").getAsString());

        // opened again, the server has none for this user: the empty panel shows
        Activity empty = open(screen, intent(screen));
        idleUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The stroll button opens MainActivity and writes the value empty under the key empty in
        // the preference file of the same name.
        empty.findViewById(R.id.btn_stroll).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertEquals("empty", context().getSharedPreferences("empty", Context.MODE_PRIVATE).getString("empty", ""));
    }

    @Test
    public void myCollectionListsDeletesAndStrolls() {
        // Runs the shared scenario against the collection screen and table, with its own title and
        // toast.
        listDeleteAndStroll(CollectActivity.class, "collections", "我的收藏", "取消收藏成功");
    }

    @Test
    public void myFootprintsListDeletesAndStrolls() {
        // Runs the shared scenario against the footprint screen and table, with its own title and
        // toast.
        listDeleteAndStroll(MyTraceActivity.class, "footprints", "我的足迹", "删除成功");
    }
}
