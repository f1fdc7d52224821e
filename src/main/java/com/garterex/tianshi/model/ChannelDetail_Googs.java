/*
 * Carries a page of goods listings: the outer object pairs an infocode with an InfoBean, which
 * holds a count string and an itemsList of ItemsListBean entries, each describing one goods item
 * by id, names, prices, picture and counters. Every item field is a String, so prices and counts
 * are not parsed or compared here. The count field and the size of itemsList are set
 * independently, and nothing checks that they agree.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class ChannelDetail_Googs {
    private String infocode;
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

    public static class InfoBean {
        /**
         * count is a String set on its own; for example a count of "57" beside an itemsList of 10
         * entries is accepted as is, so callers must not derive either value from the other.
         */
        private String count;

        private List<ItemsListBean> itemsList;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ItemsListBean> getItemsList() {
            return itemsList;
        }

        public void setItemsList(List<ItemsListBean> itemsList) {
            this.itemsList = itemsList;
        }

        public static class ItemsListBean {
            private String commentNum;
            private String enName;
            /**
             * sellingPrice and marketPrice are plain Strings; comparing them as text gives wrong
             * orderings ("9.9" sorts after "10.0"), so parse to a number before any comparison or
             * arithmetic.
             */
            private String sellingPrice;
            private String marketPrice;
            private String goodsId;
            private String mainPictureJPG;
            /**
             * limitcoupon and sellShowNumber are stored as given, and a null from an unset field
             * is passed straight through by their getters.
             */
            private String limitcoupon;
            private String sellShowNumber;
            private String activeSignImg;
            private String chName;

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getSellShowNumber() {
                return sellShowNumber;
            }

            public void setSellShowNumber(String sellShowNumber) {
                this.sellShowNumber = sellShowNumber;
            }

            public String getActiveSignImg() {
                return activeSignImg;
            }

            public void setActiveSignImg(String activeSignImg) {
                this.activeSignImg = activeSignImg;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getLimitcoupon() {
                return limitcoupon;
            }

            public void setLimitcoupon(String limitcoupon) {
                this.limitcoupon = limitcoupon;
            }
        }
    }
}
