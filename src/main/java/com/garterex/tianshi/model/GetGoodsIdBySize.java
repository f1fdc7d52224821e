/*
 * Carries one goods id inside an InfoBean, next to infocode; the outer class holds nothing else,
 * and no accessor checks or changes the values.
 */
package com.garterex.tianshi.model;

/**
 * Maps a chosen spec combination of a goods to the id of the goods that has that spec.
 */
public class GetGoodsIdBySize {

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
         * Null until set; it is the only value the InfoBean holds.
         */
        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }
}
