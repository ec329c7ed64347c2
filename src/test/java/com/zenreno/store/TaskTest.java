/*
 * Checks the tasks screen, the feedback and questionnaire screens that finish tasks, and
 * EmptyActivity against the test server's store. A task counts as done when the "tasks" table
 * holds a row with the user's uid and that task_type: markDone() puts one there before the screen
 * loads, done() scans for one after an action, and idleUntil() waits until the app's requests have
 * written it. The tall-screen qualifier matters because a ListView creates child views only for
 * the rows that fit, and row() reads all seven by position.
 */
package com.zenreno.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreno.store.activity.EmptyActivity;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.MyWorkAcitvity;
import com.zenreno.store.activity.WJDCActivity;
import com.zenreno.store.activity.user.AboutOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tasks page, the questionnaire and the screen nothing starts (a tall screen shows all seven tasks). */
@Config(qualifiers = "w360dp-h1280dp")
public class TaskTest extends AppTest {

    private static boolean done(String uid, String type) {
        for (JsonObject t : server.store.find("tasks", "uid", uid)) {
            if (t.get("task_type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static void markDone(String uid, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("task_type", type);
        server.store.table("tasks").add(row);
    }

    /**
     * The row of task "1".."7" (the server lists them in order), once the list has loaded and the
     * requests on their way have landed: the screen loads the list twice (onCreate, onResume), and
     * each list's adapter fetches its own share info.
     */
    private static View row(MyWorkAcitvity a, int type) {
        ListView lv = (ListView) a.findViewById(R.id.work_lv);
        idleUntil(() -> lv.getChildCount() == 7);
        settle();
        // Children follow the server's order, so task "3" is child 2; this holds only because all
        // seven rows are laid out at once.
        return lv.getChildAt(type - 1);
    }

    private static void go(MyWorkAcitvity a, int type) {
        row(a, type).findViewById(R.id.work_txt_go).performClick();
    }

    private static Intent next(MyWorkAcitvity a) {
        // Robolectric hands out each started intent once, so calls must follow the order of the
        // taps; after a tap that starts nothing this returns null, and the caller's next use of it
        // fails.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tasksShowDoneOnesAndEachActionCompletesItsTask() {
        String uid = newUser("13500000001").get("id").getAsString();
        markDone(uid, "2");
        MyWorkAcitvity a = Robolectric.buildActivity(MyWorkAcitvity.class).setup().get();
        assertEquals("我的任务", ((TextView) a.findViewById(R.id.title_txt_name)).getText().toString());
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.is_ok).getVisibility());
        // a done task's button takes no tap
        assertFalse(row(a, 2).findViewById(R.id.work_txt_go).performClick());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.is_ok).getVisibility());
        assertTrue(texts(row(a, 7)).containsAll(java.util.Arrays.asList("任务七", "问卷七", "去填写")));

        go(a, 1);
        idleUntil(() -> "oooooo".equals(ShadowToast.getTextOfLatestToast()) && done(uid, "1"));
        idleUntil(() -> !ShadowLog.getLogsForTag("数据结果").isEmpty());
        go(a, 3);
        idleUntil(() -> done(uid, "3") && ShadowLog.getLogsForTag("ShareSDK").size() == 2);
        assertFalse(ShadowLog.getLogsForTag("ShareSDK").get(1).msg.contains("title=null"));
        go(a, 5);
        assertEquals("market://details?id=com.zenreno.store", next(a).getDataString());
        go(a, 6);
        Intent feedback = next(a);
        assertEquals(LiuyanActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen gets task 6's type as "is_ok"; feedbackFromItsTaskCompletesTheTask
        // starts it with the same extra.
        assertEquals("6", feedback.getStringExtra("is_ok"));
        go(a, 7);
        assertEquals(WJDCActivity.class.getName(), next(a).getComponent().getClassName());
        // Tasks 5, 6 and 7 must be recorded although the market, feedback and questionnaire
        // screens are never built in this test, so the task screen records them on the tap itself.
        idleUntil(() -> done(uid, "5") && done(uid, "6") && done(uid, "7"));

        a.findViewById(R.id.title_img_right).performClick();
        assertEquals(AboutOrderActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void feedbackFromItsTaskCompletesTheTask() {
        String uid = newUser("13500000002").get("id").getAsString();
        // Built with the extra the task screen sends; the task row must carry the uid of the user
        // newUser created above.
        LiuyanActivity a = Robolectric.buildActivity(LiuyanActivity.class,
                new Intent(context(), LiuyanActivity.class).putExtra("is_ok", "6")).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText("希望多上新品");
        a.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> done(uid, "6"));
    }

    @Test
    public void questionnaireNeedsAnAnswerAndSendingCompletesItsTask() {
        String uid = newUser("13500000003").get("id").getAsString();
        WJDCActivity a = Robolectric.buildActivity(WJDCActivity.class).setup().get();
        assertEquals("问卷调查", ((TextView) a.findViewById(R.id.tv_tittle)).getText().toString());
        // Submitting with the field empty must give a toast; the answer typed next is what the
        // questionnaire row must hold.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写问卷", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_wjdc)).setText("多些生鲜，配送快一点");
        a.findViewById(R.id.tv_commit).performClick();
        // The screen finishing marks the end of the send, so the toast, the questionnaire row and
        // the task row are checked only once isFinishing() is true.
        idleUntil(a::isFinishing);
        assertEquals("提交成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
        assertEquals("多些生鲜，配送快一点",
                server.store.first("questionnaires", "uid", uid).get("content").getAsString());
        assertTrue(done(uid, "7"));
    }

    @Test
    public void emptyActivityShowsItsLayout() {
        EmptyActivity a = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertTrue(texts(a.findViewById(R.id.ll_exit).getRootView())
                .containsAll(java.util.Arrays.asList("修改密码", "关于我们", "退出登录")));
    }
}
