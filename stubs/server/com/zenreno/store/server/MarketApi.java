package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The market (集市): items for sale and wanted posts, the messages under them, a user's own items.
 * Tables written and read:
 * - "posts" (written): id, type ("sell" or "buy"), uid, addtime ("yyyy-MM-dd HH:mm:ss"); a sale
 *   also goods_name, goods_price and market_price ("12.00"), discount (whole percent saved off the
 *   market price), goods_desc, goods_tag, isqipu ("0" for a user's own item), img1..img3 (file
 *   names under http://shop.example/Public/Uploads/, "" where there is none, filled in order);
 *   a wanted post also content.
 * - "uploads" (written): name, size, bytes (Base64) of each picture sent with a sale (or a resale post or
 *   a review), served at UPLOADS + name.
 *   Read too: the "message" array messages/leaveMessage adds to a post, entries {uid,
 *   ly_nickname, logo, content, addtime}.
 * - "users" (read): id, nickname, logo.
 */
public class MarketApi extends Api {

    static final String UPLOADS = "http://shop.example/Public/Uploads/";
    /** UPLOADS' path, lower case: the URL path an upload is served under, before its name. */
    private static final String UPLOADS_PATH = URI.create(UPLOADS).getPath().toLowerCase(Locale.ROOT);
    private Store store;

    @Override
    public void register(ShopServer s) {
        store = s.store;
        s.route("resell", this::sellList);
        s.route("wantToBuy", this::buyList);
        s.route("WantToBuy/WantToBuy", this::publishBuy);
        s.route("index/sendBusiness", this::publishSell);
        s.route("index/businessDetail", this::sellDetail);
        s.route("resell/leaveMessageList", this::sellMessages);
        s.route("myInfo/getMyResellGoods", this::myGoods);
    }

    /** All items for sale, newest first: a top-level array. */
    private String sellList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts("type", "sell")) {
            JsonObject user = user(post.get("uid").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "goods_name", "goods_price", "discount", "img1", "img2", "img3", "isqipu"}) {
                row.add(key, post.get(key));
            }
            row.addProperty("nickname", field(user, "nickname"));
            row.addProperty("user_logo", field(user, "logo"));
            list.add(row);
        }
        return Reply.v3("00000", "获取成功", list);
    }

    /** All wanted posts, newest first, each with its messages: {"contents":[...]}. */
    private String buyList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts("type", "buy")) {
            JsonObject user = user(post.get("uid").getAsString());
            JsonObject row = new JsonObject();
            row.add("id", post.get("id"));
            row.add("content", post.get("content"));
            row.addProperty("user_nickname", field(user, "nickname"));
            row.addProperty("user_logo", field(user, "logo"));
            JsonArray messages = new JsonArray();
            for (JsonObject m : messages(post)) {
                JsonObject message = new JsonObject();
                message.addProperty("ly_nickname", field(m, "ly_nickname"));
                message.addProperty("content", field(m, "content"));
                messages.add(message);
            }
            row.add("message", messages);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("contents", list);
        return Reply.v3("00000", "获取成功", data);
    }

    private String publishBuy(Request req) {
        String uid = req.get("uid");
        String content = req.get("content");
        if (user(uid) == null) {
            return Reply.v3("10001", "请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return Reply.v3("10002", "请输入求购内容");
        }
        JsonObject post = post("buy", uid);
        post.addProperty("content", content.trim());
        store.insert("posts", post);
        return Reply.v3("00000", "发布成功");
    }

    /** Old API: plain form fields, pictures as Base64 in img1..img3. */
    private String publishSell(Request req) throws Exception {
        String uid = req.params.get("uid");
        String name = req.params.get("goods_name");
        if (user(uid) == null) {
            return Reply.old("0001", "请先登录");
        }
        if (name == null || name.trim().isEmpty()) {
            return Reply.old("0001", "请输入宝贝名称");
        }
        BigDecimal price = money(req.params.get("goods_price"));
        if (price == null) {
            return Reply.old("0001", "售价不正确");
        }
        String market = req.params.get("market_price");
        BigDecimal marketPrice = market == null || market.trim().isEmpty() ? price : money(market);
        if (marketPrice == null) {
            return Reply.old("0001", "原价不正确");
        }
        List<String> images = new ArrayList<>();
        for (String key : new String[]{"img1", "img2", "img3"}) {
            String img = req.params.get(key);
            if (img != null && !img.trim().isEmpty()) {
                try {
                    images.add(uploadBase64(img));
                } catch (IllegalArgumentException e) {
                    return Reply.old("0001", "图片上传失败");
                }
            }
        }
        JsonObject post = post("sell", uid);
        post.addProperty("goods_name", name.trim());
        post.addProperty("goods_price", price.toPlainString());
        post.addProperty("market_price", marketPrice.toPlainString());
        int discount = marketPrice.compareTo(price) > 0
                ? marketPrice.subtract(price).multiply(new BigDecimal(100)).divide(marketPrice, 0, RoundingMode.HALF_UP).intValue()
                : 0;
        post.addProperty("discount", discount);
        post.addProperty("goods_desc", orEmpty(req.params.get("goods_desc")).trim());
        post.addProperty("goods_tag", orEmpty(req.params.get("goods_tag")).trim());
        post.addProperty("isqipu", "0");
        pictures(post, images);
        store.insert("posts", post);
        return Reply.old("0000", "发布成功");
    }

    /** Old API, read with no status check: {"Content":[item]} or an empty list. */
    private String sellDetail(Request req) {
        JsonArray content = new JsonArray();
        JsonObject post = store.first("posts", "id", orEmpty(req.params.get("id")));
        if (post != null && "sell".equals(field(post, "type"))) {
            JsonObject row = new JsonObject();
            JsonArray img = new JsonArray();
            for (String key : new String[]{"img1", "img2", "img3"}) {
                if (!field(post, key).isEmpty()) {
                    img.add(UPLOADS + field(post, key));
                }
            }
            row.add("img", img);
            for (String key : new String[]{"goods_name", "goods_price", "discount", "goods_desc", "goods_tag"}) {
                row.add(key, post.get(key));
            }
            row.addProperty("username", field(user(field(post, "uid")), "nickname"));
            content.add(row);
        }
        return Reply.old(content.size() > 0 ? "0000" : "0001", content);
    }

    /** The messages under an item for sale, oldest first. */
    private String sellMessages(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(store.first("posts", "id", orEmpty(req.get("messageid"))))) {
            JsonObject row = new JsonObject();
            row.addProperty("logo", field(m, "logo"));
            row.addProperty("ly_nickname", field(m, "ly_nickname"));
            row.addProperty("content", field(m, "content"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("contents", list);
        return Reply.v3("00000", "获取成功", data);
    }

    /** The user's items for sale, newest first, as a top-level array; none is an error status. */
    private String myGoods(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts("type", "sell")) {
            if (field(post, "uid").equals(req.get("uid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("img1", field(post, "img1").isEmpty() ? "" : UPLOADS + field(post, "img1"));
                for (String key : new String[]{"goods_name", "goods_price", "market_price", "addtime"}) {
                    row.add(key, post.get(key));
                }
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return Reply.v3("10001", "暂无数据");
        }
        return Reply.v3("00000", "获取成功", list);
    }

    private List<JsonObject> posts(String field, String value) {
        List<JsonObject> found = new ArrayList<>(store.find("posts", field, value));
        Collections.reverse(found);
        return found;
    }

    /** The messages left on a post, oldest first. */
    private List<JsonObject> messages(JsonObject post) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            if (post != null && post.has("message") && post.get("message").isJsonArray()) {
                for (JsonElement m : post.getAsJsonArray("message")) {
                    found.add(m.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /** A new post's first fields: type, uid and addtime (now). */
    static JsonObject post(String type, String uid) {
        JsonObject post = new JsonObject();
        post.addProperty("type", type);
        post.addProperty("uid", uid);
        post.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return post;
    }

    /** Fills a sale's img1..img3 with the pictures' file names in order, "" where there is none. */
    static void pictures(JsonObject post, List<String> names) {
        for (int i = 0; i < 3; i++) {
            post.addProperty("img" + (i + 1), i < names.size() ? names.get(i) : "");
        }
    }

    /**
     * Keeps a picture sent as Base64 (MIME, spaces read as '+') as upload does and gives its file
     * name; text that is not Base64 throws IllegalArgumentException before anything is kept.
     */
    String uploadBase64(String text) throws Exception {
        return upload(Base64.getMimeDecoder().decode(text.replace(' ', '+')));
    }

    /** Keeps a picture in "uploads" and gives its file name (by content, so the same picture is kept once). */
    private String upload(byte[] bytes) throws Exception {
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            name.append(String.format("%02x", b));
        }
        name.append(".jpg");
        synchronized (store) {
            if (store.first("uploads", "name", name.toString()) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("name", name.toString());
                row.addProperty("size", bytes.length);
                row.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
                store.table("uploads").add(row);
            }
        }
        return name.toString();
    }

    /** The bytes of the upload at a URL path (UPLOADS' path + name, any case), or null. */
    byte[] uploaded(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        JsonObject row = p.startsWith(UPLOADS_PATH) ? store.first("uploads", "name", p.substring(UPLOADS_PATH.length())) : null;
        return row == null ? null : Base64.getDecoder().decode(row.get("bytes").getAsString());
    }

    private JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : store.first("users", "id", uid);
    }

    private static BigDecimal money(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
            return value.signum() > 0 ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String field(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
