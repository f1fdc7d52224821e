/*
 * Holds one order's detail as a tree of plain value objects. An outer response carries a flag and
 * one InfoBean, whose mallList groups goods by mall, and each goods entry carries its own list of
 * gifts. Every field is a String or a List, set and read through plain getters and setters with no
 * parsing, validation or derived values, so amounts, counts and status codes stay as text until a
 * caller converts them. Lists are stored and returned by reference, so later changes to a list
 * passed to a setter are seen through the getter. No field is initialised, so each reads as null
 * until set.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * 功能描述：订单详情实体类
 */

public class OrderDetail {

    /**
     * 返回标志
     */
    private String infocode;
    /**
     * 信息
     */
    private InfoBean info;

    /**
     * Returns the flag as stored; nothing in this class reads it, so checking it before trusting
     * getInfo is the caller's job.
     */
    public String getInfocode() {
        return infocode;
    }

    /**
     * Accepts any text or null without checks; the flag has no effect on info, which is set
     * separately through setInfo.
     */
    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    /**
     * Returns the single order header, or null if setInfo was never called; every other value in
     * this tree is reached through it.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Keeps the given object itself, so later changes made to it through its setters show up when
     * it is read back here.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Header of one order: recipient, amounts paid by each means, status codes with their display
     * values, and the per-mall goods list. Status ids and their matching value fields are separate
     * strings that nothing here keeps in step, e.g. setting orderStatus alone leaves
     * orderStatusValue unchanged.
     */
    public static class InfoBean {

        /**
         * 省市区详细id
         */
        private String chinaAreaId;
        /**
         * 该订单的id
         */
        private String orderId;
        /**
         * 收件人姓名
         */
        private String receiveName;
        /**
         * 收件人手机号
         */
        private String mobile;
        /**
         * 收件人地址
         */
        private String detailAddress;

        /**
         * 线上支付金额
         */
        private String payOnline;

        /**
         * 订单总额
         */
        private String goodsMoney;

        /**
         * 运费
         */
        private String postageMoney;

        /**
         * 使用优惠券
         */
        private String payCoupon;

        /**
         * 使用余额
         */
        private String payBalance;

        /**
         * 使用红包
         */
        private String payRedPacket;

        /**
         * 使用礼品卡
         */
        private String payGiftCard;

        /**
         * 使用天仙币
         */
        private String payVirtualMoney;

        /**
         * 订单优惠信息
         */
        private String reduceMoneyOrder;

        /**
         * 订单状态id
         */
        private String orderStatus;

        /**
         * 订单状态值
         */
        private String orderStatusValue;

        /**
         * 退款状态id
         */
        private String backStatus;

        /**
         * 退款状态值
         */
        private String backStatusValue;

        /**
         * 是否已包装
         */
        private String isPackUp;

        /**
         * 支付方式id
         */
        private String payTypeId;
        /**
         * 支付方式值
         */
        private String payTypeName;
        /**
         * 是否显示快递单号
         */
        private String isFillDeliveryNo;

        /**
         * 商品数量
         */
        private String totalNum;

        /**
         * 创建日期
         */
        private String createDate;

        /**
         * 订单号
         */
        private String orderNO;

        /**
         * 订单是否异常
         */
        private String isSolving;

        /**
         * 支付时间
         */
        private String payTime;

        /**
         * 商城列表
         */
        private List<MallListBean> mallList;

        /**
         * separate_flag
         * 标识已分批  0无需分批  1未分批  2已分批
         */
        private String seperateFlag;

        /**
         * Returns the name exactly as stored; it is not looked up from payTypeId, so the two can
         * disagree if only one is set.
         */
        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        /**
         * Amounts here are text, so comparing them as strings misorders them:
         * "9.00".compareTo("12.50") is positive because '9' sorts after '1'; convert to a number
         * before comparing or adding.
         */
        public String getPostageMoney() {
            return postageMoney;
        }

        public void setPostageMoney(String postageMoney) {
            this.postageMoney = postageMoney;
        }

        public String getIsSolving() {
            return isSolving;
        }

        public void setIsSolving(String isSolving) {
            this.isSolving = isSolving;
        }

        /**
         * The order number kept here is a separate field from orderId; neither is derived from the
         * other.
         */
        public String getOrderNO() {
            return orderNO;
        }

        public void setOrderNO(String orderNO) {
            this.orderNO = orderNO;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPayGiftCard() {
            return payGiftCard;
        }

        public void setPayGiftCard(String payGiftCard) {
            this.payGiftCard = payGiftCard;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getIsFillDeliveryNo() {
            return isFillDeliveryNo;
        }

        public void setIsFillDeliveryNo(String isFillDeliveryNo) {
            this.isFillDeliveryNo = isFillDeliveryNo;
        }

        public String getChinaAreaId() {
            return chinaAreaId;
        }

        public void setChinaAreaId(String chinaAreaId) {
            this.chinaAreaId = chinaAreaId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * Changes only the id; orderStatusValue keeps its old text until setOrderStatusValue is
         * also called.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getBackStatusValue() {
            return backStatusValue;
        }

        public void setBackStatusValue(String backStatusValue) {
            this.backStatusValue = backStatusValue;
        }

        public String getIsPackUp() {
            return isPackUp;
        }

        public void setIsPackUp(String isPackUp) {
            this.isPackUp = isPackUp;
        }

        /**
         * Each pay* amount is stored on its own; this class never sums payCoupon, payBalance,
         * payRedPacket, payGiftCard, payVirtualMoney and payOnline or checks them against
         * goodsMoney plus postageMoney.
         */
        public String getPayCoupon() {
            return payCoupon;
        }

        public void setPayCoupon(String payCoupon) {
            this.payCoupon = payCoupon;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        /**
         * Display text paired with orderStatus; it is returned as stored and never derived from
         * the id.
         */
        public String getOrderStatusValue() {
            return orderStatusValue;
        }

        public void setOrderStatusValue(String orderStatusValue) {
            this.orderStatusValue = orderStatusValue;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPayRedPacket() {
            return payRedPacket;
        }

        public void setPayRedPacket(String payRedPacket) {
            this.payRedPacket = payRedPacket;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(String payBalance) {
            this.payBalance = payBalance;
        }

        public String getReduceMoneyOrder() {
            return reduceMoneyOrder;
        }

        public void setReduceMoneyOrder(String reduceMoneyOrder) {
            this.reduceMoneyOrder = reduceMoneyOrder;
        }

        public String getGoodsMoney() {
            return goodsMoney;
        }

        public void setGoodsMoney(String goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        /**
         * Returns the pay type id as stored; nothing here maps it to payTypeName.
         */
        public String getPayTypeId() {
            return payTypeId;
        }

        public void setPayTypeId(String payTypeId) {
            this.payTypeId = payTypeId;
        }

        public String getBackStatus() {
            return backStatus;
        }

        /**
         * Updates only the refund status id; backStatusValue must be set separately to keep the
         * pair consistent.
         */
        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        /**
         * totalNum is not counted from mallList; it keeps whatever text was set, so it can differ
         * from the sum of goodsNum values, and Integer.parseInt on it throws NumberFormatException
         * for non-numeric text or null.
         */
        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getPayVirtualMoney() {
            return payVirtualMoney;
        }

        public void setPayVirtualMoney(String payVirtualMoney) {
            this.payVirtualMoney = payVirtualMoney;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        /**
         * The flag is text, so callers compare strings: "2".equals(getSeperateFlag()) matches a
         * value set as "2", while a value set as " 2" or "02" does not.
         */
        public String getSeperateFlag() {
            return seperateFlag;
        }

        public void setSeperateFlag(String seperateFlag) {
            this.seperateFlag = seperateFlag;
        }

        public String getPayOnline() {
            return payOnline;
        }

        public void setPayOnline(String payOnline) {
            this.payOnline = payOnline;
        }

        /**
         * Returns the stored list itself, or null if none was set; adding or removing entries
         * through it changes this order's contents.
         */
        public List<MallListBean> getMallList() {
            return mallList;
        }

        /**
         * Stores the reference as given, including null or an empty list; nothing checks that each
         * mall has goods.
         */
        public void setMallList(List<MallListBean> mallList) {
            this.mallList = mallList;
        }

        /**
         * Groups the goods of one mall inside the order; mallId and mallName here are stored
         * independently of the same-named fields on each GoodsListBean.
         */
        public static class MallListBean {

            /**
             * 商城名
             */
            private String mallName;
            /**
             * 商城id
             */
            private String mallId;
            /**
             * 商品列表
             */
            private List<GoodsListBean> goodsList;

            public String getMallName() {
                return mallName;
            }

            public void setMallName(String mallName) {
                this.mallName = mallName;
            }

            public String getMallId() {
                return mallId;
            }

            public void setMallId(String mallId) {
                this.mallId = mallId;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * Stores the list by reference without checking that each entry's mallId equals this
             * mall's mallId.
             */
            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One ordered item with its prices, discounts, promotion data and the gifts attached
             * to it; all numeric values remain strings.
             */
            public static class GoodsListBean {
                /**
                 * 商品id
                 */
                private String goodsId;
                /**
                 * 商城id
                 */
                private String mallId;
                /**
                 * 订单详情id
                 */
                private String orderGoodsId;
                /**
                 * 该订单商品名
                 */
                private String orderGoodsName;
                /**
                 * 该订单商品数量
                 */
                private String goodsNum;
                /**
                 * 该订单商品市场价
                 */
                private String marketPrice;
                /**
                 * 该订单商品售价
                 */
                private String orderPrice;
                /**
                 * No comment describes this field; like the rest it is a String held without any
                 * format check.
                 */
                private String oneGoodsMoney;
                /**
                 * 活动id
                 */
                private String activeId;
                /**
                 * 活动名
                 */
                private String activeName;
                /**
                 * 活动类型
                 */
                private String activeType;
                /**
                 * Also undocumented; stored and returned unchanged through getLimitcoupon and
                 * setLimitcoupon.
                 */
                private String limitcoupon;
                /**
                 * 商品优惠
                 */
                private String priceReduce;
                /**
                 * 图片
                 */
                private String mainPictureJPG;
                /**
                 * 译名
                 */
                private String enName;
                /**
                 * 评价状态
                 */
                private String commentStatus;
                /**
                 * 红包优惠
                 */
                private String redPackReduce;
                /**
                 * 天仙币或其他
                 */
                private String virtualMoneyOrNomal;
                /**
                 * 赠品
                 */
                private List<GiftGoodsBean> giftGoods;
                /**
                 * 商城名
                 */
                private String mallName;

                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getOrderGoodsId() {
                    return orderGoodsId;
                }

                public void setOrderGoodsId(String orderGoodsId) {
                    this.orderGoodsId = orderGoodsId;
                }

                public String getVirtualMoneyOrNomal() {
                    return virtualMoneyOrNomal;
                }

                public void setVirtualMoneyOrNomal(String virtualMoneyOrNomal) {
                    this.virtualMoneyOrNomal = virtualMoneyOrNomal;
                }

                /**
                 * This goods-level mallName can differ from the enclosing MallListBean's mallName,
                 * since each is set on its own.
                 */
                public String getMallName() {
                    return mallName;
                }

                public void setMallName(String mallName) {
                    this.mallName = mallName;
                }

                public String getMainPictureJPG() {
                    return mainPictureJPG;
                }

                public void setMainPictureJPG(String mainPictureJPG) {
                    this.mainPictureJPG = mainPictureJPG;
                }

                /**
                 * Prices are independent strings: with marketPrice "99.00" and orderPrice "79.00",
                 * priceReduce is not computed as "20.00" here and holds only what was set.
                 */
                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getMallId() {
                    return mallId;
                }

                public void setMallId(String mallId) {
                    this.mallId = mallId;
                }

                public String getPriceReduce() {
                    return priceReduce;
                }

                public void setPriceReduce(String priceReduce) {
                    this.priceReduce = priceReduce;
                }

                public String getActiveId() {
                    return activeId;
                }

                public void setActiveId(String activeId) {
                    this.activeId = activeId;
                }

                public String getLimitcoupon() {
                    return limitcoupon;
                }

                public void setLimitcoupon(String limitcoupon) {
                    this.limitcoupon = limitcoupon;
                }

                /**
                 * commentStatus is a bare code string; this class holds no display value for it.
                 */
                public String getCommentStatus() {
                    return commentStatus;
                }

                public void setCommentStatus(String commentStatus) {
                    this.commentStatus = commentStatus;
                }

                /**
                 * redPackReduce is kept per item and is not summed into the order-level
                 * payRedPacket.
                 */
                public String getRedPackReduce() {
                    return redPackReduce;
                }

                public void setRedPackReduce(String redPackReduce) {
                    this.redPackReduce = redPackReduce;
                }

                public String getActiveType() {
                    return activeType;
                }

                public void setActiveType(String activeType) {
                    this.activeType = activeType;
                }

                public String getOrderGoodsName() {
                    return orderGoodsName;
                }

                public void setOrderGoodsName(String orderGoodsName) {
                    this.orderGoodsName = orderGoodsName;
                }

                public String getEnName() {
                    return enName;
                }

                public void setEnName(String enName) {
                    this.enName = enName;
                }

                public String getOneGoodsMoney() {
                    return oneGoodsMoney;
                }

                public void setOneGoodsMoney(String oneGoodsMoney) {
                    this.oneGoodsMoney = oneGoodsMoney;
                }

                public String getOrderPrice() {
                    return orderPrice;
                }

                public void setOrderPrice(String orderPrice) {
                    this.orderPrice = orderPrice;
                }

                /**
                 * Returns the quantity as text; multiplying it by orderPrice requires converting
                 * both first, e.g. "2" and "79.00" give 158.00 only after parsing.
                 */
                public String getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(String goodsNum) {
                    this.goodsNum = goodsNum;
                }

                /**
                 * Returns the stored gift list by reference, or null when never set; an item with
                 * no gifts may hold either null or an empty list, so callers check both.
                 */
                public List<GiftGoodsBean> getGiftGoods() {
                    return giftGoods;
                }

                public void setGiftGoods(List<GiftGoodsBean> giftGoods) {
                    this.giftGoods = giftGoods;
                }

                /**
                 * One gift tied to a goods entry; giftGoodsId and goodsGiftId are two distinct
                 * ids, easy to swap because their getters differ only in word order.
                 */
                public static class GiftGoodsBean {
                    /**
                     * 赠品名
                     */
                    private String giftGoodsName;
                    /**
                     * 赠品id
                     */
                    private String giftGoodsId;
                    /**
                     * 商品赠品id
                     */
                    private String goodsGiftId;
                    /**
                     * 赠品数量
                     */
                    private String giftGoodsNum;
                    /**
                     * 活动名
                     */
                    private String activeName;

                    /**
                     * This activeName belongs to the gift and is kept apart from the activeName on
                     * the enclosing goods entry.
                     */
                    public String getActiveName() {
                        return activeName;
                    }

                    public void setActiveName(String activeName) {
                        this.activeName = activeName;
                    }

                    /**
                     * Gift quantity as text; it is not added into the goods entry's goodsNum or
                     * the order's totalNum.
                     */
                    public String getGiftGoodsNum() {
                        return giftGoodsNum;
                    }

                    public void setGiftGoodsNum(String giftGoodsNum) {
                        this.giftGoodsNum = giftGoodsNum;
                    }

                    public String getGiftGoodsName() {
                        return giftGoodsName;
                    }

                    public void setGiftGoodsName(String giftGoodsName) {
                        this.giftGoodsName = giftGoodsName;
                    }

                    public String getGoodsGiftId() {
                        return goodsGiftId;
                    }

                    public void setGoodsGiftId(String goodsGiftId) {
                        this.goodsGiftId = goodsGiftId;
                    }

                    public String getGiftGoodsId() {
                        return giftGoodsId;
                    }

                    public void setGiftGoodsId(String giftGoodsId) {
                        this.giftGoodsId = giftGoodsId;
                    }
                }
            }
        }
    }
}
