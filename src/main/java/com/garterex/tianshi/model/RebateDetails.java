/*
 * Holds one order's rebate record as a three-level tree. The outer object pairs an infocode with
 * one InfoBean. InfoBean carries the order totals, the rebate amounts and a list of OrderGoodsBean
 * lines, and each line in turn carries a list of GiftGoodsBean entries. Every class only holds
 * values: setters store the given reference and getters return it as is, with nothing validated or
 * copied. Reading goes outside-in through getInfo, then getOrderGoods, then getGiftGoods, and any
 * step can yield null when that part was never set.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class RebateDetails {
    /**
     * Kept as a String, whereas Rebate_OrderDetail holds its infocode as an int, so comparisons
     * must use the type of the class in hand.
     */
    private String infocode;
    /**
     * Null until setInfo is called, so callers must check it before reading any order field.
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
     * Declared static, so instances exist without an outer RebateDetails and can be built and
     * filled on their own.
     */
    public static class InfoBean {
        private String orderNO;
        /**
         * Stored as a float, so a fractional amount keeps only about seven significant digits; for
         * example, 19.9 is held as the nearest float value, not exactly.
         */
        private float payMoney;
        private int orderId;
        private int totalNum;
        private int orderStatus;
        /**
         * Both rebate amounts are float here, while Rebate_OrderDetailInfo keeps its member
         * rebates as int, so a value moved from here into that class loses its fraction (12.5
         * becomes 12 after a cast).
         */
        private float directRebate;
        private float indirectRebate;
        /**
         * Kept as raw text with no date parsing in this class, so its format is whatever string
         * was set.
         */
        private String createDate;
        /**
         * The same list instance is stored and returned, so adding to the list from getOrderGoods
         * changes this object; it stays null until set.
         */
        private List<OrderGoodsBean> orderGoods;

        public String getOrderNO() {
            return orderNO;
        }

        public void setOrderNO(String orderNO) {
            this.orderNO = orderNO;
        }

        public float getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(float payMoney) {
            this.payMoney = payMoney;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public float getDirectRebate() {
            return directRebate;
        }

        public void setDirectRebate(float directRebate) {
            this.directRebate = directRebate;
        }

        public float getIndirectRebate() {
            return indirectRebate;
        }

        public void setIndirectRebate(float indirectRebate) {
            this.indirectRebate = indirectRebate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        public static class OrderGoodsBean {
            private int orderGoodsId;
            private String enName;
            private String mainPictureJPG;
            /**
             * A per-line count that is independent of totalNum on InfoBean; nothing here keeps the
             * sum of the lines equal to totalNum.
             */
            private int goodsNum;
            private String orderGoodsName;
            private int activeId;
            private int activeType;
            private String activeName;
            /**
             * A line with no gifts may hold either null or an empty list, and readers have to
             * handle both.
             */
            private List<GiftGoodsBean> giftGoods;

            public int getOrderGoodsId() {
                return orderGoodsId;
            }

            public void setOrderGoodsId(int orderGoodsId) {
                this.orderGoodsId = orderGoodsId;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getOrderGoodsName() {
                return orderGoodsName;
            }

            public void setOrderGoodsName(String orderGoodsName) {
                this.orderGoodsName = orderGoodsName;
            }

            public int getActiveId() {
                return activeId;
            }

            public void setActiveId(int activeId) {
                this.activeId = activeId;
            }

            public int getActiveType() {
                return activeType;
            }

            public void setActiveType(int activeType) {
                this.activeType = activeType;
            }

            public String getActiveName() {
                return activeName;
            }

            public void setActiveName(String activeName) {
                this.activeName = activeName;
            }

            public List<GiftGoodsBean> getGiftGoods() {
                return giftGoods;
            }

            public void setGiftGoods(List<GiftGoodsBean> giftGoods) {
                this.giftGoods = giftGoods;
            }

            public static class GiftGoodsBean {
                private int goodsGiftId;
                private int giftGoodsNum;
                /**
                 * Each gift keeps its own activeName, separate from the one on the owning line;
                 * nothing here keeps the two in step.
                 */
                private String activeName;
                private String giftGoodsName;

                public int getGoodsGiftId() {
                    return goodsGiftId;
                }

                public void setGoodsGiftId(int goodsGiftId) {
                    this.goodsGiftId = goodsGiftId;
                }

                public int getGiftGoodsNum() {
                    return giftGoodsNum;
                }

                public void setGiftGoodsNum(int giftGoodsNum) {
                    this.giftGoodsNum = giftGoodsNum;
                }

                public String getActiveName() {
                    return activeName;
                }

                public void setActiveName(String activeName) {
                    this.activeName = activeName;
                }

                public String getGiftGoodsName() {
                    return giftGoodsName;
                }

                public void setGiftGoodsName(String giftGoodsName) {
                    this.giftGoodsName = giftGoodsName;
                }
            }
        }
    }
}
