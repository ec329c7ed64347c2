package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages, customer service, feedback and the rules/about texts.
 *
 * Table "messages", one row per message, its kind in "type":
 * - "system" {title, subhead, content (html), addtime[, uid]}: from catalogue.json's system_messages
 *   at start, or put in by a back office; without uid a row is for every user.
 * - "promotion" {name, pic, start_time}: from catalogue.json's promotions, or a back office.
 * - "order" {uid, imgPic, timer, title, content}: put in by a back office (the user's order news).
 * - "market" {uid (sender), reciveid, content, addtime}: market conversations; written by
 *   replayMessage and by leaveMessage (to the post's owner).
 * - "site" {uid (whose list), recive_id (sender, whom an answer goes to), nickname, content,
 *   addtime}: the old in-site messages; written by replyMessage, or a back office.
 * Table "feedback" {uid, feedbacktype, contents, addtime}: written by feedback.
 * Table "posts" (market posts): leaveMessage reads the row by "id" and its owner "uid", and adds
 * {uid, ly_nickname, logo, content, addtime} to its "message" array.
 * Table "users": nickname (else phone) and logo of a uid, read by "id".
 * The about/service texts are catalogue.json's "about", by type.
 */
public class MessagesApi extends Api {

    private ShopServer s;
    private JsonObject about;

    @Override
    public void register(ShopServer s) {
        this.s = s;
        JsonObject catalogue = Catalogue.load();
        about = catalogue.getAsJsonObject("about");
        for (JsonElement e : catalogue.getAsJsonArray("system_messages")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("type", "system");
            s.store.insert("messages", row);
        }
        for (JsonElement e : catalogue.getAsJsonArray("promotions")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("type", "promotion");
            s.store.insert("messages", row);
        }
        s.route("Messages/getOrderMessageList", this::orderMessages);
        s.route("messages/getMarketMessageList", this::marketList);
        s.route("messages/getMarketMessageContents", this::marketContents);
        s.route("messages/replayMessage", this::replay);
        s.route("messages/getSystemMessageList", this::systemList);
        s.route("messages/getSystemMessageContents", this::systemContents);
        s.route("Messages/getPromMessageList", this::promotion);
        s.route("messages", this::service);
        s.route("about", this::about);
        s.route("feedback", this::feedback);
        s.route("messages/leaveMessage", this::leaveMessage);
        s.route("index/messageList", this::siteList);
        s.route("index/getSystemMessageList", this::oldSystemList);
        s.route("index/replyMessage", this::siteReply);
    }

    /** A new message row of that type, dated now. */
    public JsonObject add(String type, JsonObject row) {
        row.addProperty("type", type);
        if (!row.has("addtime")) {
            row.addProperty("addtime", now());
        }
        return s.store.insert("messages", row);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The rows of that type, oldest first. */
    private List<JsonObject> rows(String type) {
        return s.store.find("messages", "type", type);
    }

    private JsonObject user(String uid) {
        return s.store.first("users", "id", uid);
    }

    private String nickname(String uid) {
        JsonObject u = user(uid);
        String name = u == null ? "" : str(u, "nickname");
        if (name.isEmpty() && u != null) {
            name = str(u, "phone");
        }
        return name.isEmpty() ? "用户" + uid : name;
    }

    private String logo(String uid) {
        JsonObject u = user(uid);
        return u == null ? "" : str(u, "logo");
    }

    private String orderMessages(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        JsonArray list = new JsonArray();
        List<JsonObject> rows = rows("order");
        Collections.reverse(rows);
        for (JsonObject row : rows) {
            if (str(row, "uid").equals(uid)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"imgPic", "timer", "title", "content"}) {
                    item.addProperty(key, str(row, key));
                }
                list.add(item);
            }
        }
        return Reply.v3("00000", "获取成功", Reply.contents(list));
    }

    /** The other party of a market message of uid's, or null if uid is not in it. */
    private static String partner(JsonObject row, String uid) {
        if (str(row, "uid").equals(uid)) {
            return str(row, "reciveid");
        }
        return str(row, "reciveid").equals(uid) ? str(row, "uid") : null;
    }

    private String marketList(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject row : rows("market")) {
            String other = partner(row, uid);
            if (other != null) {
                latest.remove(other);
                latest.put(other, row);
            }
        }
        List<String> others = new ArrayList<>(latest.keySet());
        Collections.reverse(others);
        JsonArray list = new JsonArray();
        for (String other : others) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", other);
            item.addProperty("nickname", nickname(other));
            item.addProperty("logo", logo(other));
            item.addProperty("addtime", str(latest.get(other), "addtime"));
            item.addProperty("content", str(latest.get(other), "content"));
            list.add(item);
        }
        return Reply.v3("00000", "获取成功", Reply.contents(list));
    }

    private String marketContents(Request req) {
        String uid = req.get("uid");
        String other = req.get("commentuserid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows("market")) {
            if (other != null && other.equals(partner(row, uid))) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", str(row, "uid"));
                item.addProperty("logo", logo(str(row, "uid")));
                item.addProperty("addtime", str(row, "addtime"));
                item.addProperty("content", str(row, "content"));
                list.add(item);
            }
        }
        return Reply.v3("00000", "获取成功", Reply.contents(list));
    }

    private String replay(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        if (empty(req.get("reciveid"))) {
            return Reply.v3("10001", "回复对象不存在");
        }
        if (empty(req.get("contents"))) {
            return Reply.v3("10001", "回复内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("reciveid", req.get("reciveid"));
        row.addProperty("content", req.get("contents"));
        add("market", row);
        return Reply.v3("00000", "回复成功");
    }

    /** The system messages uid may read (those for everyone and those for uid), oldest first. */
    private List<JsonObject> systemRows(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows("system")) {
            if (!row.has("uid") || str(row, "uid").equals(uid)) {
                list.add(row);
            }
        }
        Collections.sort(list, (a, b) -> str(a, "addtime").compareTo(str(b, "addtime")));
        return list;
    }

    /** Grouped by day, latest day first: [[day, {title, subhead, id}, ...], ...]. */
    private String systemList(Request req) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : systemRows(req.get("uid"))) {
            String addtime = str(row, "addtime");
            String day = addtime.length() >= 10 ? addtime.substring(0, 10) : addtime;
            if (!days.containsKey(day)) {
                JsonArray group = new JsonArray();
                group.add(day);
                days.put(day, group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", str(row, "title"));
            item.addProperty("subhead", str(row, "subhead"));
            item.addProperty("id", str(row, "id"));
            days.get(day).add(item);
        }
        List<JsonArray> groups = new ArrayList<>(days.values());
        Collections.reverse(groups);
        JsonArray list = new JsonArray();
        for (JsonArray group : groups) {
            list.add(group);
        }
        return Reply.v3("00000", "获取成功", Reply.contents(list));
    }

    private String systemContents(Request req) {
        JsonObject row = s.store.first("messages", "id", String.valueOf(req.get("id")));
        if (row == null || !str(row, "type").equals("system")) {
            return Reply.v3("10002", "消息不存在");
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", str(row, "title"));
        item.addProperty("content", str(row, "content"));
        return Reply.v3("00000", "获取成功", Reply.contents(item));
    }

    private String promotion(Request req) {
        List<JsonObject> rows = rows("promotion");
        if (rows.isEmpty()) {
            return Reply.v3("10002", "暂无活动消息");
        }
        JsonObject row = rows.get(rows.size() - 1);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"start_time", "pic", "name"}) {
            item.addProperty(key, str(row, key));
        }
        return Reply.v3("00000", "获取成功", Reply.contents(item));
    }

    private String aboutText(Request req) {
        String type = req.get("type");
        return type != null && about.has(type) ? about.get(type).getAsString() : null;
    }

    /** Customer service text (type 5), as {"contents": html}. */
    private String service(Request req) {
        String text = aboutText(req);
        if (text == null) {
            return Reply.v3("10002", "暂无内容");
        }
        JsonObject data = new JsonObject();
        data.addProperty("contents", text);
        return Reply.v3("00000", "获取成功", data);
    }

    /** Rules and about texts by type, as {"content": html}. */
    private String about(Request req) {
        String text = aboutText(req);
        if (text == null) {
            return Reply.v3("10002", "暂无内容");
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", text);
        return Reply.v3("00000", "获取成功", data);
    }

    private String feedback(Request req) {
        if (empty(req.get("contents"))) {
            return Reply.v3("10001", "请输入您的留言");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", String.valueOf(req.get("uid")));
        row.addProperty("feedbacktype", String.valueOf(req.get("feedbacktype")));
        row.addProperty("contents", req.get("contents"));
        row.addProperty("addtime", now());
        s.store.insert("feedback", row);
        return Reply.v3("00000", "提交成功，感谢您的反馈");
    }

    private String leaveMessage(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        if (empty(req.get("content"))) {
            return Reply.v3("10001", "请输入您的留言");
        }
        JsonObject post = s.store.first("posts", "id", String.valueOf(req.get("message_id")));
        if (post == null) {
            return Reply.v3("10002", "该信息不存在");
        }
        JsonObject message = new JsonObject();
        message.addProperty("uid", uid);
        message.addProperty("ly_nickname", nickname(uid));
        message.addProperty("logo", logo(uid));
        message.addProperty("content", req.get("content"));
        message.addProperty("addtime", now());
        synchronized (s.store) {
            if (!post.has("message") || !post.get("message").isJsonArray()) {
                post.add("message", new JsonArray());
            }
            post.getAsJsonArray("message").add(message);
        }
        String owner = str(post, "uid");
        if (!owner.isEmpty() && !owner.equals(uid)) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("reciveid", owner);
            row.addProperty("content", req.get("content"));
            add("market", row);
        }
        return Reply.v3("00000", "留言成功");
    }

    /** Old API: the in-site messages sent to uid, latest first. */
    private String siteList(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.old("0001", "请先登录");
        }
        JsonArray list = new JsonArray();
        List<JsonObject> rows = rows("site");
        Collections.reverse(rows);
        for (JsonObject row : rows) {
            if (str(row, "uid").equals(uid)) {
                JsonObject item = new JsonObject();
                item.addProperty("nickname", str(row, "nickname"));
                item.addProperty("content", str(row, "content"));
                item.addProperty("recive_id", str(row, "recive_id"));
                list.add(item);
            }
        }
        return Reply.old("0000", list);
    }

    /** Old API: answers the message that recive_id sent to uid, whose text is title; the answer goes to that sender. */
    private String siteReply(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.old("0001", "请先登录");
        }
        if (empty(req.get("content"))) {
            return Reply.old("0001", "请输入回复内容");
        }
        JsonObject original = null;
        for (JsonObject row : rows("site")) {
            if (str(row, "uid").equals(uid) && str(row, "recive_id").equals(req.get("recive_id"))
                    && str(row, "content").equals(req.get("title"))) {
                original = row;
            }
        }
        if (original == null) {
            return Reply.old("0001", "原消息不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", str(original, "recive_id"));
        row.addProperty("recive_id", uid);
        row.addProperty("nickname", nickname(uid));
        row.addProperty("content", req.get("content"));
        add("site", row);
        return Reply.old("0000", "回复成功");
    }

    /** Old API: every system message, oldest first. */
    private String oldSystemList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject row : systemRows(null)) {
            if (!row.has("uid")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "subhead", "addtime"}) {
                    item.addProperty(key, str(row, key));
                }
                list.add(item);
            }
        }
        return Reply.old("0000", list);
    }
}
