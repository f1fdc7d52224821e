/*
 * Models a server reply listing goods to recommend, filled by field name from the JSON. infocode
 * is the reply code as text, info wraps list_goodsBase, and each ListGoodsBaseBean row carries the
 * goods' id, two names, picture, selling price, rebate and slogan. Only isCheck is local state,
 * changed through setIsCheck by whatever screen shows the rows.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * Paged list of goods a seller can recommend or share: the GoodsList keys the screens read, the
 * rebate, the slogan and a local check flag.
 */
public class RecommendList {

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
         * Null when the reply omits the key, so an empty list and a missing one are separate cases
         * to check.
         */
        private List<ListGoodsBaseBean> list_goodsBase;

        public List<ListGoodsBaseBean> getList_goodsBase() {
            return list_goodsBase;
        }

        public void setList_goodsBase(List<ListGoodsBaseBean> list_goodsBase) {
            this.list_goodsBase = list_goodsBase;
        }

        /**
         * One goods of the list.
         */
        public static class ListGoodsBaseBean {

            /**
             * Every goods value, prices included, is kept as the string sent, so any sum or
             * comparison must parse it first.
             */
            private String goodsId;
            private String enName;
            private String chName;
            /**
             * Image path as sent; the GlideUtils loaders prefix TotalURLs.BASEIMGURL unless it
             * already starts with http.
             */
            private String mainPictureJPG;
            private String sellingPrice;
            /**
             * Rebate the seller earns on the goods.
             */
            private String price;
            /**
             * Text shared with the goods.
             */
            private String slogan;
            /**
             * Not sent by the server: whether the row is checked in the list.
             */
            private boolean isCheck;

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

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            /**
             * Named getIsCheck so the accessor pair matches the field name; the primitive flag
             * starts false on every new row.
             */
            public boolean getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
