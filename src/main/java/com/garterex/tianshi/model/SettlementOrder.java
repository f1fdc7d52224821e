/*
 * Holds a nested tree of strings and lists as plain mutable beans with no logic of their own. The
 * outer object pairs an infocode string with an InfoBean, which carries a set of scalar strings,
 * an address list and a CartDataBean. The cart data holds order-level strings, a list of
 * NoPassListBean entries and a list of SellerInfoListBean entries; each seller holds six lists of
 * item beans of distinct classes, and two of those classes nest a further list. Callers walk the
 * tree top-down through getters and fill it through setters, and every accessor touches only its
 * own field. Lists are stored and handed back by reference, so whoever holds a list shares it with
 * the bean, and the only ordering need is that a child be set before anything reads through it.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has both fields null;
 * getInfo() returns null until setInfo runs, and a chain such as getInfo().getCartData() throws
 * NullPointerException on a fresh object.
 */
public class SettlementOrder  {

    /**
     * Any string is accepted here, including null or empty text; no method in these classes reads
     * or checks it, so its meaning rests entirely with the code that sets and reads it.
     */
    private String infocode;
    /**
     * The single link from the outer object to the rest of the tree; calling setInfo swaps the
     * whole subtree at once, and a caller still holding the previous InfoBean keeps seeing that
     * object's values, not the new ones.
     */
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it keeps no reference to a SettlementOrder and can be built alone as
     * new SettlementOrder.InfoBean(); one instance may be attached to several outer objects, and a
     * change made through one of them is then visible through all.
     */
    public static class InfoBean {

        private CartDataBean cartData;
        /**
         * Kept as text even where a caller treats it as a number; Integer.parseInt("2") gives 2,
         * but parseInt throws NumberFormatException for null and for text such as "2.0", so a
         * reader must guard both cases before doing arithmetic.
         */
        private String giftCardNum;
        private String couponNum;
        /**
         * This field and redPacketMaxPay, like balance with accountMaxPay and virtualBalance with
         * virtualMaxPay, form pairs of strings that the class never relates; nothing here compares
         * a balance with its max-pay value, so any check between them is left to the reader.
         */
        private String redPacketBalance;
        private String redPacketMaxPay;
        /**
         * A flag held as a String, not a boolean, so there is no fixed set of values; a test
         * written as EXPECTED.equals(getIsHavePsw()), with the constant on the left, returns false
         * instead of throwing while the field is still null.
         */
        private String isHavePsw;
        private String accountMaxPay;
        /**
         * For arithmetic, new java.math.BigDecimal(getBalance()) keeps decimal text exact: "10.10"
         * minus "0.20" gives 9.90, where double parsing can drift. The BigDecimal constructor
         * throws NullPointerException on null and NumberFormatException on text that is not a
         * number, including empty text.
         */
        private String balance;
        /**
         * Starts as null, not as an empty list; a loop over getAddressList() must check for null
         * first or it fails with NullPointerException before reaching any element.
         */
        private List<AddressListBean> addressList;
        private String virtualBalance;
        private String virtualMaxPay;
        public String getVirtualBalance() {
            return virtualBalance;
        }

        public void setVirtualBalance(String virtualBalance) {
            this.virtualBalance = virtualBalance;
        }

        public String getVirtualMaxPay() {
            return virtualMaxPay;
        }

        public void setVirtualMaxPay(String virtualMaxPay) {
            this.virtualMaxPay = virtualMaxPay;
        }

        public String getAccountMaxPay() {
            return accountMaxPay;
        }

        public void setAccountMaxPay(String accountMaxPay) {
            this.accountMaxPay = accountMaxPay;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getRedPacketMaxPay() {
            return redPacketMaxPay;
        }

        public void setRedPacketMaxPay(String redPacketMaxPay) {
            this.redPacketMaxPay = redPacketMaxPay;
        }

        public String getRedPacketBalance() {
            return redPacketBalance;
        }

        public void setRedPacketBalance(String redPacketBalance) {
            this.redPacketBalance = redPacketBalance;
        }

        /**
         * Follows the get-plus-field-name pattern and returns String, so it is not a JavaBeans
         * boolean is-accessor; a tool that looks for isHavePsw() or a boolean property will not
         * find one here.
         */
        public String getIsHavePsw() {
            return isHavePsw;
        }

        public void setIsHavePsw(String isHavePsw) {
            this.isHavePsw = isHavePsw;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Returns the stored object itself, not a copy, so setters called on the returned
         * CartDataBean change what this InfoBean holds, with no further set call needed.
         */
        public CartDataBean getCartData() {
            return cartData;
        }

        public void setCartData(CartDataBean cartData) {
            this.cartData = cartData;
        }

        public String getGiftCardNum() {
            return giftCardNum;
        }

        public void setGiftCardNum(String giftCardNum) {
            this.giftCardNum = giftCardNum;
        }

        /**
         * Hands out the stored list: adding to or removing from it alters this bean's list
         * directly, and if the stored list came from an immutable source such as List.of, those
         * calls throw UnsupportedOperationException.
         */
        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        /**
         * Keeps the argument's reference rather than copying it, so later changes the caller makes
         * to that list show up here; passing null returns the field to its initial state.
         */
        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * Mixes scalar strings with two lists, noPassList and sellerInfoList. None of the scalars
         * is computed from the lists, so after a seller's entries are edited the order-level
         * values keep their old text until they are set again.
         */
        public static class CartDataBean {

            /**
             * Order-level fields such as this one, couponForOrder, giftCardForOrder and
             * isCODForOrder share name stems with per-seller fields in SellerInfoListBean; no code
             * links each pair, so the two sides can hold different values at the same time.
             */
            private String accoutForOrder;
            private String couponForOrder;
            private String couponTotal;
            private String freightTotal;
            private String giftCardForOrder;
            private String goodsNumTotal;
            private String goodsPriceTotal;
            /**
             * Another text flag; because equals on String is exact, "true", "TRUE" and " true" are
             * three different values, so a comparison has to match the exact text that was stored.
             */
            private String isAll;
            private String isCODForOrder;
            private String manJianCouponTotal;
            /**
             * Each NoPassListBean names an entry by goodsId and goodsName with a status and desc;
             * nothing here ties those ids to entries in the seller lists, so matching them up is a
             * goodsId text comparison the reader performs.
             */
            private List<NoPassListBean> noPassList;
            /**
             * A List keeps insertion order, so code that shows sellers in sequence gets them in
             * the order the list was filled; nothing here sorts them or removes a second entry
             * with the same sellerId.
             */
            private List<SellerInfoListBean> sellerInfoList;
            /**
             * Declared after the list fields with its accessors placed first in the class. The
             * same limitcoupon name recurs as a field in each item bean, in ManJianListBean and in
             * BuyGiftItemListBean, but nothing here adds those values up into this one.
             */
            private String limitcouponTotal;

            public String getLimitcouponTotal() {
                return limitcouponTotal;
            }

            public void setLimitcouponTotal(String limitcouponTotal) {
                this.limitcouponTotal = limitcouponTotal;
            }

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

            public List<NoPassListBean> getNoPassList() {
                return noPassList;
            }

            public void setNoPassList(List<NoPassListBean> noPassList) {
                this.noPassList = noPassList;
            }

            public List<SellerInfoListBean> getSellerInfoList() {
                return sellerInfoList;
            }

            public void setSellerInfoList(List<SellerInfoListBean> sellerInfoList) {
                this.sellerInfoList = sellerInfoList;
            }

            /**
             * Four plain strings and no list. Its desc field shares a name with
             * ManJianListBean.desc, but the two are unrelated types, so one cannot be passed where
             * the other is expected.
             */
            public static class NoPassListBean {

                private String desc;
                private String goodsId;
                private String goodsName;
                /**
                 * Free text with no enum behind it; a switch on getStatus() throws
                 * NullPointerException when the field is null, so a null check has to come before
                 * switching on it.
                 */
                private String status;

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

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }

            /**
             * Describes one seller through sellerId, sellerName, per-seller scalar strings and six
             * lists whose element classes are bind, normal, price-reduce, flash, buy-gift and
             * manJian beans. The six element classes share no supertype, so code that visits every
             * entry of a seller must walk each list separately with its own element type.
             */
            public static class SellerInfoListBean {
                private String accoutForOneSeller;
                private String isCODForOneSeller;
                private String manJianCouponOneSeller;
                /**
                 * Distinct from couponForOneSeller further down: two fields, two accessor pairs,
                 * and nothing here keeps them equal, so check which getter the reading code calls
                 * before changing either.
                 */
                private String couponOneSeller;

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

                /**
                 * Fields of this class are declared in several places between method groups; Java
                 * allows fields anywhere in a class body, so placement does not change their
                 * defaults, which are null for every field here.
                 */
                private String goodsNumOneSeller;
                private String sellerName;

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

                private String freightOneSeller;
                private String isAllForOneSeller;
                /**
                 * Not computed from the subtotal strings of the item lists; editing one item's
                 * subtotal leaves this value as it was until setGoodsPriceOneSeller runs.
                 */
                private String goodsPriceOneSeller;
                private String couponForOneSeller;
                /**
                 * The only seller key in this class; sellerName is separate text and nothing stops
                 * two sellers from sharing a name, so a lookup by seller should compare sellerId
                 * with equals.
                 */
                private String sellerId;
                /**
                 * The six list fields that follow all start as null. Nothing here turns null into
                 * an empty list, so a reader has to treat both a null list and an empty one as a
                 * seller with no entries of that kind.
                 */
                private List<BindListBean> bindList;
                private List<NormalListBean> normalList;
                private List<PriceReduceListBean> priceReduceList;
                private List<FlashListBean> flashList;
                private List<BuyGiftListBean> buyGiftList;
                private List<ManJianListBean> manJianList;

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

                /**
                 * Declared after its own accessors, which Java allows because field names resolve
                 * across the whole class body; it still starts as null like the other fields.
                 */
                private String giftCardForOneSeller;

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


                public String getSellerId() {
                    return sellerId;
                }

                public void setSellerId(String sellerId) {
                    this.sellerId = sellerId;
                }


                /**
                 * Like every list getter in this tree, returns the live list; sorting it in place
                 * reorders this seller's stored entries too, and a later getBindList() sees the
                 * new order.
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

                public void setManJianList(List<ManJianListBean> manJianList) {
                    this.manJianList = manJianList;
                }

                /**
                 * Holds fifteen string fields for one entry. Compared with FlashListBean it has no
                 * isCOD, couponSupport, accoutSupport or giftCardSupport, so code reading those
                 * from items of every kind gets nothing from this class.
                 */
                public static class PriceReduceListBean {

                    private String activeId;
                    private String activeName;
                    /**
                     * This field, marketPrice, subtotal and subtotalDel are separate strings;
                     * subtotal is not derived from btcPrice and goodsNum, so after setGoodsNum the
                     * subtotal keeps its old text.
                     */
                    private String btcPrice;
                    private String coupon;
                    private String freight;
                    private String goodsEnName;
                    private String goodsId;
                    private String goodsImg;
                    private String goodsName;
                    private String goodsNum;
                    /**
                     * Stored text only; changing it here does not alter any value in
                     * SellerInfoListBean or CartDataBean, which have to be set on their own.
                     */
                    private String isOpt;
                    private String marketPrice;
                    private String subtotal;
                    private String subtotalDel;
                    private String limitcoupon;

                    public String getLimitcoupon() {
                        return limitcoupon;
                    }

                    public void setLimitcoupon(String limitcoupon) {
                        this.limitcoupon = limitcoupon;
                    }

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

                    /**
                     * Returns text, unlike BindListBean.getGoodsNum, which returns int; code that
                     * combines both kinds has to convert this one first, for example
                     * Integer.parseInt("2") gives 2, before adding it to the other's value.
                     */
                    public String getGoodsNum() {
                        return goodsNum;
                    }

                    public void setGoodsNum(String goodsNum) {
                        this.goodsNum = goodsNum;
                    }
                }

                /**
                 * Nineteen string fields: the fifteen of PriceReduceListBean plus isCOD,
                 * couponSupport, accoutSupport and giftCardSupport. Despite the overlap the two
                 * classes share no parent, so an entry can move from one list to the other only by
                 * copying each field.
                 */
                public static class FlashListBean {

                    private String accoutSupport;
                    private String activeId;
                    private String activeName;
                    private String btcPrice;
                    private String coupon;
                    /**
                     * The three Support strings and isCOD are kept per entry; SellerInfoListBean
                     * and CartDataBean keep their own isCOD fields, and nothing here derives those
                     * from the entries.
                     */
                    private String couponSupport;
                    private String freight;
                    private String giftCardSupport;
                    private String goodsEnName;
                    private String goodsId;
                    private String goodsImg;
                    private String goodsName;
                    private String goodsNum;
                    private String isCOD;
                    private String isOpt;
                    private String marketPrice;
                    private String subtotal;
                    private String subtotalDel;
                    private String limitcoupon;

                    public String getLimitcoupon() {
                        return limitcoupon;
                    }

                    public void setLimitcoupon(String limitcoupon) {
                        this.limitcoupon = limitcoupon;
                    }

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

                    public String getGoodsNum() {
                        return goodsNum;
                    }

                    public void setGoodsNum(String goodsNum) {
                        this.goodsNum = goodsNum;
                    }
                }

                /**
                 * Thirteen strings, and the only element class of the six seller lists without
                 * activeId or activeName, so code that groups entries by activeId finds nothing to
                 * group on here.
                 */
                public static class NormalListBean {

                    private String btcPrice;
                    private String coupon;
                    private String freight;
                    private String goodsEnName;
                    private String goodsId;
                    private String goodsImg;
                    private String isOpt;
                    private String marketPrice;
                    private String subtotal;
                    private String subtotalDel;
                    private String limitcoupon;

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


                    private String goodsName;
                    private String goodsNum;

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public String getGoodsNum() {
                        return goodsNum;
                    }

                    public void setGoodsNum(String goodsNum) {
                        this.goodsNum = goodsNum;
                    }
                }

                /**
                 * Twenty fields, including the only numeric field in the tree: goodsNum is an int,
                 * so a fresh instance reports 0 instead of null and a reader cannot tell a value
                 * that was never set from a real zero. It has no marketPrice, unlike the
                 * price-reduce, flash and buy-gift entries.
                 */
                public static class BindListBean {
                    private String coupon;
                    private String goodsId;
                    private String freight;
                    /**
                     * Shared only with BuyGiftListBean; like goodsImg it is stored exactly as
                     * given, with no check on its format.
                     */
                    private String signImg;
                    private String subtotal;
                    private String subtotalDel;
                    /**
                     * Appears in this class alone, so code that handles entries from several lists
                     * can read it only from BindListBean entries.
                     */
                    private String isNervous;
                    private String isOpt;
                    private String couponSupport;
                    private String accoutSupport;
                    private String isCOD;
                    private String btcPrice;
                    private String goodsEnName;
                    private String giftCardSupport;
                    private String goodsImg;
                    private String activeName;
                    private String limitcoupon;
                    public String getLimitcoupon() {
                        return limitcoupon;
                    }

                    public void setLimitcoupon(String limitcoupon) {
                        this.limitcoupon = limitcoupon;
                    }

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
                     * Returns a primitive int, so boxing it into an Integer never yields null;
                     * summing across entries uses plain int addition, for example 2 + 3 gives 5,
                     * and a sum past Integer.MAX_VALUE wraps to a negative number rather than
                     * failing.
                     */
                    public int getGoodsNum() {
                        return goodsNum;
                    }

                    /**
                     * Accepts an int, so a caller holding text has to parse it first:
                     * Integer.parseInt("4") passes 4, while null text throws before this method
                     * runs and leaves the old value in place.
                     */
                    public void setGoodsNum(int goodsNum) {
                        this.goodsNum = goodsNum;
                    }

                    public String getSignImg() {
                        return signImg;
                    }

                    public void setSignImg(String signImg) {
                        this.signImg = signImg;
                    }

                    private String goodsName;
                    private String activeId;
                    private int goodsNum;
                }

                /**
                 * Twenty string fields plus buyGiftItemList; with ManJianListBean it is one of the
                 * two seller-list element classes that nests a list of its own. It has signImg
                 * like BindListBean but no isNervous.
                 */
                public static class BuyGiftListBean {

                    private String coupon;
                    private String goodsId;
                    private String freight;
                    private String activeId;
                    private String btcPrice;
                    private String goodsEnName;
                    private String subtotalDel;
                    private String isCOD;
                    private String isOpt;
                    private String subtotal;
                    private String couponSupport;
                    private String accoutSupport;
                    private String giftCardSupport;
                    private String marketPrice;
                    private String goodsName;
                    private String goodsNum;
                    private String signImg;
                    private String activeName;
                    private String goodsImg;
                    private String limitcoupon;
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
                    public String getActiveName() {
                        return activeName;
                    }

                    public void setActiveName(String activeName) {
                        this.activeName = activeName;
                    }

                    public String getSignImg() {
                        return signImg;
                    }

                    public void setSignImg(String signImg) {
                        this.signImg = signImg;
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

                    public String getGoodsNum() {
                        return goodsNum;
                    }

                    public void setGoodsNum(String goodsNum) {
                        this.goodsNum = goodsNum;
                    }

                    public String getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(String marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    /**
                     * Null until set, and independent of the scalar fields above; nothing checks
                     * that an entry has item rows when its own fields are filled, or the other way
                     * round.
                     */
                    private List<BuyGiftItemListBean> buyGiftItemList;

                    public List<BuyGiftItemListBean> getBuyGiftItemList() {
                        return buyGiftItemList;
                    }

                    public void setBuyGiftItemList(List<BuyGiftItemListBean> buyGiftItemList) {
                        this.buyGiftItemList = buyGiftItemList;
                    }

                    /**
                     * Five strings and no goodsId: rows carry freeId, freeName and freeNum, and no
                     * field here links a row to a goodsId in another list.
                     */
                    public static class BuyGiftItemListBean {
                        private String goodsImg;
                        private String freeId;
                        /**
                         * Text like the other Num fields; Integer.parseInt(getFreeNum()) throws
                         * NumberFormatException while the field is null, so a guard has to come
                         * before rows are summed.
                         */
                        private String freeNum;
                        private String freeName;

                        public String getLimitcoupon() {
                            return limitcoupon;
                        }

                        public void setLimitcoupon(String limitcoupon) {
                            this.limitcoupon = limitcoupon;
                        }

                        private String limitcoupon;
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
                 * Groups goods rows under one activeId with reach, reduce, isReach and
                 * manJianTotal as text. The class never compares reach with manJianTotal and never
                 * sets isReach itself, so any rule between them is applied by the code that fills
                 * these fields.
                 */
                public static class ManJianListBean {

                    private String desc;
                    private String isReach;
                    /**
                     * Not summed from goodsList: adding or removing a GoodsListBean leaves this
                     * value as it was.
                     */
                    private String manJianTotal;
                    private String reach;
                    private String reduce;
                    private String activeName;
                    private String activeId;
                    private String limitcoupon;
                    /**
                     * Null until set; its elements are GoodsListBean, a class distinct from the
                     * other item beans even where the field names match.
                     */
                    private List<GoodsListBean> goodsList;
                    public String getLimitcoupon() {
                        return limitcoupon;
                    }

                    public void setLimitcoupon(String limitcoupon) {
                        this.limitcoupon = limitcoupon;
                    }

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



                    public String getManJianTotal() {
                        return manJianTotal;
                    }

                    public void setManJianTotal(String manJianTotal) {
                        this.manJianTotal = manJianTotal;
                    }

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }

                    public List<GoodsListBean> getGoodsList() {
                        return goodsList;
                    }

                    public void setGoodsList(List<GoodsListBean> goodsList) {
                        this.goodsList = goodsList;
                    }

                    /**
                     * Fourteen strings: it has activeId but no activeName, and none of the isCOD
                     * or Support fields, so copying an entry from FlashListBean into this shape
                     * drops those values.
                     */
                    public static class GoodsListBean {
                        private String coupon;
                        private String goodsId;
                        private String freight;
                        /**
                         * Stored per row even though the enclosing ManJianListBean has its own
                         * activeId; nothing here keeps the two equal.
                         */
                        private String activeId;
                        private String btcPrice;
                        private String goodsEnName;
                        private String subtotalDel;
                        private String isOpt;
                        private String subtotal;
                        private String goodsImg;
                        private String marketPrice;
                        private String limitcoupon;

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

                        private String goodsName;
                        private String goodsNum;

                        public String getGoodsName() {
                            return goodsName;
                        }

                        public void setGoodsName(String goodsName) {
                            this.goodsName = goodsName;
                        }

                        public String getGoodsNum() {
                            return goodsNum;
                        }

                        public void setGoodsNum(String goodsNum) {
                            this.goodsNum = goodsNum;
                        }
                    }
                }
            }
        }

        /**
         * Nested directly in InfoBean, not in CartDataBean, so addresses sit beside the cart data
         * rather than under a seller; eight strings with accessors and nothing else.
         */
        public static class AddressListBean {

            private String areaName;
            /**
             * A text flag; nothing prevents several entries in addressList from holding the same
             * isDefault value, and a loop that stops at the first match returns the earliest one
             * in list order.
             */
            private String isDefault;
            private String receiverName;
            /**
             * Kept as text, so leading zeros and symbols survive; Long.parseLong("0123") would
             * give 123 and lose the leading zero.
             */
            private String mobile;
            /**
             * An identifier separate from areaName; setting one does not update the other, so the
             * two can describe different places if only one is changed.
             */
            private String chinaAreaId;
            private String detailAddress;
            /**
             * This id and memberId are plain text; comparing ids needs equals, since == compares
             * String references and can be false for equal text built at run time.
             */
            private String addressId;
            private String memberId;

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getChinaAreaId() {
                return chinaAreaId;
            }

            public void setChinaAreaId(String chinaAreaId) {
                this.chinaAreaId = chinaAreaId;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }
        }
    }
}
