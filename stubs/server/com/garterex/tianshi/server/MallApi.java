// Part of the stand-in shop server (test side): the mall area (red-packet mall,
// flash sale, hot ranking): ad locations, goods lists by recommendation info and by channel
// module, and the running flash sales.
// Seed sections of this area:
//  adLocations  (shared with HomeApi, whose records have a mapValue instead) adLocationId, adLocationName,
//               columnNum, adHigh, adWidth, status_adL, remark_adL, sources [{adSourceName, pictureUrl,
//               adLink, status_adS ("1" shown, "0" off), remark_adS}].
//  goodsInfos   infoId, goods [goodsId...]: a recommendation list (56 = the red-packet mall).
//  modelActives modelActiveId (maId), text, banners [{modelActiveImgId, designImgUrl,
//               htmlUrl}], goods [goodsId...]: a channel module (8 = the hot ranking).
// The list screens send one sort parameter (Rows.sorted): collectNum (popularity), price,
// sellShowNumber (sold), couponEsc (red-packet off) or endTime (flash sales), "1" up and "0" down.
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;

public class MallApi {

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
        JsonObject info = Shop.copy(location, "status_adL", "columnNum", "remark_adL", "adLocationName", "adHigh", "adWidth");
        JsonArray sources = new JsonArray();
        for (JsonObject source : Rows.shownSources(location)) {
            sources.add(source);
        }
        info.add("List_adSource", sources);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- flash sales

    /**
     * FLASHSALESGOOODS (FlashSaleActivity): rows, page, a sort: "0" with the goods of the running flash
     * activities, each a copy of the goods at its flash price with the sale's acId and endTime.
     */
    private String flashSales(Req req) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject activity : shop().all("activities", "type", "flash")) {
            if (!Shop.running(activity)) {
                continue;
            }
            for (JsonElement e : activity.getAsJsonArray("goods")) {
                JsonObject goods = shop().goods(str(e.getAsJsonObject(), "goodsId"));
                JsonObject item = goods.deepCopy();
                item.addProperty("sellingPrice", Shop.priceIn(activity, goods));
                item.addProperty("acId", str(activity, "acId"));
                item.addProperty("endTime", str(activity, "endTime"));
                items.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : req.page(Rows.sorted(req, items), 5)) {
            JsonObject row = new JsonObject();
            row.addProperty("flashSaleId", str(item, "acId") + "_" + str(item, "goodsId"));
            row.addProperty("goodsId", str(item, "goodsId"));
            row.addProperty("chName", str(item, "chName"));
            row.addProperty("enName", "");
            row.addProperty("flashPrice", str(item, "sellingPrice"));
            row.addProperty("marketPrice", str(item, "marketPrice"));
            row.addProperty("endTime", str(item, "endTime"));
            for (String key : new String[]{"mainPictureJPG", "imgUrl", "pcImgUrl"}) {
                row.addProperty(key, str(item, "mainPictureJPG"));
            }
            row.addProperty("imgType", "1");
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.add("flashSaleList", list);
        return answer("0", info);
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
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject goods : goodsOf(goodsInfo)) {
            if ((classId.isEmpty() || shop().inClass(str(goods, "goodsClassId"), classId))
                    && (!redOnly || Shop.number(str(goods, "limitcoupon")) > 0)) {
                items.add(goods);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(items.size()));
        info.add("list_goodsBase", goodsRows(req.page(Rows.sorted(req, items), 10)));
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
        List<JsonObject> items = goodsOf(module);
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(items.size()));
        info.add("itemsList", goodsRows(req.page(Rows.sorted(req, items), 20)));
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

    /** Rows of GoodsList.list_goodsBase and ChannelDetail_Googs.itemsList (the mall's carry an empty enName). */
    private static JsonArray goodsRows(List<JsonObject> goods) {
        JsonArray rows = new JsonArray();
        for (JsonObject one : goods) {
            JsonObject row = Rows.listRow(one);
            row.addProperty("enName", "");
            rows.add(row);
        }
        return rows;
    }
}
