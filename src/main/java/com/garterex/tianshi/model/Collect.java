/*
 * Holds one page of a member's collected goods as a two-level bean: Collect carries infocode and
 * an InfoBean, which carries the count and the goods list. The classes only store and return what
 * is set; nothing here parses, checks or copies. Each goods row also carries two boolean flags
 * that a list screen can flip in place, because the list getter hands back the same List object
 * that was set.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * The member's collected goods, one page of them, with the total count.
 */
public class Collect {

    /**
     * Stored and returned as given; no method here reads it.
     */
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
         * Total number of collected goods, a string to parse before use.
         */
        private String count;
        /**
         * Null until set; getList_goodsCollect returns this same reference, so adding or removing
         * rows, or flipping check on a row, changes this bean.
         */
        private List<ListGoodsCollectBean> list_goodsCollect;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListGoodsCollectBean> getList_goodsCollect() {
            return list_goodsCollect;
        }

        public void setList_goodsCollect(List<ListGoodsCollectBean> list_goodsCollect) {
            this.list_goodsCollect = list_goodsCollect;
        }

        /**
         * One collected goods. check and visit are not sent by the server: they are the row's
         * local selection and whether its selection box is shown (edit mode).
         */
        public static class ListGoodsCollectBean {

            private String goodsId;
            private String chName;
            private String mainPictureJPG;
            private String sellingPrice;
            /**
             * Both flags start false, so rows built from a reply begin unselected, with the box
             * hidden, until code sets them.
             */
            private boolean check;
            private boolean visit;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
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

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isVisit() {
                return visit;
            }

            public void setVisit(boolean visit) {
                this.visit = visit;
            }
        }
    }
}
