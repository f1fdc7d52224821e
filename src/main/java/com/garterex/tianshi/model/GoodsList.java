/*
 * Holds one batch of product summaries as mutable beans. It consists of an infocode string and an
 * InfoBean, whose count string sits beside a list of ListGoodsBaseBean entries. Each entry carries
 * an id, names, prices, a picture, a comment count and a coupon field, all as text. Unlike the
 * detail model, none of these classes implements Serializable, so instances cannot go through Java
 * serialization as they are.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class GoodsList {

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
         * Stored as text and never compared with list_goodsBase, so it may differ from the list's
         * size; for example, count "120" alongside 20 entries is accepted. Parse it before use,
         * and do not assume it equals getList_goodsBase().size().
         */
        private String count;
        /**
         * Null until set, so callers iterating it must guard against null as well as against an
         * empty list.
         */
        private List<ListGoodsBaseBean> list_goodsBase;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListGoodsBaseBean> getList_goodsBase() {
            return list_goodsBase;
        }

        public void setList_goodsBase(List<ListGoodsBaseBean> list_goodsBase) {
            this.list_goodsBase = list_goodsBase;
        }

        public static class ListGoodsBaseBean {
            private String commentNum;
            /**
             * The only identifier in each entry. It is a String, so equality checks must use
             * equals rather than ==.
             */
            private String goodsId;
            private String enName;
            private String sellShowNumber;
            private String activeSignImg;
            private String chName;
            private String mainPictureJPG;
            private String marketPrice;

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            /**
             * Declared after the first accessor pair but an ordinary field like the others. Like
             * marketPrice it holds text, so a numeric price comparison needs conversion first.
             */
            private String sellingPrice;
            private String limitcoupon;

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
