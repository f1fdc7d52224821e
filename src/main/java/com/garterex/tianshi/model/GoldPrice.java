/*
 * Carries a single gold-bean price inside an InfoBean, next to infocode; both levels only store
 * and return what is set.
 */
package com.garterex.tianshi.model;

/**
 * Price of a goods in gold beans (virtual money), for goods sold for gold.
 */
public class GoldPrice {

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
         * Price in gold beans, shown as sent.
         */
        private String virtualMoneyprice;

        /**
         * Returns the String as stored, or null if it was never set; any arithmetic on it needs
         * parsing first.
         */
        public String getVirtualMoneyprice() {
            return virtualMoneyprice;
        }

        public void setVirtualMoneyprice(String virtualMoneyprice) {
            this.virtualMoneyprice = virtualMoneyprice;
        }
    }
}
