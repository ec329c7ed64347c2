package com.zenreno.store.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the server's data file catalogue.json (categories, goods, banners...) from the test class
 * path. Each call gives a fresh copy, so one server's changes do not reach another.
 */
public final class Catalogue {

    private Catalogue() {
    }

    public static JsonObject load() {
        try (Reader in = new InputStreamReader(
                Catalogue.class.getClassLoader().getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read catalogue.json from the test class path", e);
        }
    }
}
