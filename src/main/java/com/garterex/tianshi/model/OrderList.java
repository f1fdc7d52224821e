/*
 * Holds a list of orders as plain value objects: an outer response with a flag and a List of
 * InfoBean, each order carrying its own flat List of OrderGoodsBean. Unlike OrderDetail, goods are
 * not grouped by mall here; each goods entry names its mall itself. Every value is a String or a
 * List kept by reference through plain getters and setters, with no parsing, defaults or checks,
 * so all fields read as null until set and numeric or flag values stay text until a caller
 * converts them.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * 功能描述：订单列表实体类
 */

public class OrderList {

    /**
     * 数据返回标志
     */
    private String infocode;
    /**
     * 数据
     */
    private List<InfoBean> info;

    /**
     * Returns the flag as stored; getInfo returns its list whether or not this flag is set.
     */
    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    /**
     * Returns the stored list itself or null; an empty list and a missing list are different cases
     * a caller must both handle.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Stores the reference as given; entries sharing an orderId are all kept, since nothing here
     * indexes or filters them.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One order in the list. Its simple name matches OrderDetail.InfoBean, so code using both must
     * qualify them as OrderList.InfoBean and OrderDetail.InfoBean to tell them apart.
     */
    public static class InfoBean {
        /**
         * 所有地址的详细id
         */
        private String chinaAreaId;
        /**
         * 该订单号唯一id
         */
        private String orderId;
        /**
         * 收件人姓名
         */
        private String receiveName;
        /**
         * 收货地址
         */
        private String detailAddress;
        /**
         * 手机号
         */
        private String mobile;
        /**
         * 异常标志
         */
        private String exceptFlag;
        /**
         * 使用优惠券
         */
        private String payCoupon;
        /**
         *  使用余额
         */
        private String payBalance;
        /**
         * 商品数量
         */
        private String totalNum;
        /**
         * 创建日期
         */
        private String createDate;
        /**
         * 支付完成后返回是否显示再次购买
         */
        private String isShowBuyAgain;
        /**
         * 订单编号
         */
        private String orderNO;
        /**
         * 快递单号
         */
        private String deliveryNo;
        /**
         * 订单是否分批发货提示
         */
        private String separateRemind;
        /**
         * 是否是已经不能退运费的状态
         */
        private String isBack;
        /**
         * 是否分批
         * separate_flag  标识已分批  0无需分批  1可分批  2已分批
         */
        private String seperateFlag;
        /**
         * 优惠金额
         */
        private String reduceMoneyOrder;
        /**
         * 线上支付金额
         */
        private String payMoney;
        /**
         * 评价状态
         */
        private String commentStatus;
        /**
         * 评价状态值
         */
        private String commentStatusValue;
        /**
         * 商城名
         */
        private String sellerName;
        /**
         *  订单状态
         */
        private String orderStatus;
        /**
         * 订单状态值
         */
        private String orderStatusValue;
        /**
         * 上级获得返现
         */
        private String directRebate;
        /**
         * 上上级返现
         */
        private String indirectRebate;
        /**
         *退款状态值
         */
        private String backStatusValue;
        /**
         *退款状态
         */
        private String backStatus;
        /**
         *支付类型id
         */
        private String payTypeId;
        /**
         *快递公司
         */
        private String deliveryCompanyId;
        /**
         *线上支付
         */
        private String payOnline;
        /**
         * 付款时间
         */
        private String payTime;
        /**
         *  商品
         */
        private List<OrderGoodsBean> orderGoods;

        /**
         * Returns the area id as stored; it is not resolved into a place name or checked against
         * detailAddress.
         */
        public String getChinaAreaId() {
            return chinaAreaId;
        }

        public void setChinaAreaId(String chinaAreaId) {
            this.chinaAreaId = chinaAreaId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        /**
         * postageMoney is declared further down among the accessors; Java lets methods use a field
         * declared later in the class, so its position has no effect.
         */
        public String getPostageMoney() {
            return postageMoney;
        }

        public void setPostageMoney(String postageMoney) {
            this.postageMoney = postageMoney;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        /**
         * 运费
         */
        private String postageMoney;

        /**
         * Returns the exception flag as text; nothing here interprets it or ties it to
         * orderStatus.
         */
        public String getExceptFlag() {
            return exceptFlag;
        }

        public void setExceptFlag(String exceptFlag) {
            this.exceptFlag = exceptFlag;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNO() {
            return orderNO;
        }

        public void setOrderNO(String orderNO) {
            this.orderNO = orderNO;
        }

        /**
         * Flag values are compared as text, e.g. "1".equals(getSeperateFlag()); comparing against
         * the int 1 never matches a String.
         */
        public String getSeperateFlag() {
            return seperateFlag;
        }

        public void setSeperateFlag(String seperateFlag) {
            this.seperateFlag = seperateFlag;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the status id as stored; it is not translated into orderStatusValue, which
         * callers must read separately.
         */
        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(String payBalance) {
            this.payBalance = payBalance;
        }

        /**
         * Discount amount as text; it is not subtracted from payMoney or payOnline here.
         */
        public String getReduceMoneyOrder() {
            return reduceMoneyOrder;
        }

        public void setReduceMoneyOrder(String reduceMoneyOrder) {
            this.reduceMoneyOrder = reduceMoneyOrder;
        }

        /**
         * Returns the stored text only; this rebate and indirectRebate are independent and are not
         * computed from payMoney or any other amount.
         */
        public String getDirectRebate() {
            return directRebate;
        }

        public void setDirectRebate(String directRebate) {
            this.directRebate = directRebate;
        }

        public String getIndirectRebate() {
            return indirectRebate;
        }

        public void setIndirectRebate(String indirectRebate) {
            this.indirectRebate = indirectRebate;
        }

        public String getOrderStatusValue() {
            return orderStatusValue;
        }

        public void setOrderStatusValue(String orderStatusValue) {
            this.orderStatusValue = orderStatusValue;
        }

        /**
         * Display text kept beside backStatus; setting either does not update the other.
         */
        public String getBackStatusValue() {
            return backStatusValue;
        }

        public void setBackStatusValue(String backStatusValue) {
            this.backStatusValue = backStatusValue;
        }

        /**
         * Returns the refund status id as stored; isBack is not derived from it.
         */
        public String getBackStatus() {
            return backStatus;
        }

        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        public String getPayTypeId() {
            return payTypeId;
        }

        public void setPayTypeId(String payTypeId) {
            this.payTypeId = payTypeId;
        }

        /**
         * Each payment part (payCoupon, payBalance, payGiftCard, payOnline) is a separate string;
         * this class never totals them.
         */
        public String getPayCoupon() {
            return payCoupon;
        }

        public void setPayCoupon(String payCoupon) {
            this.payCoupon = payCoupon;
        }

        /**
         * commentStatus and commentStatusValue are separate strings; setCommentStatus leaves the
         * display value as it was.
         */
        public String getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(String commentStatus) {
            this.commentStatus = commentStatus;
        }

        public String getCommentStatusValue() {
            return commentStatusValue;
        }

        public void setCommentStatusValue(String commentStatusValue) {
            this.commentStatusValue = commentStatusValue;
        }

        /**
         * Returns the stored company id; it is not resolved into a name anywhere in this class.
         */
        public String getDeliveryCompanyId() {
            return deliveryCompanyId;
        }

        public void setDeliveryCompanyId(String deliveryCompanyId) {
            this.deliveryCompanyId = deliveryCompanyId;
        }

        public String getPayOnline() {
            return payOnline;
        }

        public void setPayOnline(String payOnline) {
            this.payOnline = payOnline;
        }

        /**
         * Declared among the accessors rather than with the other fields; placement has no effect
         * on behaviour.
         */
        private String payGiftCard;

        public String getPayGiftCard() {
            return payGiftCard;
        }

        public void setPayGiftCard(String payGiftCard) {
            this.payGiftCard = payGiftCard;
        }

        /**
         * Flag held as text, not boolean: Boolean.parseBoolean("1") returns false, so callers must
         * know the exact text set before converting it.
         */
        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        /**
         * Also text rather than boolean and null when never set; calling equals on the returned
         * value then throws NullPointerException, so put the constant on the left, as in
         * EXPECTED.equals(getIsShowBuyAgain()).
         */
        public String getIsShowBuyAgain() {
            return isShowBuyAgain;
        }

        public void setIsShowBuyAgain(String isShowBuyAgain) {
            this.isShowBuyAgain = isShowBuyAgain;
        }

        /**
         * totalNum is stored text and is not counted from orderGoods; with two entries whose
         * goodsNum are "1" and "2", totalNum stays whatever was set rather than "3".
         */
        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * Dates are strings with no parsing, so sorting orders by createDate compares text and
         * matches time order only if every value shares one fixed-width format.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns the reminder as stored; it is not derived from seperateFlag.
         */
        public String getSeparateRemind() {
            return separateRemind;
        }

        public void setSeparateRemind(String separateRemind) {
            this.separateRemind = separateRemind;
        }

        /**
         * payMoney and payOnline are separate fields; neither is copied into the other, so code
         * reading one will not see values set only on the other.
         */
        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        /**
         * sellerName is an order-level name; nothing checks it against the mallName of each goods
         * entry.
         */
        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        /**
         * Returns the tracking number as stored; it is null until set, and nothing links it to
         * deliveryCompanyId.
         */
        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        /**
         * Returns the goods list by reference; changing it changes this order's goods.
         */
        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        /**
         * Stores the list as given; totalNum is not recomputed from it.
         */
        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * One goods line of an order in the list, flat rather than nested under a mall, so mallId
         * and mallName are repeated on each entry and are not checked against one another.
         */
        public static class OrderGoodsBean {
            /**
             * 活动id  0是商城商品
             */
            private String activeId;
            /**
             * 该订单商品名
             */
            private String orderGoodsName;
            /**
             * 活动类型
             */
            private String activeType;
            /**
             * 商城市场价
             */
            private String marketPrice;
            /**
             * 商城名
             */
            private String mallName;
            /**
             * 订单商品id
             */
            private String orderGoodsId;
            /**
             * 0  天仙币 其他
             */
            private String virtualMoneyOrNomal;
            /**
             * 商城id
             */
            private String mallId;
            /**
             * 商品优惠价格
             */
            private String priceReduce;
            /**
             * No comment describes this field; it is stored and returned unchanged as text.
             */
            private String oneGoodsMoney;
            /**
             * 活动名称
             */
            private String activeName;
            /**
             * 商品售价
             */
            private String orderPrice;
            /**
             * 商品图片
             */
            private String mainPictureJPG;
            /**
             * 商品数量
             */
            private String goodsNum;
            /**
             * 商品id
             */
            private String goodsId;
            /**
             * 译名
             */
            private String enName;
            /**
             * 赠品
             */
            private List<?> giftGoods;

            /**
             * @param activeId
             *            the activeId to set
             */
            public void setActiveId(String activeId) {
                // activeId is text, so a check for "0" must use "0".equals(activeId); a value such
                // as "00" would not match.
                this.activeId = activeId;
            }

            /**
             * @return the activeId
             */
            public String getActiveId() {
                return activeId;
            }
            /**
             * @param orderGoodsName
             * the orderGoodsName to set
             */

            public void setOrderGoodsName(String orderGoodsName) {
                this.orderGoodsName = orderGoodsName;
            }

            /**
             * @return the orderGoodsName
             */
            public String getOrderGoodsName() {
                return orderGoodsName;
            }
            /**
             * @return the activeType
             */
            public String getActiveType() {
                return activeType;
            }

            /**
             * @param activeType
             * the activeType to set
             */
            public void setActiveType(String activeType) {
                this.activeType = activeType;
            }
            /**
             * @param marketPrice
             * the marketPrice to set
             **/
            public void setMarketPrice(String marketPrice) {
                // Stores the market price text without parsing; "99.00".compareTo("100.00") is
                // positive, so string comparison puts 99 after 100 and values must be converted
                // first.
                this.marketPrice = marketPrice;
            }

            /**
             * @return the marketPrice
             */
            public String getMarketPrice() {
                return marketPrice;
            }
            /**
             * @param mallName
             * the mallName to set
             */

            public void setMallName(String mallName) {
                this.mallName = mallName;
            }

            /**
             * @return the mallName
             */
            public String getMallName() {
                return mallName;
            }

            /**
             * @param orderGoodsId
             * the orderGoodsId to set
             */
            public void setOrderGoodsId(String orderGoodsId) {
                this.orderGoodsId = orderGoodsId;
            }

            /**
             * @return the orderGoodsId
             */
            public String getOrderGoodsId() {
                return orderGoodsId;
            }

            /**
             * @param virtualMoneyOrNomal
             * the virtualMoneyOrNomal to set
             */
            public void setVirtualMoneyOrNomal(String virtualMoneyOrNomal) {
                // Stored as text without checks; the meaning of its values is not interpreted in
                // this class.
                this.virtualMoneyOrNomal = virtualMoneyOrNomal;
            }

            /**
             * @return the virtualMoneyOrNomal
             */
            public String getVirtualMoneyOrNomal() {
                return virtualMoneyOrNomal;
            }

            /**
             * @param mallId
             * the mallId to set
             */
            public void setMallId(String mallId) {
                this.mallId = mallId;
            }

            /**
             * @return the mallId
             */
            public String getMallId() {
                return mallId;
            }
            /**
             * @param priceReduce
             * the priceReduce to set
             */

            public void setPriceReduce(String priceReduce) {
                this.priceReduce = priceReduce;
            }

            /**
             * @return the priceReduce
             */
            public String getPriceReduce() {
                return priceReduce;
            }

            /**
             * @param oneGoodsMoney
             * the oneGoodsMoney to set
             */
            public void setOneGoodsMoney(String oneGoodsMoney) {
                this.oneGoodsMoney = oneGoodsMoney;
            }

            /**
             * @return the oneGoodsMoney
             */
            public String getOneGoodsMoney() {
                return oneGoodsMoney;
            }
            /**
             * @param activeName
             * the activeName to set
             */

            public void setActiveName(String activeName) {
                this.activeName = activeName;
            }

            /**
             * @return the activeName
             */
            public String getActiveName() {
                return activeName;
            }
            /**
             * @param orderPrice
             * the orderPrice to set
             */

            public void setOrderPrice(String orderPrice) {
                // orderPrice, marketPrice and priceReduce are independent strings; none is derived
                // from the others when set.
                this.orderPrice = orderPrice;
            }

            /**
             * @return the orderPrice
             */
            public String getOrderPrice() {
                return orderPrice;
            }
            /**
             * @param mainPictureJPG
             * the mainPictureJPG to set
             */

            public void setMainPictureJPG(String mainPictureJPG) {
                // The picture reference is stored as given; nothing checks its format.
                this.mainPictureJPG = mainPictureJPG;
            }

            /**
             * @return the mainPictureJPG
             */
            public String getMainPictureJPG() {
                return mainPictureJPG;
            }
            /**
             * @param goodsNum
             * the goodsNum to set
             */

            public void setGoodsNum(String goodsNum) {
                // goodsNum is not added into the order's totalNum; setting one leaves the other
                // unchanged.
                this.goodsNum = goodsNum;
            }

            /**
             * @return the goodsNum
             */
            public String getGoodsNum() {
                return goodsNum;
            }
            /**
             * @param goodsId
             * the goodsId to set
             */

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            /**
             * @return the goodsId
             */
            public String getGoodsId() {
                return goodsId;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            /**
             * Elements come back typed only as Object, so readers must cast them; because the type
             * is List<?>, code cannot add elements other than null through this reference.
             */
            public List<?> getGiftGoods() {
                return giftGoods;
            }

            /**
             * Accepts a list of any element type, e.g. a List of String or of OrderDetail gift
             * beans, with no check on what the elements are.
             */
            public void setGiftGoods(List<?> giftGoods) {
                this.giftGoods = giftGoods;
            }

        }
    }
}
