package com.zenreno.store.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the handlers see it: the decrypted fields of getDatas/postDatas/putDatas, the
 * form or query parameters as sent (URL-decoded), the headers and the raw body.
 */
public class Request {

    /** GET, POST, PUT... */
    public final String method;
    /** The URL path, e.g. /api/V3_0/login. */
    public final String path;
    /** The route that matched, as registered. */
    public final String route;
    /** Form body (POST, PUT) and query parameters, URL-decoded; the first value of each name. */
    public final Map<String, String> params;
    /** Request headers, first value of each, names case-insensitive. */
    public final Map<String, String> headers;
    /** The decrypted plain text of getDatas/postDatas/putDatas, or null if there was none. */
    public final String text;
    /** The k=v pairs of text, in order, values as sent (not unescaped); a bare word maps to "". */
    public final Map<String, String> fields;
    /** The raw request body. */
    public final byte[] body;

    Request(String method, String path, String route, Map<String, String> params,
            Map<String, String> headers, String text, byte[] body) {
        this.method = method;
        this.path = path;
        this.route = route;
        this.params = params;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.headers.putAll(headers);
        this.text = text;
        this.fields = split(text);
        this.body = body;
    }

    /** The decrypted field of that name, else the form/query parameter, else null. */
    public String get(String name) {
        return fields.containsKey(name) ? fields.get(name) : params.get(name);
    }

    static Map<String, String> split(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!map.containsKey(key)) {
                map.put(key, value);
            }
        }
        return map;
    }
}
