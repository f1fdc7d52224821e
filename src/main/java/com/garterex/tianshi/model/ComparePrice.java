/*
 * Holds an infocode plus an InfoBean of three id and price pairs: jdId with jdPrice, suNingId with
 * suNingPrice, and firstId with firstPrice. Every value is a String, and each pair is set field by
 * field, so an id can be present while its price is null.
 */
package com.garterex.tianshi.model;

public class ComparePrice {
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
        private String jdId;
        private String suNingId;
        /**
         * Prices are Strings; to compare, for example, jdPrice "12.50" with firstPrice "9.90",
         * parse both first, since text comparison puts "12.50" before "9.90".
         */
        private String jdPrice;
        private String suNingPrice;
        private String firstId;
        private String firstPrice;

        public String getJdId() {
            return jdId;
        }

        public void setJdId(String jdId) {
            this.jdId = jdId;
        }

        public String getSuNingId() {
            return suNingId;
        }

        public void setSuNingId(String suNingId) {
            this.suNingId = suNingId;
        }

        public String getJdPrice() {
            return jdPrice;
        }

        public void setJdPrice(String jdPrice) {
            this.jdPrice = jdPrice;
        }

        public String getSuNingPrice() {
            return suNingPrice;
        }

        public void setSuNingPrice(String suNingPrice) {
            this.suNingPrice = suNingPrice;
        }

        public String getFirstId() {
            return firstId;
        }

        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }

        public String getFirstPrice() {
            return firstPrice;
        }

        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }
    }
}
