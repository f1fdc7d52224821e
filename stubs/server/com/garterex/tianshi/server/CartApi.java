// Part of the stand-in shop server (test side): the cart area (the cart and its
// ticks, quantities and deletes; check out from the cart or by buy-now; addresses and regions;
// submitting orders with the pay password; paying online and asking whether an order is paid).
// Amounts are kept in cents here and written as the shop writes them ("89.00"); gold beans count
// one yuan each. A seller's freight is the highest freight of its ticked goods, none once the
// ticked goods reach the store's freeFreightMoney; a manJian activity takes off "reduce" once its
// ticked goods reach "reach"; a goods's limitcoupon is the red packet it may use per piece.
// Own section: payBatches [{orderIds}], the orders one submission made (paid together).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

public class CartApi {

    /** Session value: the goods line BUYNOW confirmed, which POSTORDER then orders instead of the cart. */
    private static final String BUY_NOW = "buyNow";
    private ShopServer server;

    public void register(ShopServer server) {
        this.server = server;
        String cartLogin = loginFirst("4");
        server.on(TotalURLs.SHOPPINGCART, cartLogin, (req, member) -> cartReply(member));
        server.on(TotalURLs.SHOPPINGSELECT, cartLogin, this::select);
        server.on(TotalURLs.MERCHANT, cartLogin, this::selectSeller);
        server.on(TotalURLs.CHECKALLCART, cartLogin, (req, member) -> selectAll(member, "1"));
        server.on(TotalURLs.CHECKCANCELALLCART, cartLogin, (req, member) -> selectAll(member, "0"));
        server.on(TotalURLs.SHOPPINGADD, cartLogin, this::setNum);
        server.on(TotalURLs.SHOPPINGDELETEONE, cartLogin, this::deleteOne);
        server.on(TotalURLs.DELETECHECK, cartLogin, this::deleteTicked);
        server.on(TotalURLs.SETTLEMENT, loginFirst("1"), this::settlement);
        server.on(TotalURLs.BUYNOW, loginFirst("1"), this::buyNow);
        server.on(TotalURLs.POSTORDER, loginFirst("1"), this::postOrder);
        server.on(TotalURLs.SITE, answer("4", "请先登陆"), this::addresses);
        // also SITEADDRESS (same address)
        server.on(TotalURLs.UPDATEADDRESS, loginFirst("1"), this::updateAddress);
        server.on(TotalURLs.DELETESITE, loginFirst("1"), this::deleteAddress);
        server.on(TotalURLs.ADDADDRESS, loginFirst("1"), this::addAddress);
        server.on(TotalURLs.GETAREABYID, this::areas);
        String payLogin = answer("1", "登录超时");
        server.on(TotalURLs.ALIPAY, payLogin, (req, member) -> pay(req, member, "17"));
        server.on(TotalURLs.WECHATPAY, payLogin, (req, member) -> pay(req, member, "18"));
        server.on(TotalURLs.YINLIANPAY, payLogin, (req, member) -> pay(req, member, "20"));
        server.on(TotalURLs.ISPAYSUCCESS, payLogin, this::isPaid);
    }

    private static Shop shop() {
        return ShopServer.shop();
    }

    /**
     * For tests, standing in for the pay provider's notification to the shop: marks the unpaid
     * order, and the orders submitted with it, paid. Only this makes ISPAYSUCCESS answer paid.
     */
    public static void notifyPaid(String orderId) {
        synchronized (ShopServer.get()) {
            for (JsonObject order : unpaidBatch(orderId)) {
                order.addProperty("orderStatus", "20");
            }
        }
    }

    // ---------------------------------------------------------------- cart (ShoppingCart, log in first "4")

    /** goodsId: ticks or unticks the line; "1" when it is not in the cart. */
    private String select(Req req, JsonObject member) {
        JsonObject line = shop().cartLine(member, req.param("goodsId"));
        if (line == null) {
            return answer("1", "购物车中没有该商品");
        }
        line.addProperty("isOpt", ticked(line) ? "0" : "1");
        return cartReply(member);
    }

    /** sellerId + sign ("1" tick, "0" untick): every line of that seller. */
    private String selectSeller(Req req, JsonObject member) {
        for (JsonObject line : shop().cartOf(id(member))) {
            if (str(goodsOf(line), "sellerId").equals(req.param("sellerId"))) {
                line.addProperty("isOpt", "1".equals(req.param("sign")) ? "1" : "0");
            }
        }
        return cartReply(member);
    }

    private String selectAll(JsonObject member, String isOpt) {
        for (JsonObject line : shop().cartOf(id(member))) {
            line.addProperty("isOpt", isOpt);
        }
        return cartReply(member);
    }

    /** goodsId + goodsNum (the new count): "0"; "2" with the stock as info when over it (the line keeps its count); "1" bad count. */
    private String setNum(Req req, JsonObject member) {
        JsonObject line = shop().cartLine(member, req.param("goodsId"));
        int num = req.intParam("goodsNum", 0);
        if (line == null || num < 1) {
            return answer("1", line == null ? "购物车中没有该商品" : "数量不能小于1");
        }
        String stock = str(goodsOf(line), "stock");
        if (num > Integer.parseInt(stock)) {
            return answer("2", stock);
        }
        line.addProperty("num", String.valueOf(num));
        return cartReply(member);
    }

    private String deleteOne(Req req, JsonObject member) {
        JsonObject line = shop().cartLine(member, req.param("goodsId"));
        if (line == null) {
            return answer("1", "购物车中没有该商品");
        }
        shop().list("carts").remove(line);
        return cartReply(member);
    }

    private String deleteTicked(Req req, JsonObject member) {
        for (JsonObject line : shop().cartOf(id(member))) {
            if (ticked(line)) {
                shop().list("carts").remove(line);
            }
        }
        return cartReply(member);
    }

    private String cartReply(JsonObject member) {
        return answer("0", cartInfo(shop().cartOf(id(member))));
    }

    // ---------------------------------------------------------------- check out (SettlementOrder, log in first "1")

    /** The ticked cart lines; "2" (the screen shows info and closes) when none or one is over stock. */
    private String settlement(Req req, JsonObject member) {
        server.session(req).values.remove(BUY_NOW);
        return checkout(member, ticked(shop().cartOf(id(member))));
    }

    /** goodsId + goodsNum (+ acId): that goods alone, kept in the session for POSTORDER. */
    private String buyNow(Req req, JsonObject member) {
        JsonObject goods = shop().goods(req.param("goodsId"));
        if (goods == null || "0".equals(str(goods, "addToCart"))) {
            return answer("2", "该商品暂不能购买");
        }
        if (req.intParam("goodsNum", 0) < 1) {
            return answer("2", "请选择购买数量");
        }
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", str(goods, "goodsId"));
        line.addProperty("num", String.valueOf(req.intParam("goodsNum", 0)));
        line.addProperty("isOpt", "1");
        line.addProperty("acId", req.param("acId", ""));
        List<JsonObject> lines = Collections.singletonList(line);
        if (refuse(lines) == null) {
            server.session(req).values.put(BUY_NOW, line.toString());
        }
        return checkout(member, lines);
    }

    private String checkout(JsonObject member, List<JsonObject> lines) {
        String refused = refuse(lines);
        if (refused != null) {
            return answer("2", refused);
        }
        long due = 0;
        long red = 0;
        for (SellerPart part : split(lines)) {
            due += part.due();
            red += part.red;
        }
        JsonObject info = new JsonObject();
        info.add("cartData", cartInfo(lines));
        JsonArray addresses = new JsonArray();
        for (JsonObject address : addressesOf(member)) {
            addresses.add(address.deepCopy());
        }
        info.add("addressList", addresses);
        info.addProperty("balance", str(member, "balance"));
        info.addProperty("accountMaxPay", money(due));
        info.addProperty("redPacketBalance", str(member, "redBalance"));
        info.addProperty("redPacketMaxPay", money(red));
        info.addProperty("virtualBalance", str(member, "virtualMoneyBalance"));
        info.addProperty("virtualMaxPay", money(due));
        info.addProperty("isHavePsw", str(member, "payPass").isEmpty() ? "0" : "1");
        info.addProperty("giftCardNum", "0");
        info.addProperty("couponNum", "0");
        return answer("0", info);
    }

    /** Why the lines can't be ordered, or null. */
    private static String refuse(List<JsonObject> lines) {
        if (lines.isEmpty()) {
            return "请选择要结算的商品";
        }
        for (JsonObject line : lines) {
            JsonObject goods = goodsOf(line);
            if (num(line) > Integer.parseInt(str(goods, "stock"))) {
                return str(goods, "chName") + "库存不足";
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- submit (Order, log in first "1")

    /**
     * addressId, payTypeId, isUseRedPacket, isUseVirtualPay ("1" = use), accountPay (balance, "" =
     * none), psw: one order per seller from the buy-now line or the ticked cart lines, deductions
     * filled seller by seller (red packet, then gold, then balance). The pay password must match
     * ("11") when balance is used or nothing is left to pay online. "0" answers the first order's
     * id and number with the sum left to pay online; "2" the reason it can't be made.
     */
    private String postOrder(Req req, JsonObject member) {
        Shop.Session session = server.session(req);
        String buyNow = session.values.get(BUY_NOW);
        List<JsonObject> lines = buyNow != null
                ? Collections.singletonList(JsonParser.parseString(buyNow).getAsJsonObject())
                : ticked(shop().cartOf(id(member)));
        String refused = refuse(lines);
        JsonObject address = shop().own("addresses", "addressId", req.param("addressId"), member);
        if (refused != null || address == null) {
            return answer("2", refused != null ? refused : "请选择收货地址");
        }
        long balanceLeft = cents(req.param("accountPay"));
        if (balanceLeft > cents(str(member, "balance"))) {
            return answer("2", "余额不足");
        }
        List<SellerPart> parts = split(lines);
        long redLeft = 0;
        for (SellerPart part : parts) {
            redLeft += part.red;
        }
        redLeft = "1".equals(req.param("isUseRedPacket")) ? Math.min(redLeft, cents(str(member, "redBalance"))) : 0;
        long goldLeft = "1".equals(req.param("isUseVirtualPay")) ? cents(str(member, "virtualMoneyBalance")) : 0;
        long red = 0, gold = 0, balance = 0, online = 0;
        for (SellerPart part : parts) {
            long left = part.due();
            part.payRed = Math.min(Math.min(redLeft - red, part.red), left);
            red += part.payRed;
            left -= part.payRed;
            part.payGold = Math.min(goldLeft - gold, left);
            gold += part.payGold;
            left -= part.payGold;
            part.payBalance = Math.min(balanceLeft - balance, left);
            balance += part.payBalance;
            online += left - part.payBalance;
        }
        if (balance > 0 || online == 0) {
            String payPass = str(member, "payPass");
            if (payPass.isEmpty()) {
                return answer("2", "请先设置支付密码");
            }
            if (!payPass.equals(req.param("psw"))) {
                return answer("11", "支付密码有误");
            }
        }
        member.addProperty("redBalance", money(cents(str(member, "redBalance")) - red));
        member.addProperty("virtualMoneyBalance", beans(cents(str(member, "virtualMoneyBalance")) - gold));
        member.addProperty("balance", money(cents(str(member, "balance")) - balance));
        JsonArray batch = new JsonArray();
        JsonObject first = null;
        for (SellerPart part : parts) {
            JsonObject order = order(member, part, address, req.param("payTypeId", "17"));
            shop().list("orders").add(order);
            batch.add(str(order, "orderId"));
            first = first == null ? order : first;
        }
        JsonObject payBatch = new JsonObject();
        payBatch.add("orderIds", batch);
        shop().list("payBatches").add(payBatch);
        for (JsonObject line : lines) {
            JsonObject goods = goodsOf(line);
            goods.addProperty("stock", String.valueOf(Integer.parseInt(str(goods, "stock")) - num(line)));
            goods.addProperty("sellShowNumber", String.valueOf(Integer.parseInt(str(goods, "sellShowNumber")) + num(line)));
            if (buyNow == null) {
                shop().list("carts").remove(line);
            }
        }
        session.values.remove(BUY_NOW);
        JsonObject info = new JsonObject();
        info.addProperty("orderId", str(first, "orderId"));
        info.addProperty("orderNo", str(first, "orderNo"));
        info.addProperty("orderMoney", money(online));
        info.addProperty("payTypeId", str(first, "payTypeId"));
        return answer("0", info);
    }

    private JsonObject order(JsonObject member, SellerPart part, JsonObject address, String payTypeId) {
        long online = part.due() - part.payRed - part.payGold - part.payBalance;
        String orderId = shop().nextId("orders", "orderId");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", "TS" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + orderId);
        order.addProperty("memberId", id(member));
        order.addProperty("sellerId", part.sellerId);
        order.addProperty("orderStatus", online == 0 ? "20" : "10");
        order.addProperty("backStatus", "0");
        order.addProperty("payTypeId", payTypeId);
        order.addProperty("createDate", Shop.date(System.currentTimeMillis()));
        JsonArray goods = new JsonArray();
        for (JsonObject line : ticked(part.lines)) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", str(line, "goodsId"));
            item.addProperty("num", String.valueOf(num(line)));
            item.addProperty("price", money(price(line)));
            item.addProperty("commented", "0");
            goods.add(item);
        }
        order.add("goods", goods);
        order.addProperty("goodsMoney", money(part.goods));
        order.addProperty("postageMoney", money(part.freight));
        order.addProperty("reduceMoneyOrder", money(part.reduce));
        order.addProperty("payRedPacket", money(part.payRed));
        order.addProperty("payBalance", money(part.payBalance));
        order.addProperty("payVirtualMoney", beans(part.payGold));
        order.addProperty("orderMoney", money(online));
        order.addProperty("receiveName", str(address, "receiverName"));
        order.addProperty("mobile", str(address, "mobile"));
        order.addProperty("chinaAreaId", str(address, "chinaAreaId"));
        order.addProperty("detailAddress", str(address, "areaName") + " " + str(address, "detailAddress"));
        order.addProperty("deliveryNo", "");
        return order;
    }

    // ---------------------------------------------------------------- pay (log in first "1")

    /**
     * orderId: the order string the pay SDK takes for the unpaid orders submitted with this one
     * (Alipay and UnionPay: text; WeChat: the prepay fields), and the order takes this pay type;
     * "2" when there is nothing left to pay.
     */
    private String pay(Req req, JsonObject member, String payTypeId) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
        List<JsonObject> unpaid = order == null ? Collections.<JsonObject>emptyList() : unpaidBatch(str(order, "orderId"));
        if (unpaid.isEmpty()) {
            return answer("2", order == null ? "订单不存在" : "1".equals(str(order, "orderStatus")) ? "订单已取消" : "订单已支付");
        }
        long amount = 0;
        for (JsonObject one : unpaid) {
            amount += cents(str(one, "orderMoney"));
            one.addProperty("payTypeId", payTypeId);
        }
        String orderNo = str(order, "orderNo");
        String content = "out_trade_no=" + orderNo + "&total_amount=" + money(amount) + "&subject=天使商城订单";
        // The sign is just the hex of the content's Java hashCode, made here with no key, unlike
        // Alipay, whose app pay order string carries an RSA signature made with the merchant's
        // private key that Alipay checks.
        String sign = Integer.toHexString(content.hashCode());
        if ("18".equals(payTypeId)) {
            // These prepay fields are all made up here, with a fixed partnerid and a prepayid
            // built from the order number, unlike WeChat Pay, where the prepayid comes back from
            // the unified order call to WeChat and the sign is computed over the fields with the
            // merchant's key.
            JsonObject prepay = new JsonObject();
            prepay.addProperty("partnerid", "1900000109");
            prepay.addProperty("prepayid", "wx" + orderNo);
            prepay.addProperty("noncestr", sign + orderNo.length());
            prepay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.addProperty("sign", sign);
            return answer("0", prepay);
        }
        // The UnionPay tn is built here from the order number and the amount in cents, unlike
        // UnionPay, whose server issues the tn for each transaction.
        return answer("0", "20".equals(payTypeId) ? "tn" + orderNo + amount : content + "&sign=" + sign);
    }

    /** orderId: "0" once the shop was told the order is paid, "2" while it is not. */
    private String isPaid(Req req, JsonObject member) {
        JsonObject order = shop().own("orders", "orderId", req.param("orderId"), member);
        String status = str(order, "orderStatus");
        if (order == null || "10".equals(status) || "1".equals(status)) {
            return answer("2", order == null ? "订单不存在" : "订单尚未支付");
        }
        return answer("0", "支付成功");
    }

    /** The unpaid orders of the submission that made the order (just the order when seeded). */
    private static List<JsonObject> unpaidBatch(String orderId) {
        List<String> ids = Collections.singletonList(orderId);
        for (JsonElement batch : shop().list("payBatches")) {
            List<String> batchIds = new ArrayList<String>();
            for (JsonElement id : batch.getAsJsonObject().getAsJsonArray("orderIds")) {
                batchIds.add(id.getAsString());
            }
            ids = batchIds.contains(orderId) ? batchIds : ids;
        }
        List<JsonObject> unpaid = new ArrayList<JsonObject>();
        for (String id : ids) {
            JsonObject order = shop().find("orders", "orderId", id);
            if (order != null && "10".equals(str(order, "orderStatus"))) {
                unpaid.add(order);
            }
        }
        return unpaid;
    }

    // ---------------------------------------------------------------- addresses (SITE: log in first "4"; others "1")

    /** page + rows: the member's addresses, the default first; "2" past the last one. */
    private String addresses(Req req, JsonObject member) {
        List<JsonObject> all = req.page(addressesOf(member), 5);
        if (all.isEmpty()) {
            return answer("2", "没有更多地址了");
        }
        JsonArray page = new JsonArray();
        for (JsonObject address : all) {
            page.add(address.deepCopy());
        }
        JsonObject info = new JsonObject();
        info.add("addressList", page);
        return answer("0", info);
    }

    /** addressId + the fields of ADDADDRESS: changes the member's address (also only its isDefault). */
    private String updateAddress(Req req, JsonObject member) {
        JsonObject address = shop().own("addresses", "addressId", req.param("addressId"), member);
        if (address == null) {
            return answer("2", "地址不存在");
        }
        return saveAddress(req, member, address, "地址修改成功");
    }

    /** chinaAreaId (a district), receiverName, mobile, detailAddress, isDefault. */
    private String addAddress(Req req, JsonObject member) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", shop().nextId("addresses", "addressId"));
        address.addProperty("memberId", id(member));
        return saveAddress(req, member, address, "地址添加成功");
    }

    private String saveAddress(Req req, JsonObject member, JsonObject address, String done) {
        String areaName = areaName(req.param("chinaAreaId"));
        String[] fields = {"receiverName", "mobile", "detailAddress"};
        for (String field : fields) {
            if (req.param(field, "").trim().isEmpty()) {
                return answer("2", "请填写完整资料");
            }
        }
        if (areaName == null) {
            return answer("2", "请选择所在地区");
        }
        for (String field : fields) {
            address.addProperty(field, req.param(field).trim());
        }
        address.addProperty("chinaAreaId", req.param("chinaAreaId"));
        address.addProperty("areaName", areaName);
        address.addProperty("isDefault", "1".equals(req.param("isDefault")) ? "1" : "0");
        if ("1".equals(str(address, "isDefault"))) {
            for (JsonObject other : shop().all("addresses", "memberId", id(member))) {
                other.addProperty("isDefault", "0");
            }
            address.addProperty("isDefault", "1");
        }
        if (!shop().list("addresses").contains(address)) {
            shop().list("addresses").add(address);
        }
        return answer("0", done);
    }

    private String deleteAddress(Req req, JsonObject member) {
        JsonObject address = shop().own("addresses", "addressId", req.param("addressId"), member);
        if (address == null) {
            return answer("2", "地址不存在");
        }
        shop().list("addresses").remove(address);
        return answer("0", "地址删除成功");
    }

    /** chinaAreaId ("0" for the provinces): the areas right under it (AddressJson). */
    private String areas(Req req) {
        JsonArray areas = new JsonArray();
        for (JsonObject area : shop().all("areas", "parentId", req.param("chinaAreaId", "0"))) {
            JsonObject item = new JsonObject();
            item.addProperty("chinaAreaId", str(area, "chinaAreaId"));
            item.addProperty("areaName", str(area, "areaName"));
            areas.add(item);
        }
        return answer("0", areas);
    }

    /** "省 市 区" of a district, or null when the id is not a district. */
    private static String areaName(String districtId) {
        JsonObject area = shop().find("areas", "chinaAreaId", districtId);
        if (area == null || !shop().all("areas", "parentId", districtId).isEmpty()) {
            return null;
        }
        String name = str(area, "areaName");
        for (area = shop().find("areas", "chinaAreaId", str(area, "parentId")); area != null;
             area = shop().find("areas", "chinaAreaId", str(area, "parentId"))) {
            name = str(area, "areaName") + " " + name;
        }
        return name;
    }

    /** The member's addresses, the default one first. */
    private static List<JsonObject> addressesOf(JsonObject member) {
        List<JsonObject> all = shop().all("addresses", "memberId", id(member));
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "isDefault").compareTo(str(a, "isDefault"));
            }
        });
        return all;
    }

    // ---------------------------------------------------------------- cart lines and their sums

    /** One seller's lines (the latest added first); the sums count the ticked lines only. */
    private static class SellerPart {
        final String sellerId;
        final List<JsonObject> lines = new ArrayList<JsonObject>();
        long goods, freight, reduce, red, payRed, payGold, payBalance;
        int num;
        boolean allTicked = true;

        SellerPart(String sellerId) {
            this.sellerId = sellerId;
        }

        void sum() {
            long highestFreight = 0;
            allTicked = ticked(lines).size() == lines.size();
            for (JsonObject line : ticked(lines)) {
                JsonObject goods = goodsOf(line);
                this.goods += price(line) * num(line);
                num += num(line);
                red += cents(str(goods, "limitcoupon")) * num(line);
                highestFreight = Math.max(highestFreight, cents(str(goods, "freight")));
            }
            for (JsonObject manJian : manJians(this).values()) {
                reduce += reached(this, manJian) ? cents(str(manJian, "reduce")) : 0;
            }
            JsonObject store = shop().storeOf(sellerId);
            freight = goods >= cents(str(store, "freeFreightMoney")) ? 0 : highestFreight;
        }

        long due() {
            return goods + freight - reduce;
        }
    }

    /** The lines by seller, in the order of the sellerIds, which no delete changes. */
    private static List<SellerPart> split(List<JsonObject> lines) {
        Map<String, SellerPart> parts = new TreeMap<String, SellerPart>();
        for (int i = 0; i < lines.size(); i++) {
            String sellerId = str(goodsOf(lines.get(i)), "sellerId");
            if (!parts.containsKey(sellerId)) {
                parts.put(sellerId, new SellerPart(sellerId));
            }
            parts.get(sellerId).lines.add(0, lines.get(i));
        }
        for (SellerPart part : parts.values()) {
            part.sum();
        }
        return new ArrayList<SellerPart>(parts.values());
    }

    /** ShoppingCart.InfoBean (also SettlementOrder's cartData): the lines by seller and kind, sums of the ticked ones. */
    private static JsonObject cartInfo(List<JsonObject> lines) {
        JsonObject info = new JsonObject();
        JsonArray sellers = new JsonArray();
        JsonArray noPass = new JsonArray();
        long goods = 0, freight = 0, reduce = 0, red = 0;
        int num = 0;
        boolean all = !lines.isEmpty();
        for (SellerPart part : split(lines)) {
            sellers.add(seller(part));
            goods += part.goods;
            freight += part.freight;
            reduce += part.reduce;
            red += part.red;
            num += part.num;
            all &= part.allTicked;
        }
        for (JsonObject line : lines) {
            JsonObject item = goodsOf(line);
            if (num(line) > Integer.parseInt(str(item, "stock"))) {
                JsonObject over = new JsonObject();
                over.addProperty("goodsId", str(item, "goodsId"));
                over.addProperty("goodsName", str(item, "chName"));
                over.addProperty("status", "0");
                over.addProperty("desc", "库存不足，仅剩" + str(item, "stock") + "件");
                noPass.add(over);
            }
        }
        info.addProperty("goodsPriceTotal", money(goods));
        info.addProperty("goodsNumTotal", String.valueOf(num));
        info.addProperty("freightTotal", money(freight));
        info.addProperty("manJianCouponTotal", money(reduce));
        info.addProperty("limitcouponTotal", money(red));
        info.addProperty("isAll", all ? "1" : "0");
        info.add("noPassList", noPass);
        info.add("sellerInfoList", sellers);
        return info;
    }

    private static JsonObject seller(SellerPart part) {
        JsonObject store = shop().storeOf(part.sellerId);
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", part.sellerId);
        seller.addProperty("sellerName", store != null ? str(store, "mallName") : str(shop().member(part.sellerId), "nickname"));
        seller.addProperty("isAllForOneSeller", part.allTicked ? "1" : "0");
        seller.addProperty("goodsPriceOneSeller", money(part.goods));
        seller.addProperty("goodsNumOneSeller", String.valueOf(part.num));
        seller.addProperty("goodsNum", part.num);
        seller.addProperty("freightOneSeller", money(part.freight));
        seller.addProperty("manJianCouponOneSeller", money(part.reduce));
        seller.addProperty("freeFreightMoney", str(store, "freeFreightMoney"));
        Map<String, JsonArray> lists = new LinkedHashMap<String, JsonArray>();
        for (String kind : new String[]{"bind", "normal", "priceReduce", "flash", "buyGift"}) {
            lists.put(kind, new JsonArray());
        }
        Map<String, JsonObject> manJians = manJians(part);
        for (JsonObject line : part.lines) {
            JsonObject activity = activityOf(line);
            String kind = activity == null ? "normal" : str(activity, "type");
            JsonObject item = item(line, activity);
            if ("manJian".equals(kind)) {
                manJians.get(str(activity, "acId")).getAsJsonArray("goodsList").add(item);
            } else {
                if ("buyGift".equals(kind)) {
                    item.add("buyGiftItemList", activity.getAsJsonArray("gifts").deepCopy());
                }
                lists.get(kind).add(item);
            }
        }
        for (Map.Entry<String, JsonArray> list : lists.entrySet()) {
            seller.add(list.getKey() + "List", list.getValue());
        }
        JsonArray manJianList = new JsonArray();
        for (JsonObject manJian : manJians.values()) {
            manJian.addProperty("isReach", reached(part, manJian) ? "1" : "0");
            manJianList.add(manJian);
        }
        seller.add("manJianList", manJianList);
        return seller;
    }

    /** The manJian groups of the seller's lines by acId (ManJianListBean, goodsList still empty). */
    private static Map<String, JsonObject> manJians(SellerPart part) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject line : part.lines) {
            JsonObject activity = activityOf(line);
            if (activity != null && "manJian".equals(str(activity, "type")) && !groups.containsKey(str(activity, "acId"))) {
                JsonObject group = new JsonObject();
                group.addProperty("activeId", str(activity, "acId"));
                group.addProperty("activeName", str(activity, "activeName"));
                group.addProperty("reach", str(activity, "reach"));
                group.addProperty("reduce", str(activity, "reduce"));
                group.addProperty("desc", str(activity, "desc"));
                group.add("goodsList", new JsonArray());
                groups.put(str(activity, "acId"), group);
            }
        }
        return groups;
    }

    /** Whether the seller's ticked goods under the manJian group reach its "reach". */
    private static boolean reached(SellerPart part, JsonObject manJian) {
        long sum = 0;
        for (JsonObject line : ticked(part.lines)) {
            JsonObject activity = activityOf(line);
            if (activity != null && str(activity, "acId").equals(str(manJian, "activeId"))) {
                sum += price(line) * num(line);
            }
        }
        return sum > 0 && sum >= cents(str(manJian, "reach"));
    }

    /** One goods of a cart list (the fields the goods beans of ShoppingCart and SettlementOrder share). */
    private static JsonObject item(JsonObject line, JsonObject activity) {
        JsonObject goods = goodsOf(line);
        JsonObject item = new JsonObject();
        item.addProperty("goodsId", str(goods, "goodsId"));
        item.addProperty("goodsName", str(goods, "chName"));
        item.addProperty("goodsImg", str(goods, "mainPictureJPG"));
        item.addProperty("goodsNum", num(line));
        item.addProperty("isOpt", str(line, "isOpt"));
        item.addProperty("btcPrice", money(price(line)));
        item.addProperty("marketPrice", str(goods, "marketPrice"));
        item.addProperty("subtotal", money(price(line) * num(line)));
        item.addProperty("freight", str(goods, "freight"));
        item.addProperty("limitcoupon", money(cents(str(goods, "limitcoupon"))));
        if (activity != null) {
            item.addProperty("activeId", str(activity, "acId"));
            item.addProperty("activeName", str(activity, "activeName"));
        }
        return item;
    }

    /** The activity the line was added under, when it still holds the goods. */
    private static JsonObject activityOf(JsonObject line) {
        JsonObject activity = shop().activity(str(line, "acId"));
        return Shop.entryOf(activity, str(line, "goodsId")) != null ? activity : null;
    }

    /** The unit price in cents: the activity's price when it sets one, else the selling price. */
    private static long price(JsonObject line) {
        return cents(Shop.priceIn(shop().activity(str(line, "acId")), goodsOf(line)));
    }

    private static List<JsonObject> ticked(List<JsonObject> lines) {
        List<JsonObject> ticked = new ArrayList<JsonObject>();
        for (JsonObject line : lines) {
            if (ticked(line)) {
                ticked.add(line);
            }
        }
        return ticked;
    }

    private static boolean ticked(JsonObject line) {
        return "1".equals(str(line, "isOpt"));
    }

    private static JsonObject goodsOf(JsonObject line) {
        return shop().goods(str(line, "goodsId"));
    }

    private static int num(JsonObject line) {
        return Integer.parseInt(str(line, "num"));
    }

    private static String id(JsonObject member) {
        return str(member, "memberId");
    }

    /** An amount in cents; empty or missing is 0. */
    private static long cents(String amount) {
        return amount == null || amount.trim().isEmpty() ? 0 : new BigDecimal(amount.trim()).movePointRight(2).longValue();
    }

    private static String money(long cents) {
        return Shop.money(cents / 100.0);
    }

    private static String beans(long cents) {
        return Shop.beans(cents / 100.0);
    }
}
