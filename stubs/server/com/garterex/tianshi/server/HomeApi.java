// Part of the stand-in shop server (test side): the home area (buyer home
// feed, channels, categories, search hint / hot words / goods list, gold cards of the mine tab).
// Its seed sections (shop.json):
//  homeSections   the home feed in "sort" order, in HomeData's keys; seed-only keys: goodsIds (goods
//                 rows, types 6-9), acId (a flash title, type 5, or flash goods, type 10: both vanish once
//                 the sale has ended); type 3 gets its channelList from the channels below; ads (type 4)
//                 keep their readNum here, raised by BORWSE_UPDATE.
//  channels       mainPageSourceId, channelName, imgAUrl, linkUrl, isDefault ("1" = shown to members who
//                 never saved their own order).
//  memberChannels memberId, memberMainPageLocationId, channels [mainPageSourceId in order] (CHANNEL_UPDATE).
//  adLocations    mapValue ("144-b"), adLocationName, sources [{adSourceName, remark_adS, remark_adL, adLink,
//                 pictureUrl, status_adS (1 shown, 0 off)}] (HOMENOBANNER_ALL; MallApi's locations in the same
//                 section have an adLocationId instead; Rows.shownSources serves both).
//  hotWords       adSourceId, columnNo (order), word, adLink (SEARCHHOTWORDS).
//  goldCards      numberNo, pass, amount (gold beans), usedBy (memberId, "" = unused) (VIRTUALMONEY).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

public class HomeApi {

    private ShopServer server;

    public void register(ShopServer server) {
        this.server = server;
        server.on(TotalURLs.HOME_NEW, this::home);
        server.on(TotalURLs.BORWSE_UPDATE, this::browse);
        server.on(TotalURLs.CHANNEL_LIST, this::channelList);
        server.on(TotalURLs.CHANNEL_UPDATE, loginFirst("1"), this::channelUpdate);
        server.on(TotalURLs.CLASSIFY, this::classify);
        server.on(TotalURLs.CLASSIFYSECOND, this::classifySecond);
        server.on(TotalURLs.HOMENOBANNER_ALL, this::adLocations);
        server.on(TotalURLs.SEARCHHOTWORDS, this::hotWords);
        server.on(TotalURLs.RECOMMENDANDALLGOODSLIST, this::goodsList);
        server.on(TotalURLs.VIRTUALMONEY, loginFirst("1"), this::goldCard);
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    // ---------------------------------------------------------------- home feed

    /**
     * HOME_NEW (memberId = the shop): "0" with the sections in sort order; flag "1" when the channel
     * row shows the logged-in member's own order, "0" for the shop's default channels.
     */
    private String home(Req req) {
        JsonObject member = server.memberOf(req);
        String flag = "0";
        JsonArray result = new JsonArray();
        for (JsonObject seed : Shop.sortBy(Shop.objects(shop().list("homeSections")), "sort", true)) {
            JsonObject section = seed.deepCopy();
            section.remove("goodsIds");
            section.remove("acId");
            JsonObject flash = shop().activity(str(seed, "acId"));
            if (flash != null && !Shop.running(flash)) {
                continue;
            }
            int type = seed.get("type").getAsInt();
            if (type == 3) {
                List<JsonObject> own = ownChannels(member, str(seed, "memberMainPageLocationId"));
                flag = own != null ? "1" : flag;
                section.add("channelList", channelBeans(own != null ? own : defaultChannels(), false));
            } else if (type == 5 && flash != null) {
                section.addProperty("endTime", str(flash, "endTime"));
                section.addProperty("flashSaleId", str(flash, "acId"));
            } else if (type == 10 && flash != null) {
                JsonArray goods = new JsonArray();
                for (JsonElement g : flash.getAsJsonArray("goods")) {
                    JsonObject one = shop().goods(str(g.getAsJsonObject(), "goodsId"));
                    JsonObject bean = Rows.homeRow(one);
                    bean.addProperty("sellingPrice", Shop.priceIn(flash, one));
                    goods.add(bean);
                }
                section.add("goodsList", goods);
            } else if (seed.has("goodsIds")) {
                JsonArray goods = new JsonArray();
                for (JsonElement id : seed.getAsJsonArray("goodsIds")) {
                    goods.add(Rows.homeRow(shop().goods(id.getAsString())));
                }
                section.add("goodsList", goods);
            }
            result.add(section);
        }
        JsonObject info = new JsonObject();
        info.addProperty("flag", flag);
        info.add("result", result);
        return answer("0", info);
    }

    /** BORWSE_UPDATE (mainPageSourceId of an ad): "0" and one more read; "1" no such ad. */
    private String browse(Req req) {
        JsonObject ad = shop().find("homeSections", "mainPageSourceId", req.param("mainPageSourceId"));
        if (ad == null) {
            return answer("1", "广告不存在");
        }
        ad.addProperty("readNum", String.valueOf(Long.parseLong(str(ad, "readNum")) + 1));
        return answer("0", "浏览量已更新");
    }

    // ---------------------------------------------------------------- channels

    /** The channel catalogue's defaults, in seed order. */
    private List<JsonObject> defaultChannels() {
        return shop().all("channels", "isDefault", "1");
    }

    /** The member's saved channel order at the location, or null (not logged in or never saved). */
    private List<JsonObject> ownChannels(JsonObject member, String locationId) {
        if (member == null) {
            return null;
        }
        for (JsonObject saved : shop().all("memberChannels", "memberId", str(member, "memberId"))) {
            if (str(saved, "memberMainPageLocationId").equals(locationId)) {
                List<JsonObject> channels = new ArrayList<JsonObject>();
                for (JsonElement id : saved.getAsJsonArray("channels")) {
                    channels.add(shop().find("channels", "mainPageSourceId", id.getAsString()));
                }
                return channels;
            }
        }
        return null;
    }

    /** Channels as the home row reads them (imgAUrl, linkUrl) or, with names, as ChannelItem does. */
    private static JsonArray channelBeans(List<JsonObject> channels, boolean named) {
        JsonArray beans = new JsonArray();
        for (JsonObject channel : channels) {
            JsonObject bean = new JsonObject();
            bean.addProperty("mainPageSourceId", str(channel, "mainPageSourceId"));
            bean.addProperty("imgAUrl", str(channel, "imgAUrl"));
            bean.addProperty(named ? "channelName" : "linkUrl", str(channel, named ? "channelName" : "linkUrl"));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * CHANNEL_LIST (memberId = the shop, flag): "0" with the location of the home channel row, the
     * channels it shows to this member (memberList) and the other channels (allChanneList).
     */
    private String channelList(Req req) {
        String locationId = str(shop().find("homeSections", "type", "3"), "memberMainPageLocationId");
        List<JsonObject> mine = ownChannels(server.memberOf(req), locationId);
        mine = mine != null ? mine : defaultChannels();
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonElement e : shop().list("channels")) {
            if (!mine.contains(e.getAsJsonObject())) {
                others.add(e.getAsJsonObject());
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("memberMainPageLocationId", locationId);
        info.add("memberList", channelBeans(mine, true));
        info.add("allChanneList", channelBeans(others, true));
        return answer("0", info);
    }

    /**
     * CHANNEL_UPDATE (memberMainPageLocationId, channelList[i].mainPageSourceId in the query): "0"
     * keeps the order as the member's; "1" not logged in; "2" an unknown location or channel.
     */
    private String channelUpdate(Req req, JsonObject member) {
        String locationId = req.param("memberMainPageLocationId");
        if (shop().find("homeSections", "memberMainPageLocationId", locationId) == null) {
            return answer("2", "频道位置不存在");
        }
        JsonArray order = new JsonArray();
        for (int i = 0; req.param("channelList[" + i + "].mainPageSourceId") != null; i++) {
            String id = req.param("channelList[" + i + "].mainPageSourceId");
            if (shop().find("channels", "mainPageSourceId", id) == null) {
                return answer("2", "频道不存在");
            }
            order.add(id);
        }
        List<JsonObject> saved = shop().all("memberChannels", "memberId", str(member, "memberId"));
        JsonObject record = null;
        for (JsonObject s : saved) {
            record = locationId.equals(str(s, "memberMainPageLocationId")) ? s : record;
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("memberId", str(member, "memberId"));
            record.addProperty("memberMainPageLocationId", locationId);
            shop().list("memberChannels").add(record);
        }
        record.add("channels", order);
        return answer("0", "保存成功");
    }

    // ---------------------------------------------------------------- categories

    /** CLASSIFY: "0" with the top classes, each with its sub classes (list_goodsClass_two). */
    private String classify(Req req) {
        JsonArray tops = new JsonArray();
        for (JsonObject top : shop().subClasses("0")) {
            JsonObject bean = Rows.classRow(top, false);
            JsonArray subs = new JsonArray();
            for (JsonObject sub : shop().subClasses(str(top, "classId"))) {
                subs.add(Rows.classRow(sub, false));
            }
            bean.add("list_goodsClass_two", subs);
            tops.add(bean);
        }
        JsonObject info = new JsonObject();
        info.add("list_goodsClass", tops);
        return answer("0", info);
    }

    /** CLASSIFYSECOND (classId): "0" with its sub classes, each with its own (classTwo, with pictures); "1" no such class. */
    private String classifySecond(Req req) {
        JsonObject cls = shop().classById(req.param("classId"));
        if (cls == null) {
            return answer("1", "分类不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject sub : shop().subClasses(str(cls, "classId"))) {
            JsonObject bean = Rows.classRow(sub, true);
            JsonArray two = new JsonArray();
            for (JsonObject leaf : shop().subClasses(str(sub, "classId"))) {
                two.add(Rows.classRow(leaf, true));
            }
            bean.add("classTwo", two);
            list.add(bean);
        }
        JsonObject info = new JsonObject();
        info.add("list_goodsClass", list);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- search

    /** HOMENOBANNER_ALL (mapValue "144-b", comma separated): "0" with each location's shown sources under "144_b". */
    private String adLocations(Req req) {
        JsonObject info = new JsonObject();
        for (String value : req.param("mapValue", "").split(",")) {
            JsonObject location = shop().find("adLocations", "mapValue", value.trim());
            if (location == null) {
                return answer("1", "广告位不存在");
            }
            JsonArray sources = new JsonArray();
            for (JsonObject shown : Rows.shownSources(location)) {
                JsonObject source = shown.deepCopy();
                source.addProperty("adLocationName", str(location, "adLocationName"));
                sources.add(source);
            }
            info.add(value.trim().replace('-', '_'), sources);
        }
        return answer("0", info);
    }

    /** SEARCHHOTWORDS: "0" with the hot words in column order; the word rides in pictureUrl, where SearchActivity reads it. */
    private String hotWords(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject word : Shop.sortBy(Shop.objects(shop().list("hotWords")), "columnNo", true)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("columnNo", str(word, "columnNo"));
            bean.addProperty("adSourceId", str(word, "adSourceId"));
            bean.addProperty("adLink", str(word, "adLink"));
            bean.addProperty("pictureUrl", str(word, "word"));
            list.add(bean);
        }
        JsonObject topMap = new JsonObject();
        topMap.add("searchTextList", list);
        JsonObject info = new JsonObject();
        info.add("topMap", topMap);
        return answer("0", info);
    }

    /**
     * RECOMMENDANDALLGOODSLIST (goodsKeywords, classId, one sort key = "1" up / "0" down, page, rows):
     * "0" with the page (count = all matches); "1" when the page holds nothing.
     */
    private String goodsList(Req req) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        String[] words = req.param("goodsKeywords", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject goods : shop().goodsOf(req.param("classId"))) {
            String text = (str(goods, "chName") + " " + str(goods, "keyWords")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(goods);
            }
        }
        List<JsonObject> page = req.page(Rows.sorted(req, found), 10);
        if (page.isEmpty()) {
            return answer("1", "暂无更多商品");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject goods : page) {
            rows.add(Rows.listRow(goods));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(found.size()));
        info.add("list_goodsBase", rows);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- gold card

    /**
     * VIRTUALMONEY (numberNo, pass): "6" the card's beans go to the member's gold; "1" not logged in,
     * "2" wrong number or password, "3" the card was used. Every answer's info is shown.
     */
    private String goldCard(Req req, JsonObject member) {
        JsonObject card = shop().find("goldCards", "numberNo", req.param("numberNo"));
        if (card == null || !str(card, "pass").equals(req.param("pass"))) {
            return answer("2", "卡号或密码错误");
        }
        if (!str(card, "usedBy").isEmpty()) {
            return answer("3", "该卡已被使用");
        }
        card.addProperty("usedBy", str(member, "memberId"));
        member.addProperty("virtualMoneyBalance",
                Shop.beans(Shop.number(str(member, "virtualMoneyBalance")) + Shop.number(str(card, "amount"))));
        return answer("6", "兑换成功，金豆+" + str(card, "amount"));
    }
}
