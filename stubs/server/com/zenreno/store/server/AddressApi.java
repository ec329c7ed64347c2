package com.zenreno.store.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses: list, add, edit, delete and set the default.
 * Table written and read:
 * - "addresses": id, user_id, shr_name, shr_tel, shr_address (street and house), pct (province, city,
 *   county and street as one text), status ("1" the user's default, else "0"), all strings: the
 *   shape AddressInformation replies with, a JSON array of the user's rows. A user has at most one
 *   row with status "1": making one the default clears the others.
 * addAddress and editAddress send their values URL-encoded.
 */
public class AddressApi extends Api {

    private static final String TABLE = "addresses";
    private static final String[] FIELDS = {"shr_name", "shr_tel", "shr_address", "pct"};
    private Store store;

    @Override
    public void register(ShopServer s) {
        store = s.store;
        s.route("AddressInformation", this::list);
        s.route("AddressInformation/addAddress", this::add);
        s.route("AddressInformation/editAddress", this::edit);
        s.route("AddressInformation/delAddress", this::delete);
        s.route("AddressInformation/defaultAddress", this::makeDefault);
    }

    private String list(Request req) {
        String uid = req.get("uid");
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录", new ArrayList<>());
        }
        return Reply.v3("00000", "获取成功", store.find(TABLE, "user_id", uid));
    }

    private String add(Request req) throws UnsupportedEncodingException {
        String uid = decode(req.get("uid"));
        if (empty(uid)) {
            return Reply.v3("10001", "请先登录");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        for (String field : FIELDS) {
            String value = decode(req.get(field));
            if (empty(value)) {
                return Reply.v3("10002", "请填写完整的收货信息");
            }
            row.addProperty(field, value);
        }
        String status = "1".equals(decode(req.get("status"))) ? "1" : "0";
        synchronized (store) {
            row.addProperty("status", status);
            store.insert(TABLE, row);
            if (status.equals("1")) {
                onlyDefault(row);
            }
        }
        return Reply.v3("00000", "添加成功");
    }

    private String edit(Request req) throws UnsupportedEncodingException {
        synchronized (store) {
            JsonObject row = own(req);
            if (row == null) {
                return Reply.v3("10003", "地址不存在");
            }
            for (String field : FIELDS) {
                if (empty(req.get(field))) {
                    return Reply.v3("10002", "请填写完整的收货信息");
                }
            }
            for (String field : FIELDS) {
                row.addProperty(field, decode(req.get(field)));
            }
            String status = "1".equals(decode(req.get("status"))) ? "1" : "0";
            row.addProperty("status", status);
            if (status.equals("1")) {
                onlyDefault(row);
            }
        }
        return Reply.v3("00000", "修改成功");
    }

    private String delete(Request req) {
        synchronized (store) {
            JsonObject row = own(req);
            if (row == null) {
                return Reply.v3("10003", "地址不存在");
            }
            store.table(TABLE).remove(row);
        }
        return Reply.v3("00000", "删除成功");
    }

    private String makeDefault(Request req) {
        synchronized (store) {
            JsonObject row = own(req);
            if (row == null) {
                return Reply.v3("10003", "地址不存在");
            }
            row.addProperty("status", "1");
            onlyDefault(row);
        }
        return Reply.v3("00000", "设置成功");
    }

    /** The address address_id if it belongs to the user uid, else null. */
    private JsonObject own(Request req) {
        JsonObject row = store.first(TABLE, "id", String.valueOf(req.get("address_id")));
        String uid = req.get("uid");
        return row == null || empty(uid) || !row.get("user_id").getAsString().equals(uid) ? null : row;
    }

    /** Clears the default mark on the user's other addresses. */
    private void onlyDefault(JsonObject row) {
        List<JsonObject> rows = store.find(TABLE, "user_id", row.get("user_id").getAsString());
        for (JsonObject other : rows) {
            if (other != row) {
                other.addProperty("status", "0");
            }
        }
    }

    private static String decode(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLDecoder.decode(value, "UTF-8");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
