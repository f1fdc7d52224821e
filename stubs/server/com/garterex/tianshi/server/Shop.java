// Part of the stand-in shop server (test side): the shop's state in memory, a Gson tree loaded
// from the seed file shop.json beside this class, plus sessions, uploads, SMS codes and captcha.
// Seed sections (all values are text; ids join the sections):
//  members    memberId, phone, password, payPass (pay password; "" = none set), nickname, headPic,
//             memberTypeId ("1" buyer, "2" seller), balance, virtualMoneyBalance (gold beans), redBalance.
//  classes    classId, parentId ("0" = top class), className, classPicture: 3 levels, goods sit in leaves.
//  stores     memberId (the seller), mallId, mallName, playPicture (logo), weixinNumber, mallPictureA/B
//             (+URL: the shop's two ads), freeFreightMoney (no freight from this sum), classService (picture).
//  specParams parametersId, parametersName, values [{parametersValueId, parametersValue}].
//  goods      goodsId, goodsBaseId (a spec family shares it), chName, goodsClassId (a leaf), sellerId,
//             sellingPrice, marketPrice, stock, sellShowNumber (sold), limitcoupon (red-packet off; "", "0"
//             = none), freight, rebate (seller's rebate), addToCart ("0" = can't be bought), isGold ("1" = sold
//             for gold beans at virtualMoneyprice), slogan, keyWords (space separated), specs {parametersId:
//             parametersValueId} (family members only), mainPictureJPG, pictures [album], details [rich
//             pictures], params [{parametersName, parametersValue}].
//  activities acId, type (manJian 满减: reach/reduce/desc; flash 闪购: endTime; priceReduce 减价; buyGift 买赠:
//             gifts [{freeId, freeName, freeNum, goodsImg}]), activeName, goods [{goodsId, price (activity
//             price; absent = sellingPrice)}].
//  carts      memberId, goodsId, num, isOpt ("1" ticked, "0" not), acId (activity the goods was added under, or "").
//  orders     orderId, orderNo, memberId, sellerId, orderStatus ("1" cancelled, "10" unpaid, "20" paid awaiting
//             delivery, "35" shipped awaiting receipt, "40" received, "80" done), backStatus ("0" no return),
//             payTypeId ("17" Alipay, "18" WeChat, "20" UnionPay), createDate, goods [{goodsId, num, price
//             (unit price at order time; gold beans when gold "1"), commented "1"/"0"}], goodsMoney, postageMoney,
//             reduceMoneyOrder (满减 off), payRedPacket, payBalance, payVirtualMoney, orderMoney (left to pay online),
//             a copy of the address: receiveName, mobile, chinaAreaId, detailAddress; deliveryNo; after-sale
//             isSolving, isPackUp, isFillDeliveryNo (as OrderDetailActivity reads them; absent = "0").
//  comments   commentId, goodsId, memberId, orderId ("" = not from a seeded order), commentStep ("1"-"5": 4-5 good,
//             3 middle, 1-2 bad), commentContent, picture [paths], commentTime.
//  addresses  addressId, memberId, receiverName, mobile, chinaAreaId (a district), areaName ("省 市 区"),
//             detailAddress, isDefault ("1"/"0").
//  areas      chinaAreaId, areaName, parentId ("0" = a province).
// A record with "daysAgo" gets "createDate" (that many days before the load), one with "hoursLeft" gets
// "endTime" (that many hours after it), both "yyyy-MM-dd HH:mm:ss"; image paths are relative.
package com.garterex.tianshi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Shop {

    static final long DAY = 24L * 3600 * 1000;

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
    /** The picture paths the seed names (its text values ending in .png, .jpg, .jpeg or .gif). */
    public final Set<String> pictures = new HashSet<String>();
    /** Valid SMS codes by phone, and when each was sent. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Long> smsTimes = new HashMap<String, Long>();
    /** Every SMS code sent, by phone, for tests (ShopServer.lastSmsCode). */
    final Map<String, String> smsSent = new HashMap<String, String>();
    String lastCaptcha;

    private Shop(JsonObject root) {
        this.root = root;
        long now = System.currentTimeMillis();
        for (Entry<String, JsonElement> section : root.entrySet()) {
            if (!section.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement e : section.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("daysAgo")) {
                    o.addProperty("createDate", date(now - o.get("daysAgo").getAsLong() * 24 * 3600 * 1000));
                }
                if (o.has("hoursLeft")) {
                    o.addProperty("endTime", date(now + o.get("hoursLeft").getAsLong() * 3600 * 1000));
                }
            }
        }
        addPictures(root);
    }

    private void addPictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                addPictures(child.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                addPictures(child);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("(?i)[^:]+\\.(png|jpe?g|gif)")) {
            pictures.add(e.getAsString());
        }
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

    /** All objects of an array section whose key holds the value (compared as text), in seed order. */
    public List<JsonObject> all(String section, String key, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                found.add(o);
            }
        }
        return found;
    }

    public JsonObject classById(String classId) {
        return find("classes", "classId", classId);
    }

    /** The classes right under a class ("0" for the top classes). */
    public List<JsonObject> subClasses(String parentId) {
        return all("classes", "parentId", parentId);
    }

    /** Whether the class is the given class or lies under it. */
    public boolean inClass(String classId, String ancestorId) {
        for (String id = classId; id != null && !"0".equals(id); id = str(classById(id), "parentId")) {
            if (id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /** The goods of a class and of the classes under it; every goods for a null or empty classId. */
    public List<JsonObject> goodsOf(String classId) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : list("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (classId == null || classId.isEmpty() || inClass(str(goods, "goodsClassId"), classId)) {
                found.add(goods);
            }
        }
        return found;
    }

    /** The store of a seller (by the seller's memberId). */
    public JsonObject storeOf(String sellerId) {
        return find("stores", "memberId", sellerId);
    }

    /** The member's cart rows, live (edit them in place). */
    public List<JsonObject> cartOf(String memberId) {
        return all("carts", "memberId", memberId);
    }

    /** The member's cart row of the goods, or null. */
    public JsonObject cartLine(JsonObject member, String goodsId) {
        for (JsonObject line : cartOf(str(member, "memberId"))) {
            if (str(line, "goodsId").equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    public List<JsonObject> ordersOf(String memberId) {
        return all("orders", "memberId", memberId);
    }

    public JsonObject activity(String acId) {
        return find("activities", "acId", acId);
    }

    /** The activity whose goods list holds the goods, or null. */
    public JsonObject activityOf(String goodsId) {
        for (JsonElement e : list("activities")) {
            if (entryOf(e.getAsJsonObject(), goodsId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The activity's entry {goodsId, price} for the goods, or null (also for no activity). */
    public static JsonObject entryOf(JsonObject activity, String goodsId) {
        for (JsonElement e : activity == null ? new JsonArray() : activity.getAsJsonArray("goods")) {
            if (goodsId != null && goodsId.equals(str(e.getAsJsonObject(), "goodsId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods' price in the activity: the price the activity sets, else its selling price. */
    public static String priceIn(JsonObject activity, JsonObject goods) {
        String price = str(entryOf(activity, str(goods, "goodsId")), "price");
        return price != null ? price : str(goods, "sellingPrice");
    }

    /** Whether a record with an endTime (a flash sale, a deal) still runs: to the end of the second it names. */
    public static boolean running(JsonObject record) {
        String end = str(record, "endTime");
        return end == null || end.compareTo(date(System.currentTimeMillis())) >= 0;
    }

    /** The record of the section whose idKey is id, when it is the member's (its memberId); else null. */
    public JsonObject own(String section, String idKey, String id, JsonObject member) {
        JsonObject record = find(section, idKey, id);
        return record != null && str(record, "memberId").equals(str(member, "memberId")) ? record : null;
    }

    /** The "sellerInvites" of the seller's direct customers or, indirect, of those its direct customers invited. */
    public List<JsonObject> invitesOf(String sellerId, boolean indirect) {
        List<JsonObject> direct = all("sellerInvites", "inviterId", sellerId);
        if (!indirect) {
            return direct;
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject invite : direct) {
            found.addAll(all("sellerInvites", "inviterId", str(invite, "memberId")));
        }
        return found;
    }

    /** How many pieces an order (or a rebate order) holds: the sum of its goods' num. */
    public static int pieces(JsonObject order) {
        int pieces = 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            pieces += (int) number(str(e.getAsJsonObject(), "num"));
        }
        return pieces;
    }

    /** A rebate order's rebate: the direct one, or the indirect one when directRebate is "-1". */
    public static double rebateOf(JsonObject order) {
        return number(str(order, "-1".equals(str(order, "directRebate")) ? "indirectRebate" : "directRebate"));
    }

    /** Whether an order (or a rebate order) is paid: paid, shipped, received or done (20 and up). */
    public static boolean paid(JsonObject order) {
        return Integer.parseInt(str(order, "orderStatus")) >= 20;
    }

    /**
     * The seller's rebates, from its "rebateOrders" (the rebate screens and the seller dashboard):
     * [0] of done orders (80), [1] of paid ones not done yet.
     */
    public double[] rebates(String sellerId) {
        double[] sums = new double[2];
        for (JsonObject order : all("rebateOrders", "sellerId", sellerId)) {
            if (paid(order)) {
                sums["80".equals(str(order, "orderStatus")) ? 0 : 1] += rebateOf(order);
            }
        }
        return sums;
    }

    // ---------------------------------------------------------------- values as the shop writes them

    /** A number written as text (an amount, a count); 0 when missing or not a number. */
    public static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An amount as the shop writes it, e.g. "89.00". */
    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Gold beans as the shop writes them: "50", "30.1". */
    public static String beans(double amount) {
        long cents = Math.round(amount * 100);
        return cents == 0 ? "0" : BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /** A time as the shop writes it: "yyyy-MM-dd HH:mm:ss". */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The time a date text names, in millis; 0 when it names none. */
    public static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** The records made (createDate) in a period: the last days days, or today since midnight for 0. */
    public static List<JsonObject> madeSince(List<JsonObject> records, int days) {
        Calendar start = Calendar.getInstance();
        if (days == 0) {
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
        } else {
            start.setTimeInMillis(start.getTimeInMillis() - days * DAY);
        }
        String since = date(start.getTimeInMillis());
        List<JsonObject> made = new ArrayList<JsonObject>();
        for (JsonObject record : records) {
            String date = str(record, "createDate");
            if (date != null && date.compareTo(since) >= 0) {
                made.add(record);
            }
        }
        return made;
    }

    /** A sorted copy: the latest first by a time field; of equal times the one listed later first. */
    public static List<JsonObject> newestFirst(List<JsonObject> records, final String key) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(records);
        Collections.reverse(sorted);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(str(b, key)).compareTo(String.valueOf(str(a, key)));
            }
        });
        return sorted;
    }

    /** Sorts the records by a number field, up or down; equal ones keep their order. */
    public static List<JsonObject> sortBy(List<JsonObject> records, final String key, final boolean up) {
        Collections.sort(records, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int order = Double.compare(number(str(a, key)), number(str(b, key)));
                return up ? order : -order;
            }
        });
        return records;
    }

    /** A new object holding the keys of the record, as text. */
    public static JsonObject copy(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, str(record, key));
        }
        return copy;
    }

    /** The objects of an array. */
    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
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
