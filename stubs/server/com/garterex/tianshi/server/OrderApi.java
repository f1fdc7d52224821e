// Part of the stand-in shop server (test side): the order area (my orders with their
// filters and paging, order detail, cancel, confirm receipt, review a goods, my reviews) and the
// order counts of the member centre (INDENTALL).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

/**
 * Orders (section "orders", see Shop.java) move 10 unpaid -> 20 paid -> 35 shipped -> 40 signed for
 * -> 80 done; an unpaid or paid order (10, 20, 25) may be cancelled to 1, and only a signed-for
 * order (40) may be confirmed (to 80). A goods of a done order waits for a review until APPRAISEADD
 * writes one into "comments" (the section COMMENT_LIST reads) and marks the order's goods
 * "commented" "1".
 */
public class OrderApi {

    /** OrderActivity's time popup by position, in days: all, within a month, half a year, three years. */
    private static final int[] TIME_SPANS = {0, 30, 182, 3 * 365};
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

    public void register(ShopServer server) {
        server.on(TotalURLs.ORDER, loginFirst("3"), this::orders);
        server.on(TotalURLs.ORDERDETAIL, loginFirst("3"), this::orderDetail);
        server.on(TotalURLs.ORDERCANCEL, loginFirst("3"), this::cancel); // also CANCLEORDER (same address)
        server.on(TotalURLs.ORDERAFFIRM, loginFirst("3"), this::affirm);
        server.on(TotalURLs.APPRAISE, loginFirst("1"), this::myComments);
        server.on(TotalURLs.APPRAISEADD, loginFirst("1"), this::addComment);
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
    private String orders(Req req, JsonObject member) {
        int type = req.intParam("requestOrder", 0);
        int time = req.intParam("requestTime", 0);
        List<JsonObject> orders = shop().ordersOf(str(member, "memberId"));
        if (time > 0 && time < TIME_SPANS.length) {
            orders = Shop.madeSince(orders, TIME_SPANS[time]);
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : Shop.newestFirst(orders, "createDate")) {
            if (ofType(str(order, "orderStatus"), type)) {
                found.add(order);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject order : req.page(found, 20)) {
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
        o.addProperty("totalNum", String.valueOf(Shop.pieces(order)));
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
        int num = (int) Shop.number(str(item, "num"));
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
    private String orderDetail(Req req, JsonObject member) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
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
        for (String key : new String[]{"isSolving", "isPackUp", "isFillDeliveryNo"}) {
            info.addProperty(key, order.has(key) ? str(order, key) : "0");
        }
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
    private String cancel(Req req, JsonObject member) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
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
    private String affirm(Req req, JsonObject member) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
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
    private String myComments(Req req, JsonObject member) {
        String memberId = str(member, "memberId");
        List<JsonObject> wait = new ArrayList<JsonObject>();
        for (JsonObject order : Shop.newestFirst(shop().ordersOf(memberId), "createDate")) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject();
                if ("80".equals(str(order, "orderStatus")) && "0".equals(str(item, "commented"))) {
                    JsonObject row = reviewRow(str(item, "goodsId"));
                    row.addProperty("orderId", str(order, "orderId"));
                    wait.add(row);
                }
            }
        }
        List<JsonObject> done = new ArrayList<JsonObject>();
        for (JsonObject comment : Shop.newestFirst(shop().all("comments", "memberId", memberId), "commentTime")) {
            JsonObject row = reviewRow(str(comment, "goodsId"));
            row.addProperty("commentContent", str(comment, "commentContent"));
            row.addProperty("commentTime", str(comment, "commentTime"));
            row.addProperty("commentStep", (int) Shop.number(str(comment, "commentStep")));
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
        for (JsonObject row : req.page(finished ? done : wait, 20)) {
            asked.add(row);
        }
        info.add(finished ? "finish_list" : "wait_list", asked);
        return answer("0", info);
    }

    /** The goods of a row of AppraiseList (goodsId as a number, chName, mainPictureJPG). */
    private JsonObject reviewRow(String goodsId) {
        JsonObject goods = shop().goods(goodsId);
        JsonObject row = new JsonObject();
        row.addProperty("goodsId", Long.parseLong(goodsId));
        row.addProperty("chName", str(goods, "chName"));
        row.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
        return row;
    }

    /**
     * APPRAISEADD (AppraiseActivity): orderId, goodsId, commentStep (1-5), commentContent,
     * picList[0..3] (paths UPLOADIMG answered): "0" the review is in "comments" and the goods no
     * longer waits; "1" not logged in; "2" no rating or no text, or the goods is not in a done order
     * of the member; "3" reviewed already.
     */
    private String addComment(Req req, JsonObject member) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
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
        int step = req.intParam("commentStep", 0);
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

    private static double amount(JsonObject o, String key) {
        return Shop.number(str(o, key));
    }

    /** An amount as OrderDetailActivity hides it: "0" when nothing, else as the shop writes it. */
    private static String zeroOr(JsonObject o, String key) {
        double value = amount(o, key);
        return value == 0 ? "0" : "payVirtualMoney".equals(key) ? str(o, key) : Shop.money(value);
    }

    private static void addTo(JsonObject member, String key, double add) {
        if (add != 0) {
            double sum = amount(member, key) + add;
            member.addProperty(key, "virtualMoneyBalance".equals(key) ? Shop.beans(sum) : Shop.money(sum));
        }
    }
}
