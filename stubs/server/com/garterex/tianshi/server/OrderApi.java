// Part of the stand-in shop server (test side): the order area, jobs J33-J36 (my orders with their
// filters and paging, order detail, cancel, confirm receipt, review a goods, my reviews) and the
// order counts of the member centre (INDENTALL).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;

/**
 * Orders (section "orders", see Shop.java) move 10 unpaid -> 20 paid -> 35 shipped -> 40 signed for
 * -> 80 done; an unpaid or paid order (10, 20, 25) may be cancelled to 1, and only a signed-for
 * order (40) may be confirmed (to 80). A goods of a done order waits for a review until APPRAISEADD
 * writes one into "comments" (the section COMMENT_LIST reads) and marks the order's goods
 * "commented" "1".
 */
public class OrderApi {

    private static final long DAY = 24L * 3600 * 1000;
    /** OrderActivity's time popup by position: all, within a month, half a year, three years. */
    private static final long[] TIME_SPANS = {0, 30 * DAY, 182 * DAY, 3 * 365 * DAY};
    private static final Map<String, String> STATUS_TEXT = new LinkedHashMap<String, String>();

    static {
        STATUS_TEXT.put("1", "已取消");
        STATUS_TEXT.put("10", "待付款");
        STATUS_TEXT.put("20", "待发货");
        STATUS_TEXT.put("25", "申请退货");
        STATUS_TEXT.put("30", "拒绝申请");
        STATUS_TEXT.put("35", "待收货");
        STATUS_TEXT.put("40", "已签收");
        STATUS_TEXT.put("41", "已拒收");
        STATUS_TEXT.put("80", "已完成");
    }

    private ShopServer server;

    public void register(ShopServer server) {
        this.server = server;
        server.on(TotalURLs.ORDER, this::orders);
        server.on(TotalURLs.ORDERDETAIL, this::orderDetail);
        server.on(TotalURLs.ORDERCANCEL, this::cancel); // also CANCLEORDER (same address)
        server.on(TotalURLs.ORDERAFFIRM, this::affirm);
        server.on(TotalURLs.APPRAISE, this::myComments);
        server.on(TotalURLs.APPRAISEADD, this::addComment);
        server.addMineFigures(this::mineFigures);
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    // ---------------------------------------------------------------- my orders (OrderActivity, OrderList)

    /**
     * page + rows, requestOrder (0 all, 1 cancelled, 2 unpaid, 3 done, 4 awaiting delivery: any
     * other state, as OrderAdapter shows it) and requestTime (a TIME_SPANS position): "0" with the
     * page, newest first; "3" not logged in.
     */
    private String orders(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("3", "请先登录");
        }
        int type = number(req.param("requestOrder"), 0);
        int time = number(req.param("requestTime"), 0);
        long since = time > 0 && time < TIME_SPANS.length ? System.currentTimeMillis() - TIME_SPANS[time] : 0;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : newestFirst(shop().ordersOf(str(member, "memberId")))) {
            if (ofType(str(order, "orderStatus"), type) && millis(str(order, "createDate")) >= since) {
                found.add(order);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject order : page(found, req)) {
            rows.add(orderRow(order));
        }
        return answer("0", rows);
    }

    private static boolean ofType(String status, int type) {
        switch (type) {
            case 1:
                return "1".equals(status);
            case 2:
                return "10".equals(status);
            case 3:
                return "80".equals(status);
            case 4:
                return !"1".equals(status) && !"10".equals(status) && !"80".equals(status);
            default:
                return true;
        }
    }

    /** An OrderList.InfoBean. */
    private JsonObject orderRow(JsonObject order) {
        JsonObject row = orderHead(order);
        row.addProperty("payMoney", str(order, "orderMoney"));
        row.addProperty("payCoupon", "0");
        row.addProperty("commentStatus", waitsForComment(order) ? "0" : "1");
        row.addProperty("commentStatusValue", waitsForComment(order) ? "待评价" : "");
        // OrderAdapter greys "确认收货" on "1": only an order the courier signed for can be confirmed.
        row.addProperty("exceptFlag", "40".equals(str(order, "orderStatus")) ? "0" : "1");
        JsonObject store = shop().storeOf(str(order, "sellerId"));
        row.addProperty("sellerName", str(store, "mallName"));
        row.addProperty("deliveryNo", str(order, "deliveryNo"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            goods.add(goodsLine(order, e.getAsJsonObject()));
        }
        row.add("orderGoods", goods);
        return row;
    }

    /** The fields OrderList and OrderDetail share. */
    private JsonObject orderHead(JsonObject order) {
        JsonObject o = new JsonObject();
        String status = str(order, "orderStatus");
        for (String key : new String[]{"orderId", "receiveName", "mobile", "detailAddress", "chinaAreaId",
                "payTypeId", "createDate", "backStatus"}) {
            o.addProperty(key, str(order, key));
        }
        o.addProperty("orderNO", str(order, "orderNo"));
        o.addProperty("orderStatus", status);
        o.addProperty("orderStatusValue", STATUS_TEXT.get(status));
        o.addProperty("backStatusValue", "0".equals(str(order, "backStatus")) ? "" : "已退款");
        o.addProperty("seperateFlag", "0");
        o.addProperty("totalNum", String.valueOf(totalNum(order)));
        o.addProperty("payOnline", Shop.money(amount(order, "orderMoney")));
        o.addProperty("payBalance", zeroOr(order, "payBalance"));
        o.addProperty("postageMoney", zeroOr(order, "postageMoney"));
        o.addProperty("reduceMoneyOrder", zeroOr(order, "reduceMoneyOrder"));
        return o;
    }

    /** One goods of an order as both models' goods lines read it. */
    private JsonObject goodsLine(JsonObject order, JsonObject item) {
        JsonObject goods = shop().goods(str(item, "goodsId"));
        JsonObject store = shop().storeOf(str(goods, "sellerId"));
        boolean gold = "1".equals(str(item, "gold"));
        int num = number(str(item, "num"), 1);
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", str(item, "goodsId"));
        line.addProperty("orderGoodsId", str(order, "orderId") + "-" + str(item, "goodsId"));
        line.addProperty("orderGoodsName", str(goods, "chName"));
        line.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
        line.addProperty("goodsNum", String.valueOf(num));
        line.addProperty("orderPrice", str(item, "price"));
        line.addProperty("oneGoodsMoney", gold ? str(item, "price")
                : Shop.money(Double.parseDouble(str(item, "price")) * num));
        line.addProperty("marketPrice", str(goods, "marketPrice"));
        line.addProperty("virtualMoneyOrNomal", gold ? "1" : "0");
        line.addProperty("mallId", str(store, "mallId"));
        line.addProperty("mallName", str(store, "mallName"));
        line.addProperty("activeId", "0");
        return line;
    }

    // ---------------------------------------------------------------- order detail (OrderDetailActivity)

    /** orderId: "0" with OrderDetail's info; "2" no such order of the member; "3" not logged in. */
    private String orderDetail(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("3", "请先登录");
        }
        JsonObject order = orderOf(member, req.param("orderId"));
        if (order == null) {
            return answer("2", "订单不存在");
        }
        JsonObject info = orderHead(order);
        info.addProperty("goodsMoney", Shop.money(amount(order, "goodsMoney")));
        info.addProperty("payRedPacket", zeroOr(order, "payRedPacket"));
        info.addProperty("payVirtualMoney", zeroOr(order, "payVirtualMoney"));
        info.addProperty("payCoupon", "0");
        info.addProperty("payGiftCard", "0");
        info.addProperty("payTypeName", payTypeName(order));
        info.addProperty("isSolving", "0");
        info.addProperty("isPackUp", "0");
        info.addProperty("isFillDeliveryNo", "0");
        // goods by shop, in the order they come
        Map<String, JsonObject> malls = new LinkedHashMap<String, JsonObject>();
        boolean redPacket = amount(order, "payRedPacket") > 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = goodsLine(order, item);
            line.addProperty("commentStatus", "80".equals(str(order, "orderStatus"))
                    && "0".equals(str(item, "commented")) ? "0" : "1");
            line.addProperty("limitcoupon", redPacket ? str(shop().goods(str(item, "goodsId")), "limitcoupon") : "");
            JsonObject mall = malls.get(str(line, "mallId"));
            if (mall == null) {
                mall = new JsonObject();
                mall.addProperty("mallId", str(line, "mallId"));
                mall.addProperty("mallName", str(line, "mallName"));
                mall.add("goodsList", new JsonArray());
                malls.put(str(line, "mallId"), mall);
            }
            mall.getAsJsonArray("goodsList").add(line);
        }
        JsonArray mallList = new JsonArray();
        for (JsonObject mall : malls.values()) {
            mallList.add(mall);
        }
        info.add("mallList", mallList);
        return answer("0", info);
    }

    private static String payTypeName(JsonObject order) {
        if (amount(order, "orderMoney") == 0 && amount(order, "payVirtualMoney") > 0) {
            return "金豆支付";
        }
        String type = str(order, "payTypeId");
        return "18".equals(type) ? "微信支付" : "20".equals(type) ? "银联支付" : "支付宝支付";
    }

    // ---------------------------------------------------------------- cancel, confirm receipt

    /**
     * ORDERCANCEL / CANCLEORDER: orderId + orderStatus (as the screen last saw it): "0" cancelled (a
     * paid order is refunded: backStatus "2", its balance, red packet and gold parts go back to the
     * member); "1" the order is past cancelling or changed since; "2" no such order; "3" not logged in.
     */
    private String cancel(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("3", "请先登录");
        }
        JsonObject order = orderOf(member, req.param("orderId"));
        if (order == null) {
            return answer("2", "订单不存在");
        }
        String status = str(order, "orderStatus");
        if (!status.equals(req.param("orderStatus"))) {
            return answer("1", "订单状态已变化,请刷新后再试");
        }
        if (!"10".equals(status) && !"20".equals(status) && !"25".equals(status)) {
            return answer("1", "该订单不能取消");
        }
        if (!"10".equals(status)) {
            order.addProperty("backStatus", "2");
            addTo(member, "balance", amount(order, "payBalance"));
            addTo(member, "redBalance", amount(order, "payRedPacket"));
            addTo(member, "virtualMoneyBalance", amount(order, "payVirtualMoney"));
        }
        order.addProperty("orderStatus", "1");
        return answer("0", "订单已取消");
    }

    /** ORDERAFFIRM: orderId: "0" done (80); "1" not signed for yet; "2" no such order; "3" not logged in. */
    private String affirm(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("3", "请先登录");
        }
        JsonObject order = orderOf(member, req.param("orderId"));
        if (order == null) {
            return answer("2", "订单不存在");
        }
        if (!"40".equals(str(order, "orderStatus"))) {
            return answer("1", "该订单暂不能确认收货");
        }
        order.addProperty("orderStatus", "80");
        return answer("0", "确认收货成功");
    }

    // ---------------------------------------------------------------- reviews

    /**
     * APPRAISE (AppraiseListActivity, AppraiseList): page + rows + commentType (1 waiting, 2 done):
     * "0" with both counts and the page of the asked list; "1" not logged in.
     */
    private String myComments(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("1", "请先登录");
        }
        String memberId = str(member, "memberId");
        JsonArray wait = new JsonArray();
        for (JsonObject order : newestFirst(shop().ordersOf(memberId))) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject();
                if ("80".equals(str(order, "orderStatus")) && "0".equals(str(item, "commented"))) {
                    JsonObject goods = shop().goods(str(item, "goodsId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsId", Long.parseLong(str(item, "goodsId")));
                    row.addProperty("chName", str(goods, "chName"));
                    row.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
                    row.addProperty("orderId", str(order, "orderId"));
                    wait.add(row);
                }
            }
        }
        List<JsonObject> comments = shop().all("comments", "memberId", memberId);
        Collections.sort(comments, byDesc("commentTime"));
        JsonArray done = new JsonArray();
        for (JsonObject comment : comments) {
            JsonObject goods = shop().goods(str(comment, "goodsId"));
            JsonObject row = new JsonObject();
            row.addProperty("goodsId", Long.parseLong(str(comment, "goodsId")));
            row.addProperty("chName", str(goods, "chName"));
            row.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
            row.addProperty("commentContent", str(comment, "commentContent"));
            row.addProperty("commentTime", str(comment, "commentTime"));
            row.addProperty("commentStep", number(str(comment, "commentStep"), 5));
            JsonArray pics = new JsonArray();
            for (JsonElement p : comment.getAsJsonArray("picture")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("imgUrl", p.getAsString());
                pics.add(pic);
            }
            row.add("picList", pics);
            done.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("finish_count", String.valueOf(done.size()));
        info.addProperty("wait_count", String.valueOf(wait.size()));
        boolean finished = "2".equals(req.param("commentType"));
        JsonArray asked = new JsonArray();
        for (JsonElement row : page(list(finished ? done : wait), req)) {
            asked.add(row);
        }
        info.add(finished ? "finish_list" : "wait_list", asked);
        return answer("0", info);
    }

    /**
     * APPRAISEADD (AppraiseActivity): orderId, goodsId, commentStep (1-5), commentContent,
     * picList[0..3] (paths UPLOADIMG answered): "0" the review is in "comments" and the goods no
     * longer waits; "1" not logged in; "2" no rating or no text, or the goods is not in a done order
     * of the member; "3" reviewed already.
     */
    private String addComment(Req req) {
        JsonObject member = server.memberOf(req);
        if (member == null) {
            return answer("1", "请先登录");
        }
        JsonObject order = orderOf(member, req.param("orderId"));
        JsonObject item = null;
        if (order != null && "80".equals(str(order, "orderStatus"))) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                if (str(e.getAsJsonObject(), "goodsId").equals(req.param("goodsId"))) {
                    item = e.getAsJsonObject();
                }
            }
        }
        if (item == null) {
            return answer("2", "该商品不在已完成的订单中");
        }
        if ("1".equals(str(item, "commented"))) {
            return answer("3", "该商品已评价");
        }
        int step = number(req.param("commentStep"), 0);
        if (step < 1 || step > 5) {
            return answer("2", "请为商品打分");
        }
        String content = req.param("commentContent");
        if (content == null || content.trim().isEmpty()) {
            return answer("2", "请填写评价内容");
        }
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < 4 && req.param("picList[" + i + "]") != null; i++) {
            pictures.add(req.param("picList[" + i + "]"));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", shop().nextId("comments", "commentId"));
        comment.addProperty("goodsId", str(item, "goodsId"));
        comment.addProperty("memberId", str(member, "memberId"));
        comment.addProperty("orderId", str(order, "orderId"));
        comment.addProperty("commentStep", String.valueOf(step));
        comment.addProperty("commentContent", content.trim());
        comment.add("picture", pictures);
        comment.addProperty("commentTime", Shop.date(System.currentTimeMillis()));
        shop().list("comments").add(comment);
        item.addProperty("commented", "1");
        return answer("0", "评价成功");
    }

    // ---------------------------------------------------------------- member centre figures

    /** INDENTALL's order counts: unpaid, awaiting delivery (OrderActivity type 4), done, done and awaiting a review. */
    private void mineFigures(JsonObject member, JsonObject info) {
        int pay = 0;
        int get = 0;
        int finish = 0;
        int comment = 0;
        for (JsonObject order : shop().ordersOf(str(member, "memberId"))) {
            String status = str(order, "orderStatus");
            pay += ofType(status, 2) ? 1 : 0;
            get += ofType(status, 4) ? 1 : 0;
            finish += ofType(status, 3) ? 1 : 0;
            comment += waitsForComment(order) ? 1 : 0;
        }
        info.addProperty("waitPayOrderNum", String.valueOf(pay));
        info.addProperty("waitGetOrderNum", String.valueOf(get));
        info.addProperty("finishOrderNum", String.valueOf(finish));
        info.addProperty("waitCommentOrderNum", String.valueOf(comment));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject orderOf(JsonObject member, String orderId) {
        JsonObject order = shop().find("orders", "orderId", orderId);
        return order != null && str(member, "memberId").equals(str(order, "memberId")) ? order : null;
    }

    /** A done order with a goods not reviewed yet. */
    private static boolean waitsForComment(JsonObject order) {
        if (!"80".equals(str(order, "orderStatus"))) {
            return false;
        }
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if ("0".equals(str(e.getAsJsonObject(), "commented"))) {
                return true;
            }
        }
        return false;
    }

    private static int totalNum(JsonObject order) {
        int total = 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            total += number(str(e.getAsJsonObject(), "num"), 1);
        }
        return total;
    }

    /** The page asked by "page" (from 1) and "rows" (20 when missing). */
    private static <T> List<T> page(List<T> all, Req req) {
        int rows = Math.max(1, number(req.param("rows"), 20));
        int from = (Math.max(1, number(req.param("page"), 1)) - 1) * rows;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + rows));
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : array) {
            list.add(e);
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(orders);
        Collections.sort(sorted, byDesc("createDate"));
        return sorted;
    }

    /** Sorts by a "yyyy-MM-dd HH:mm:ss" field, latest first. */
    private static Comparator<JsonObject> byDesc(final String key) {
        return new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(str(b, key)).compareTo(String.valueOf(str(a, key)));
            }
        };
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static double amount(JsonObject o, String key) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** An amount as OrderDetailActivity hides it: "0" when nothing, else as the shop writes it. */
    private static String zeroOr(JsonObject o, String key) {
        double value = amount(o, key);
        return value == 0 ? "0" : "payVirtualMoney".equals(key) ? str(o, key) : Shop.money(value);
    }

    private static void addTo(JsonObject member, String key, double add) {
        if (add != 0) {
            double sum = amount(member, key) + add;
            member.addProperty(key, "virtualMoneyBalance".equals(key) ? String.valueOf((long) sum) : Shop.money(sum));
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
