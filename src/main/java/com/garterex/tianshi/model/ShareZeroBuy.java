/*
 * Carries a code string and a list of InfoBean records, each pairing image and text strings with
 * three int fields. Only getters and setters exist, and no value is checked or derived. The list
 * is held by reference and stays null until setInfo is called, so callers iterating getInfo() must
 * handle that case.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class ShareZeroBuy {

    private String infocode;
    private List<InfoBean> info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        private String bannerImg;
        private String descImg;
        private String descMsg;
        private String flashSaleName;
        /**
         * The three int fields default to 0 when never set, so a 0 read back cannot be told apart
         * from an unset value; the String fields default to null instead.
         */
        private int freeSaleId;
        private int generateFlag;
        private int mainGoodsId;
        private String memberImg;

        public String getFlashSaleName() {
            return flashSaleName;
        }

        public void setFlashSaleName(String flashSaleName) {
            this.flashSaleName = flashSaleName;
        }

        public int getGenerateFlag() {
            return generateFlag;
        }

        public void setGenerateFlag(int generateFlag) {
            this.generateFlag = generateFlag;
        }

        public String getDescImg() {
            return descImg;
        }

        public void setDescImg(String descImg) {
            this.descImg = descImg;
        }

        public String getMemberImg() {
            return memberImg;
        }

        public void setMemberImg(String memberImg) {
            this.memberImg = memberImg;
        }

        public int getFreeSaleId() {
            return freeSaleId;
        }

        public void setFreeSaleId(int freeSaleId) {
            this.freeSaleId = freeSaleId;
        }

        public String getDescMsg() {
            return descMsg;
        }

        public void setDescMsg(String descMsg) {
            this.descMsg = descMsg;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public int getMainGoodsId() {
            return mainGoodsId;
        }

        public void setMainGoodsId(int mainGoodsId) {
            this.mainGoodsId = mainGoodsId;
        }
    }
}
