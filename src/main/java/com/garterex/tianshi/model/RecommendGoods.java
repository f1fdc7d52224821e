/*
 * Holds a recommended-goods result. One InfoBean describes a recommendation location (its
 * priority, link, status, picture, SEO text, remark and name) and holds a list of ListRLgBean
 * goods entries. Every value is kept as a String, including the priority, status, prices, ids and
 * counts, so any ordering or arithmetic needs parsing first. Getters and setters only store and
 * return, and the goods list is shared by reference and null until set.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * 推荐商品
 */
public class RecommendGoods {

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
         * The priority is text, so sorting by it compares characters: "10" sorts before "9" unless
         * both are first parsed to numbers.
         */
        private String priority;
        private String linkUrl_rL;
        private String status_rL;
        private String pictureUrl_rL;
        private String recommentSeo;
        private String remark_rL;
        /**
         * Under the JavaBeans naming rule, the accessor pair getRLocationName and setRLocationName
         * maps back to the property name RLocationName, not to the field name rLocationName,
         * because the first two letters after get are both capitals.
         */
        private String rLocationName;
        /**
         * Declared with a capital L, unlike the other fields. Its accessors are getList_rLg and
         * setList_rLg, and the setter's parameter has the same name, so the setter body must use
         * this. to reach the field.
         */
        private List<ListRLgBean> List_rLg;

        public String getRLocationName() {
            return rLocationName;
        }

        public void setRLocationName(String rLocationName) {
            this.rLocationName = rLocationName;
        }

        public String getPictureUrl_rL() {
            return pictureUrl_rL;
        }

        public void setPictureUrl_rL(String pictureUrl_rL) {
            this.pictureUrl_rL = pictureUrl_rL;
        }

        public String getLinkUrl_rL() {
            return linkUrl_rL;
        }

        public void setLinkUrl_rL(String linkUrl_rL) {
            this.linkUrl_rL = linkUrl_rL;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getStatus_rL() {
            return status_rL;
        }

        public void setStatus_rL(String status_rL) {
            this.status_rL = status_rL;
        }

        public String getRecommentSeo() {
            return recommentSeo;
        }

        public void setRecommentSeo(String recommentSeo) {
            this.recommentSeo = recommentSeo;
        }

        public String getRemark_rL() {
            return remark_rL;
        }

        public void setRemark_rL(String remark_rL) {
            this.remark_rL = remark_rL;
        }

        public List<ListRLgBean> getList_rLg() {
            return List_rLg;
        }

        public void setList_rLg(List<ListRLgBean> List_rLg) {
            this.List_rLg = List_rLg;
        }

        /**
         * Each entry mixes goods data (names, pictures, prices and id) with placement data
         * (columnNo, plus a link and picture with the _rLg suffix); all fifteen fields are
         * Strings.
         */
        public static class ListRLgBean {
            private String columnNo;
            private String enName;
            private String remark_rLg;
            private String chName;
            private String mainPictureJPG;
            /**
             * Both a JPG and a PNG main picture are held; nothing here chooses between them.
             */
            private String mainPicturePNG;
            private String pictureUrl_rLg;
            /**
             * Prices are text, so comparing the market price with the selling price needs parsing
             * first; "99.00" and "99" are different strings but the same amount.
             */
            private String marketPrice;
            private String linkUrl_rLg;
            /**
             * A String here, as in RecommendGoodsItem, so ids from the two classes can be compared
             * with equals without conversion.
             */
            private String goodsId;
            private String statusUpDown;
            /**
             * commentNum and limitcoupon are Strings as well, so a null or empty value must be
             * handled before parsing it to a number.
             */
            private String commentNum;
            private String limitcoupon;
            private String activeSignImg;
            private String sellingPrice;

            public String getColumnNo() {
                return columnNo;
            }

            public void setColumnNo(String columnNo) {
                this.columnNo = columnNo;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getRemark_rLg() {
                return remark_rLg;
            }

            public void setRemark_rLg(String remark_rLg) {
                this.remark_rLg = remark_rLg;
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

            public String getMainPicturePNG() {
                return mainPicturePNG;
            }

            public void setMainPicturePNG(String mainPicturePNG) {
                this.mainPicturePNG = mainPicturePNG;
            }

            public String getPictureUrl_rLg() {
                return pictureUrl_rLg;
            }

            public void setPictureUrl_rLg(String pictureUrl_rLg) {
                this.pictureUrl_rLg = pictureUrl_rLg;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getLinkUrl_rLg() {
                return linkUrl_rLg;
            }

            public void setLinkUrl_rLg(String linkUrl_rLg) {
                this.linkUrl_rLg = linkUrl_rLg;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getStatusUpDown() {
                return statusUpDown;
            }

            public void setStatusUpDown(String statusUpDown) {
                this.statusUpDown = statusUpDown;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public String getLimitcoupon() {
                return limitcoupon;
            }

            public void setLimitcoupon(String limitcoupon) {
                this.limitcoupon = limitcoupon;
            }

            public String getActiveSignImg() {
                return activeSignImg;
            }

            public void setActiveSignImg(String activeSignImg) {
                this.activeSignImg = activeSignImg;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }
        }
    }
}
