// Part of the stand-in shop server (test side): the promotion area (recommend goods
// to the shop home, share classes, the member's name and picture for the share screens, SMS
// templates, zero-price deals, rebates, invited customers and shop visitors).
// Its seed sections (shop.json):
//  recommends     memberId, goodsId: the goods a seller recommends on the shop home.
//  smsTemplates   templateId, templateName, templateContent.
//  zeroBuys       freeSaleId, flashSaleName, mainGoodsId, bannerImg, descMsg, hoursLeft (running while
//                 endTime is ahead; negative = over).
//  rebateOrders   orderId, orderNO, sellerId (who earns the rebate), orderStatus (as in "orders"),
//                 seperateFlag, daysAgo, payMoney, directRebate (whole yuan; "-1" = the buyer is an indirect
//                 customer), indirectRebate, goods [{goodsId, num}] (activity from Shop.activityOf). The
//                 seller dashboard (SellerApi) takes its rebate total and daily takings from them too.
//  customers      memberId, nickname, headPic, phone: the people sellerInvites and visits name who are not
//                 members (members are looked up in "members").
//  visits         memberId, sellerId (whose shop), daysAgo.
// Who invited whom is SellerApi's sellerInvites (memberId, inviterId, daysAgo = invited then): a seller's
// direct customers are those it invited, the indirect ones those its direct customers invited.
// Periods: today = since midnight; week / month / year = the last 7 / 30 / 365 days.
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

public class PromoApi {

    public void register(ShopServer server) {
        server.on(TotalURLs.RECOMMENDCLASSIFY, this::classes);
        server.on(TotalURLs.RECOMMENDLIST, loginFirst("2"), this::recommendList);
        server.on(TotalURLs.RECOMMENDLISTADD, loginFirst("3"), (req, member) -> recommendChange(req, member, true));
        server.on(TotalURLs.RECOMMENDLISTDELETE, loginFirst("3"), (req, member) -> recommendChange(req, member, false));
        server.on(TotalURLs.SIMPLEINFO, loginFirst("2"), this::simpleInfo);
        server.on(TotalURLs.NOTESHARE, answer("2"), this::templates);
        server.on(TotalURLs.NOTETEMPLATE, loginFirst("2"), this::template);
        server.on(TotalURLs.ZEROBUYLIST, loginFirst("1"), this::zeroBuys);
        server.on(TotalURLs.REBATESUM, loginFirst("3"), this::rebateSum);
        server.on(TotalURLs.REBATEALLINDENT, loginFirst("3"), (req, member) -> rebateOrders(req, member, 0));
        server.on(TotalURLs.REDATEDIRECTINDENT, loginFirst("3"), (req, member) -> rebateOrders(req, member, 1));
        server.on(TotalURLs.REDATEDINIRECTINDENT, loginFirst("3"), (req, member) -> rebateOrders(req, member, 2));
        server.on(TotalURLs.REBATEDETAILS, loginFirst("3"), this::rebateDetails);
        server.on(TotalURLs.CUSTOMERCOUNT, loginFirst("2"), this::customerCount);
        server.on(TotalURLs.CUSTOMERPAGE, loginFirst("2"), this::customerPage);
        server.on(TotalURLs.CUSTOMERQUERY, loginFirst("2"), this::customerQuery);
        server.on(TotalURLs.TODAYCUSTOMER, loginFirst("2"), this::visitCount);
        server.on(TotalURLs.TODAYCUSTOMERPAGE, loginFirst("2"), this::visitPage);
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    // ---------------------------------------------------------------- recommended goods

    /** classId ("" = the top classes): "0" with info.list_goodsClass of its sub classes; "2" none. */
    private String classes(Req req) {
        String classId = req.param("classId", "0");
        JsonArray list = new JsonArray();
        for (JsonObject c : shop().subClasses(classId)) {
            list.add(Rows.classRow(c, false));
        }
        if (list.size() == 0) {
            return answer("2", "无商品");
        }
        JsonObject info = new JsonObject();
        info.add("list_goodsClass", list);
        return answer("0", info);
    }

    /**
     * RECOMMENDLIST: isNot 0 the goods the seller has not recommended yet, 1 those recommended; classId
     * (with its sub classes), goodsKeywords, price 0 rebate high to low / 1 low to high, page + rows:
     * "0" with {count, list_goodsBase}; "3" an empty page; "2" not logged in.
     */
    private String recommendList(Req req, JsonObject member) {
        Set<String> recommended = recommendedBy(str(member, "memberId"));
        boolean wanted = "1".equals(req.param("isNot"));
        String keyword = req.param("goodsKeywords", "");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject goods : shop().goodsOf(req.param("classId"))) {
            if (recommended.contains(str(goods, "goodsId")) == wanted
                    && (str(goods, "chName").contains(keyword) || str(goods, "keyWords").contains(keyword))) {
                found.add(goods);
            }
        }
        List<JsonObject> page = req.page(Shop.sortBy(found, "rebate", "1".equals(req.param("price"))), 20);
        if (page.isEmpty()) {
            return answer("3", "无商品");
        }
        JsonArray list = new JsonArray();
        for (JsonObject goods : page) {
            list.add(Rows.rebateRow(goods));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(found.size()));
        info.add("list_goodsBase", list);
        return answer("0", info);
    }

    /**
     * RECOMMENDLISTADD / RECOMMENDLISTDELETE goodsId "12,34": "0" recommended / no longer recommended;
     * "2" nothing chosen or an unknown goods; "3" not logged in.
     */
    private String recommendChange(Req req, JsonObject member, boolean add) {
        String memberId = str(member, "memberId");
        String ids = req.param("goodsId", "");
        if (ids.isEmpty()) {
            return answer("2", "请选择商品");
        }
        for (String id : ids.split(",")) {
            if (shop().goods(id) == null) {
                return answer("2", "商品不存在");
            }
        }
        Set<String> chosen = new LinkedHashSet<String>();
        Collections.addAll(chosen, ids.split(","));
        JsonArray recommends = shop().list("recommends");
        for (Iterator<JsonElement> it = recommends.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (memberId.equals(str(row, "memberId")) && chosen.contains(str(row, "goodsId"))) {
                it.remove(); // an add keeps one row per goods
            }
        }
        if (add) {
            for (String id : chosen) {
                JsonObject row = new JsonObject();
                row.addProperty("memberId", memberId);
                row.addProperty("goodsId", id);
                recommends.add(row);
            }
        }
        return answer("0", add ? "推荐成功" : "已取消推荐");
    }

    private Set<String> recommendedBy(String memberId) {
        Set<String> ids = new HashSet<String>();
        for (JsonObject row : shop().all("recommends", "memberId", memberId)) {
            ids.add(str(row, "goodsId"));
        }
        return ids;
    }

    // ---------------------------------------------------------------- share screens

    /** SIMPLEINFO: "0" with the member's headPic and nickname; "2" not logged in. */
    private String simpleInfo(Req req, JsonObject member) {
        JsonObject info = new JsonObject();
        info.addProperty("headPic", str(member, "headPic"));
        info.addProperty("nickname", str(member, "nickname"));
        return answer("0", info);
    }

    /** NOTESHARE pageNo + pageSize: "0" with info.dataList; "2" not logged in (no info: the screen parses it as the list). */
    private String templates(Req req, JsonObject member) {
        JsonArray list = new JsonArray();
        for (JsonObject t : req.page(Shop.objects(shop().list("smsTemplates")), "pageNo", "pageSize", 20)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("templateId", Integer.parseInt(str(t, "templateId")));
            bean.addProperty("templateName", str(t, "templateName"));
            bean.addProperty("templateContent", str(t, "templateContent"));
            list.add(bean);
        }
        JsonObject info = new JsonObject();
        info.add("dataList", list);
        return answer("0", info);
    }

    /** NOTETEMPLATE templateId: "0" with the text in info; "4" no such template; "5" disabled; "2" not logged in. */
    private String template(Req req, JsonObject member) {
        JsonObject t = shop().find("smsTemplates", "templateId", req.param("templateId"));
        if (t == null) {
            return answer("4", "不存在该短信模板");
        }
        return t.has("disabled") ? answer("5", "该短信模板已被禁止") : answer("0", str(t, "templateContent"));
    }

    /** ZEROBUYLIST: "0" with the running zero-price deals as info; "3" none running; "1" not logged in. */
    private String zeroBuys(Req req, JsonObject member) {
        JsonArray list = new JsonArray();
        for (JsonObject deal : Shop.objects(shop().list("zeroBuys"))) {
            if (Shop.running(deal)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("freeSaleId", Integer.parseInt(str(deal, "freeSaleId")));
                bean.addProperty("mainGoodsId", Integer.parseInt(str(deal, "mainGoodsId")));
                bean.addProperty("flashSaleName", str(deal, "flashSaleName"));
                bean.addProperty("descMsg", str(deal, "descMsg"));
                bean.addProperty("bannerImg", str(deal, "bannerImg"));
                list.add(bean);
            }
        }
        return list.size() == 0 ? answer("3", "没有0元购活动") : answer("0", list);
    }

    // ---------------------------------------------------------------- rebates

    /** REBATESUM: "0" with totalRebate (done orders) and pendingRebate (paid, not done yet); "3" not logged in. */
    private String rebateSum(Req req, JsonObject member) {
        double[] rebates = shop().rebates(str(member, "memberId"));
        JsonObject info = new JsonObject();
        info.addProperty("totalRebate", Shop.money(rebates[0]));
        info.addProperty("pendingRebate", Shop.money(rebates[1]));
        return answer("0", info);
    }

    /**
     * REBATEALLINDENT (kind 0), REDATEDIRECTINDENT (1: direct rebates), REDATEDINIRECTINDENT (2: indirect
     * rebates, directRebate "-1") page + rows + requestOrder (0 all, 1 待发货, 2 已发货, 3 未付款, 4 已取消,
     * 5 已完成, as RebateAdapter names the states): "0" with the seller's rebate orders, newest first, as
     * info; "3" not logged in.
     */
    private String rebateOrders(Req req, JsonObject member, int kind) {
        int type = req.intParam("requestOrder", 0);
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : shop().all("rebateOrders", "sellerId", str(member, "memberId"))) {
            boolean indirect = "-1".equals(str(order, "directRebate"));
            if ((kind == 0 || indirect == (kind == 2)) && ofRebateType(Integer.parseInt(str(order, "orderStatus")), type)) {
                orders.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : req.page(Shop.newestFirst(orders, "createDate"), 20)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("orderId", Integer.parseInt(str(order, "orderId")));
            bean.addProperty("orderNO", str(order, "orderNO"));
            bean.addProperty("payMoney", Shop.number(str(order, "payMoney")));
            bean.addProperty("goodsNum", Shop.pieces(order));
            bean.addProperty("direcrMemberRebate", Integer.parseInt(str(order, "directRebate")));
            bean.addProperty("indirectMemberRebate", Integer.parseInt(str(order, "indirectRebate")));
            bean.addProperty("orderStatus", Integer.parseInt(str(order, "orderStatus")));
            bean.addProperty("seperateFlag", Integer.parseInt(str(order, "seperateFlag")));
            list.add(bean);
        }
        return answer("0", list);
    }

    private static boolean ofRebateType(int status, int type) {
        switch (type) {
            case 1:
                return 10 < status && status < 30;
            case 2:
                return 30 <= status && status < 80;
            case 3:
                return status == 10;
            case 4:
                return status == 1;
            case 5:
                return status == 80;
            default:
                return true;
        }
    }

    /**
     * REBATEDETAILS orderId + seperateFlag: "0" with the order and its goods; "1" no such order of the
     * seller; "3" not logged in. A line without an activity carries one gift of count 0: with no
     * activity name, RebateDetailsAdapter reads the first gift's count.
     */
    private String rebateDetails(Req req, JsonObject member) {
        JsonObject order = null;
        for (JsonObject o : shop().all("rebateOrders", "sellerId", str(member, "memberId"))) {
            if (str(o, "orderId").equals(req.param("orderId")) && str(o, "seperateFlag").equals(req.param("seperateFlag"))) {
                order = o;
            }
        }
        if (order == null) {
            return answer("1", "订单不存在");
        }
        JsonArray lines = new JsonArray();
        int lineNo = 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = shop().goods(str(line, "goodsId"));
            JsonObject activity = shop().activityOf(str(line, "goodsId"));
            int num = Integer.parseInt(str(line, "num"));
            JsonObject bean = new JsonObject();
            bean.addProperty("orderGoodsId", Integer.parseInt(str(order, "orderId")) * 100 + ++lineNo);
            bean.addProperty("orderGoodsName", str(goods, "chName"));
            bean.addProperty("mainPictureJPG", str(goods, "mainPictureJPG"));
            bean.addProperty("goodsNum", num);
            bean.addProperty("activeName", activity == null ? "" : str(activity, "activeName"));
            JsonArray gifts = new JsonArray();
            if (activity == null) {
                JsonObject none = new JsonObject();
                none.addProperty("giftGoodsNum", 0);
                gifts.add(none);
            } else if (activity.has("gifts")) {
                for (JsonElement g : activity.getAsJsonArray("gifts")) {
                    JsonObject gift = g.getAsJsonObject();
                    JsonObject giftBean = new JsonObject();
                    giftBean.addProperty("goodsGiftId", Integer.parseInt(str(gift, "freeId")));
                    giftBean.addProperty("giftGoodsNum", Integer.parseInt(str(gift, "freeNum")) * num);
                    giftBean.addProperty("activeName", str(gift, "freeName"));
                    giftBean.addProperty("giftGoodsName", str(gift, "freeName"));
                    gifts.add(giftBean);
                }
            }
            bean.add("giftGoods", gifts);
            lines.add(bean);
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderId", Integer.parseInt(str(order, "orderId")));
        info.addProperty("orderNO", str(order, "orderNO"));
        info.addProperty("orderStatus", Integer.parseInt(str(order, "orderStatus")));
        info.addProperty("createDate", str(order, "createDate"));
        info.addProperty("totalNum", Shop.pieces(order));
        info.addProperty("payMoney", Shop.number(str(order, "payMoney")));
        info.addProperty("directRebate", Shop.number(str(order, "directRebate")));
        info.addProperty("indirectRebate", Shop.number(str(order, "indirectRebate")));
        info.add("orderGoods", lines);
        return answer("0", info);
    }

    // ---------------------------------------------------------------- customers

    /** CUSTOMERCOUNT: "0" with directMemberNum and indirectMemberNum; "2" not logged in. */
    private String customerCount(Req req, JsonObject member) {
        JsonObject info = new JsonObject();
        info.addProperty("directMemberNum", shop().invitesOf(str(member, "memberId"), false).size());
        info.addProperty("indirectMemberNum", shop().invitesOf(str(member, "memberId"), true).size());
        return answer("0", info);
    }

    /**
     * CUSTOMERPAGE type (1 week, 2 month, 3 year) + searchType (1 direct, 2 indirect) + pageNo + pageSize:
     * "0" with count and memberList, newest first; "2" not logged in.
     */
    private String customerPage(Req req, JsonObject member) {
        int type = req.intParam("type", 1);
        List<JsonObject> found = Shop.madeSince(shop().invitesOf(str(member, "memberId"),
                "2".equals(req.param("searchType"))), type == 3 ? 365 : type == 2 ? 30 : 7);
        JsonArray list = new JsonArray();
        for (JsonObject c : req.page(Shop.newestFirst(found, "createDate"), "pageNo", "pageSize", 20)) {
            JsonObject bean = personRow(str(c, "memberId"));
            bean.addProperty("loginName", str(person(str(c, "memberId")), "phone"));
            bean.addProperty("registerDate", str(c, "createDate"));
            list.add(bean);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", String.valueOf(found.size()));
        info.add("memberList", list);
        return answer("0", info);
    }

    /** CUSTOMERQUERY mobile: "0" with loginName and registerDate; "3" empty; "4" not the seller's customer; "2" not logged in. */
    private String customerQuery(Req req, JsonObject member) {
        String mobile = req.param("mobile", "").trim();
        if (mobile.isEmpty()) {
            return answer("3", "手机号不能为空");
        }
        List<JsonObject> mine = shop().invitesOf(str(member, "memberId"), false);
        mine.addAll(shop().invitesOf(str(member, "memberId"), true));
        for (JsonObject c : mine) {
            if (mobile.equals(str(person(str(c, "memberId")), "phone"))) {
                JsonObject info = new JsonObject();
                info.addProperty("loginName", mobile);
                info.addProperty("registerDate", str(c, "createDate"));
                return answer("0", info);
            }
        }
        return answer("4", "您尚未邀请该用户");
    }

    /** A customer who is not a member, or a member. */
    private JsonObject person(String memberId) {
        JsonObject person = shop().find("customers", "memberId", memberId);
        return person != null ? person : shop().member(memberId);
    }

    /** A person's nickName and memberPicture, as the customer and visitor lists show them. */
    private JsonObject personRow(String memberId) {
        JsonObject person = person(memberId);
        JsonObject row = new JsonObject();
        row.addProperty("nickName", str(person, "nickname"));
        row.addProperty("memberPicture", str(person, "headPic"));
        return row;
    }

    // ---------------------------------------------------------------- visitors

    /** TODAYCUSTOMER type (1 today, 2 week, 3 month): "0" with allCount (visits) and count (visitors); "2" not logged in. */
    private String visitCount(Req req, JsonObject member) {
        List<JsonObject> visits = visitsOf(str(member, "memberId"), req.intParam("type", 1));
        Set<String> visitors = new HashSet<String>();
        for (JsonObject visit : visits) {
            visitors.add(str(visit, "memberId"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("allCount", visits.size());
        info.addProperty("count", visitors.size());
        return answer("0", info);
    }

    /** TODAYCUSTOMERPAGE type + pageNo + pageSize: "0" with the visits, newest first, as info; "2" not logged in. */
    private String visitPage(Req req, JsonObject member) {
        List<JsonObject> visits = visitsOf(str(member, "memberId"), req.intParam("type", 1));
        JsonArray list = new JsonArray();
        for (JsonObject visit : req.page(Shop.newestFirst(visits, "createDate"), "pageNo", "pageSize", 20)) {
            JsonObject bean = personRow(str(visit, "memberId"));
            bean.addProperty("visitTime", str(visit, "createDate"));
            list.add(bean);
        }
        return answer("0", list);
    }

    private List<JsonObject> visitsOf(String sellerId, int type) {
        return Shop.madeSince(shop().all("visits", "sellerId", sellerId), type == 1 ? 0 : type == 3 ? 30 : 7);
    }
}
