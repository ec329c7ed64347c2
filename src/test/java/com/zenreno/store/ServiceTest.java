/*
 * Drives the app's customer service, feedback, post-message, rules and push screens under
 * Robolectric against the test server's store. Each test opens an activity through
 * MessagesTest.open, acts on its views and lets the main looper run. It then checks toasts,
 * dialogs, started intents, WebView URLs, and the rows the server kept after the activity
 * submitted them. Login and server rows are set up per test through AppTest's helpers, so the
 * tests share no state of their own.
 */
package com.zenreno.store;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.WelcomeActivity;
import com.zenreno.store.activity.user.AboutFhActivity;
import com.zenreno.store.activity.user.AboutOrderActivity;
import com.zenreno.store.activity.user.AboutSignActivity;
import com.zenreno.store.activity.user.AboutUsActivity;
import com.zenreno.store.activity.user.AboutYhqActivity;
import com.zenreno.store.activity.user.KeFuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zenreno.store.MessagesTest.open;
import static com.zenreno.store.MessagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service, feedback and post messages, the rules/about pages and push. */
public class ServiceTest extends AppTest {

    /** As AppTest's text, trimmed (hides AppTest's, hence not private). */
    protected static String text(android.app.Activity a, int id) {
        // Trims surrounding whitespace so the contains, startsWith and equals checks below match
        // server-supplied text regardless of leading or trailing blanks or line breaks.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void customerServiceTextCallAndOnlineChat() {
        KeFuActivity kefu = open(KeFuActivity.class, null);
        // The info text arrives asynchronously, so poll until it is non-empty before asserting on
        // its content.
        idleUntil(() -> text(kefu, R.id.kf_txt_info).length() > 0);
        assertTrue(text(kefu, R.id.kf_txt_info).contains("客服热线：0300000000"));
        click(kefu, R.id.kf_txt_dh);
        // Read as the latest dialog Robolectric recorded, so it must be fetched before any other
        // dialog is shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0300000000", shadowOf(dialog).getMessage().toString());
        // Without CALL_PHONE granted, confirming is expected to yield a dial intent carrying the
        // number shown in the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so work the click posted runs before the started activity is read.
        shadowOf(getMainLooper()).idle();
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0300000000"), dial.getData());
        // With CALL_PHONE granted, the same confirmation must start ACTION_CALL instead, so the
        // activity chooses the intent by permission.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(kefu, R.id.kf_txt_dh);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent call = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0300000000"), call.getData());
        // The online-chat button loads a fixed chat URL into the page's WebView rather than
        // starting an activity.
        click(kefu, R.id.kf_txt_zx);
        assertEquals("http://wpa.qq.com/msgrd?v=3&uin=100000000&site=qq&menu=yes",
                shadowOf((WebView) kefu.findViewById(R.id.qq_web)).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsContentThenIsKeptWholeHoweverLong() {
        // A logged-in user is needed because the kept row is looked up by uid 51.
        loggedIn("51", "13800000051");
        LiuyanActivity ly = open(LiuyanActivity.class, null);
        assertEquals(View.VISIBLE, ly.findViewById(R.id.yjfk_ll_tw).getVisibility());
        // Submitting with empty content must be refused with a toast asking for a message.
        click(ly, R.id.btn_confirm);
        assertEquals("请输入您的留言", ShadowToast.getTextOfLatestToast());
        ((EditText) ly.findViewById(R.id.et_content_title)).setText("物流");
        // 80 characters: more than one RSA block of plain text
        String content = String.join("", java.util.Collections.nCopies(20, "发货太慢"));
        ((EditText) ly.findViewById(R.id.et_content)).setText(content);
        // The activity finishes once the server accepts, so isFinishing is the signal to stop
        // polling.
        click(ly, R.id.btn_confirm);
        idleUntil(ly::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The row must hold all 80 characters, showing content longer than one RSA block arrives
        // whole.
        JsonObject kept = server.store.first("feedback", "uid", "51");
        assertEquals("物流", kept.get("feedbacktype").getAsString());
        assertEquals(content, kept.get("contents").getAsString());
    }

    /**
     * The message_id and message_tag extras put the screen into post-message mode. The content is
     * submitted at once and the caller polls for the outcome.
     */
    private static LiuyanActivity leaveMessage(String postId, String tag, String content) {
        LiuyanActivity ly = open(LiuyanActivity.class, new Intent(context(), LiuyanActivity.class)
                .putExtra("message_id", postId).putExtra("message_tag", tag));
        ((EditText) ly.findViewById(R.id.et_content)).setText(content);
        click(ly, R.id.btn_confirm);
        return ly;
    }

    @Test
    public void messageOnABuyPostIsKeptWithThePostAndReachesItsOwner() {
        loggedIn("53", "13800000053");
        // The post is owned by uid 52, so the message from uid 53 can be checked to reach a
        // different user.
        String post = server.store.insert("posts", row("uid", "52", "content", "求购二手耳机")).get("id").getAsString();
        LiuyanActivity ly = leaveMessage(post, "1", "我有一副");
        // In post-message mode the title row and the image row are hidden.
        assertEquals(View.GONE, ly.findViewById(R.id.yjfk_ll_tw).getVisibility());
        assertEquals(View.GONE, ly.findViewById(R.id.ll_img).getVisibility());
        idleUntil(ly::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // With tag "1" the last broadcast must carry buyorsell set to buy.
        List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
        assertEquals("buy", sent.get(sent.size() - 1).getStringExtra("buyorsell"));
        // The message is appended to the post's message array and is also kept as a messages row
        // whose reciveid is the post's owner.
        JsonObject message = server.store.first("posts", "id", post).getAsJsonArray("message").get(0).getAsJsonObject();
        assertEquals("我有一副", message.get("content").getAsString());
        assertEquals("53", message.get("uid").getAsString());
        JsonObject toOwner = server.store.first("messages", "content", "我有一副");
        assertEquals("52", toOwner.get("reciveid").getAsString());
    }

    @Test
    public void messageOnAMissingPostIsRefused() {
        loggedIn("54", "13800000054");
        // Post id 9999 is not in the store, so the refusal toast shows and the screen stays open.
        LiuyanActivity ly = leaveMessage("9999", "2", "还在卖吗");
        toast("该信息不存在");
        assertFalse(ly.isFinishing());
    }

    @Test
    public void rulesAndAboutPagesShowTheTextOfTheirType() {
        // Each row gives the activity class, its expected title, and the expected start of its
        // body text.
        Object[][] pages = {
                {AboutUsActivity.class, "关于我们", "臻品商城是一家"},
                {AboutSignActivity.class, "积分规则", "积分规则：每日签到"},
                {AboutFhActivity.class, "发货规则", "发货规则：付款后"},
                {AboutOrderActivity.class, "订单规则", "发货规则：付款后"},
                {AboutYhqActivity.class, "优惠券规则", "优惠券规则：每笔订单"}};
        // Every page is read through the same view ids and must load the same WebView URL; only
        // the title and text differ.
        for (Object[] page : pages) {
            // asSubclass turns the Object cell back into an Activity class for open, and fails if
            // a row holds any other class.
            android.app.Activity about = open(((Class<?>) page[0]).asSubclass(android.app.Activity.class), null);
            idleUntil(() -> text(about, R.id.content_txt).length() > 0);
            assertEquals(page[1], text(about, R.id.tv_tittle));
            assertTrue(text(about, R.id.content_txt).startsWith((String) page[2]));
            assertEquals("http://www.shop.example/index.php/home/about/index",
                    shadowOf((WebView) about.findViewById(R.id.wv_content)).getLastLoadedUrl());
        }
    }

    @Test
    public void pushTokenKeptAndOpenedNotificationStartsWelcome() {
        // Idling first lets startup work store the device token, which must be 40 characters long.
        shadowOf(getMainLooper()).idle();
        String token = context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("deviceToken", "");
        assertEquals(40, token.length());
        // The broadcast is limited to the app's own package, so only the app's receiver handles
        // the notification-opened action.
        context().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(context().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"order_id\":\"9\"}"));
        shadowOf(getMainLooper()).idle();
        // The opened notification must start WelcomeActivity with the extra JSON passed through
        // unchanged.
        Intent started = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"order_id\":\"9\"}", started.getStringExtra("cn.jpush.android.EXTRA"));
        // Masking keeps only NEW_TASK and CLEAR_TOP, so any other flags the receiver adds do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
