/*
 * Holds a code string and one InfoBean with two int fields, sellerShop and sellerVerify, exposed
 * only through getters and setters.
 */
package com.garterex.tianshi.model;

public class VerifyManager {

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
         * Both ints start at 0 and are stored exactly as given, so what a particular value means
         * is decided by the code that reads them.
         */
        private int sellerShop;
        private int sellerVerify;

        public int getSellerShop() {
            return sellerShop;
        }

        public void setSellerShop(int sellerShop) {
            this.sellerShop = sellerShop;
        }

        public int getSellerVerify() {
            return sellerVerify;
        }

        public void setSellerVerify(int sellerVerify) {
            this.sellerVerify = sellerVerify;
        }
    }
}
