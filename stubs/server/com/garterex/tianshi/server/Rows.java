// Part of the stand-in shop server (test side): goods and classes in the row shapes the app's lists
// read, the badge of a goods' activity, popularity and the sorts of the buyer's goods lists, shared
// by the areas.
package com.garterex.tianshi.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.garterex.tianshi.server.Shop.str;

final class Rows {

    /** The sort parameters of the buyer's goods lists (value "1" up, "0" down) and the field each sorts on. */
    private static final String[][] SORTS = {{"collectNum", "collectNum"}, {"price", "sellingPrice"},
            {"sellShowNumber", "sellShowNumber"}, {"couponEsc", "limitcoupon"}, {"endTime", "endTime"}};

    private Rows() {
    }

    private static Shop shop() {
        return ShopServer.shop();
    }

    /** Popularity: the goods' collectNum (favourites counted before the "collects" rows) plus those rows. */
    static double popularity(JsonObject goods) {
        return Shop.number(str(goods, "collectNum")) + shop().all("collects", "goodsId", str(goods, "goodsId")).size();
    }

    /** How many reviews the goods has, as text. */
    static String commentNum(String goodsId) {
        return String.valueOf(shop().all("comments", "goodsId", goodsId).size());
    }

    /** GoodsListAdapter's badge of a running activity: "0" 闪购, "2" 买赠, "3" 满减, "4" 减价; "" none. */
    static String activeSign(JsonObject activity) {
        String type = activity == null || !Shop.running(activity) ? "" : str(activity, "type");
        return "flash".equals(type) ? "0" : "buyGift".equals(type) ? "2" : "manJian".equals(type) ? "3"
                : "priceReduce".equals(type) ? "4" : "";
    }

    /** A goods as the home feed's rows read it (HomeData GoodsListBean). */
    static JsonObject homeRow(JsonObject goods) {
        return Shop.copy(goods, "goodsId", "chName", "mainPictureJPG", "sellingPrice", "limitcoupon");
    }

    /** A row of GoodsList.list_goodsBase (search, red-packet mall) and ChannelDetail_Googs.itemsList. */
    static JsonObject listRow(JsonObject goods) {
        JsonObject row = homeRow(goods);
        row.addProperty("marketPrice", str(goods, "marketPrice"));
        row.addProperty("sellShowNumber", str(goods, "sellShowNumber"));
        row.addProperty("commentNum", commentNum(str(goods, "goodsId")));
        row.addProperty("activeSignImg", activeSign(shop().activityOf(str(goods, "goodsId"))));
        return row;
    }

    /** A row of RecommendList.list_goodsBase; price is the seller's rebate. */
    static JsonObject rebateRow(JsonObject goods) {
        JsonObject row = Shop.copy(goods, "goodsId", "chName", "mainPictureJPG", "sellingPrice", "marketPrice",
                "sellShowNumber", "limitcoupon", "slogan");
        row.addProperty("price", str(goods, "rebate"));
        return row;
    }

    /** The shown sources (status_adS 1) of an "adLocations" record (HomeApi and MallApi read the section). */
    static List<JsonObject> shownSources(JsonObject location) {
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonObject source : Shop.objects(location.getAsJsonArray("sources"))) {
            if ("1".equals(str(source, "status_adS"))) {
                shown.add(source);
            }
        }
        return shown;
    }

    /** A class as the class lists read it; numeric writes classId as a number. */
    static JsonObject classRow(JsonObject cls, boolean numeric) {
        JsonObject row = new JsonObject();
        if (numeric) {
            row.addProperty("classId", Long.parseLong(str(cls, "classId")));
        } else {
            row.addProperty("classId", str(cls, "classId"));
        }
        row.addProperty("className", str(cls, "className"));
        row.addProperty("classPicture", str(cls, "classPicture"));
        return row;
    }

    /** Sorts the goods by the first sort parameter the request sends (stable; none = as listed). */
    static List<JsonObject> sorted(Req req, List<JsonObject> goods) {
        for (final String[] sort : SORTS) {
            final String direction = req.param(sort[0]);
            if (direction != null) {
                Collections.sort(goods, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        int up = "endTime".equals(sort[1])
                                ? String.valueOf(str(a, sort[1])).compareTo(String.valueOf(str(b, sort[1])))
                                : Double.compare(sortValue(a, sort[1]), sortValue(b, sort[1]));
                        return "0".equals(direction) ? -up : up;
                    }
                });
                break;
            }
        }
        return goods;
    }

    private static double sortValue(JsonObject goods, String field) {
        return "collectNum".equals(field) ? popularity(goods) : Shop.number(str(goods, field));
    }
}
