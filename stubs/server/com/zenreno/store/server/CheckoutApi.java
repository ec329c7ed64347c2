package com.zenreno.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Checkout: coupons, creating orders, WeChat pay parameters. Prices and freight come from the
 * catalogue (goods lowest_price + the period's time_price + the attribute's attr_price; winthin_yf
 * inside 河南, outher_yf elsewhere, per piece), never from what the app shows.
 *
 * Tables read or written (money as "12.50", every value a string, none null):
 * - "coupons" (put in by a back office or by the areas that hand coupons out; read here, marked used
 *   here): {id, user_id, name, introduce, exp ("yyyy-MM-dd", its last valid day), money, condition
 *   (the goods price, without freight and share discount, must exceed it, as YHQActivity's rule),
 *   active ("0" normal goods, "1" activity goods),
 *   status ("0" unused, "1" used), order_id ("" until used)}. Listed by status "0" unused, "1" used,
 *   "2" expired (unused and past exp).
 * - "addresses" (issue 5, read): {id, user_id, shr_name, shr_tel, shr_address, pct, status}.
 * - "cart" (issue 7, read; ordered rows are removed): the row whose cart_id (or id) the app sends,
 *   owned through user_id (or uid).
 * - "orders" (created here unpaid; the order list, its states and payment belong to issues 8 and 11),
 *   in the shape the order list (OrderListBean) reads:
 *   {id, out_trade_no, user_id, pay_status ("1" unpaid; "10" also counts as unpaid), before ("0":
 *   states are per goods row), total_price (goods + freight - coupon_price - share_price),
 *   goods_price, freight, coupon_id, coupon_price, share_price, goodsAllNum, address_id, shr_name,
 *   shr_tel, pct, shr_address, invoice_type ("0" none, "1" personal, "2" company), invoice_title
 *   ("" when none), invoice_info (the company's taxpayer number), addtime ("yyyy-MM-dd HH:mm:ss"),
 *   prepay_id ("" until pay/weixinPay), goodsInfo: [{id, order_id, goods_id, goods_name, goods_pic,
 *   goods_attr_id, goods_attr_value, goods_price (one piece), goods_all_price, goods_num, time (the
 *   period, weeks), share, goods_prefecture, cart_id, status ("1" unpaid), fh_djs (days to shipping,
 *   period x 7), logistic_sn "", logistic_type ""}]}.
 * The app sends invoice_title and invoice_info, which the user types, URL-encoded.
 * pay/weixinPay (sent by PayActivity: uid, order_id) stores a new prepay_id on the unpaid order and
 * gives WeChat's pay fields (appid, partnerid, prepayid, package, noncestr, timestamp, sign) with the
 * order's out_trade_no and coupon_id, which the app keeps in wx_info as num and yhq_id for the calls
 * after payment. Marking the order paid is left to the payment callback's side (issue 8).
 */
public class CheckoutApi extends Api {

    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_KEY = "stand-in-pay-key";
    private static final BigDecimal SHARE_OFF = new BigDecimal("10.00");

    private final JsonObject catalogue = Catalogue.load();
    private ShopServer s;

    @Override
    public void register(ShopServer s) {
        this.s = s;
        s.route("discountcoupon", this::coupons);
        s.route("discountcoupon/matching", this::matching);
        s.route("Shopping/cartSubmitOrder", req -> submit(req, true));
        s.route("Shopping/buyNow", req -> submit(req, false));
        s.route("pay/weixinPay", this::weixinPay);
    }

    /** Coupons of the user in one listed status. */
    String coupons(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : s.store.find("coupons", "user_id", uid)) {
            if (state(c).equals(req.get("status"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "name", "introduce", "exp", "money", "condition", "active"}) {
                    row.addProperty(k, str(c, k));
                }
                list.add(row);
            }
        }
        return Reply.v3("00000", "获取成功", list);
    }

    /** The unused coupon worth most that the amount exceeds, for normal ("0") or activity ("1") goods. */
    String matching(Request req) {
        JsonObject best = best(req.get("uid"), money(req.get("price")), req.get("active"));
        if (best == null) {
            return Reply.v3("10004", "无可用优惠券");
        }
        JsonObject contents = new JsonObject();
        contents.addProperty("coupon_id", str(best, "id"));
        contents.addProperty("money", str(best, "money"));
        contents.addProperty("name", str(best, "name"));
        JsonObject data = new JsonObject();
        data.add("contents", contents);
        return Reply.v3("00000", "获取成功", data);
    }

    private JsonObject best(String uid, BigDecimal amount, String active) {
        JsonObject best = null;
        for (JsonObject c : s.store.find("coupons", "user_id", uid == null ? "" : uid)) {
            if (state(c).equals("0") && str(c, "active").equals(active)
                    && amount.compareTo(money(str(c, "condition"))) > 0
                    && (best == null || money(str(c, "money")).compareTo(money(str(best, "money"))) > 0)) {
                best = c;
            }
        }
        return best;
    }

    /** Creates an unpaid order from the cart rows (fromCart) or from one product (buy now). */
    synchronized String submit(Request req, boolean fromCart) throws Exception {
        String uid = req.get("uid");
        JsonObject address = s.store.first("addresses", "id", String.valueOf(req.get("address_id")));
        if (empty(uid) || address == null || !uid.equals(str(address, "user_id"))) {
            return Reply.v3("10001", "请填写收货地址");
        }
        List<JsonObject> lines = new ArrayList<>();
        try {
            JsonObject goods = JsonParser.parseString(req.get("order_goods")).getAsJsonObject();
            if (fromCart) {
                for (Map.Entry<String, JsonElement> e : goods.entrySet()) {
                    lines.add(e.getValue().getAsJsonObject());
                }
            } else {
                lines.add(goods);
            }
        } catch (RuntimeException e) {
            return Reply.v3("10002", "商品信息有误");
        }
        List<JsonObject> cartRows = new ArrayList<>();
        if (lines.isEmpty()) {
            return Reply.v3("10002", "请选择商品");
        }
        boolean inside = (str(address, "pct") + str(address, "shr_address")).contains("河南");
        BigDecimal goodsPrice = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        BigDecimal share = BigDecimal.ZERO;
        int count = 0;
        JsonArray goodsInfo = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject g = goods(str(line, "goods_id"));
            String period = str(line, "preiod");
            BigDecimal timePrice = null;
            for (JsonElement p : g == null ? new JsonArray() : g.getAsJsonArray("periods")) {
                if (str(p.getAsJsonObject(), "time").equals(period)) {
                    timePrice = money(str(p.getAsJsonObject(), "time_price"));
                }
            }
            BigDecimal attrPrice = empty(str(line, "goods_attr_id")) ? BigDecimal.ZERO : null;
            for (JsonElement a : g == null ? new JsonArray() : g.getAsJsonArray("attributes")) {
                if (str(a.getAsJsonObject(), "id").equals(str(line, "goods_attr_id"))) {
                    attrPrice = money(str(a.getAsJsonObject(), "attr_price"));
                }
            }
            int num;
            try {
                num = Integer.parseInt(str(line, "goods_num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (g == null || timePrice == null || attrPrice == null || num < 1) {
                return Reply.v3("10002", "商品信息有误");
            }
            if (fromCart) {
                JsonObject row = cartRow(uid, str(line, "cart_id"));
                if (row == null) {
                    return Reply.v3("10003", "购物车中没有该商品");
                }
                cartRows.add(row);
            }
            BigDecimal unit = money(str(g, "lowest_price")).add(timePrice).add(attrPrice);
            BigDecimal all = unit.multiply(BigDecimal.valueOf(num));
            goodsPrice = goodsPrice.add(all);
            freight = freight.add(money(str(g, inside ? "winthin_yf" : "outher_yf")).multiply(BigDecimal.valueOf(num)));
            if (!period.equals("7") && str(line, "share").equals("1")) {
                share = share.add(SHARE_OFF);
            }
            count += num;
            JsonObject info = new JsonObject();
            info.addProperty("id", s.store.nextId("order_goods"));
            info.addProperty("goods_id", str(g, "id"));
            info.addProperty("goods_name", str(g, "goods_name"));
            info.addProperty("goods_pic", str(g, "goods_pic"));
            info.addProperty("goods_attr_id", str(line, "goods_attr_id"));
            info.addProperty("goods_attr_value", str(line, "goods_attr_value"));
            info.addProperty("goods_price", text(unit));
            info.addProperty("goods_all_price", text(all));
            info.addProperty("goods_num", String.valueOf(num));
            info.addProperty("time", period);
            info.addProperty("share", str(line, "share"));
            info.addProperty("goods_prefecture", str(line, "goods_prefecture"));
            info.addProperty("cart_id", str(line, "cart_id"));
            info.addProperty("status", "1");
            info.addProperty("fh_djs", String.valueOf(Integer.parseInt(period) * 7));
            info.addProperty("logistic_sn", "");
            info.addProperty("logistic_type", "");
            goodsInfo.add(info);
        }
        String type = req.get("invoice_type") == null ? "0" : req.get("invoice_type").trim();
        String title = req.get("invoice_title") == null ? "" : URLDecoder.decode(req.get("invoice_title"), "UTF-8").trim();
        String number = req.get("invoice_info") == null ? "" : URLDecoder.decode(req.get("invoice_info"), "UTF-8").trim();
        if (!type.equals("0") && title.isEmpty() || type.equals("2") && number.isEmpty()) {
            return Reply.v3("10005", title.isEmpty() ? "请填写发票抬头" : "请填写纳税人识别号");
        }
        BigDecimal before = goodsPrice.add(freight).subtract(share);
        JsonObject coupon = null;
        String couponId = req.get("coupon_id") == null ? "" : req.get("coupon_id");
        if (!couponId.isEmpty()) {
            coupon = s.store.first("coupons", "id", couponId);
            if (coupon == null || !uid.equals(str(coupon, "user_id")) || !state(coupon).equals("0")
                    || goodsPrice.compareTo(money(str(coupon, "condition"))) <= 0) {
                return Reply.v3("10004", "优惠券不可用");
            }
        }
        BigDecimal couponPrice = coupon == null ? BigDecimal.ZERO : money(str(coupon, "money"));

        JsonObject order = new JsonObject();
        String id = s.store.nextId("orders");
        order.addProperty("id", id);
        order.addProperty("out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
        order.addProperty("user_id", uid);
        order.addProperty("pay_status", "1");
        order.addProperty("before", "0");
        order.addProperty("total_price", text(before.subtract(couponPrice).max(BigDecimal.ZERO)));
        order.addProperty("goods_price", text(goodsPrice));
        order.addProperty("freight", text(freight));
        order.addProperty("coupon_id", couponId);
        order.addProperty("coupon_price", text(couponPrice));
        order.addProperty("share_price", text(share));
        order.addProperty("goodsAllNum", String.valueOf(count));
        order.addProperty("address_id", str(address, "id"));
        for (String k : new String[]{"shr_name", "shr_tel", "pct", "shr_address"}) {
            order.addProperty(k, str(address, k));
        }
        order.addProperty("invoice_type", type);
        order.addProperty("invoice_title", type.equals("0") ? "" : title);
        order.addProperty("invoice_info", type.equals("2") ? number : "");
        order.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("prepay_id", "");
        for (JsonElement g : goodsInfo) {
            g.getAsJsonObject().addProperty("order_id", id);
        }
        order.add("goodsInfo", goodsInfo);
        s.store.table("orders").add(order);
        if (coupon != null) {
            coupon.addProperty("status", "1");
            coupon.addProperty("order_id", id);
        }
        s.store.table("cart").removeAll(cartRows);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        return Reply.v3("00000", "下单成功", data);
    }

    /** Pay parameters for an unpaid order of the user, signed as WeChat's app pay asks. */
    synchronized String weixinPay(Request req) {
        JsonObject order = s.store.first("orders", "id", String.valueOf(req.get("order_id")));
        if (order == null || !str(order, "user_id").equals(req.get("uid"))) {
            return Reply.v3("10002", "订单不存在");
        }
        if (!unpaid(order)) {
            return Reply.v3("10003", "订单已支付");
        }
        String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
        order.addProperty("prepay_id", prepay);
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("partnerid", WX_PARTNER_ID);
        p.put("prepayid", prepay);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            data.addProperty(e.getKey(), e.getValue());
        }
        data.addProperty("sign", md5(text + "key=" + WX_KEY).toUpperCase());
        data.addProperty("out_trade_no", str(order, "out_trade_no"));
        data.addProperty("total_price", str(order, "total_price"));
        data.addProperty("coupon_id", str(order, "coupon_id"));
        return Reply.v3("00000", "获取成功", data);
    }

    /** "1" used, "2" expired (unused and past its exp day), else "0". */
    static String state(JsonObject coupon) {
        if (str(coupon, "status").equals("1")) {
            return "1";
        }
        try {
            return LocalDate.parse(str(coupon, "exp")).isBefore(LocalDate.now()) ? "2" : "0";
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** Whether the order waits for payment: pay_status "1", or "10". */
    static boolean unpaid(JsonObject order) {
        String pay = str(order, "pay_status");
        return pay.equals("1") || pay.equals("10");
    }

    private JsonObject cartRow(String uid, String cartId) {
        for (JsonObject row : s.store.table("cart")) {
            String id = cartId(row);
            String owner = cartOwner(row);
            if (id.equals(cartId) && owner.equals(uid)) {
                return row;
            }
        }
        return null;
    }

    /** The id the app knows a cart row by: its cart_id, else its id. */
    static String cartId(JsonObject row) {
        return row.has("cart_id") ? str(row, "cart_id") : str(row, "id");
    }

    /** The user a cart row belongs to: its user_id, else its uid. */
    static String cartOwner(JsonObject row) {
        return row.has("user_id") ? str(row, "user_id") : str(row, "uid");
    }

    private JsonObject goods(String id) {
        for (JsonElement g : catalogue.getAsJsonArray("goods")) {
            if (str(g.getAsJsonObject(), "id").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
