package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Home tab, zone pages, city list, home popup, the points and sign-in centre and sharing for points.
 * Reads the catalogue's categories, goods, banners, search_guides, prefecture, activity, popups,
 * locations, sign and version.
 * Table "users" (AccountApi's): reads id and logo, and keeps the user's points in point.
 * Table "signs", one row per user: uid, start (yyyy-MM-dd, the first day of the running seven-day
 * round), days (the 0-based days of that round signed or remedied), share_date and share_count
 * (shares counted that day).
 * Table "coupons" (CheckoutApi's shape) gets the coupons a user earns or exchanges: user_id, name,
 * introduce, exp, money, condition, active ("0"), status ("0" unused), order_id (""), and source
 * ("sign", "exchange" or "popup").
 */
public class HomeApi extends Api {
    private final JsonObject catalogue = Catalogue.load();
    private ShopServer server;
    private Store store;

    @Override
    public void register(ShopServer s) {
        server = s;
        store = s.store;
        s.route("banner", req -> Reply.v3("00000", "", Reply.contents(catalogue.getAsJsonArray("banners"))));
        s.route("SearchGuide", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement name : catalogue.getAsJsonArray("search_guides")) {
                JsonObject row = new JsonObject();
                row.add("searchguidename", name);
                list.add(row);
            }
            return Reply.v3("00000", "", Reply.contents(list));
        });
        s.route("GoodsCategoryName", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                JsonObject row = new JsonObject();
                row.add("id", c.getAsJsonObject().get("id"));
                row.add("cate_name", c.getAsJsonObject().get("cate_name"));
                list.add(row);
            }
            return Reply.v3("00000", "", Reply.contents(list));
        });
        s.route("categorize", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject block = new JsonObject();
                block.add("categoryId", c.get("id"));
                block.add("categoryName", c.get("cate_name"));
                block.add("abPic", c.get("ab_pic"));
                JsonArray goods = new JsonArray();
                for (JsonElement g : catalogue.getAsJsonArray("goods")) {
                    if (g.getAsJsonObject().get("cate_id").equals(c.get("id"))) {
                        goods.add(goods(g.getAsJsonObject(), "goods_name", "shop_price", "market_price",
                                "goods_sales_num", "brief", "goods_pic"));
                    }
                }
                block.add("goodsInfo", goods);
                list.add(block);
            }
            return Reply.v3("00000", "", Reply.contents(list));
        });
        s.route("prefecture/zoneList", req -> {
            JsonObject prefecture = new JsonObject();
            for (String key : catalogue.getAsJsonObject("prefecture").keySet()) {
                JsonObject zone = catalogue.getAsJsonObject("prefecture").getAsJsonObject(key);
                JsonObject row = new JsonObject();
                row.add("name", zone.get("name"));
                row.add("show_mid_pic", zone.get("show_mid_pic"));
                prefecture.add(key, row);
            }
            JsonObject activity = new JsonObject();
            for (String key : catalogue.getAsJsonObject("activity").keySet()) {
                JsonObject zone = catalogue.getAsJsonObject("activity").getAsJsonObject(key);
                JsonObject row = new JsonObject();
                row.add("name", zone.get("name"));
                row.add("prom_mid_img", zone.get("prom_mid_img"));
                row.add("is_activity", zone.get("is_activity"));
                activity.add(key, row);
            }
            JsonObject data = new JsonObject();
            data.add("prefecture", prefecture);
            data.add("activity", activity);
            return Reply.v3("00000", "", Reply.contents(data));
        });
        s.route("prefecture/ninetyNineYuan", req -> zone("1"));
        s.route("prefecture/shipmentsNow", req -> zone("2"));
        s.route("prefecture/aiGoods", req -> zone("3"));
        s.route("prefecture/itemZoneOne", req -> itemZone("5"));
        s.route("prefecture/itemZoneTwo", req -> itemZone("6"));
        s.route("prefecture/activityGoodsList", req -> {
            JsonObject zone = catalogue.getAsJsonObject("activity").getAsJsonObject("1");
            if (!"1".equals(zone.get("is_activity").getAsString())) {
                return Reply.v3("10001", "暂无限时活动");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : zone.getAsJsonArray("goods")) {
                JsonObject row = goods(goodsById(e.getAsJsonObject().get("id").getAsString()), "goods_name", "goods_pic");
                row.add("promotion_price", e.getAsJsonObject().get("promotion_price"));
                list.add(row);
            }
            JsonObject attribute = new JsonObject();
            attribute.add("back_color", zone.get("back_color"));
            attribute.add("prom_mid_img", zone.get("prom_mid_img"));
            JsonObject data = new JsonObject();
            data.add("goodsList", list);
            data.add("attribute", attribute);
            return Reply.v3("00000", "", Reply.contents(data));
        });
        s.route("version", req -> {
            // The app reads this reply whole with Gson: data is plain JSON here.
            JsonObject version = new JsonObject();
            version.add("version", catalogue.get("version"));
            JsonObject data = new JsonObject();
            data.add("contents", version);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "00000");
            reply.addProperty("message", "");
            reply.add("data", data);
            return Reply.GSON.toJson(reply);
        });
        s.route("popup", req -> {
            JsonObject popup = popup(req.get("version"));
            if (popup == null) {
                return Reply.v3("10001", "暂无弹窗");
            }
            String uid = uid(req);
            JsonObject data = new JsonObject();
            // 3: log in to get the coupon, 2: tap to get it, 1: nothing to show
            data.addProperty("popuptype", uid.isEmpty() ? "3" : grabbed(uid) ? "1" : "2");
            data.add("pic", popup.get("pic"));
            return Reply.v3("00000", "", Reply.contents(data));
        });
        s.route("share/shareProm", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            JsonObject popup = popup(catalogue.get("version").getAsString());
            if (user == null) {
                return Reply.v3("10002", "请先登录");
            }
            if (popup == null) {
                return Reply.v3("10001", "活动已结束");
            }
            if (grabbed(uid(req))) {
                return Reply.v3("10003", "您已经领取过了");
            }
            addCoupon(user, popup.getAsJsonObject("coupon"), "popup");
            return Reply.v3("00000", "领取成功，优惠券已放入您的账户");
        });
        s.route("location", req -> Reply.v3("00000", "", Reply.contents(catalogue.getAsJsonArray("locations"))));
        s.route("signIn", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            if (user == null) {
                return Reply.v3("10002", "请先登录");
            }
            JsonObject data = state(signs(user), user);
            data.add("logo", user.get("logo"));
            data.add("coupon", sign().getAsJsonArray("coupons"));
            return Reply.v3("00000", "", Reply.contents(data));
        });
        s.route("signIn/sign", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            if (user == null) {
                return Reply.v3("10002", "请先登录");
            }
            JsonObject row = signs(user);
            int day = today(row);
            if (day < 0) {
                row.addProperty("start", LocalDate.now().toString());
                row.add("days", new JsonArray());
                day = 0;
            }
            if (signed(row, day)) {
                return Reply.v3("10004", "今天已经签到过了");
            }
            if (day == 6 && signed(row).size() < 6) {
                return Reply.v3("10005", "签到中断，第七天不能签到，请先补签");
            }
            row.getAsJsonArray("days").add(day);
            int fen = sign().getAsJsonArray("day_points").get(day).getAsInt();
            addPoints(user, fen);
            JsonObject data = state(row, user);
            String text = "+" + fen + "积分";
            if (day == 6) {
                addCoupon(user, sign().getAsJsonObject("seventh_coupon"), "sign");
                text += "，优惠券已放入您的账户";
            }
            data.addProperty("fen", text);
            return Reply.v3("00000", "签到成功，获得" + fen + "积分", Reply.contents(data));
        });
        s.route("signIn/remedy", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            if (user == null) {
                return Reply.v3("10002", "请先登录");
            }
            JsonObject row = signs(user);
            int day = today(row);
            int remedy;
            try {
                remedy = Integer.parseInt(req.get("remdy_id"));
            } catch (NumberFormatException e) {
                remedy = -1;
            }
            if (remedy < 0 || remedy >= day || signed(row, remedy)) {
                return Reply.v3("10006", "这一天不能补签");
            }
            int cost = sign().get("remedy_point").getAsInt();
            if (points(user) < cost) {
                return Reply.v3("10007", "积分不足，补签需要" + cost + "积分");
            }
            addPoints(user, -cost);
            row.getAsJsonArray("days").add(remedy);
            return Reply.v3("00000", "补签成功，扣除" + cost + "积分");
        });
        s.route("signIn/coupons", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            JsonObject coupon = null;
            for (JsonElement e : sign().getAsJsonArray("coupons")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.get("id"))) {
                    coupon = e.getAsJsonObject();
                }
            }
            if (user == null || coupon == null) {
                return Reply.v3("10008", "没有这张优惠券");
            }
            int cost = coupon.get("point").getAsInt();
            if (points(user) < cost) {
                return Reply.v3("10007", "积分不足");
            }
            addPoints(user, -cost);
            addCoupon(user, coupon, "exchange");
            return Reply.v3("00000", "兑换成功");
        });
        s.route("signIn/shareRegister", req -> {
            JsonObject share = sign().getAsJsonObject("share").deepCopy();
            share.addProperty("url", share.get("url").getAsString() + "?uid=" + uid(req));
            return Reply.v3("00000", "", Reply.contents(share));
        });
        s.route("share/shareDownload", req -> {
            if (!"7".equals(req.get("type"))) {
                return Reply.v3("10009", "没有这种分享图片");
            }
            JsonObject data = new JsonObject();
            data.add("pic", sign().get("share_pic"));
            return Reply.v3("00000", "", data);
        });
        s.route("share/shareSuccess", req -> {
            JsonObject user = store.first("users", "id", uid(req));
            if (user == null) {
                return Reply.v3("10002", "请先登录");
            }
            JsonObject row = signs(user);
            String today = LocalDate.now().toString();
            if (!row.has("share_date") || !row.get("share_date").getAsString().equals(today)) {
                row.addProperty("share_date", today);
                row.addProperty("share_count", 0);
            }
            int count = row.get("share_count").getAsInt();
            if (count >= sign().get("share_limit").getAsInt()) {
                return Reply.v3("10010", "今天的分享次数已用完");
            }
            row.addProperty("share_count", count + 1);
            int fen = sign().get("share_point").getAsInt();
            addPoints(user, fen);
            return Reply.v3("00000", "分享成功，获得" + fen + "积分");
        });
    }

    private static String uid(Request req) {
        String uid = req.get("uid");
        return uid == null ? "" : uid;
    }

    /** GoodsApi's catalogue goods of that id; the catalogue must have it. */
    private JsonObject goodsById(String id) {
        JsonObject g = server.area(GoodsApi.class).goods(id);
        if (g == null) {
            throw new IllegalStateException("no goods " + id + " in the catalogue");
        }
        return g;
    }

    /** The goods' id and the fields named. */
    private static JsonObject goods(JsonObject g, String... fields) {
        JsonObject row = new JsonObject();
        row.add("id", g.get("id"));
        for (String field : fields) {
            row.add(field, g.get(field));
        }
        return row;
    }

    /** A prefecture page: its goods (listed, or all up to max_price) and its background. */
    private String zone(String key) {
        JsonObject zone = catalogue.getAsJsonObject("prefecture").getAsJsonObject(key);
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean in = zone.has("max_price")
                    ? Double.parseDouble(g.get("shop_price").getAsString()) <= zone.get("max_price").getAsDouble()
                    : zone.getAsJsonArray("goods").contains(g.get("id"));
            if (in) {
                list.add(goods(g, "goods_name", "goods_pic", "shop_price", "market_price"));
            }
        }
        JsonObject back = new JsonObject();
        back.add("back_color", zone.get("back_color"));
        back.add("back_mid_pic", zone.get("back_mid_pic"));
        JsonObject data = new JsonObject();
        data.add("goods_list", list);
        data.add("back_img", back);
        return Reply.v3("00000", "", Reply.contents(data));
    }

    private String itemZone(String key) {
        JsonObject data = new JsonObject();
        data.add("goods_id", catalogue.getAsJsonObject("prefecture").getAsJsonObject(key).get("goods_id"));
        return Reply.v3("00000", "", Reply.contents(data));
    }

    private JsonObject popup(String version) {
        for (JsonElement e : catalogue.getAsJsonArray("popups")) {
            if (e.getAsJsonObject().get("version").getAsString().equals(version)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean grabbed(String uid) {
        for (JsonObject c : store.find("coupons", "user_id", uid)) {
            if (c.has("source") && c.get("source").getAsString().equals("popup")) {
                return true;
            }
        }
        return false;
    }

    private void addCoupon(JsonObject user, JsonObject coupon, String source) {
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("id"));
        row.add("name", coupon.get("name"));
        row.addProperty("introduce", coupon.has("introduce") ? coupon.get("introduce").getAsString() : "全场通用");
        row.addProperty("exp", LocalDate.now().plusDays(coupon.get("days").getAsInt()).toString());
        row.add("money", coupon.get("money"));
        row.add("condition", coupon.get("condition"));
        row.addProperty("active", "0");
        row.addProperty("status", "0");
        row.addProperty("order_id", "");
        row.addProperty("source", source);
        store.insert("coupons", row);
    }

    private JsonObject sign() {
        return catalogue.getAsJsonObject("sign");
    }

    /** The user's row in "signs", made on first use. */
    private JsonObject signs(JsonObject user) {
        synchronized (store) {
            JsonObject row = store.first("signs", "uid", user.get("id").getAsString());
            if (row == null) {
                row = new JsonObject();
                row.add("uid", user.get("id"));
                store.table("signs").add(row);
            }
            return row;
        }
    }

    /** Today's 0-based day in the user's round, or -1 when no round runs (never signed, or over). */
    private static int today(JsonObject row) {
        if (!row.has("start")) {
            return -1;
        }
        long day = ChronoUnit.DAYS.between(LocalDate.parse(row.get("start").getAsString()), LocalDate.now());
        return day >= 0 && day < 7 ? (int) day : -1;
    }

    private static JsonArray signed(JsonObject row) {
        return row.has("days") ? row.getAsJsonArray("days") : new JsonArray();
    }

    private static boolean signed(JsonObject row, int day) {
        for (JsonElement e : signed(row)) {
            if (e.getAsInt() == day) {
                return true;
            }
        }
        return false;
    }

    private static int points(JsonObject user) {
        return user.has("point") ? Integer.parseInt(user.get("point").getAsString()) : 0;
    }

    private static void addPoints(JsonObject user, int points) {
        user.addProperty("point", String.valueOf(points(user) + points));
    }

    /** point, nowNumber (today's day, 1 to 7) and integral_num: "1" signed, "2" missed, "0" to come. */
    private static JsonObject state(JsonObject row, JsonObject user) {
        int day = today(row);
        JsonArray states = new JsonArray();
        for (int i = 0; i < 7; i++) {
            states.add(day < 0 ? "0" : signed(row, i) ? "1" : i < day ? "2" : "0");
        }
        JsonObject data = new JsonObject();
        data.addProperty("point", String.valueOf(points(user)));
        data.addProperty("nowNumber", String.valueOf(day < 0 ? 1 : day + 1));
        data.add("integral_num", states);
        return data;
    }
}
