// Part of the stand-in shop server (test side): the goods area (goods detail with its
// comments preview, recommendations, ad, price comparison and the three outside price hosts, gold
// price, history; choose a spec; add to cart and the cart count; favourites; comment list).
// Own seed sections:
//  collects       memberId, goodsId, daysAgo (-> createDate): a member's favourites.
//  history        visitGoodsLogId, memberId, goodsId, daysAgo (-> createDate): goods a member viewed,
//                 one entry per goods (a new view moves it to the top).
//  comparePrices  goodsId, jdId, suNingId, firstId (the goods at the three outside shops), jdOutside,
//                 suNingOutside, firstOutside (what those shops charge now: the outside hosts answer
//                 it); jdPrice, suNingPrice, firstPrice are what the app last reported
//                 (SET_GOODSDETAIL_CONTRAST).
//  goodsDetailAds memberId (the shop showing it), mainPageSourceId, adName, title, text, showType (1-4:
//                 1-2 one picture, 3 two, 4 three), imgAUrl, imgBUrl, imgCUrl, urlType, linkUrl, readNum.
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map.Entry;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

public class GoodsApi {

    /** The outside price hosts GoodsDetailTop.contrast() asks (1号店, 京东, 苏宁), answered from comparePrices. */
    static final String FIRST_HOST = "gps.yhd.com";
    static final String JD_HOST = "p.3.cn";
    static final String SUNING_HOST = "icps.suning.com";

    public void register(ShopServer server) {
        server.on(TotalURLs.GOODSDETAILS, this::details);
        server.on(TotalURLs.GETGOODISBYSIZE, this::goodsBySpec);
        server.on(TotalURLs.RECOMMEND_GOODS, this::recommend);
        server.on(TotalURLs.GETGOODSDETAIL_AD, this::ad);
        server.on(TotalURLs.GOLDPRICE, this::goldPrice);
        server.on(TotalURLs.GOODSDETAIL_CONTRAST, this::comparePrice);
        server.on(TotalURLs.SET_GOODSDETAIL_CONTRAST, this::setComparePrice);
        server.onHost(FIRST_HOST, this::firstShopPrice);
        server.onHost(JD_HOST, this::jdPrice);
        server.onHost(SUNING_HOST, this::suNingPrice);
        server.on(TotalURLs.ADDGOODSTOCART, loginFirst("2"), this::addToCart);
        server.on(TotalURLs.GOODSCARTSUM, answer("2", "0"), this::cartSum);
        server.on(TotalURLs.ISCOLLECTGOODS, loginFirst("1"), this::isCollected);
        server.on(TotalURLs.ADDCOLLECTGOODS, loginFirst("2"), this::addCollect);
        // also CANCELCOLLECT (same address)
        server.on(TotalURLs.DELETESINGLECOLLECTGOODS, loginFirst("2"),
                (req, member) -> removeCollects(member, Collections.singletonList(req.param("goodsId"))));
        server.on(TotalURLs.CANCELCOLLECTS, loginFirst("2"),
                (req, member) -> removeCollects(member, Arrays.asList(req.param("goodsId", "").split(","))));
        server.on(TotalURLs.COLLECT, loginFirst("2"), this::collects);
        server.on(TotalURLs.COMMENT_LIST, this::comments);
        server.on(TotalURLs.ADDHISTORY, loginFirst("2"), this::addHistory);
        server.on(TotalURLs.HISTORY, loginFirst("2"), this::history);
        server.on(TotalURLs.DELETEHISTORY, loginFirst("2"), this::deleteHistory);
        server.on(TotalURLs.DELETEALLHISTORY, loginFirst("2"), this::deleteAllHistory);
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    // ---------------------------------------------------------------- goods detail (GoodsDetails)

    /** goodsId: "0" and the goods with its album, rich details, specs, parameters, activity and shop; "1" unknown. */
    private String details(Req req) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        if (goods == null) {
            return answer("1", "商品不存在");
        }
        String goodsId = str(goods, "goodsId");
        JsonObject store = shop().storeOf(str(goods, "sellerId"));
        JsonObject info = Shop.copy(goods, "chName", "slogan", "keyWords", "sellingPrice", "marketPrice",
                "sellShowNumber", "addToCart", "limitcoupon", "mainPictureJPG");
        info.addProperty("description", str(goods, "slogan"));
        info.addProperty("commentNum", Rows.commentNum(goodsId));
        info.addProperty("sevenDayFlag", 1);
        info.addProperty("source", "425160".equals(str(goods, "sellerId")) ? "自营" : str(store, "mallName"));
        info.addProperty("shippers", str(store, "mallName"));
        info.addProperty("classService", str(store, "classService"));
        addActivity(info, shop().activityOf(goodsId));
        info.add("list_photo", rows(goods.getAsJsonArray("pictures"), "albumURL"));
        JsonArray rich = rows(goods.getAsJsonArray("details"), "pictureUrl");
        for (int i = 0; i < rich.size(); i++) {
            rich.get(i).getAsJsonObject().addProperty("sortOrder", String.valueOf(i + 1));
        }
        info.add("list_goodsRich", rich);
        info.add("list_map_part", specParts(goods));
        info.add("list_goodsParameters", goods.getAsJsonArray("params"));
        return answer("0", info);
    }

    /** activeSignImg "0" flash (acticeTypeValue = end time in epoch ms), "2" buy-gift, "3" full-reduce, "4" price cut; "" none. */
    private static void addActivity(JsonObject info, JsonObject activity) {
        String type = str(activity, "type");
        String sign = "";
        String name = "";
        String value = "";
        if ("flash".equals(type)) {
            sign = "0";
            value = String.valueOf(Shop.millis(str(activity, "endTime")));
        } else if ("buyGift".equals(type)) {
            sign = "2";
            name = "买赠";
            JsonObject gift = activity.getAsJsonArray("gifts").get(0).getAsJsonObject();
            value = "买即赠" + str(gift, "freeName") + " x" + str(gift, "freeNum");
        } else if ("manJian".equals(type)) {
            sign = "3";
            name = "满减";
            value = str(activity, "desc");
        } else if ("priceReduce".equals(type)) {
            sign = "4";
            name = "减价";
            value = str(activity, "activeName");
        }
        info.addProperty("activeSignImg", sign);
        info.addProperty("acticeTypeName", name);
        info.addProperty("acticeTypeValue", value);
    }

    /** One object {key: value} per text of the array. */
    private static JsonArray rows(JsonArray values, String key) {
        JsonArray rows = new JsonArray();
        if (values != null) {
            for (JsonElement value : values) {
                JsonObject row = new JsonObject();
                row.addProperty(key, value.getAsString());
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A spec family member's choosable values: every value of each of its parameters, "selete" on its
     * own, contains "0" where no family member has that value together with its other values.
     */
    private JsonArray specParts(JsonObject goods) {
        JsonArray parts = new JsonArray();
        JsonObject specs = goods.getAsJsonObject("specs");
        if (specs == null) {
            return parts;
        }
        for (Entry<String, JsonElement> spec : specs.entrySet()) {
            JsonObject param = shop().find("specParams", "parametersId", spec.getKey());
            JsonArray values = new JsonArray();
            for (JsonElement e : param.getAsJsonArray("values")) {
                String valueId = str(e.getAsJsonObject(), "parametersValueId");
                JsonObject value = e.getAsJsonObject().deepCopy();
                value.addProperty("contains", familyMember(goods, spec.getKey(), valueId) == null ? "0" : "1");
                value.addProperty("selete", valueId.equals(spec.getValue().getAsString()) ? "selete" : "");
                values.add(value);
            }
            JsonObject part = new JsonObject();
            part.addProperty("parametersId", spec.getKey());
            part.addProperty("parametersName", str(param, "parametersName"));
            part.add("list_name_value", values);
            parts.add(part);
        }
        return parts;
    }

    /** The goods of the same family whose specs are the goods' own with one parameter set to valueId, or null. */
    private JsonObject familyMember(JsonObject goods, String parametersId, String valueId) {
        JsonObject specs = goods.getAsJsonObject("specs");
        if (specs == null || !specs.has(parametersId)) {
            return null;
        }
        JsonObject wanted = specs.deepCopy();
        wanted.addProperty(parametersId, valueId);
        for (JsonObject other : shop().all("goods", "goodsBaseId", str(goods, "goodsBaseId"))) {
            if (wanted.equals(other.getAsJsonObject("specs"))) {
                return other;
            }
        }
        return null;
    }

    /** goodsId + parametersId + parametersValueId: "0" {goodsId} of that combination; "1" none (the same goods back). */
    private String goodsBySpec(Req req) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        JsonObject found = goods == null ? null
                : familyMember(goods, req.param("parametersId"), req.param("parametersValueId"));
        JsonObject info = new JsonObject();
        info.addProperty("goodsId", found != null ? str(found, "goodsId") : req.param("goodsId"));
        return answer(found != null ? "0" : "1", info);
    }

    /** RecommendGoodsItem: the best-selling goods on sale (stock, buyable), pageNo (1) / pageSize (4). */
    private String recommend(Req req) {
        List<JsonObject> onSale = new ArrayList<JsonObject>();
        for (JsonObject goods : shop().goodsOf(null)) {
            if (Shop.number(str(goods, "stock")) > 0 && "1".equals(str(goods, "addToCart")) && !"1".equals(str(goods, "isGold"))) {
                onSale.add(goods);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject goods : req.page(Shop.sortBy(onSale, "sellShowNumber", false), "pageNo", "pageSize", 4)) {
            list.add(Shop.copy(goods, "goodsId", "mainPictureJPG", "chName", "sellingPrice", "marketPrice"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(onSale.size()));
        info.add("list_goodsBase", list);
        return answer("0", info);
    }

    /** memberId (the shop): "0" its goods page ad (AD_GoodsDetail); "1" it has none. */
    private String ad(Req req) {
        JsonObject ad = shop().find("goodsDetailAds", "memberId", req.param("memberId"));
        if (ad == null) {
            return answer("1", "暂无广告");
        }
        JsonObject info = ad.deepCopy();
        info.remove("memberId");
        return answer("0", info);
    }

    /** goodsId: "0" {virtualMoneyprice} of a gold goods; "1" not one. */
    private String goldPrice(Req req) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        if (goods == null || !"1".equals(str(goods, "isGold"))) {
            return answer("1", "该商品不是金豆商品");
        }
        JsonObject info = new JsonObject();
        info.addProperty("virtualMoneyprice", str(goods, "virtualMoneyprice"));
        return answer("0", info);
    }

    // ---------------------------------------------------------------- price comparison

    /** goodsId: "0" the goods' ids at the three outside shops and the prices last reported (ComparePrice); "1" none. */
    private String comparePrice(Req req) {
        JsonObject compare = shop().find("comparePrices", "goodsId", req.param("goodsId"));
        if (compare == null) {
            return answer("1", "暂无比价");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"jdId", "suNingId", "firstId", "jdPrice", "suNingPrice", "firstPrice"}) {
            info.addProperty(key, str(compare, key) == null ? "" : str(compare, key));
        }
        return answer("0", info);
    }

    /** goodsId + jdPrice + suNingPrice + firstPrice: "0" kept on the goods' comparison; "1" none. */
    private String setComparePrice(Req req) {
        JsonObject compare = shop().find("comparePrices", "goodsId", req.param("goodsId"));
        if (compare == null) {
            return answer("1", "暂无比价");
        }
        for (String key : new String[]{"jdPrice", "suNingPrice", "firstPrice"}) {
            compare.addProperty(key, req.param(key, ""));
        }
        return answer("0", "保存成功");
    }

    /** 1号店: pmId -> {yhdPrice, currentPrice, marketPrice} ({} when unknown). */
    private String firstShopPrice(Req req) {
        JsonObject compare = shop().find("comparePrices", "firstId", req.param("pmId"));
        JsonObject reply = new JsonObject();
        if (compare != null) {
            reply.addProperty("yhdPrice", str(compare, "firstOutside"));
            reply.addProperty("currentPrice", str(compare, "firstOutside"));
        }
        return ShopServer.json(reply);
    }

    /** 京东: skuid=J_<id> -> [{id, p}] (p "-1.00" when unknown). */
    private String jdPrice(Req req) {
        String sku = req.param("skuid", "");
        JsonObject compare = shop().find("comparePrices", "jdId", sku.replaceFirst("^J_", ""));
        JsonObject row = new JsonObject();
        row.addProperty("id", sku);
        row.addProperty("p", compare == null ? "-1.00" : str(compare, "jdOutside"));
        JsonArray reply = new JsonArray();
        reply.add(row);
        return ShopServer.json(reply);
    }

    /** 苏宁: path .../000000000<id>_..., JSONP callback(...) of {saleInfo: [{netPrice}]} (empty when unknown). */
    private String suNingPrice(Req req) {
        String file = req.path.substring(req.path.lastIndexOf('/') + 1);
        String id = file.split("_")[0].replaceFirst("^000000000", "");
        JsonObject compare = shop().find("comparePrices", "suNingId", id);
        JsonArray saleInfo = new JsonArray();
        if (compare != null) {
            JsonObject row = new JsonObject();
            row.addProperty("netPrice", str(compare, "suNingOutside"));
            row.addProperty("promotionPrice", str(compare, "suNingOutside"));
            saleInfo.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("saleInfo", saleInfo);
        req.binary((req.param("callback", "callback") + "(" + ShopServer.json(reply) + ");")
                .getBytes(StandardCharsets.UTF_8), "text/javascript;charset=UTF-8");
        return null;
    }

    // ---------------------------------------------------------------- cart add and count

    /**
     * goodsId + goodsNum: "0" added to the member's cart row (made ticked, under the goods' activity);
     * "1" no goods or count, "2" not logged in, "3" more than the stock with what is in the cart,
     * "4" the goods can't be bought.
     */
    private String addToCart(Req req, JsonObject member) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        int count = req.intParam("goodsNum", 0);
        if (goods == null || count <= 0) {
            return answer("1", "请选择商品数量");
        }
        if (!"1".equals(str(goods, "addToCart"))) {
            return answer("4", "该商品暂不可购买");
        }
        String memberId = str(member, "memberId");
        JsonObject row = shop().cartLine(member, str(goods, "goodsId"));
        int inCart = row == null ? 0 : (int) Shop.number(str(row, "num"));
        int stock = (int) Shop.number(str(goods, "stock"));
        if (inCart + count > stock) {
            return answer("3", inCart > 0 ? "库存不足,购物车中已有" + inCart + "件,库存" + stock + "件" : "库存不足,库存" + stock + "件");
        }
        if (row == null) {
            JsonObject activity = shop().activityOf(str(goods, "goodsId"));
            row = new JsonObject();
            row.addProperty("memberId", memberId);
            row.addProperty("goodsId", str(goods, "goodsId"));
            row.addProperty("isOpt", "1");
            row.addProperty("acId", activity == null ? "" : str(activity, "acId"));
            shop().list("carts").add(row);
        }
        row.addProperty("num", String.valueOf(inCart + count));
        return answer("0", "添加成功");
    }

    /** The number of pieces in the member's cart as info: "0" logged in; "2" and "0" pieces when not. */
    private String cartSum(Req req, JsonObject member) {
        int sum = 0;
        for (JsonObject cart : shop().cartOf(str(member, "memberId"))) {
            sum += (int) Shop.number(str(cart, "num"));
        }
        return answer("0", String.valueOf(sum));
    }

    // ---------------------------------------------------------------- favourites

    /** goodsId: "3" in the member's favourites, "2" not; "1" not logged in (the screens keep "not"). */
    private String isCollected(Req req, JsonObject member) {
        return collectOf(member, req.param("goodsId")) != null ? answer("3", "已收藏") : answer("2", "未收藏");
    }

    /** goodsId: "0" added; "1" unknown goods or already there; "2" not logged in. */
    private String addCollect(Req req, JsonObject member) {
        String goodsId = req.param("goodsId");
        if (shop().goods(goodsId) == null || collectOf(member, goodsId) != null) {
            return answer("1", "已收藏该商品");
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("memberId", str(member, "memberId"));
        collect.addProperty("goodsId", goodsId);
        collect.addProperty("createDate", Shop.date(System.currentTimeMillis()));
        shop().list("collects").add(collect);
        return answer("0", "收藏成功");
    }

    /**
     * DELETESINGLECOLLECTGOODS / CANCELCOLLECT goodsId, CANCELCOLLECTS goodsId "5,9": "0" those removed;
     * "1" none of them in the favourites; "2" not logged in.
     */
    private String removeCollects(JsonObject member, List<String> goodsIds) {
        int removed = 0;
        for (String goodsId : goodsIds) {
            JsonObject collect = collectOf(member, goodsId.trim());
            if (collect != null) {
                shop().list("collects").remove(collect);
                removed++;
            }
        }
        return removed == 0 ? answer("1", "该商品不在收藏中") : answer("0", "取消收藏成功");
    }

    private JsonObject collectOf(JsonObject member, String goodsId) {
        for (JsonObject collect : shop().all("collects", "memberId", str(member, "memberId"))) {
            if (collect.get("goodsId").getAsString().equals(goodsId)) {
                return collect;
            }
        }
        return null;
    }

    /** page + rows: "0" {count, list_goodsCollect} newest first; "2" not logged in; "3" an empty page. */
    private String collects(Req req, JsonObject member) {
        List<JsonObject> all = shop().all("collects", "memberId", str(member, "memberId"));
        List<JsonObject> page = req.page(Shop.newestFirst(all, "createDate"), 20);
        if (page.isEmpty()) {
            return answer("3", "暂无收藏");
        }
        JsonArray list = new JsonArray();
        for (JsonObject collect : page) {
            list.add(Shop.copy(shop().goods(str(collect, "goodsId")), "goodsId", "chName", "mainPictureJPG", "sellingPrice"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(all.size()));
        info.add("list_goodsCollect", list);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- comments (Comment)

    /**
     * goodsId + page + rows + igoodsNum ("0" all, "1" good 4-5, "2" middle 3, "3" bad 1-2, "4" with
     * photos): "0" with the counts (maxCount all, veryGoodsCount good, goodsCount middle, count bad,
     * commentCount of the filter) and that page, newest first; "1" unknown goods.
     */
    private String comments(Req req) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        if (goods == null) {
            return answer("1", "商品不存在");
        }
        String filter = req.param("igoodsNum", "0");
        List<JsonObject> all = shop().all("comments", "goodsId", str(goods, "goodsId"));
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        int good = 0;
        int middle = 0;
        int bad = 0;
        for (JsonObject comment : all) {
            int step = (int) Shop.number(str(comment, "commentStep"));
            String level = step >= 4 ? "1" : step == 3 ? "2" : "3";
            good += step >= 4 ? 1 : 0;
            middle += step == 3 ? 1 : 0;
            bad += step <= 2 ? 1 : 0;
            JsonArray pictures = comment.getAsJsonArray("picture");
            if ("0".equals(filter) || level.equals(filter)
                    || "4".equals(filter) && pictures != null && pictures.size() > 0) {
                chosen.add(comment);
            }
        }
        JsonArray list = new JsonArray();
        // newest first; of the same time, the one written later (comments are added in commentId order)
        for (JsonObject comment : req.page(Shop.newestFirst(chosen, "commentTime"), 15)) {
            JsonObject member = shop().member(str(comment, "memberId"));
            JsonObject row = Shop.copy(comment, "goodsId", "memberId", "commentContent", "commentStep", "commentTime");
            row.addProperty("commentNo", str(comment, "commentId"));
            row.addProperty("chName", str(goods, "chName"));
            row.addProperty("loginName", str(member, "nickname"));
            row.addProperty("memberPicture", str(member, "headPic"));
            row.add("picture", comment.has("picture") ? comment.get("picture") : new JsonArray());
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("maxCount", String.valueOf(all.size()));
        info.addProperty("veryGoodsCount", String.valueOf(good));
        info.addProperty("goodsCount", String.valueOf(middle));
        info.addProperty("count", String.valueOf(bad));
        info.addProperty("commentCount", String.valueOf(chosen.size()));
        info.add("list_comment", list);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- history (History)

    /** goodsId (+ pageMemberId, pageUrl, pageType, originType): "0" the view is recorded at the top; "1" unknown goods; "2" not logged in. */
    private String addHistory(Req req, JsonObject member) {
        String goodsId = req.param("goodsId");
        if (shop().goods(goodsId) == null) {
            return answer("1", "商品不存在");
        }
        for (JsonObject entry : shop().all("history", "memberId", str(member, "memberId"))) {
            if (goodsId.equals(str(entry, "goodsId"))) {
                shop().list("history").remove(entry);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("visitGoodsLogId", shop().nextId("history", "visitGoodsLogId"));
        entry.addProperty("memberId", str(member, "memberId"));
        entry.addProperty("goodsId", goodsId);
        entry.addProperty("createDate", Shop.date(System.currentTimeMillis()));
        shop().list("history").add(entry);
        return answer("0", "记录成功");
    }

    /** pageNo + pageSize: "0" {count, dataList} latest first; "2" not logged in; "4" an empty page. */
    private String history(Req req, JsonObject member) {
        List<JsonObject> all = Shop.sortBy(shop().all("history", "memberId", str(member, "memberId")), "visitGoodsLogId", false);
        List<JsonObject> page = req.page(all, "pageNo", "pageSize", 20);
        if (page.isEmpty()) {
            return answer("4", "暂无浏览记录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject entry : page) {
            JsonObject goods = shop().goods(str(entry, "goodsId"));
            JsonObject row = new JsonObject();
            row.addProperty("visitGoodsLogId", str(entry, "visitGoodsLogId"));
            row.addProperty("goodsId", str(goods, "goodsId"));
            row.addProperty("chName", str(goods, "chName"));
            row.addProperty("goodsPic", str(goods, "mainPictureJPG"));
            row.addProperty("goodsPrice", str(goods, "sellingPrice"));
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(all.size()));
        info.add("dataList", list);
        return answer("0", info);
    }

    /** historyIds (repeated, in the query or the form): "0" the member's entries removed; "1" none of them; "2" not logged in. */
    private String deleteHistory(Req req, JsonObject member) {
        int removed = 0;
        for (JsonObject entry : shop().all("history", "memberId", str(member, "memberId"))) {
            if (req.params("historyIds").contains(str(entry, "visitGoodsLogId"))) {
                shop().list("history").remove(entry);
                removed++;
            }
        }
        return removed == 0 ? answer("1", "请选择要删除的记录") : answer("0", "删除成功");
    }

    /** "0" all the member's entries removed; "2" not logged in. */
    private String deleteAllHistory(Req req, JsonObject member) {
        for (JsonObject entry : shop().all("history", "memberId", str(member, "memberId"))) {
            shop().list("history").remove(entry);
        }
        return answer("0", "已清空浏览记录");
    }
}
