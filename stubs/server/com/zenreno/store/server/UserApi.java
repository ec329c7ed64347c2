package com.zenreno.store.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.zenreno.store.server.CheckoutApi.str;

/**
 * The user tab: my info and order counts (new API), profile edits, tasks, share info and the
 * questionnaire (old API).
 * Tables read: "users" (id, nickname, logo, point, phone, sex; written by AccountApi), "messages"
 * (MessagesApi's rows: the count of order, site and market messages to the user that no is_read "1"
 * marks; nothing marks them yet), "orders" (CheckoutApi's: user_id, before, pay_status, goodsInfo[].status:
 * the counts per state); the catalogue's goods through GoodsApi (recommendations and product share info).
 * Tables written: "users" (nickname, sex, age, bank_card through updatemessage); "tasks" (uid,
 * task_type, time: one row a task done); "questionnaires" (uid, content, time).
 */
public class UserApi extends Api {

    /** The task types the app knows (MyWorkAdapter): share x3, invite, rate, feedback, questionnaire. */
    static final int TASKS = 7;
    /** The app's share picture, which the placeholder picture answers. */
    static final String APP_PIC = "http://img.shop.example/Public/Uploads/download.png";
    /** Profile fields the profile screen edits. */
    private static final List<String> FIELDS = java.util.Arrays.asList("nickname", "sex", "age", "bank_card");
    private ShopServer server;
    private Store store;

    @Override
    public void register(ShopServer s) {
        server = s;
        store = s.store;
        s.route("myInfo", this::myInfo);
        s.route("myInfo/getOrderStatusNum", this::orderNum);
        s.route("index/updatemessage", this::updateMessage);
        s.route("index/getTask", this::getTask);
        s.route("index/completeTask", this::completeTask);
        s.route("index/detailRec", this::recommend);
        s.route("index/share", this::share);
        s.route("index/questionnaire", this::questionnaire);
    }

    private JsonObject user(Request req) {
        String uid = req.get("uid");
        return uid == null || uid.isEmpty() ? null : store.first("users", "id", uid);
    }

    private String myInfo(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.v3("10005", "该用户不存在");
        }
        String uid = str(user, "id");
        int unread = 0;
        for (JsonObject m : store.table("messages")) {
            String to = str(m, "type").equals("market") ? str(m, "reciveid") : str(m, "uid");
            if (to.equals(uid) && !str(m, "type").equals("system") && !"1".equals(str(m, "is_read"))) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(unread));
        for (String f : new String[]{"nickname", "logo", "phone", "sex", "age", "bank_card"}) {
            data.addProperty(f, str(user, f));
        }
        data.addProperty("point", str(user, "point").isEmpty() ? "0" : str(user, "point"));
        return Reply.v3("00000", "获取成功", data);
    }

    /** Per state, the user's orders its tab of the order list shows (1 pay, 4 ship, 3 receive, 5 review). */
    private String orderNum(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.v3("10005", "该用户不存在");
        }
        List<JsonObject> orders = store.find("orders", "user_id", str(user, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("waitpay", String.valueOf(count(orders, "1")));
        data.addProperty("waitsend", String.valueOf(count(orders, "4")));
        data.addProperty("waitreceive", String.valueOf(count(orders, "3")));
        data.addProperty("waitcomment", String.valueOf(count(orders, "5")));
        return Reply.v3("00000", "获取成功", data);
    }

    /** Orders in the state: per goods row when before is "0", else by pay_status ("10" is unpaid too). */
    private static int count(List<JsonObject> orders, String state) {
        int n = 0;
        for (JsonObject order : orders) {
            List<String> states = new ArrayList<>();
            if (str(order, "before").equals("0") && order.has("goodsInfo")) {
                for (JsonElement g : order.getAsJsonArray("goodsInfo")) {
                    states.add(str(g.getAsJsonObject(), "status"));
                }
            } else {
                states.add(str(order, "pay_status"));
            }
            if (states.contains(state) || state.equals("1") && states.contains("10")) {
                n++;
            }
        }
        return n;
    }

    private String updateMessage(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.old("0001", "请先登录");
        }
        for (String f : FIELDS) {
            String value = req.get(f);
            if (value == null) {
                continue;
            }
            value = value.trim();
            if (value.isEmpty()
                    || f.equals("age") && (!value.matches("\\d{1,3}") || Integer.parseInt(value) >= 127)) {
                return Reply.old("0001", f.equals("age") ? "请输入正确的年龄" : "资料不能为空");
            }
            if (f.equals("bank_card") && !value.matches("\\d{12,19}")) {
                return Reply.old("0001", "请输入正确的银行卡号");
            }
            synchronized (store) {
                user.addProperty(f, value);
            }
            return Reply.old("0000", "修改成功");
        }
        return Reply.old("0001", "没有要修改的资料");
    }

    private boolean done(String uid, String type) {
        for (JsonObject t : store.find("tasks", "uid", uid)) {
            if (str(t, "task_type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    private String getTask(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.old("0001", "请先登录");
        }
        List<JsonObject> tasks = new ArrayList<>();
        for (int i = 1; i <= TASKS; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("task_type", String.valueOf(i));
            t.addProperty("complete", done(str(user, "id"), String.valueOf(i)) ? "1" : "0");
            tasks.add(t);
        }
        return Reply.old("0000", tasks);
    }

    /** Marks the user's task done; false if the user or type is unknown or it was done already. */
    private boolean complete(JsonObject user, String type) {
        if (user == null || type == null || !type.matches("[1-9]\\d*") || Integer.parseInt(type) > TASKS) {
            return false;
        }
        synchronized (store) {
            if (done(str(user, "id"), type)) {
                return false;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", str(user, "id"));
            row.addProperty("task_type", type);
            row.addProperty("time", System.currentTimeMillis());
            store.table("tasks").add(row);
        }
        return true;
    }

    private String completeTask(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.old("0001", "请先登录");
        }
        return complete(user, req.get("taskType")) ? Reply.old("0000", "任务完成")
                : Reply.old("0001", "任务已完成或不存在");
    }

    /** The best-selling goods, at most four. */
    private String recommend(Request req) {
        List<JsonObject> list = server.area(GoodsApi.class).bestSelling();
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject g : list.subList(0, Math.min(4, list.size()))) {
            JsonObject r = new JsonObject();
            for (String f : new String[]{"id", "goods_name", "goods_pic", "shop_price"}) {
                r.addProperty(f, str(g, f));
            }
            rec.add(r);
        }
        return rec.isEmpty() ? Reply.old("0001", "暂无推荐商品") : Reply.old("0000", rec);
    }

    /** Share info for a product, or for the app when goods_id is empty. */
    private String share(Request req) {
        String id = req.get("goods_id");
        JsonObject content = new JsonObject();
        if (id == null || id.isEmpty()) {
            content.addProperty("title", "臻品商城");
            content.addProperty("content", "好物低价，下载臻品商城APP");
            content.addProperty("img", APP_PIC);
            content.addProperty("url", "http://www.shop.example/index.php/home/index/download");
            return Reply.old("0000", content);
        }
        JsonObject g = server.area(GoodsApi.class).goods(id);
        if (g == null) {
            return Reply.old("0001", "商品不存在");
        }
        content.addProperty("title", str(g, "goods_name"));
        content.addProperty("content", str(g, "brief"));
        content.addProperty("img", str(g, "goods_pic"));
        content.addProperty("url", "http://www.shop.example/index.php/home/goods/detail/id/" + id);
        return Reply.old("0000", content);
    }

    /** Keeps the answers and completes the questionnaire task (7). */
    private String questionnaire(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return Reply.old("0001", "请先登录");
        }
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.old("0001", "请填写问卷");
        }
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", str(user, "id"));
            row.addProperty("content", content.trim());
            row.addProperty("time", System.currentTimeMillis());
            store.table("questionnaires").add(row);
        }
        complete(user, "7");
        return Reply.old("0000", "提交成功，感谢您的参与");
    }
}
