/*
 * Holds a list of InfoBean entries with no infocode, each entry a single String p; nothing here
 * parses, checks or copies the values.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * Price reply of the outside price source for a sku. The reply is a bare JSON array, which the
 * caller wraps as {info: [...]}; there is no infocode.
 */
public class JDPrice {

    /**
     * Null until set; the getter returns this same List.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One sku's current price, a String that must be parsed before it is compared or used in
     * arithmetic.
     */
    public static class InfoBean {

        private String p;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }
    }
}
