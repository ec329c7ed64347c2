package com.zenreno.store.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reply bodies: the new API's {"status","message","data"} with data AES-encrypted, and the old
 * API's plain {"ErrorCode","Content"}.
 */
public final class Reply {

    /** Leaves null fields out and writes '=', '&', '<' as they are. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    /**
     * New API reply. data (any object, a JsonElement, a list...) becomes a JSON text, encrypted as
     * Test1Aes.decrypt reads it; null data is sent as the JSON text {}.
     */
    public static String v3(String status, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.addProperty("data", encryptData(data == null ? "{}" : GSON.toJson(data)));
        return GSON.toJson(reply);
    }

    /** New API reply without data (sent as the encrypted JSON text {}). */
    public static String v3(String status, String message) {
        return v3(status, message, null);
    }

    /** The data most new API replies carry: {"contents": contents}. */
    public static JsonObject contents(JsonElement contents) {
        JsonObject data = new JsonObject();
        data.add("contents", contents);
        return data;
    }

    /** Old API reply, plain JSON: {"ErrorCode": errorCode, "Content": content}. */
    public static String old(String errorCode, Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", errorCode);
        reply.add("Content", GSON.toJsonTree(content));
        return GSON.toJson(reply);
    }

    /**
     * Encrypts the JSON text so that the ciphertext holds no "null" (the app replaces that text in
     * the ciphertext before decrypting). Each retry puts one more space in front of the JSON: that
     * shifts every AES block (ECB), where a space at the end would change the last block only.
     */
    static String encryptData(String json) {
        String text = json;
        String cipher = Crypto.aesEncrypt(text);
        while (cipher.contains("null") || cipher.replace("\n", "").contains("null")) {
            text = " " + text;
            cipher = Crypto.aesEncrypt(text);
        }
        return cipher;
    }
}
