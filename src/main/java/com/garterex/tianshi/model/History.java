/*
 * Holds one page of a member's browsing history as a two-level bean: History carries infocode and
 * an InfoBean, which holds the visit count and the DataListBean rows. Each row keeps its goods
 * fields as text, plus two boolean flags for an edit mode. All accessors store and return
 * references unchanged, so flags set on a row live in the same list the caller holds.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * The member's browsing history, one page of visited goods, with the total count.
 */
public class History {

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
         * Total number of visits, a string to parse before use.
         */
        private String count;
        /**
         * Null until set; getDataList returns this same List, so removing rows after a delete
         * changes the bean itself.
         */
        private List<DataListBean> dataList;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One visited goods. visitGoodsLogId is the key for deleting the visit. check and visit
         * are not sent by the server: they are the row's local selection and whether its selection
         * box is shown (edit mode).
         */
        public static class DataListBean {

            /**
             * Separate from goodsId, so rows that share a goodsId still each carry their own
             * delete key.
             */
            private String visitGoodsLogId;
            private String goodsId;
            private String chName;
            private String goodsPic;
            /**
             * Held as text like sellingPrice in Collect, but under a different name, so code that
             * handles both lists cannot share one getter.
             */
            private String goodsPrice;
            /**
             * Both flags start false, so new rows arrive unselected, with the box hidden.
             */
            private boolean check;
            private boolean visit;

            public String getVisitGoodsLogId() {
                return visitGoodsLogId;
            }

            public void setVisitGoodsLogId(String visitGoodsLogId) {
                this.visitGoodsLogId = visitGoodsLogId;
            }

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

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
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
