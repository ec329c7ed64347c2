package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenreno.store.server.CheckoutApi.str;

/**
 * Cart list and deletion, my orders and their states, tracking, reviews and resale (issue 8).
 * <ul>
 * <li>"cart" (rows written by the cart's add endpoint, in the shape CartListBean reads): reads
 * user_id (or uid), cart_id (or id), prom_id (empty or "0" = a normal row); deletes rows.</li>
 * <li>"orders" (rows written by checkout, in the shape OrderListBean reads: id, user_id,
 * out_trade_no, pay_status ("1"/"10" unpaid), before, total_price, goodsAllNum, shr_*, pct,
 * coupon_price, freight, invoice_title, addtime, goodsInfo[{id, order_id, goods_id, goods_name,
 * goods_pic, goods_attr_value, goods_all_price, goods_num, time, status, fh_djs, logistic_sn,
 * logistic_type}]): lists them; deletes them; moves goods status "3" (shipped) to "5" (received)
 * and "5" to "6" (reviewed); writes shr_*, pct and remind ("1" once the seller is reminded).
 * Payment (WeChat's notice to the shop) and shipping are a back office's: pay_status "2" with the
 * goods at "4" (paid, to ship), then "3" with logistic_sn and logistic_type.</li>
 * <li>"logistics" (the couriers' data, put in by a back office): shipper, logistic_sn,
 * traces [{AcceptStation, AcceptTime "yyyy-MM-dd HH:mm:ss"}] oldest first; read only.</li>
 * <li>"comments": writes {id, uid, goods_id, order_id, content, images [urls of the photos, kept as
 * the market keeps its pictures], addtime}, which the goods detail shows; content and images come
 * URL-encoded, as the address forms send their values.</li>
 * <li>"posts" and "uploads": writes a resale post in the market's shape {id, type "sell", uid,
 * addtime, goods_name, goods_price, market_price, discount (whole percent saved), goods_desc,
 * goods_tag, isqipu, img1..img3 (uploads' file names, "" where there is none)} and its pictures
 * {name, size, bytes}.</li>
 * <li>"coupons" (user_id, status "0" unused / "1" used, order_id): useCoupon spends the user's
 * unused coupon on the order, or confirms one checkout already spent on it.</li>
 * <li>"users": the poster must be one.</li>
 * </ul>
 */
public class CartOrdersApi extends Api {

    private static final String OK = "00000";
    private ShopServer server;
    private Store store;

    @Override
    public void register(ShopServer s) {
        server = s;
        store = s.store;
        s.route("Shopping/cartlist", this::cartList);
        s.route("Shopping/delCartGoods", this::deleteCart);
        s.route("Order", this::orders);
        s.route("Order/cancelOrder", this::cancelOrder);
        s.route("Order/delivered", this::delivered);
        s.route("logistic", this::logistic);
        s.route("comment/evaluation", this::evaluation);
        s.route("resell/getSellGoodsInfo", this::sellGoodsInfo);
        s.route("resell/sell", this::sell);
        s.route("index/task", this::task);
        s.route("index/useCoupon", this::useCoupon);
        s.route("index/delorder", this::deleteOrderOld);
        s.route("index/queren", this::confirmOld);
        s.route("order/shipments", this::shipments);
        s.route("index/updateOrderAddressInfo", this::updateAddress);
    }

    /** {"contents":{"normal":[...],"prom":[...]}}; an empty cart is status 10002. */
    private String cartList(Request req) {
        JsonArray normal = new JsonArray();
        JsonArray prom = new JsonArray();
        for (JsonObject row : cartOf(req.get("uid"))) {
            String promId = str(row, "prom_id");
            (promId.isEmpty() || promId.equals("0") ? normal : prom).add(row);
        }
        if (normal.size() + prom.size() == 0) {
            return Reply.v3("10002", "购物车暂无商品");
        }
        JsonObject contents = new JsonObject();
        contents.add("normal", normal);
        contents.add("prom", prom);
        return Reply.v3(OK, "获取成功", Reply.contents(contents));
    }

    private String deleteCart(Request req) {
        List<String> ids = Arrays.asList(String.valueOf(req.get("cartid")).split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : cartOf(req.get("uid"))) {
            if (ids.contains(CheckoutApi.cartId(row))) {
                rows.add(row);
            }
        }
        store.table("cart").removeAll(rows);
        return rows.isEmpty() ? Reply.v3("10001", "请选择要删除的商品") : Reply.v3(OK, "删除成功");
    }

    /** The user's orders, newest first: order_status 0 all, 1 unpaid, 4 paid. */
    private String orders(Request req) {
        String state = String.valueOf(req.get("order_status"));
        JsonArray out = new JsonArray();
        List<JsonObject> rows = store.find("orders", "user_id", req.get("uid"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            boolean unpaid = CheckoutApi.unpaid(rows.get(i));
            if (state.equals("0") || (state.equals("1") && unpaid) || (state.equals("4") && !unpaid)) {
                out.add(rows.get(i));
            }
        }
        return Reply.v3(OK, "获取成功", out);
    }

    private String cancelOrder(Request req) {
        JsonObject order = order(req.get("uid"), req.get("order_id"));
        if (order == null) {
            return Reply.v3("10001", "订单不存在");
        }
        store.table("orders").remove(order);
        return Reply.v3(OK, "订单已删除");
    }

    /** Confirms receipt of one goods row (id) of the user's orders. */
    private String delivered(Request req) {
        for (JsonObject order : store.find("orders", "user_id", req.get("uid"))) {
            for (JsonElement e : order.getAsJsonArray("goodsInfo")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "id").equals(req.get("id"))) {
                    if (!str(g, "status").equals("3")) {
                        return Reply.v3("10002", "该商品不是待收货状态");
                    }
                    g.addProperty("status", "5");
                    return Reply.v3(OK, "确认收货成功");
                }
            }
        }
        return Reply.v3("10001", "订单不存在");
    }

    private String logistic(Request req) {
        for (JsonObject row : store.find("logistics", "logistic_sn", req.get("logistic"))) {
            if (str(row, "shipper").equals(req.get("shipper"))) {
                JsonObject contents = new JsonObject();
                contents.addProperty("ShipperCode", str(row, "shipper"));
                contents.addProperty("LogisticCode", str(row, "logistic_sn"));
                contents.add("Traces", row.get("traces"));
                return Reply.v3(OK, "获取成功", Reply.contents(contents));
            }
        }
        return Reply.v3("10001", "暂无物流信息");
    }

    /** A review of a received goods row: stored in comments, the row moves on to reviewed. */
    private String evaluation(Request req) throws Exception {
        JsonObject order = order(req.get("uid"), req.get("id"));
        JsonObject row = null;
        for (JsonElement e : order == null ? new JsonArray() : order.getAsJsonArray("goodsInfo")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(req.get("goods_id"))) {
                row = e.getAsJsonObject();
            }
        }
        if (row == null) {
            return Reply.v3("10001", "订单不存在");
        }
        String content = URLDecoder.decode(String.valueOf(req.get("content")), "UTF-8");
        if (!str(row, "status").equals("5") || content.trim().isEmpty()) {
            return Reply.v3("10002", "该商品暂不能评价");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("uid", req.get("uid"));
        comment.addProperty("goods_id", req.get("goods_id"));
        comment.addProperty("order_id", req.get("id"));
        comment.addProperty("content", content);
        comment = store.insert("comments", comment);
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String image = req.get("images" + i);
            if (image != null && !image.trim().isEmpty()) {
                images.add(MarketApi.UPLOADS + server.area(MarketApi.class).uploadBase64(URLDecoder.decode(image, "UTF-8")));
            }
        }
        comment.add("images", images);
        comment.addProperty("addtime", MessagesApi.now());
        row.addProperty("status", "6");
        return Reply.v3(OK, "评价成功");
    }

    /** {"contents":{goods_name, shop_price, market_price, goodsPic:[{pic}]}} of a catalogue goods. */
    private String sellGoodsInfo(Request req) {
        JsonObject g = server.area(GoodsApi.class).goods(req.get("id"));
        if (g == null) {
            return Reply.v3("10001", "商品不存在");
        }
        JsonObject contents = new JsonObject();
        for (String key : new String[]{"goods_name", "shop_price", "market_price"}) {
            contents.addProperty(key, str(g, key));
        }
        JsonArray pics = new JsonArray();
        for (JsonElement pic : g.getAsJsonArray("pics")) {
            JsonObject p = new JsonObject();
            p.add("pic", pic);
            pics.add(p);
        }
        contents.add("goodsPic", pics);
        return Reply.v3(OK, "获取成功", Reply.contents(contents));
    }

    /** Publishes a resale post in the market, its pictures kept as the market keeps them. */
    private String sell(Request req) throws Exception {
        String uid = req.get("uid");
        if (uid == null || uid.isEmpty() || store.first("users", "id", uid) == null) {
            return Reply.v3("10001", "请先登录");
        }
        if (String.valueOf(req.get("goodsname")).trim().isEmpty()) {
            return Reply.v3("10002", "商品名称不能为空");
        }
        JsonObject post = MarketApi.post("sell", uid);
        post.addProperty("goods_name", req.get("goodsname"));
        post.addProperty("goods_price", req.get("goodsprice"));
        post.addProperty("market_price", req.get("marketprice"));
        double price = number(req.get("goodsprice"));
        double market = number(req.get("marketprice"));
        post.addProperty("discount", market > price ? Math.round((market - price) * 100 / market) : 0);
        post.addProperty("goods_desc", req.get("goodsdesc"));
        post.addProperty("goods_tag", req.get("goodstag"));
        post.addProperty("isqipu", req.get("isqipu"));
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String image = req.get("img" + i);
            if (image != null && !image.trim().isEmpty()) {
                images.add(server.area(MarketApi.class).uploadBase64(image));
            }
        }
        MarketApi.pictures(post, images);
        store.insert("posts", post);
        return Reply.v3(OK, "发布成功");
    }

    /** Old API: the app's word after a WeChat payment (taskNum = out_trade_no): the order's payment state. */
    private String task(Request req) {
        for (JsonObject order : store.find("orders", "out_trade_no", req.get("taskNum"))) {
            if (str(order, "user_id").equals(req.get("uid"))) {
                return CheckoutApi.unpaid(order) ? Reply.old("1002", "订单未支付") : Reply.old("0000", "订单已支付");
            }
        }
        return Reply.old("1001", "订单不存在");
    }

    /** Old API: spends the user's coupon on the order (checkout may have done so already). */
    private String useCoupon(Request req) {
        JsonObject order = order(req.get("uid"), req.get("orderId"));
        for (JsonObject coupon : store.find("coupons", "id", req.get("id"))) {
            if (order != null && str(coupon, "user_id").equals(req.get("uid"))
                    && (str(coupon, "status").equals("0") || str(coupon, "order_id").equals(req.get("orderId")))) {
                coupon.addProperty("status", "1");
                coupon.addProperty("order_id", req.get("orderId"));
                return Reply.old("0000", "使用成功");
            }
        }
        return Reply.old("1001", "优惠券不可用");
    }

    private String deleteOrderOld(Request req) {
        JsonObject order = order(req.get("uid"), req.get("order_id"));
        if (order == null) {
            return Reply.old("1001", "订单不存在");
        }
        store.table("orders").remove(order);
        return Reply.old("0000", "删除成功");
    }

    /** Old API: confirms receipt of every shipped goods row of the order. */
    private String confirmOld(Request req) {
        JsonObject order = store.first("orders", "id", req.get("order_id"));
        int moved = 0;
        for (JsonElement e : order == null ? new JsonArray() : order.getAsJsonArray("goodsInfo")) {
            if (str(e.getAsJsonObject(), "status").equals("3")) {
                e.getAsJsonObject().addProperty("status", "5");
                moved++;
            }
        }
        return moved == 0 ? Reply.old("1001", "订单暂不能确认收货") : Reply.old("0000", "确认收货成功");
    }

    /** Old API: reminds the seller to ship a paid order. */
    private String shipments(Request req) {
        JsonObject order = order(req.get("uid"), req.get("orderid"));
        if (order == null || CheckoutApi.unpaid(order) || !str(order, "out_trade_no").equals(req.get("orderOutTradeNo"))) {
            return Reply.old("1001", "订单不存在");
        }
        order.addProperty("remind", "1");
        return Reply.old("0000", "已通知商家发货");
    }

    private String updateAddress(Request req) {
        for (JsonObject order : store.find("orders", "out_trade_no", req.get("orderNum"))) {
            if (str(order, "user_id").equals(req.get("uid"))) {
                order.addProperty("shr_name", req.get("shrName"));
                order.addProperty("shr_tel", req.get("shrTel"));
                order.addProperty("shr_address", req.get("shrAddress"));
                order.addProperty("pct", req.get("shrPct"));
                return Reply.old("0000", "修改成功");
            }
        }
        return Reply.old("1001", "订单不存在");
    }

    private JsonObject order(String uid, String id) {
        for (JsonObject order : store.find("orders", "id", id)) {
            if (str(order, "user_id").equals(uid)) {
                return order;
            }
        }
        return null;
    }

    /** The user's cart rows, owned through user_id or uid. */
    private List<JsonObject> cartOf(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("cart")) {
            if (CheckoutApi.cartOwner(row).equals(uid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
