package com.zenreno.store.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's shared in-memory tables, rows as JSON objects, so that areas share state by
 * table and field names: "users", "codes" (accounts), "addresses", "cart", "orders", "coupons",
 * "collections", "footprints", "comments", "posts", "messages", "signs". Tests may put rows in where
 * only a back office would (a shipped order, a system message).
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    /** The rows of a table, created empty on first use. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A new id for a table: "1", "2", ... */
    public synchronized String nextId(String table) {
        int id = ids.containsKey(table) ? ids.get(table) + 1 : 1;
        ids.put(table, id);
        return String.valueOf(id);
    }

    /** Adds a row with a new "id" and gives it back. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** The rows whose field equals the value. */
    public synchronized List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
