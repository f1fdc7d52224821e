/*
 * Holds a shopping cart as a tree of plain mutable objects. A ShoppingCart wraps an info code and
 * one InfoBean. The InfoBean carries cart-wide amount and flag fields, a list of NoPassListBean
 * entries and a list of SellerInfoListBean entries. Each seller entry carries its own amounts and
 * six lists that split its goods into bind, normal, price-reduce, flash, buy-gift and manJian
 * groups; the last two nest their own lists of gift entries and goods. No method computes,
 * validates or copies anything: every getter returns the stored value or reference and every
 * setter replaces it, so callers fill the tree top-down and read it the same way.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * The root of the tree holds no logic, only the two fields below. Because it relies on the
 * implicit no-arg constructor, both fields are null until their setters run.
 */
public class ShoppingCart {

    /**
     * Stored as an arbitrary String. Nothing here parses or checks it, so any value, including
     * null, is kept exactly as passed.
     */
    private String infocode;
    /**
     * The single InfoBean for this cart. Readers must null-check it, since a fresh ShoppingCart
     * has none and setInfo(null) clears it again.
     */
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    /**
     * Returns the same InfoBean instance that was set, not a copy, so edits made through the
     * returned object change this cart directly.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Replaces the reference wholesale. Fields of the previous InfoBean are not merged into the
     * new one, so a partly filled replacement loses the old values.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * This is a static nested class, so it can be built as new ShoppingCart.InfoBean() without any
     * ShoppingCart and attached later through setInfo. Its scalar fields have no link to the two
     * lists: nothing sums seller values into them. A caller that changes a seller's freight must
     * also update freightTotal if it wants the two to agree.
     */
    public static class InfoBean {
        /**
         * Amounts are text, so arithmetic needs parsing first; for example, new
         * BigDecimal("12.50") works, but a field that was never set is null and makes that
         * constructor throw a NullPointerException.
         */
        private String freightTotal;
        private String goodsPriceTotal;
        private String accoutForOrder;
        private String manJianCouponTotal;
        /**
         * Flag-like fields such as this one and isAll are Strings too. The class imposes no
         * allowed set of values, so each caller decides what counts as true.
         */
        private String isCODForOrder;
        /**
         * This count is a String, unlike the int goodsNum on seller and item beans.
         * Integer.parseInt("3") gives 3, but a null or non-digit value throws
         * NumberFormatException.
         */
        private String goodsNumTotal;
        private String isAll;
        private String couponForOrder;
        private String giftCardForOrder;
        private String couponTotal;

        /**
         * This list is null until it is set. Null and an empty list are different states here, so
         * any loop over it needs a null check first.
         */
        private List<NoPassListBean> noPassList;
        /**
         * Entries stay in the order the caller supplied. No code here sorts the list or rejects
         * two entries that share a sellerId.
         */
        private List<SellerInfoListBean> sellerInfoList;

        public String getFreightTotal() {
            return freightTotal;
        }

        public void setFreightTotal(String freightTotal) {
            this.freightTotal = freightTotal;
        }

        public String getGoodsPriceTotal() {
            return goodsPriceTotal;
        }

        public void setGoodsPriceTotal(String goodsPriceTotal) {
            this.goodsPriceTotal = goodsPriceTotal;
        }

        public String getAccoutForOrder() {
            return accoutForOrder;
        }

        public void setAccoutForOrder(String accoutForOrder) {
            this.accoutForOrder = accoutForOrder;
        }

        public String getManJianCouponTotal() {
            return manJianCouponTotal;
        }

        public void setManJianCouponTotal(String manJianCouponTotal) {
            this.manJianCouponTotal = manJianCouponTotal;
        }

        public String getIsCODForOrder() {
            return isCODForOrder;
        }

        public void setIsCODForOrder(String isCODForOrder) {
            this.isCODForOrder = isCODForOrder;
        }

        public String getGoodsNumTotal() {
            return goodsNumTotal;
        }

        public void setGoodsNumTotal(String goodsNumTotal) {
            this.goodsNumTotal = goodsNumTotal;
        }

        public String getIsAll() {
            return isAll;
        }

        public void setIsAll(String isAll) {
            this.isAll = isAll;
        }

        public String getCouponForOrder() {
            return couponForOrder;
        }

        public void setCouponForOrder(String couponForOrder) {
            this.couponForOrder = couponForOrder;
        }

        public String getGiftCardForOrder() {
            return giftCardForOrder;
        }

        public void setGiftCardForOrder(String giftCardForOrder) {
            this.giftCardForOrder = giftCardForOrder;
        }

        public String getCouponTotal() {
            return couponTotal;
        }

        public void setCouponTotal(String couponTotal) {
            this.couponTotal = couponTotal;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this InfoBean.
         * If the same list object is shared with another bean, both change together.
         */
        public List<NoPassListBean> getNoPassList() {
            return noPassList;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list also appear here.
         */
        public void setNoPassList(List<NoPassListBean> noPassList) {
            this.noPassList = noPassList;
        }

        public List<SellerInfoListBean> getSellerInfoList() {
            return sellerInfoList;
        }

        /**
         * Swaps in a new list. Seller entries in the old list are dropped from this bean, and none
         * of the scalar fields above are adjusted to match.
         */
        public void setSellerInfoList(List<SellerInfoListBean> sellerInfoList) {
            this.sellerInfoList = sellerInfoList;
        }

        /**
         * Groups one seller's amounts with that seller's goods, split across six typed lists.
         * Which group an item is in depends only on which list holds it, because the item beans
         * carry no group field of their own. Like the other nested classes, it can be built
         * without an enclosing instance.
         */
        public static class SellerInfoListBean {
            /**
             * This is only a String. Nothing here ties it to noPassList entries, to item goodsId
             * values or to other sellers' ids.
             */
            private String sellerId;
            private String isCODForOneSeller;
            private String manJianCouponOneSeller;
            private String couponForOneSeller;
            /**
             * goodsNumOneSeller and the int goodsNum below are independent. Setting goodsNum to 3
             * leaves this String untouched, so the two disagree unless the caller writes both.
             */
            private String goodsNumOneSeller;
            private String isAllForOneSeller;
            private String goodsPriceOneSeller;
            private String accoutForOneSeller;
            private String giftCardForOneSeller;
            private String sellerName;
            private String freightOneSeller;
            private String couponOneSeller;
            /**
             * A primitive int defaults to 0, so an unset count cannot be told apart from a real
             * zero. The String fields differ: their unset state is null.
             */
            private int goodsNum;
            /**
             * This amount is text like the others. Comparing it with goodsPriceOneSeller needs
             * both values parsed first, because String ordering puts "9" after "10".
             */
            private String freeFreightMoney;
            /**
             * The six lists start as null and are set independently. A seller may have some lists
             * set and others still null, so each one needs its own null check.
             */
            private List<BindListBean> bindList;
            private List<NormalListBean> normalList;
            private List<PriceReduceListBean> priceReduceList;
            private List<FlashListBean> flashList;
            private List<BuyGiftListBean> buyGiftList;
            private List<ManJianListBean> manJianList;

            /**
             * Returns the stored int directly. No summing over the six lists happens here, so the
             * value is whatever setGoodsNum last stored, or 0.
             */
            public int getGoodsNum() {
                return goodsNum;
            }

            /**
             * Accepts any int, including negatives, because no range check is made.
             */
            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getAccoutForOneSeller() {
                return accoutForOneSeller;
            }

            public void setAccoutForOneSeller(String accoutForOneSeller) {
                this.accoutForOneSeller = accoutForOneSeller;
            }

            public String getIsCODForOneSeller() {
                return isCODForOneSeller;
            }

            public void setIsCODForOneSeller(String isCODForOneSeller) {
                this.isCODForOneSeller = isCODForOneSeller;
            }

            public String getGoodsNumOneSeller() {
                return goodsNumOneSeller;
            }

            public void setGoodsNumOneSeller(String goodsNumOneSeller) {
                this.goodsNumOneSeller = goodsNumOneSeller;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public String getFreeFreightMoney() {
                return freeFreightMoney;
            }

            public void setFreeFreightMoney(String freeFreightMoney) {
                this.freeFreightMoney = freeFreightMoney;
            }

            public String getManJianCouponOneSeller() {
                return manJianCouponOneSeller;
            }

            public void setManJianCouponOneSeller(String manJianCouponOneSeller) {
                this.manJianCouponOneSeller = manJianCouponOneSeller;
            }

            public String getCouponOneSeller() {
                return couponOneSeller;
            }

            public void setCouponOneSeller(String couponOneSeller) {
                this.couponOneSeller = couponOneSeller;
            }

            public String getSellerId() {
                return sellerId;
            }

            public void setSellerId(String sellerId) {
                this.sellerId = sellerId;
            }

            public String getFreightOneSeller() {
                return freightOneSeller;
            }

            public void setFreightOneSeller(String freightOneSeller) {
                this.freightOneSeller = freightOneSeller;
            }

            public String getGiftCardForOneSeller() {
                return giftCardForOneSeller;
            }

            public void setGiftCardForOneSeller(String giftCardForOneSeller) {
                this.giftCardForOneSeller = giftCardForOneSeller;
            }

            public String getIsAllForOneSeller() {
                return isAllForOneSeller;
            }

            public void setIsAllForOneSeller(String isAllForOneSeller) {
                this.isAllForOneSeller = isAllForOneSeller;
            }

            public String getGoodsPriceOneSeller() {
                return goodsPriceOneSeller;
            }

            public void setGoodsPriceOneSeller(String goodsPriceOneSeller) {
                this.goodsPriceOneSeller = goodsPriceOneSeller;
            }

            public String getCouponForOneSeller() {
                return couponForOneSeller;
            }

            public void setCouponForOneSeller(String couponForOneSeller) {
                this.couponForOneSeller = couponForOneSeller;
            }

            /**
             * Like every list getter in this class, this returns the stored reference, which may
             * be null, not a defensive copy.
             */
            public List<BindListBean> getBindList() {
                return bindList;
            }

            public void setBindList(List<BindListBean> bindList) {
                this.bindList = bindList;
            }

            public List<NormalListBean> getNormalList() {
                return normalList;
            }

            public void setNormalList(List<NormalListBean> normalList) {
                this.normalList = normalList;
            }

            public List<PriceReduceListBean> getPriceReduceList() {
                return priceReduceList;
            }

            public void setPriceReduceList(List<PriceReduceListBean> priceReduceList) {
                this.priceReduceList = priceReduceList;
            }

            public List<FlashListBean> getFlashList() {
                return flashList;
            }

            public void setFlashList(List<FlashListBean> flashList) {
                this.flashList = flashList;
            }

            public List<BuyGiftListBean> getBuyGiftList() {
                return buyGiftList;
            }

            public void setBuyGiftList(List<BuyGiftListBean> buyGiftList) {
                this.buyGiftList = buyGiftList;
            }

            public List<ManJianListBean> getManJianList() {
                return manJianList;
            }

            /**
             * Replacing this list leaves the other five untouched. Moving an item between groups
             * means removing it from one list and adding an object of the other group's class to
             * another list.
             */
            public void setManJianList(List<ManJianListBean> manJianList) {
                this.manJianList = manJianList;
            }




            /**
             * Unlike the other five groups, each entry here is a header with its own goodsList
             * rather than a single item. Its goods are therefore reached one level deeper: seller,
             * then a manJianList entry, then that entry's goodsList.
             */
            public static class ManJianListBean{
                private String activeId;
                /**
                 * reduce and reach are paired text values. No code compares them or derives
                 * isReach from them, so isReach is only as current as the last setIsReach call.
                 */
                private String reduce;
                private String reach;
                private String activeName;
                private String isReach;
                private String desc;
                /**
                 * This list is null until it is set and is separate from the seller's other lists.
                 * The same goodsId may appear here and in another group, since nothing checks for
                 * that.
                 */
                private List<GoodsListBean> goodsList;

                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getReduce() {
                    return reduce;
                }

                public void setReduce(String reduce) {
                    this.reduce = reduce;
                }

                public String getReach() {
                    return reach;
                }

                public void setReach(String reach) {
                    this.reach = reach;
                }

                public String getIsReach() {
                    return isReach;
                }

                public void setIsReach(String isReach) {
                    this.isReach = isReach;
                }
                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                /**
                 * Returns the live nested list. Changing it alters this group's goods without
                 * touching its reach, reduce or isReach values.
                 */
                public List<GoodsListBean> getGoodsList() {
                    return goodsList;
                }

                /**
                 * Stores the reference as given. An entry can be added to manJianList before or
                 * after this list is attached, because nothing checks the order.
                 */
                public void setGoodsList(List<GoodsListBean> goodsList) {
                    this.goodsList = goodsList;
                }


                /**
                 * This item row appears only inside a ManJianListBean. It repeats its own
                 * activeId, and nothing keeps that equal to the enclosing group's activeId.
                 */
                public static class GoodsListBean {
                    private String btcPrice;
                    private String isOpt;
                    private String marketPrice;
                    private String goodsId;
                    /**
                     * subtotal and subtotalDel are separate Strings. No method derives either one
                     * from btcPrice and goodsNum, so changing goodsNum from 1 to 2 leaves both as
                     * they were.
                     */
                    private String subtotal;
                    private String freight;
                    private String goodsName;
                    private String goodsImg;
                    /**
                     * This is the only numeric field in the bean; all prices stay text. Its
                     * default is 0 until it is set.
                     */
                    private int goodsNum;
                    private String goodsEnName;
                    private String subtotalDel;
                    private String activeId;
                    private String coupon;

                    public String getGoodsImg() {
                        return goodsImg;
                    }

                    public void setGoodsImg(String goodsImg) {
                        this.goodsImg = goodsImg;
                    }

                    public String getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(String marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    public String getCoupon() {
                        return coupon;
                    }

                    public void setCoupon(String coupon) {
                        this.coupon = coupon;
                    }

                    public String getGoodsId() {
                        return goodsId;
                    }

                    public void setGoodsId(String goodsId) {
                        this.goodsId = goodsId;
                    }

                    public String getFreight() {
                        return freight;
                    }

                    public void setFreight(String freight) {
                        this.freight = freight;
                    }

                    public String getActiveId() {
                        return activeId;
                    }

                    /**
                     * Setting this does not move the item to another group. Group membership comes
                     * only from which list holds the bean.
                     */
                    public void setActiveId(String activeId) {
                        this.activeId = activeId;
                    }
                    public String getBtcPrice() {
                        return btcPrice;
                    }

                    public void setBtcPrice(String btcPrice) {
                        this.btcPrice = btcPrice;
                    }

                    public String getGoodsEnName() {
                        return goodsEnName;
                    }

                    public void setGoodsEnName(String goodsEnName) {
                        this.goodsEnName = goodsEnName;
                    }


                    public String getSubtotalDel() {
                        return subtotalDel;
                    }

                    public void setSubtotalDel(String subtotalDel) {
                        this.subtotalDel = subtotalDel;
                    }

                    public String getIsOpt() {
                        return isOpt;
                    }

                    public void setIsOpt(String isOpt) {
                        this.isOpt = isOpt;
                    }

                    public String getSubtotal() {
                        return subtotal;
                    }

                    public void setSubtotal(String subtotal) {
                        this.subtotal = subtotal;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public int getGoodsNum() {
                        return goodsNum;
                    }

                    /**
                     * No bounds are enforced, so 0 or a negative count is stored exactly as given.
                     */
                    public void setGoodsNum(int goodsNum) {
                        this.goodsNum = goodsNum;
                    }

                }
            }


            /**
             * The item row for the buy-gift group. It adds signImg, four support or COD flag
             * Strings and a nested list of gift entries to the fields shared by the other item
             * rows.
             */
            public static class BuyGiftListBean {

                private String goodsId;
                private int goodsNum;
                private String activeId;
                private String btcPrice;
                private String subtotal;
                private String signImg;
                private String freight;
                private String subtotalDel;
                private String coupon;
                private String goodsEnName;
                private String activeName;
                private String marketPrice;
                private String goodsName;
                private String isOpt;
                private String goodsImg;
                /**
                 * These four flag Strings are stored as given. Nothing here checks them against
                 * the seller-level or order-level flag fields.
                 */
                private String couponSupport;
                private String accoutSupport;
                private String giftCardSupport;
                private String isCOD;
                /**
                 * Nested gift entries, null until set. The list's size is unrelated to goodsNum,
                 * because no code links the two.
                 */
                private List<BuyGiftItemListBean> buyGiftItemList;

                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getCoupon() {
                    return coupon;
                }

                public void setCoupon(String coupon) {
                    this.coupon = coupon;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getBtcPrice() {
                    return btcPrice;
                }

                public void setBtcPrice(String btcPrice) {
                    this.btcPrice = btcPrice;
                }

                public String getGoodsEnName() {
                    return goodsEnName;
                }

                public void setGoodsEnName(String goodsEnName) {
                    this.goodsEnName = goodsEnName;
                }

                public String getSubtotalDel() {
                    return subtotalDel;
                }

                public void setSubtotalDel(String subtotalDel) {
                    this.subtotalDel = subtotalDel;
                }

                public String getIsCOD() {
                    return isCOD;
                }

                public void setIsCOD(String isCOD) {
                    this.isCOD = isCOD;
                }

                public String getGiftCardSupport() {
                    return giftCardSupport;
                }

                public void setGiftCardSupport(String giftCardSupport) {
                    this.giftCardSupport = giftCardSupport;
                }

                public String getIsOpt() {
                    return isOpt;
                }

                public void setIsOpt(String isOpt) {
                    this.isOpt = isOpt;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public String getCouponSupport() {
                    return couponSupport;
                }

                public void setCouponSupport(String couponSupport) {
                    this.couponSupport = couponSupport;
                }

                public String getAccoutSupport() {
                    return accoutSupport;
                }

                public void setAccoutSupport(String accoutSupport) {
                    this.accoutSupport = accoutSupport;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getSignImg() {
                    return signImg;
                }

                public void setSignImg(String signImg) {
                    this.signImg = signImg;
                }

                /**
                 * Returns the live nested list, so callers can add gift entries in place once it
                 * exists. While it is still null, they must call setBuyGiftItemList first.
                 */
                public List<BuyGiftItemListBean> getBuyGiftItemList() {
                    return buyGiftItemList;
                }

                /**
                 * The list is attached by reference. Several BuyGiftListBean rows given the same
                 * list object will show each other's edits.
                 */
                public void setBuyGiftItemList(List<BuyGiftItemListBean> buyGiftItemList) {
                    this.buyGiftItemList = buyGiftItemList;
                }

                /**
                 * The smallest node in the buy-gift branch: four Strings and no lists, held in a
                 * BuyGiftListBean's list.
                 */
                public static class BuyGiftItemListBean {

                    private String freeId;
                    /**
                     * freeNum is a String, while the enclosing item's goodsNum is an int.
                     * Comparing them needs Integer.parseInt(freeNum) first; for example, "2"
                     * becomes 2, while null throws NumberFormatException.
                     */
                    private String freeNum;
                    private String freeName;
                    private String goodsImg;



                    public String getGoodsImg() {
                        return goodsImg;
                    }

                    public void setGoodsImg(String goodsImg) {
                        this.goodsImg = goodsImg;
                    }

                    public String getFreeId() {
                        return freeId;
                    }

                    public void setFreeId(String freeId) {
                        this.freeId = freeId;
                    }

                    public String getFreeNum() {
                        return freeNum;
                    }

                    public void setFreeNum(String freeNum) {
                        this.freeNum = freeNum;
                    }

                    public String getFreeName() {
                        return freeName;
                    }

                    public void setFreeName(String freeName) {
                        this.freeName = freeName;
                    }
                }
            }

            /**
             * Has the same fields as BuyGiftListBean minus signImg and the nested gift list, so
             * each entry is a flat row. The two classes share no supertype, so code that handles
             * both must treat them separately.
             */
            public static class FlashListBean {

                private String goodsId;
                private int goodsNum;
                private String activeId;
                private String btcPrice;
                private String subtotal;
                private String freight;
                private String subtotalDel;
                private String coupon;
                private String goodsEnName;
                private String activeName;
                private String marketPrice;
                private String goodsName;
                private String isOpt;
                private String goodsImg;
                /**
                 * Each flag is a free-form String. Nothing converts it to a boolean or checks it
                 * against the seller's isCODForOneSeller.
                 */
                private String couponSupport;
                private String accoutSupport;
                private String giftCardSupport;
                private String isCOD;


                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getCoupon() {
                    return coupon;
                }

                public void setCoupon(String coupon) {
                    this.coupon = coupon;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getBtcPrice() {
                    return btcPrice;
                }

                public void setBtcPrice(String btcPrice) {
                    this.btcPrice = btcPrice;
                }

                public String getGoodsEnName() {
                    return goodsEnName;
                }

                public void setGoodsEnName(String goodsEnName) {
                    this.goodsEnName = goodsEnName;
                }

                public String getSubtotalDel() {
                    return subtotalDel;
                }

                public void setSubtotalDel(String subtotalDel) {
                    this.subtotalDel = subtotalDel;
                }

                public String getIsCOD() {
                    return isCOD;
                }

                /**
                 * Stores whatever String is passed, including null, with no normalisation.
                 */
                public void setIsCOD(String isCOD) {
                    this.isCOD = isCOD;
                }

                public String getGiftCardSupport() {
                    return giftCardSupport;
                }

                public void setGiftCardSupport(String giftCardSupport) {
                    this.giftCardSupport = giftCardSupport;
                }

                public String getIsOpt() {
                    return isOpt;
                }

                public void setIsOpt(String isOpt) {
                    this.isOpt = isOpt;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public String getCouponSupport() {
                    return couponSupport;
                }

                public void setCouponSupport(String couponSupport) {
                    this.couponSupport = couponSupport;
                }
                public String getAccoutSupport() {
                    return accoutSupport;
                }

                public void setAccoutSupport(String accoutSupport) {
                    this.accoutSupport = accoutSupport;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                /**
                 * goodsNum is the only int in this class. A value of 0 can mean unset or a real
                 * zero.
                 */
                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }


            }

            /**
             * Has the FlashListBean fields minus the four flag Strings couponSupport,
             * accoutSupport, giftCardSupport and isCOD. Code that reads those flags for every
             * group gets no such getters from this class.
             */
            public static class PriceReduceListBean {

                private String goodsId;
                private int goodsNum;
                private String activeId;
                /**
                 * btcPrice and marketPrice are both text with no ordering rule. Nothing checks
                 * that one is lower than the other.
                 */
                private String btcPrice;
                private String subtotal;
                private String freight;
                private String subtotalDel;
                private String coupon;
                private String goodsEnName;
                private String activeName;
                private String marketPrice;
                private String goodsName;
                private String isOpt;
                private String goodsImg;

                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getCoupon() {
                    return coupon;
                }

                public void setCoupon(String coupon) {
                    this.coupon = coupon;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getBtcPrice() {
                    return btcPrice;
                }

                public void setBtcPrice(String btcPrice) {
                    this.btcPrice = btcPrice;
                }

                public String getGoodsEnName() {
                    return goodsEnName;
                }

                public void setGoodsEnName(String goodsEnName) {
                    this.goodsEnName = goodsEnName;
                }

                public String getSubtotalDel() {
                    return subtotalDel;
                }

                public void setSubtotalDel(String subtotalDel) {
                    this.subtotalDel = subtotalDel;
                }

                public String getIsOpt() {
                    return isOpt;
                }

                public void setIsOpt(String isOpt) {
                    this.isOpt = isOpt;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                /**
                 * No validation is done: any int replaces the previous count.
                 */
                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }
            }

            /**
             * Unlike the other item classes, this one has no activeId or activeName, and it adds
             * limitcoupon. Code that groups items by activeId gets no such field from this class.
             */
            public static class NormalListBean {

                private String goodsId;
                private int goodsNum;
                private String btcPrice;
                private String subtotal;
                private String freight;
                private String subtotalDel;
                private String coupon;
                private String goodsEnName;
                /**
                 * Kept separate from coupon. The two Strings are set independently and never
                 * reconciled here.
                 */
                private String limitcoupon;
                private String marketPrice;
                private String goodsName;
                /**
                 * isOpt is a free-form String, as in every item class. Nothing here maps it to a
                 * boolean or checks its value.
                 */
                private String isOpt;
                private String goodsImg;

                public String getLimitcoupon() {
                    return limitcoupon;
                }

                public void setLimitcoupon(String limitcoupon) {
                    this.limitcoupon = limitcoupon;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getGoodsEnName() {
                    return goodsEnName;
                }

                public void setGoodsEnName(String goodsEnName) {
                    this.goodsEnName = goodsEnName;
                }

                public String getSubtotalDel() {
                    return subtotalDel;
                }

                public void setSubtotalDel(String subtotalDel) {
                    this.subtotalDel = subtotalDel;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getIsOpt() {
                    return isOpt;
                }

                public void setIsOpt(String isOpt) {
                    this.isOpt = isOpt;
                }

                public String getCoupon() {
                    return coupon;
                }

                public void setCoupon(String coupon) {
                    this.coupon = coupon;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getBtcPrice() {
                    return btcPrice;
                }

                public void setBtcPrice(String btcPrice) {
                    this.btcPrice = btcPrice;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                /**
                 * Any int is accepted and replaces the previous value; 0 is also the default for a
                 * new instance.
                 */
                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }
            }

            /**
             * Has the BuyGiftListBean fields without marketPrice and the nested gift list, plus
             * limitcoupon and isNervous. It shares no supertype with the other item rows.
             */
            public static class BindListBean {

                private String goodsId;
                private int goodsNum;
                private String activeId;
                /**
                 * isNervous is kept as given text. No code here reads it or changes goodsNum in
                 * response to it.
                 */
                private String isNervous;
                private String btcPrice;
                private String subtotal;
                private String signImg;
                private String freight;
                private String subtotalDel;
                private String coupon;
                /**
                 * As in NormalListBean, this sits beside coupon with no link between the two
                 * values.
                 */
                private String limitcoupon;
                private String goodsEnName;
                private String activeName;
                private String goodsName;
                private String isOpt;
                private String goodsImg;
                private String couponSupport;
                private String accoutSupport;
                private String giftCardSupport;
                private String isCOD;


                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }


                public String getLimitcoupon() {
                    return limitcoupon;
                }

                public void setLimitcoupon(String limitcoupon) {
                    this.limitcoupon = limitcoupon;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getIsNervous() {
                    return isNervous;
                }

                public void setIsNervous(String isNervous) {
                    this.isNervous = isNervous;
                }

                public String getCoupon() {
                    return coupon;
                }

                public void setCoupon(String coupon) {
                    this.coupon = coupon;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getBtcPrice() {
                    return btcPrice;
                }

                public void setBtcPrice(String btcPrice) {
                    this.btcPrice = btcPrice;
                }

                public String getGoodsEnName() {
                    return goodsEnName;
                }

                public void setGoodsEnName(String goodsEnName) {
                    this.goodsEnName = goodsEnName;
                }

                public String getSubtotalDel() {
                    return subtotalDel;
                }

                public void setSubtotalDel(String subtotalDel) {
                    this.subtotalDel = subtotalDel;
                }

                public String getIsCOD() {
                    return isCOD;
                }

                public void setIsCOD(String isCOD) {
                    this.isCOD = isCOD;
                }

                public String getGiftCardSupport() {
                    return giftCardSupport;
                }

                public void setGiftCardSupport(String giftCardSupport) {
                    this.giftCardSupport = giftCardSupport;
                }

                public String getIsOpt() {
                    return isOpt;
                }

                public void setIsOpt(String isOpt) {
                    this.isOpt = isOpt;
                }

                public String getSubtotal() {
                    return subtotal;
                }

                public void setSubtotal(String subtotal) {
                    this.subtotal = subtotal;
                }

                public String getCouponSupport() {
                    return couponSupport;
                }

                public void setCouponSupport(String couponSupport) {
                    this.couponSupport = couponSupport;
                }
                public String getAccoutSupport() {
                    return accoutSupport;
                }

                public void setAccoutSupport(String accoutSupport) {
                    this.accoutSupport = accoutSupport;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                /**
                 * Returns the int last set, which is 0 for a new instance.
                 */
                public int getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getSignImg() {
                    return signImg;
                }

                public void setSignImg(String signImg) {
                    this.signImg = signImg;
                }
            }
        }

        /**
         * Held at the InfoBean level, beside sellerInfoList rather than inside any seller, and
         * carries only an id, a name, status and desc. Adding an entry here does not remove or
         * change any matching goods entry in the seller lists.
         */
        public static class NoPassListBean {
            private String goodsId;
            private String goodsName;
            /**
             * status is free text. This class defines no set of allowed values and does no
             * checking.
             */
            private String status;
            /**
             * desc shares its name with ManJianListBean.desc, but the two are separate fields in
             * unrelated classes.
             */
            private String desc;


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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * May return null, because the class sets no default. Display code must handle that
             * case.
             */
            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }




        }
    }
}
