// Part of the stand-in shop server (test side): the seller area (seller dashboard,
// messages, shop settings, the seller's own goods, self-run store and category verification).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

/**
 * Seed sections: stores (the seller's shop, with mallQRCode), goods (sellerId), sellerInvites (who
 * invited whom), sellerMessages (memberId "" = to everyone), verifyTypes (categories and the pictures
 * each needs) and verifyApplies (store and category applications with their state: 1 under review,
 * 2 passed, 3 refused). The dashboard's takings and rebates come from PromoApi's rebateOrders.
 */
public class SellerApi {

    private static final String[] STORE_PICTURES = {"titlePicture", "licensePicture",
            "livePictureA", "livePictureB", "livePictureC", "livePictureD"};
    private static final String LETTERS = "ABCDEFGHIJLMNOP"; // ApplyCategoryActivity's alphabet
    /** The verification screens' reply to a buyer. */
    private static final String NOT_SELLER = answer("2", "你还不是大咖");

    public void register(ShopServer server) {
        server.on(TotalURLs.SELLERINDEXINFO, loginFirst("2"), this::indexInfo);
        server.on(TotalURLs.MSGIFONURL, loginFirst("2"), this::messages);
        server.on(TotalURLs.GETMEBERSTROEINFO, loginFirst("2"), this::storeInfo);
        server.on(TotalURLs.SETMEBERSTROEINFO, loginFirst("2"), this::updateStore);
        server.on(TotalURLs.SHAREGOODS, loginFirst("2"), this::ownGoods);
        server.on(TotalURLs.VERIFYMANAGER, loginFirst("1"), this::verifyManager);
        server.on(TotalURLs.TOVERIFY, loginFirst("1"), this::toVerify);
        server.on(TotalURLs.VERIFYTYPE, loginFirst("1"), this::verifyItems);
        server.on(TotalURLs.ADDVERIFYINFO, loginFirst("1"), this::addVerifyInfo);
    }

    private static Shop shop() {
        return ShopServer.shop();
    }

    private static boolean isBuyer(JsonObject member) {
        return "1".equals(str(member, "memberTypeId"));
    }

    private static JsonObject shopOf(JsonObject member) {
        return shop().storeOf(str(member, "memberId"));
    }

    // ---------------------------------------------------------------- dashboard

    /** User: "0" the index; "1" no shop record, "2" not logged in, "3" a buyer (HomeFragment_Seller). */
    private String indexInfo(Req req, JsonObject member) {
        if (isBuyer(member)) {
            return answer("3", "你还不是大咖或买咖");
        }
        JsonObject store = shopOf(member);
        if (store == null) {
            return answer("1", "无对应会员店铺信息");
        }
        String id = str(member, "memberId");
        JsonObject info = new JsonObject();
        info.addProperty("picture", str(member, "headPic"));
        info.addProperty("nickName", str(member, "nickname"));
        info.addProperty("directMemberNum", shop().invitesOf(id, false).size());
        info.addProperty("indirectMemberNum", shop().invitesOf(id, true).size());
        info.addProperty("balance", Double.parseDouble(str(member, "balance")));
        info.addProperty("mallQRCode", str(store, "mallQRCode"));
        // totalRebate as REBATESUM counts it (done orders); the chart's value0 (six days ago) to value6
        // (today) are each day's takings: the payMoney of the paid rebate orders made that day
        info.addProperty("totalRebate", Math.round(shop().rebates(id)[0] * 100) / 100.0);
        double[] days = new double[7];
        long now = System.currentTimeMillis();
        for (JsonObject order : shop().all("rebateOrders", "sellerId", id)) {
            long ago = (now - Shop.millis(str(order, "createDate"))) / Shop.DAY;
            if (Shop.paid(order) && ago >= 0 && ago < 7) {
                days[6 - (int) ago] += Shop.number(str(order, "payMoney"));
            }
        }
        for (int i = 0; i < 7; i++) {
            info.addProperty("value" + i, Math.round(days[i] * 100) / 100.0);
        }
        return answer("0", info);
    }

    // ---------------------------------------------------------------- messages

    /** MsgFragment: "0" the member's and everyone's messages, newest first; "2" not logged in. */
    private String messages(Req req, JsonObject member) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement e : shop().list("sellerMessages")) {
            String to = str(e.getAsJsonObject(), "memberId");
            if (to == null || to.isEmpty() || to.equals(str(member, "memberId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : Shop.newestFirst(mine, "createTime")) {
            list.add(Shop.copy(m, "title", "content", "createTime"));
        }
        return answer("0", list);
    }

    // ---------------------------------------------------------------- shop settings

    private static final String[] STORE_FIELDS = {"mallName", "weixinNumber", "playPicture", "playPictureURL",
            "mallPictureA", "mallPictureAURL", "mallPictureB", "mallPictureBURL"};

    /**
     * ShopInfo (list_memberGoods the seller's goods) or ShopInfo_NoGoods (list_memberGoods ""):
     * "2" not logged in, "3" no shop record.
     */
    private String storeInfo(Req req, JsonObject member) {
        JsonObject store = shopOf(member);
        if (store == null) {
            return answer("3", "无对应会员店铺信息");
        }
        JsonObject info = Shop.copy(store, STORE_FIELDS);
        info.addProperty("nickName", str(member, "nickname"));
        info.addProperty("mobile", str(member, "phone"));
        info.addProperty("memberPicture", str(member, "headPic"));
        JsonArray goods = new JsonArray();
        for (JsonObject g : shop().all("goods", "sellerId", str(member, "memberId"))) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", g.get("goodsId").getAsInt());
            item.addProperty("chName", str(g, "chName"));
            goods.add(item);
        }
        if (goods.size() > 0) {
            info.add("list_memberGoods", goods);
        } else {
            info.addProperty("list_memberGoods", "");
        }
        return answer("0", info);
    }

    /**
     * The shop's fields as sent; an empty picture keeps the current one (the screen sends "" for a
     * slot that got no new picture), memberPicture sets the member's head picture. "0" saved,
     * "1" no shop name, "2" not logged in, "3" no shop record (the screen shows info).
     */
    private String updateStore(Req req, JsonObject member) {
        JsonObject store = shopOf(member);
        if (store == null) {
            return answer("3", "无对应会员店铺信息");
        }
        String name = req.param("mallName");
        if (name == null || name.trim().isEmpty()) {
            return answer("1", "请输入店铺名称");
        }
        for (String key : STORE_FIELDS) {
            String value = req.param(key);
            if (value != null && !(value.isEmpty() && key.matches("playPicture|mallPicture[AB]"))) {
                store.addProperty(key, value.trim());
            }
        }
        String head = req.param("memberPicture");
        if (head != null && !head.isEmpty()) {
            member.addProperty("headPic", head);
        }
        return answer("0", "店铺信息保存成功");
    }

    /**
     * RecommendList of the member's own goods, in class classId (and under it; "" all) whose name or
     * key words hold goodsKeywords, page "page" of "rows": "0" a page (empty past the last), "2" not
     * logged in, "3" no such goods (SettingShopActivity, ShareGoodsActivity).
     */
    private String ownGoods(Req req, JsonObject member) {
        String keyword = req.param("goodsKeywords", "").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : shop().goodsOf(req.param("classId"))) {
            if (str(member, "memberId").equals(str(g, "sellerId"))
                    && (str(g, "chName").contains(keyword) || str(g, "keyWords").contains(keyword))) {
                found.add(g);
            }
        }
        if (found.isEmpty()) {
            return answer("3", "无自营商品");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : req.page(found, 20)) {
            JsonObject item = Rows.rebateRow(g);
            item.addProperty("enName", "");
            item.addProperty("commentNum", Rows.commentNum(str(g, "goodsId")));
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(found.size()));
        info.add("list_goodsBase", list);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- verification

    /**
     * The state of the member's latest application of the kind
     * (0 none, 1 under review, 2 passed, 3 refused).
     */
    private static int stateOf(String memberId, String kind) {
        int state = 0;
        for (JsonElement e : shop().list("verifyApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (memberId.equals(str(apply, "memberId")) && kind.equals(str(apply, "kind"))) {
                state = apply.get("state").getAsInt();
            }
        }
        return state;
    }

    /** VerifyManager: "0" sellerShop and sellerVerify; "1" not logged in, "2" a buyer. */
    private String verifyManager(Req req, JsonObject member) {
        if (isBuyer(member)) {
            return NOT_SELLER;
        }
        JsonObject info = new JsonObject();
        info.addProperty("sellerShop", stateOf(str(member, "memberId"), "shop"));
        info.addProperty("sellerVerify", stateOf(str(member, "memberId"), "category"));
        return answer("0", info);
    }

    /** SpinnerVerifyList: "0" the categories; "1" not logged in, "2" a buyer. */
    private String toVerify(Req req, JsonObject member) {
        if (isBuyer(member)) {
            return NOT_SELLER;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : shop().list("verifyTypes")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("sellerVerifyTypeId", type.get("sellerVerifyTypeId").getAsInt());
            item.addProperty("sellerVerifyName", str(type, "sellerVerifyName"));
            item.addProperty("remark", str(type, "remark"));
            item.addProperty("verifyPictureNum", type.getAsJsonArray("items").size());
            list.add(item);
        }
        return answer("0", list);
    }

    /**
     * ApplyVerifyNeeds: "0" the pictures the category sellerVerifyTypeId needs; "1" not logged in,
     * "3" no such category.
     */
    private String verifyItems(Req req, JsonObject member) {
        JsonObject type = shop().find("verifyTypes", "sellerVerifyTypeId", req.param("sellerVerifyTypeId"));
        if (type == null) {
            return answer("3", "无此类目");
        }
        JsonArray list = new JsonArray();
        for (JsonElement item : type.getAsJsonArray("items")) {
            JsonObject need = new JsonObject();
            need.addProperty("itemName", item.getAsString());
            list.add(need);
        }
        return answer("0", list);
    }

    /**
     * A store application (name, businessLicense and the six pictures) or, with sellerVerifyTypeId,
     * a category application (verifyPictureA.. one a needed picture); pictures must be uploads.
     * "0" filed under review, "1" not logged in, "2" a buyer, "3" something missing, "4" no such
     * category (the screens show info).
     */
    private String addVerifyInfo(Req req, JsonObject member) {
        if (isBuyer(member)) {
            return NOT_SELLER;
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applyId", shop().nextId("verifyApplies", "applyId"));
        apply.addProperty("memberId", str(member, "memberId"));
        String typeId = req.param("sellerVerifyTypeId");
        List<String> pictures = new ArrayList<String>();
        if (typeId == null) {
            apply.addProperty("kind", "shop");
            for (String key : new String[]{"name", "businessLicense"}) {
                if (req.param(key, "").trim().isEmpty()) {
                    return answer("3", "请填写店铺名称和营业执照号");
                }
                apply.addProperty(key, req.param(key).trim());
            }
            Collections.addAll(pictures, STORE_PICTURES);
        } else {
            JsonObject type = shop().find("verifyTypes", "sellerVerifyTypeId", typeId);
            if (type == null) {
                return answer("4", "无此类目");
            }
            apply.addProperty("kind", "category");
            apply.addProperty("sellerVerifyTypeId", type.get("sellerVerifyTypeId").getAsInt());
            for (int i = 0; i < type.getAsJsonArray("items").size(); i++) {
                pictures.add("verifyPicture" + LETTERS.charAt(i));
            }
        }
        for (String key : pictures) {
            String path = req.param(key);
            if (path == null || !shop().uploads.containsKey(path)) {
                return answer("3", "请上传完整资料");
            }
            apply.addProperty(key, path);
        }
        apply.addProperty("state", 1);
        shop().list("verifyApplies").add(apply);
        return answer("0", "提交成功,请等待审核");
    }
}
