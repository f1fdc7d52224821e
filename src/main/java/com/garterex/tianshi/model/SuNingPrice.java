/*
 * Wraps a list of SaleInfoBean entries, each holding netPrice and promotionPrice as strings. It
 * has no infocode field.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class SuNingPrice {

    private List<SaleInfoBean> saleInfo;

    public List<SaleInfoBean> getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(List<SaleInfoBean> saleInfo) {
        this.saleInfo = saleInfo;
    }

    public static class SaleInfoBean {

        /**
         * Both prices are strings, so comparing or summing them needs parsing first, and either
         * may be null if never set.
         */
        private String netPrice;
        private String promotionPrice;

        public String getNetPrice() {
            return netPrice;
        }

        public void setNetPrice(String netPrice) {
            this.netPrice = netPrice;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }
    }
}
