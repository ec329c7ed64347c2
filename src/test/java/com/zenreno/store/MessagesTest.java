/*
 * Tests the message hub and each message screen it opens, and the in-site messages. Each test puts
 * rows into the test server's message store, opens a screen, waits with idleUntil for the
 * asynchronous load, then checks the visible texts, the activity started, the latest toast or the
 * rows the screen wrote back. row builds flat JSON rows, shown collects every text in a window,
 * open starts a screen, and find locates one visible label.
 */
package com.zenreno.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.AnswerActivity;
import com.zenreno.store.activity.DDMessageActivity;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.MessageActivity;
import com.zenreno.store.activity.MessageDetailActivity;
import com.zenreno.store.activity.user.HDMessageActivity;
import com.zenreno.store.activity.user.JSMessageActivity;
import com.zenreno.store.activity.user.JSMessageDetailActivity;
import com.zenreno.store.activity.user.MessageMangerAcitvity;
import com.zenreno.store.activity.user.XTMessageActivity;
import com.zenreno.store.activity.user.XTMessageDetailActivity;
import com.zenreno.store.server.MessagesApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message hub and its lists, the market conversations and the old in-site messages. */
public class MessagesTest extends AppTest {

    /**
     * Reads kv as alternating key and value, so row("uid", "11", "title", "x") gives
     * {"uid":"11","title":"x"}; an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    static JsonObject row(String... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            row.addProperty(kv[i], kv[i + 1]);
        }
        return row;
    }

    /**
     * Walks the whole decor view, so the title bar and the list texts land in one list and one
     * assertion can check both.
     */
    static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * setup() runs the activity through create, start and resume, so its first load request is
     * already sent when this returns; a null intent is accepted.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The shown TextView with that text under the view, or null. */
    static TextView find(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so a label only inside
        // a hidden or gone container gives null.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins when several views show the same text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives the message store of the shared test server; each add puts one row into the named
     * list.
     */
    private static MessagesApi messages() {
        return server.area(MessagesApi.class);
    }

    @Test
    public void hubOpensTheFourMessageLists() {
        MessageMangerAcitvity hub = open(MessageMangerAcitvity.class, null);
        // rows and screens are parallel arrays: the row at index i must start screen i.
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        int[] rows = {R.id.mm_ll_dd, R.id.mm_ll_js, R.id.mm_ll_xt, R.id.mm_ll_hd};
        Class<?>[] screens = {DDMessageActivity.class, JSMessageActivity.class, XTMessageActivity.class,
                HDMessageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void orderMessagesListTheUsersOwn() {
        // User 11 is logged in, so the row for uid 12 must stay out of the list.
        loggedIn("11", "13800000011");
        messages().add("order", row("uid", "11", "imgPic", "http://img.shop.example/goods/101_1.jpg",
                "timer", "2024-05-02 10:00", "title", "已发货", "content", "您的订单已发货"));
        messages().add("order", row("uid", "12", "imgPic", "http://img.shop.example/goods/102_1.jpg",
                "timer", "2024-05-02 11:00", "title", "已签收", "content", "别人的订单"));
        DDMessageActivity dd = open(DDMessageActivity.class, null);
        // The list fills after an asynchronous reply, so the test waits for the user's own message
        // before checking the rest.
        idleUntil(() -> shown(dd).contains("您的订单已发货"));
        assertTrue(shown(dd).containsAll(Arrays.asList("订单消息", "2024-05-02 10:00", "已发货")));
        assertFalse(shown(dd).contains("别人的订单"));
    }

    @Test
    public void marketConversationByDayAndReply() {
        loggedIn("21", "13800000021");
        // insert hands back the stored row with its generated id, which then serves as the other
        // side of the conversation.
        String li = server.store.insert("users", row("nickname", "小李", "phone", "13900000000")).get("id").getAsString();
        messages().add("market", row("uid", li, "reciveid", "21", "content", "还在吗", "addtime", "2024-05-01 10:00:00"));
        messages().add("market", row("uid", "21", "reciveid", li, "content", "在的", "addtime", "2024-05-02 09:00:00"));
        messages().add("market", row("uid", li, "reciveid", "21", "content", "多少钱", "addtime", "2024-05-02 09:05:00"));

        JSMessageActivity list = open(JSMessageActivity.class, null);
        idleUntil(() -> shown(list).contains("小李"));
        // Three messages with one partner make one list entry showing the partner's name and the
        // newest text; the oldest text must not appear.
        assertTrue(shown(list).containsAll(Arrays.asList("集市消息", "小李", "多少钱")));
        assertFalse(shown(list).contains("还在吗"));
        ListView lv = (ListView) list.findViewById(R.id.js_lv);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JSMessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // reply_id carries the partner's id, which the chat screen uses as the other side.
        assertEquals(li, next.getStringExtra("reply_id"));

        JSMessageDetailActivity chat = open(JSMessageDetailActivity.class, next);
        idleUntil(() -> shown(chat).contains("多少钱"));
        ListView rows = (ListView) chat.findViewById(R.id.js_detail_lv);
        // Each day gets one date header: two messages share the second day, yet its date appears
        // once.
        assertEquals(1, Collections.frequency(shown(chat), "2024-05-01"));
        assertEquals(1, Collections.frequency(shown(chat), "2024-05-02"));
        // Rows follow time order: row 1 is the logged-in user's own reply and shows item_js_t with
        // item_js_one gone, while row 2, from the partner, shows item_js_one.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.item_js_t).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_js_one).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.item_js_one).getVisibility());
        assertEquals("小李", ((TextView) chat.findViewById(R.id.title_txt_name)).getText().toString());

        // An empty reply is refused with a toast before any request is sent.
        click(chat, R.id.js_detail_tv_reply);
        assertEquals("回复不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.js_detail_edit_reply)).setText("800元");
        click(chat, R.id.js_detail_tv_reply);
        // The list grows from three to four rows once the reply is stored and reloaded, and the
        // input is cleared.
        idleUntil(() -> rows.getCount() == 4);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) chat.findViewById(R.id.js_detail_edit_reply)).getText().toString());
        assertTrue(shown(chat).contains("800元"));
        // The stored reply has the sender (21) as uid and the partner as reciveid.
        JsonObject sent = server.store.first("messages", "content", "800元");
        assertEquals("21", sent.get("uid").getAsString());
        assertEquals(li, sent.get("reciveid").getAsString());
    }

    @Test
    public void systemMessagesGroupedByDayOpenOne() {
        loggedIn("31", "13800000031");
        // This test adds no rows; the list shows the server's own system messages under day
        // headers, newest day first, each header followed by title then content.
        XTMessageActivity xt = open(XTMessageActivity.class, null);
        idleUntil(() -> shown(xt).contains("系统升级通知"));
        List<String> texts = shown(xt);
        assertEquals(Arrays.asList("系统消息", "2024-05-03", "隐私政策更新", "我们更新了隐私政策", "2024-05-01",
                "系统升级通知", "商城将于今晚进行系统升级", "新用户福利", "注册即送新人优惠券"), texts);
        ((View) find(xt.getWindow().getDecorView(), "系统升级通知").getParent()).performClick();
        // The click above goes to the parent of the title label, the row that holds the click
        // handler.
        Intent next = shadowOf(xt).getNextStartedActivity();
        assertEquals(XTMessageDetailActivity.class.getName(), next.getComponent().getClassName());

        XTMessageDetailActivity detail = open(XTMessageDetailActivity.class, next);
        TextView body = (TextView) detail.findViewById(R.id.xtxx_txt_info);
        // The body arrives asynchronously, so the test waits until it is non-empty; trim drops
        // surrounding whitespace.
        idleUntil(() -> body.getText().length() > 0);
        assertEquals("商城将于今晚 0:00-2:00 进行系统升级，期间暂停下单。", body.getText().toString().trim());
    }

    @Test
    public void promotionMessageShowsTimeAndName() {
        loggedIn("35", "13800000035");
        HDMessageActivity hd = open(HDMessageActivity.class, null);
        TextView name = (TextView) hd.findViewById(R.id.hd_tv_info);
        // Name and time are filled by the same load, so waiting for the name is enough before
        // reading the time.
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("五一大促，全场满300减50", name.getText().toString());
        assertEquals("2024-05-01 00:00:00", ((TextView) hd.findViewById(R.id.hd_tv_time)).getText().toString());
    }

    @Test
    public void inSiteMessagesListAnswerAndAsk() {
        loggedIn("41", "13800000041");
        // Two rows with the same content but different recive_id; the list shows them as
        // "nickname: content".
        messages().add("site", row("uid", "41", "recive_id", "40", "nickname", "客服小王", "content", "您的问题已处理"));
        messages().add("site", row("uid", "41", "recive_id", "42", "nickname", "客服小李", "content", "您的问题已处理"));
        MessageActivity inbox = open(MessageActivity.class, null);
        idleUntil(() -> shown(inbox).contains("客服小王: 您的问题已处理"));
        ListView lv = (ListView) inbox.findViewById(R.id.lv_list);
        // Position 1 holds the row added first (recive_id 40), so the list shows rows in reverse
        // order of adding.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals("40", next.getStringExtra("recive_id"));
        // The right-hand title button opens the screen for a new message.
        click(inbox, R.id.tv_right);
        assertEquals(LiuyanActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());

        // The answer screen gets the same intent the inbox built, so it shows the chosen message.
        AnswerActivity answer = open(AnswerActivity.class, next);
        assertEquals("客服小王: 您的问题已处理", ((TextView) answer.findViewById(R.id.tv_text)).getText().toString());
        click(answer, R.id.tv_right);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.et_answer)).setText("谢谢");
        click(answer, R.id.tv_right);
        idleUntil(answer::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The stored reply swaps the original pair: the original had uid 41 and recive_id 40, and
        // the reply has uid 40 and recive_id 41.
        JsonObject reply = server.store.first("messages", "content", "谢谢");
        assertEquals("40", reply.get("uid").getAsString());
        assertEquals("41", reply.get("recive_id").getAsString());
    }

    @Test
    public void messageDetailShowsTheBody() {
        // The extra holds HTML; the screen renders it, so the text shows only the tag contents.
        MessageDetailActivity detail = open(MessageDetailActivity.class,
                new Intent(context(), MessageDetailActivity.class).putExtra("detail", "<p>欢迎<b>光临</b></p>"));
        assertEquals("欢迎光临", ((TextView) detail.findViewById(R.id.detail_txt)).getText().toString().trim());
    }
}
