package com.garterex.tianshi.model;

import java.util.List;

/**
 * Price reply of the outside price source for a sku. The reply is a bare JSON array, which the
 * caller wraps as {info: [...]}; there is no infocode.
 */
public class JDPrice {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One sku's prices; all are Strings and must be parsed before they are compared or used in
     * arithmetic.
     */
    public static class InfoBean {

        /**
         * The sku id asked for, such as "J_123".
         */
        private String id;
        /**
         * Current price.
         */
        private String p;
        /**
         * Market price.
         */
        private String m;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }
    }
}
