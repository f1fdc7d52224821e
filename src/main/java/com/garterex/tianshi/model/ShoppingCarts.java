/*
 * Holds one cart entry as a flat set of fields: goods and seller identifiers and names, price,
 * quantity and stock figures, selection and status values, promotion text, and gift data typed
 * from two other model classes. Nothing is computed here. Price, reach and redece are strings, so
 * any arithmetic must parse them first. Unlike the infocode/info wrappers in this package, the
 * class has no nesting of its own, but it depends on nested types inside SettlementOrder and
 * ShoppingCart, so changes to those nested classes affect it.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class ShoppingCarts {

    /**
     * goodsId and sellerId are strings here, while other models in this package hold goods ids as
     * int. Comparing ids across those classes therefore needs a conversion.
     */
    private String goodsId;
    private String goodsName;//商品名称
    private String btcPrice;//商品价格
    private String sellerName;//商家名字
    private String sellerId;//商家id
    /**
     * goodsNum, store and storeNum are ints that default to 0 when unset. Their setters accept any
     * int, including negatives, and nothing here checks goodsNum against store or storeNum.
     */
    private int goodsNum;//购物车数量
    /**
     * isOpt, status, virtualMoneyOrNomal and isAllForOneSeller hold their values as strings. A
     * comparison must match the exact text that was set, and any of them that was never set is
     * null.
     */
    private String isOpt;//是否全选
    private String signImg;//签名 （颜色）
    private String goodsImg;//商品图片
    private String status;//状态
    private int store;//库存
    private String virtualMoneyOrNomal;//是否是虚拟币
    private int storeNum; //单次下单数量
    private String itemType;//活动type
    /**
     * type is an int kept separately from the string itemType; each is set on its own, and nothing
     * ties one to the other.
     */
    private int type;
    private String reach;//满
    private String redece;//减
    private String isAllForOneSeller;
    private String desc;
    private String activeName;
    private String limitcoupon;
    /**
     * This single gift item comes from SettlementOrder's nested classes, while the list below
     * comes from ShoppingCart's. An object of one type cannot be stored in the other field without
     * converting it.
     */
    private SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean buyGiftItem;
    private List<ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean> buyGiftItemLists;

    public List<ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean> getBuyGiftItemLists() {
        return buyGiftItemLists;
    }

    public void setBuyGiftItemLists(List<ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean> buyGiftItemLists) {
        this.buyGiftItemLists = buyGiftItemLists;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accessors for the single buyGiftItem field. They are named getBuyGiftItemList and
     * setBuyGiftItemList even though they get and set one object, and they are distinct from
     * getBuyGiftItemLists and setBuyGiftItemLists above, which handle the list.
     */
    public SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean getBuyGiftItemList() {
        return buyGiftItem;
    }

    public void setBuyGiftItemList(SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean buyGiftItemList) {
        this.buyGiftItem = buyGiftItemList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStore() {
        return store;
    }

    public void setVirtualMoneyOrNomal(String virtualMoneyOrNomal) {
        this.virtualMoneyOrNomal = virtualMoneyOrNomal;
    }
    public String getVirtualMoneyOrNomal() {
        return virtualMoneyOrNomal;
    }
    public void setStore(int store) {
        this.store = store;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getRedece() {
        return redece;
    }

    public void setRedece(String redece) {
        this.redece = redece;
    }

    public String getLimitcoupon() {
        return limitcoupon;
    }

    public void setLimitcoupon(String limitcoupon) {
        this.limitcoupon = limitcoupon;
    }

    public String getIsAllForOneSeller() {
        return isAllForOneSeller;
    }

    public void setIsAllForOneSeller(String isAllForOneSeller) {
        this.isAllForOneSeller = isAllForOneSeller;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getBtcPrice() {
        return btcPrice;
    }

    public void setBtcPrice(String btcPrice) {
        this.btcPrice = btcPrice;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getIsOpt() {
        return isOpt;
    }

    public void setIsOpt(String isOpt) {
        this.isOpt = isOpt;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
}
