// Part of the stand-in shop server (test side): the shop's state in memory, a Gson tree loaded
// from the seed file shop.json beside this class, plus sessions, uploads, SMS codes and captcha.
package com.garterex.tianshi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Shop {

    /** A session, found by the JSESSIONID cookie. */
    public static class Session {
        public final String id;
        /** The logged-in member, or null. */
        public String memberId;
        /** The captcha drawn for this session (VERIFYCODE_IMG). */
        public String captcha;
        /** Other per-session values an area keeps (e.g. the phone verified for a new password). */
        public final Map<String, String> values = new HashMap<String, String>();

        Session(String id) {
            this.id = id;
        }
    }

    /** The seed's sections (members, ...) and any section an area adds at run time. */
    private final JsonObject root;
    final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Uploaded files by path (relative to TotalURLs.BASEIMGURL). */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Valid SMS codes by phone, and when each was sent. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Long> smsTimes = new HashMap<String, Long>();
    /** Every SMS code sent, by phone, for tests (ShopServer.lastSmsCode). */
    final Map<String, String> smsSent = new HashMap<String, String>();
    String lastCaptcha;

    private Shop(JsonObject root) {
        this.root = root;
    }

    static Shop fromSeed() {
        InputStream in = Shop.class.getResourceAsStream("shop.json");
        if (in == null) {
            throw new IllegalStateException("shop.json is not on the class path");
        }
        return new Shop(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** An array section of the seed; made empty (and kept) when missing. */
    public JsonArray list(String section) {
        if (!root.has(section)) {
            root.add(section, new JsonArray());
        }
        return root.getAsJsonArray(section);
    }

    /** An object section of the seed; made empty (and kept) when missing. */
    public JsonObject section(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first object of an array section whose key holds the value (compared as text), or null. */
    public JsonObject find(String section, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject member(String memberId) {
        return find("members", "memberId", memberId);
    }

    public JsonObject memberByPhone(String phone) {
        return find("members", "phone", phone);
    }

    /** A goods of the "goods" section by its "goodsId". */
    public JsonObject goods(String goodsId) {
        return find("goods", "goodsId", goodsId);
    }

    /** One more than the largest number under key in the section (as text). */
    public String nextId(String section, String key) {
        long max = 0;
        for (JsonElement e : list(section)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return String.valueOf(max + 1);
    }

    /** The value of key as text, or null when missing or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
