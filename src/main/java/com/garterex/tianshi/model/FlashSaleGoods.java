/*
 * Holds a list of timed-sale goods: the outer object pairs infocode with an InfoBean whose
 * flashSaleList holds one FlashSaleListBean per item, each carrying ids, names, market and flash
 * prices, an end time and several image fields. All item fields are Strings, so prices and endTime
 * are not parsed or checked here. Getters return the stored list itself, so a caller that changes
 * it alters the InfoBean's contents.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class FlashSaleGoods {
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
        private List<FlashSaleListBean> flashSaleList;

        public List<FlashSaleListBean> getFlashSaleList() {
            return flashSaleList;
        }

        public void setFlashSaleList(List<FlashSaleListBean> flashSaleList) {
            this.flashSaleList = flashSaleList;
        }

        public static class FlashSaleListBean {
            private String flashSaleId;
            private String pcImgUrl;
            private String marketPrice;
            private String mainPictureJPG;
            private String goodsId;
            private String enName;
            /**
             * endTime is stored as text; deciding whether an item is still on sale needs the
             * caller to parse it in whatever format was stored, and a null endTime leaves nothing
             * to compare against.
             */
            private String endTime;
            /**
             * flashPrice and marketPrice are separate Strings with no relation enforced, so a
             * difference such as marketPrice "100" minus flashPrice "79" giving 21 exists only
             * after both are parsed.
             */
            private String flashPrice;
            private String chName;
            /**
             * imgType, imgUrl and pcImgUrl are three independent image fields beside
             * mainPictureJPG; nothing here picks one of them, so choosing which to show is left to
             * the caller.
             */
            private String imgType;
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getFlashSaleId() {
                return flashSaleId;
            }

            public void setFlashSaleId(String flashSaleId) {
                this.flashSaleId = flashSaleId;
            }

            public String getPcImgUrl() {
                return pcImgUrl;
            }

            public void setPcImgUrl(String pcImgUrl) {
                this.pcImgUrl = pcImgUrl;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getFlashPrice() {
                return flashPrice;
            }

            public void setFlashPrice(String flashPrice) {
                this.flashPrice = flashPrice;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getImgType() {
                return imgType;
            }

            public void setImgType(String imgType) {
                this.imgType = imgType;
            }
        }
    }
}
