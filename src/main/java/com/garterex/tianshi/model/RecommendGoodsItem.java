/*
 * Holds a goods listing result: info pairs a count with list_goodsBase, a list of
 * ListGoodsBaseBean entries. Each entry carries an id, a main picture, two names, two prices and
 * an active-sign image. All these values are Strings and are stored and returned without checks or
 * copies.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class RecommendGoodsItem {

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
         * The count is text and is not tied to list_goodsBase; nothing here keeps it equal to the
         * list size, so paging code must parse it and not assume it matches the list.
         */
        private String count;
        /**
         * Null until set; the returned list is the one held here, so changes made through it alter
         * this object.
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

        /**
         * Shares seven field names with RecommendGoods.InfoBean.ListRLgBean, all Strings, but is
         * its own type, so moving an entry between them means copying each value.
         */
        public static class ListGoodsBaseBean {
            private String goodsId;
            private String mainPictureJPG;
            private String chName;
            private String enName;
            /**
             * The prices stay as text; parse them before comparing, or "100" will rank below "20".
             */
            private String sellingPrice;
            private String marketPrice;
            private String activeSignImg;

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
        }
    }
}
