/*
 * Has the same outer shape as ShopInfo: a code string and one InfoBean of twelve String fields,
 * with getters and setters and no other behaviour. Every field starts as null, and no getter
 * substitutes a default. The one structural difference from ShopInfo is the type of
 * list_memberGoods, which changes how callers must read that field.
 */
package com.garterex.tianshi.model;

public class ShopInfo_NoGoods {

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

        private String mallName;
        private String weixinNumber;
        private String mallPictureB;
        private String mallPictureBURL;
        /**
         * ShopInfo.InfoBean uses this same name for a List of ListMemberGoodsBean, but here it is
         * a plain String. A caller switching between the two classes must therefore treat this
         * field differently, and it is null until set.
         */
        private String list_memberGoods;
        private String playPicture;
        private String nickName;
        private String mobile;
        private String memberPicture;
        private String playPictureURL;
        private String mallPictureA;
        private String mallPictureAURL;

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public String getWeixinNumber() {
            return weixinNumber;
        }

        public void setWeixinNumber(String weixinNumber) {
            this.weixinNumber = weixinNumber;
        }

        public String getMallPictureB() {
            return mallPictureB;
        }

        public void setMallPictureB(String mallPictureB) {
            this.mallPictureB = mallPictureB;
        }

        public String getMallPictureBURL() {
            return mallPictureBURL;
        }

        public void setMallPictureBURL(String mallPictureBURL) {
            this.mallPictureBURL = mallPictureBURL;
        }

        public String getList_memberGoods() {
            return list_memberGoods;
        }

        public void setList_memberGoods(String list_memberGoods) {
            this.list_memberGoods = list_memberGoods;
        }

        public String getPlayPicture() {
            return playPicture;
        }

        public void setPlayPicture(String playPicture) {
            this.playPicture = playPicture;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(String memberPicture) {
            this.memberPicture = memberPicture;
        }

        public String getPlayPictureURL() {
            return playPictureURL;
        }

        public void setPlayPictureURL(String playPictureURL) {
            this.playPictureURL = playPictureURL;
        }

        public String getMallPictureA() {
            return mallPictureA;
        }

        public void setMallPictureA(String mallPictureA) {
            this.mallPictureA = mallPictureA;
        }

        public String getMallPictureAURL() {
            return mallPictureAURL;
        }

        public void setMallPictureAURL(String mallPictureAURL) {
            this.mallPictureAURL = mallPictureAURL;
        }
    }
}
