// Part of the stand-in shop server (test side): the mall area, jobs J21-J23 (red-packet mall,
// flash sale, hot ranking): ad locations, goods lists by recommendation info and by channel
// module, and the running flash sales.
// Seed sections of this area:
//  adLocations  (shared with HomeApi, whose records have a mapValue instead) adLocationId, adLocationName,
//               columnNum, adHigh, adWidth, status_adL, remark_adL, sources [{adSourceName, pictureUrl,
//               adLink, status_adS ("1" shown, "0" off), remark_adS}].
//  goodsInfos   infoId, infoName, goods [goodsId...]: a recommendation list (56 = the red-packet mall).
//  modelActives modelActiveId (maId), modelActiveName, text, banners [{modelActiveImgId, designImgUrl,
//               htmlUrl}], goods [goodsId...]: a channel module (8 = the hot ranking).
// The list screens send one sort parameter: collectNum (favourites: the goods' collectNum plus its
// "collects" rows, as HomeApi counts them), price, sellShowNumber (sold),
// couponEsc (red-packet off) or endTime (flash sales), with "1" for ascending and "0" for descending.
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;

public class MallApi {

    private static final String[] SORTS = {"collectNum", "price", "sellShowNumber", "couponEsc", "endTime"};

    public void register(ShopServer server) {
        server.on(TotalURLs.HOMEBANNER, this::adLocation);
        server.on(TotalURLs.HOMENOBANNER_SINGLE, this::adLocation);
        server.on(TotalURLs.FLASHSALESGOOODS, this::flashSales);
        server.on(TotalURLs.RECOMMENDGOODSLIST, this::infoGoods);
        server.on(TotalURLs.HOME_CHANNELDETAIL, this::channel);
        server.on(TotalURLs.CHANNELDETAILGOODS, this::channelGoods);
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    /** A goods (or a flash sale of it) with the values the list screens sort on. */
    private static class Item {
        final JsonObject goods;
        final JsonObject activity;
        final String price;

        Item(JsonObject goods, JsonObject activity, String price) {
            this.goods = goods;
            this.activity = activity;
            this.price = price;
        }
    }

    // ---------------------------------------------------------------- ad locations

    /**
     * HOMEBANNER (RedShopActivity, Banner) and HOMENOBANNER_SINGLE (FlashSaleActivity,
     * HomeGridviewIcon): adLocationId: "0" with the location and its shown sources; "1" unknown.
     */
    private String adLocation(Req req) {
        JsonObject location = shop().find("adLocations", "adLocationId", req.param("adLocationId"));
        if (location == null) {
            return answer("1", "广告位不存在");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"status_adL", "columnNum", "remark_adL", "adLocationName", "adHigh", "adWidth"}) {
            info.addProperty(key, str(location, key));
        }
        JsonArray sources = new JsonArray();
        for (JsonElement e : location.getAsJsonArray("sources")) {
            if ("1".equals(str(e.getAsJsonObject(), "status_adS"))) {
                sources.add(e);
            }
        }
        info.add("List_adSource", sources);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- flash sales

    /** FLASHSALESGOOODS (FlashSaleActivity): rows, page, a sort: "0" with the goods of the running flash activities. */
    private String flashSales(Req req) {
        List<Item> items = new ArrayList<Item>();
        for (JsonObject activity : shop().all("activities", "type", "flash")) {
            if (!running(activity)) {
                continue;
            }
            for (JsonElement e : activity.getAsJsonArray("goods")) {
                JsonObject goods = shop().goods(str(e.getAsJsonObject(), "goodsId"));
                String price = str(e.getAsJsonObject(), "price");
                items.add(new Item(goods, activity, price == null ? str(goods, "sellingPrice") : price));
            }
        }
        JsonArray list = new JsonArray();
        for (Item item : page(req, sorted(req, items), 5)) {
            JsonObject row = new JsonObject();
            row.addProperty("flashSaleId", str(item.activity, "acId") + "_" + str(item.goods, "goodsId"));
            row.addProperty("goodsId", str(item.goods, "goodsId"));
            row.addProperty("chName", str(item.goods, "chName"));
            row.addProperty("enName", "");
            row.addProperty("flashPrice", item.price);
            row.addProperty("marketPrice", str(item.goods, "marketPrice"));
            row.addProperty("endTime", str(item.activity, "endTime"));
            row.addProperty("mainPictureJPG", str(item.goods, "mainPictureJPG"));
            row.addProperty("imgUrl", str(item.goods, "mainPictureJPG"));
            row.addProperty("pcImgUrl", str(item.goods, "mainPictureJPG"));
            row.addProperty("imgType", "1");
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.add("flashSaleList", list);
        return answer("0", info);
    }

    /** A flash activity runs until the end of the second its endTime names; other activities always run. */
    private static boolean running(JsonObject activity) {
        String end = str(activity, "endTime");
        return !"flash".equals(str(activity, "type")) || end == null
                || end.compareTo(Shop.date(System.currentTimeMillis())) >= 0;
    }

    // ---------------------------------------------------------------- goods lists

    /**
     * RECOMMENDGOODSLIST (RedShopActivity, GoodsList): infoId, pcId (a class, with the classes under
     * it; "" = all), limitcoupon ("1" = only goods with a red packet), rows, page, a sort:
     * "0" with count and list_goodsBase; "1" unknown infoId.
     */
    private String infoGoods(Req req) {
        JsonObject goodsInfo = shop().find("goodsInfos", "infoId", req.param("infoId"));
        if (goodsInfo == null) {
            return answer("1", "推荐位不存在");
        }
        String classId = req.param("pcId", "");
        boolean redOnly = "1".equals(req.param("limitcoupon"));
        List<Item> items = new ArrayList<Item>();
        for (JsonObject goods : goodsOf(goodsInfo)) {
            if ((classId.isEmpty() || shop().inClass(str(goods, "goodsClassId"), classId))
                    && (!redOnly || number(str(goods, "limitcoupon")) > 0)) {
                items.add(new Item(goods, null, str(goods, "sellingPrice")));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(items.size()));
        info.add("list_goodsBase", goodsRows(page(req, sorted(req, items), 10)));
        return answer("0", info);
    }

    /** HOME_CHANNELDETAIL (HotRankingActivity, ChannelDetail): modelActiveId: "0" with topMap; "1" unknown. */
    private String channel(Req req) {
        JsonObject module = shop().find("modelActives", "modelActiveId", req.param("modelActiveId"));
        if (module == null) {
            return answer("1", "频道不存在");
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : module.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("modelActiveId", str(module, "modelActiveId"));
            banner.addProperty("isTitle", "0");
            banners.add(banner);
        }
        JsonObject topMap = new JsonObject();
        topMap.addProperty("text", str(module, "text"));
        topMap.add("bannerList", banners);
        JsonObject info = new JsonObject();
        info.add("topMap", topMap);
        return answer("0", info);
    }

    /**
     * CHANNELDETAILGOODS (HotRankingActivity, ChannelDetail_Googs): modelActiveId, rows, page, a sort:
     * "0" with count and itemsList; "1" unknown module.
     */
    private String channelGoods(Req req) {
        JsonObject module = shop().find("modelActives", "modelActiveId", req.param("modelActiveId"));
        if (module == null) {
            return answer("1", "频道不存在");
        }
        List<Item> items = new ArrayList<Item>();
        for (JsonObject goods : goodsOf(module)) {
            items.add(new Item(goods, null, str(goods, "sellingPrice")));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(items.size()));
        info.add("itemsList", goodsRows(page(req, sorted(req, items), 20)));
        return answer("0", info);
    }

    /** The goods a goodsInfo or module lists, in its order. */
    private List<JsonObject> goodsOf(JsonObject holder) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement id : holder.getAsJsonArray("goods")) {
            JsonObject goods = shop().goods(id.getAsString());
            if (goods != null) {
                found.add(goods);
            }
        }
        return found;
    }

    /** Rows of GoodsList.list_goodsBase and ChannelDetail_Googs.itemsList (same fields). */
    private JsonArray goodsRows(List<Item> items) {
        JsonArray rows = new JsonArray();
        for (Item item : items) {
            JsonObject goods = item.goods;
            JsonObject row = new JsonObject();
            row.addProperty("goodsId", str(goods, "goodsId"));
            row.addProperty("chName", str(goods, "chName"));
            row.addProperty("enName", "");
            row.addProperty("sellingPrice", str(goods, "sellingPrice"));
            row.addProperty("marketPrice", str(goods, "marketPrice"));
            row.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
            row.addProperty("limitcoupon", str(goods, "limitcoupon"));
            row.addProperty("sellShowNumber", str(goods, "sellShowNumber"));
            row.addProperty("commentNum", String.valueOf(shop().all("comments", "goodsId", str(goods, "goodsId")).size()));
            row.addProperty("activeSignImg", activeSign(shop().activityOf(str(goods, "goodsId"))));
            rows.add(row);
        }
        return rows;
    }

    /** The badge GoodsListAdapter shows: "0" flash, "2" buy-gift, "3" manJian, "4" price cut, "" none. */
    private static String activeSign(JsonObject activity) {
        if (activity == null || !running(activity)) {
            return "";
        }
        switch (str(activity, "type")) {
            case "flash":
                return "0";
            case "buyGift":
                return "2";
            case "manJian":
                return "3";
            case "priceReduce":
                return "4";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- sorting and paging

    /** The items in the order of the request's sort parameter (stable; none = as listed). */
    private List<Item> sorted(Req req, List<Item> items) {
        for (final String sort : SORTS) {
            String direction = req.param(sort);
            if (direction == null) {
                continue;
            }
            Comparator<Item> order;
            if ("endTime".equals(sort)) {
                order = Comparator.comparing(item -> String.valueOf(str(item.activity, "endTime")));
            } else {
                order = Comparator.comparingDouble(item -> sortValue(sort, item));
            }
            Collections.sort(items, "0".equals(direction) ? order.reversed() : order);
            break;
        }
        return items;
    }

    private double sortValue(String sort, Item item) {
        switch (sort) {
            case "collectNum":
                return number(str(item.goods, "collectNum"))
                        + shop().all("collects", "goodsId", str(item.goods, "goodsId")).size();
            case "price":
                return number(item.price);
            case "sellShowNumber":
                return number(str(item.goods, "sellShowNumber"));
            default:
                return number(str(item.goods, "limitcoupon"));
        }
    }

    /** One page of the list: page from 1, rows per page (the screen sends both). */
    private static <T> List<T> page(Req req, List<T> all, int defaultRows) {
        int rows = Math.max(1, req.intParam("rows", defaultRows));
        int from = Math.min(all.size(), (Math.max(1, req.intParam("page", 1)) - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
