package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Goods: the detail page, sharing, recommendations, category and bargain lists, hot searches and
 * search (new and old API), collections, footprints and adding to the cart, all from catalogue.json
 * ("goods" with "attributes", "periods", "pics", "url", "prom_id", "bargain", "winthin_yf",
 * "outher_yf"; "hot_searches"; "categories") and the stored tables.
 *
 * Tables written:
 * - "cart": one row per line of a user's cart, in the shape Shopping/cartlist returns it (a
 *   CartListBean) plus the owner: id, cart_id (= id), uid, goods_id, goods_name, goods_pic,
 *   market_price, goods_price (unit price: lowest_price + the period's time_price + the
 *   attribute's attr_price, "0.00" form), prom_id ("" for normal goods), prom_name, goods_attr_id,
 *   goods_attr_value, goods_number (integer string), period ("0"/"1"/"3"/"7"), winthin_yf,
 *   outher_yf, share ("0"/"1"), goods_prefecture, brief (= goods_attr_value), goodsIssale,
 *   is_immediately, is_ninety_nine, pase_due ("0"). Adding the same goods, attribute, period and
 *   share again raises goods_number.
 * - "collections" and "footprints": id, uid, goods_id, goods_pic, goods_name, goods_price,
 *   market_price, addtime ("yyyy-MM-dd HH:mm:ss"), newest last; a footprint is moved to the end
 *   when the goods is viewed again.
 * Tables read: "comments" (goods_id, uid, content, images, addtime, and user_name or the users row's
 * nickname/phone) for the detail page's goodsComment.
 */
public class GoodsApi extends Api {
    static final String OK = "00000";

    private JsonObject catalogue;
    private Store store;

    @Override
    public void register(ShopServer s) {
        catalogue = Catalogue.load();
        store = s.store;
        s.route("GoodsDetail", this::detail);
        s.route("share/shareGoods", this::shareGoods);
        s.route("Recommendation", this::recommendation);
        s.route("categorize/getCategoryGoods", this::categoryGoods);
        s.route("prefecture/bargainGoodsAll", this::bargainGoods);
        s.route("TopSearch", this::topSearch);
        s.route("Search", this::search);
        s.route("index/search", this::oldSearch);
        s.route("myInfo/addCollect", req -> add("collections", req, "收藏成功", "已收藏过该商品"));
        s.route("myInfo/delCollect", req -> delete("collections", req, "取消收藏成功", "未收藏该商品"));
        s.route("myInfo/getMyCollect", req -> list("collections", req, "暂无收藏"));
        s.route("myInfo/addFootprint", req -> add("footprints", req, "添加足迹成功", null));
        s.route("myInfo/delFootprint", req -> delete("footprints", req, "删除成功", "没有该足迹"));
        s.route("myInfo/getFootprint", req -> list("footprints", req, "暂无足迹"));
        s.route("Shopping/addcart", this::addCart);
    }

    /** The catalogue goods of that id, or null. */
    public JsonObject goods(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String empty(String s) {
        return s == null ? "" : s;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** The fields every goods list shows: id, goods_name, goods_pic, shop_price, market_price, goods_sales_num. */
    private static JsonObject card(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "goods_name", "goods_pic", "shop_price", "market_price", "goods_sales_num"}) {
            o.addProperty(key, str(g, key));
        }
        return o;
    }

    private String detail(Request req) {
        JsonObject g = goods(req.get("goodsid"));
        if (g == null) {
            return Reply.v3("10001", "商品不存在");
        }
        String uid = empty(req.get("uid"));
        JsonObject c = card(g);
        c.addProperty("brief", str(g, "brief"));
        c.addProperty("lowest_price", str(g, "lowest_price"));
        c.addProperty("url", str(g, "url"));
        c.addProperty("prom_id", str(g, "prom_id"));
        JsonArray pics = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("pics")) {
            pics.add(p.getAsString());
        }
        c.add("goods_pic", pics);
        // freight per piece: winthin_yf inside 河南 (sip/oip/tip), outher_yf elsewhere (sop/oop/top)
        for (String key : new String[]{"winthin_yf", "sip_freight", "oip_freight", "tip_freight"}) {
            c.addProperty(key, str(g, "winthin_yf"));
        }
        for (String key : new String[]{"outher_yf", "sop_freight", "oop_freight", "top_freight"}) {
            c.addProperty(key, str(g, "outher_yf"));
        }
        c.addProperty("is_collect", !uid.isEmpty() && find("collections", uid, str(g, "id")) != null ? "1" : "2");
        JsonArray attr = new JsonArray();
        JsonArray kcl = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "attr_value", "attr_price", "sm_pic"}) {
                row.addProperty(key, str(a, key));
            }
            attr.add(row);
            JsonObject stock = new JsonObject();
            stock.addProperty("attr_id", str(a, "id"));
            stock.addProperty("attr_kcl", str(a, "stock"));
            kcl.add(stock);
        }
        c.add("attr", attr);
        c.add("goods_kcl", kcl);
        c.add("periodPrice", g.getAsJsonArray("periods"));
        JsonArray comments = new JsonArray();
        for (JsonObject row : store.find("comments", "goods_id", str(g, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(row, "id"));
            o.addProperty("user_name", commenter(row));
            o.addProperty("content", str(row, "content"));
            o.addProperty("addtime", str(row, "addtime"));
            o.add("images", row.has("images") ? row.get("images") : new JsonArray());
            comments.add(o);
        }
        c.add("goodsComment", comments);
        return Reply.v3(OK, "请求成功", Reply.contents(c));
    }

    /** The name a review shows: its own user_name, else the author's nickname, else the phone with its middle hidden. */
    private String commenter(JsonObject comment) {
        if (!str(comment, "user_name").isEmpty()) {
            return str(comment, "user_name");
        }
        JsonObject user = store.first("users", "id", str(comment, "uid"));
        if (user != null && !str(user, "nickname").isEmpty()) {
            return str(user, "nickname");
        }
        String phone = user == null ? "" : str(user, "phone");
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "匿名用户";
    }

    private String shareGoods(Request req) {
        JsonObject g = goods(req.get("goods_id"));
        if (g == null) {
            return Reply.v3("10001", "商品不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("img", str(g, "goods_pic"));
        c.addProperty("url", str(g, "url"));
        c.addProperty("title", str(g, "goods_name"));
        c.addProperty("content", str(g, "brief"));
        return Reply.v3(OK, "请求成功", Reply.contents(c));
    }

    /** All catalogue goods, best-selling first (goods_sales_num high to low, ties in catalogue order). */
    List<JsonObject> bestSelling() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Integer.parseInt(str(b, "goods_sales_num")) - Integer.parseInt(str(a, "goods_sales_num")));
        return all;
    }

    /** The six best-selling goods. */
    private String recommendation(Request req) {
        List<JsonObject> all = bestSelling();
        JsonArray list = new JsonArray();
        for (JsonObject g : all.subList(0, Math.min(6, all.size()))) {
            list.add(card(g));
        }
        return Reply.v3(OK, "请求成功", Reply.contents(list));
    }

    private String categoryGoods(Request req) {
        return goodsList("cate_id", empty(req.get("category")), "该分类暂无商品");
    }

    private String bargainGoods(Request req) {
        return goodsList("bargain", "1", "暂无特价商品");
    }

    private String goodsList(String key, String value, String none) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                list.add(card(e.getAsJsonObject()));
            }
        }
        return list.size() == 0 ? Reply.v3("10001", none) : Reply.v3(OK, "请求成功", Reply.contents(list));
    }

    private String topSearch(Request req) {
        return Reply.v3(OK, "请求成功", Reply.contents(catalogue.getAsJsonArray("hot_searches")));
    }

    /** Goods whose name, brief or category name holds the words (case-insensitive). */
    private JsonArray matching(String words) {
        JsonArray list = new JsonArray();
        String w = words.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) {
            return list;
        }
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            String text = str(g, "goods_name") + " " + str(g, "brief") + " " + categoryName(str(g, "cate_id"));
            if (text.toLowerCase(Locale.ROOT).contains(w)) {
                list.add(card(g));
            }
        }
        return list;
    }

    private String categoryName(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "cate_name");
            }
        }
        return "";
    }

    /** New API search (GoodListActivity): words=... */
    private String search(Request req) {
        JsonArray list = matching(empty(req.get("words")));
        return list.size() == 0 ? Reply.v3("10001", "没有找到相关商品") : Reply.v3(OK, "请求成功", Reply.contents(list));
    }

    /** Old API search (SearchActivity): form content=..., plain reply. */
    private String oldSearch(Request req) {
        JsonArray list = matching(empty(req.get("content")));
        return list.size() == 0 ? Reply.old("0001", "没有找到相关商品") : Reply.old("0000", list);
    }

    private JsonObject find(String table, String uid, String goodsId) {
        for (JsonObject row : store.find(table, "uid", uid)) {
            if (str(row, "goods_id").equals(goodsId)) {
                return row;
            }
        }
        return null;
    }

    /** addCollect / addFootprint: uid, goodsid. A footprint already there moves to the end with a new time. */
    private String add(String table, Request req, String done, String already) {
        String uid = empty(req.get("uid"));
        JsonObject g = goods(req.get("goodsid"));
        if (uid.isEmpty()) {
            return Reply.v3("10004", "请先登录");
        }
        if (g == null) {
            return Reply.v3("10001", "商品不存在");
        }
        JsonObject old = find(table, uid, str(g, "id"));
        if (old != null) {
            if (already != null) {
                return Reply.v3("10003", already);
            }
            synchronized (store) {
                store.table(table).remove(old);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("goods_id", str(g, "id"));
        row.addProperty("goods_pic", str(g, "goods_pic"));
        row.addProperty("goods_name", str(g, "goods_name"));
        row.addProperty("goods_price", str(g, "shop_price"));
        row.addProperty("market_price", str(g, "market_price"));
        row.addProperty("addtime", now());
        store.insert(table, row);
        return Reply.v3(OK, done);
    }

    private String delete(String table, Request req, String done, String missing) {
        JsonObject row = find(table, empty(req.get("uid")), empty(req.get("goodsid")));
        if (row == null) {
            return Reply.v3("10002", missing);
        }
        synchronized (store) {
            store.table(table).remove(row);
        }
        return Reply.v3(OK, done);
    }

    /** The user's rows as a bare array, newest first; none gives a status the screens show as empty. */
    private String list(String table, Request req, String none) {
        List<JsonObject> rows = store.find(table, "uid", empty(req.get("uid")));
        if (rows.isEmpty()) {
            return Reply.v3("10001", none);
        }
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject o = rows.get(i).deepCopy();
            o.remove("uid");
            list.add(o);
        }
        return Reply.v3(OK, "请求成功", list);
    }

    /** Shopping/addcart (AES): uid, goods_number, attr_id, attr_value, goods_id, period, outher_yf, winthin_yf, share, goods_prefecture. */
    private String addCart(Request req) {
        String uid = empty(req.get("uid"));
        JsonObject g = goods(req.get("goods_id"));
        if (uid.isEmpty()) {
            return Reply.v3("10004", "请先登录");
        }
        if (g == null) {
            return Reply.v3("10001", "商品不存在");
        }
        JsonObject attr = null;
        for (JsonElement e : g.getAsJsonArray("attributes")) {
            if (str(e.getAsJsonObject(), "id").equals(req.get("attr_id"))) {
                attr = e.getAsJsonObject();
            }
        }
        JsonObject period = null;
        for (JsonElement e : g.getAsJsonArray("periods")) {
            if (str(e.getAsJsonObject(), "time").equals(req.get("period"))) {
                period = e.getAsJsonObject();
            }
        }
        if (attr == null) {
            return Reply.v3("10005", "请选择商品属性");
        }
        if (period == null) {
            return Reply.v3("10006", "请选择发货周期");
        }
        int number;
        try {
            number = Integer.parseInt(empty(req.get("goods_number")));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) {
            return Reply.v3("10007", "购买数量有误");
        }
        String share = "1".equals(req.get("share")) ? "1" : "0";
        synchronized (store) {
            JsonObject row = null;
            for (JsonObject r : store.find("cart", "uid", uid)) {
                if (str(r, "goods_id").equals(str(g, "id")) && str(r, "goods_attr_id").equals(str(attr, "id"))
                        && str(r, "period").equals(str(period, "time")) && str(r, "share").equals(share)) {
                    row = r;
                }
            }
            int total = number + (row == null ? 0 : Integer.parseInt(str(row, "goods_number")));
            if (total > Integer.parseInt(str(attr, "stock"))) {
                return Reply.v3("10008", "库存不足");
            }
            if (row != null) {
                row.addProperty("goods_number", String.valueOf(total));
                return Reply.v3(OK, "加入购物车成功");
            }
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("goods_id", str(g, "id"));
            row.addProperty("goods_name", str(g, "goods_name"));
            row.addProperty("goods_pic", str(g, "goods_pic"));
            row.addProperty("market_price", str(g, "market_price"));
            row.addProperty("goods_price", money(Double.parseDouble(str(g, "lowest_price"))
                    + Double.parseDouble(str(period, "time_price")) + Double.parseDouble(str(attr, "attr_price"))));
            row.addProperty("prom_id", str(g, "prom_id"));
            row.addProperty("prom_name", "");
            row.addProperty("goods_attr_id", str(attr, "id"));
            row.addProperty("goods_attr_value", str(attr, "attr_value"));
            row.addProperty("brief", str(attr, "attr_value"));
            row.addProperty("goods_number", String.valueOf(number));
            row.addProperty("period", str(period, "time"));
            row.addProperty("winthin_yf", str(g, "winthin_yf"));
            row.addProperty("outher_yf", str(g, "outher_yf"));
            row.addProperty("share", share);
            row.addProperty("goods_prefecture", empty(req.get("goods_prefecture")));
            row.addProperty("goodsIssale", "0");
            row.addProperty("is_immediately", "0");
            row.addProperty("is_ninety_nine", "0");
            row.addProperty("pase_due", "0");
            store.insert("cart", row);
            row.addProperty("cart_id", str(row, "id"));
        }
        return Reply.v3(OK, "加入购物车成功");
    }
}
