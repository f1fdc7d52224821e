/*
 * Describes one record with a code string and an InfoBean that holds eleven String fields plus a
 * list of ListMemberGoodsBean items, each an int id and a name string. Access goes through plain
 * getters and setters with no checks or defaults. ShopInfo_NoGoods in this package has the same
 * String fields but types list_memberGoods as a String. Because of that, the two classes are not
 * interchangeable for that field, and code moving data between them has to convert it.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class ShopInfo {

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
        /**
         * The picture fields come in pairs: mallPictureB with mallPictureBURL, and likewise for A
         * and play. Each member of a pair is set and read on its own, so nothing here keeps the
         * two consistent.
         */
        private String mallPictureB;
        private String mallPictureBURL;
        private String playPicture;
        private String nickName;
        private String mobile;
        private String memberPicture;
        private String playPictureURL;
        private String mallPictureA;
        private String mallPictureAURL;
        /**
         * The list is held by reference and stays null until set, and edits made through the
         * getter change this record. The accessors keep the underscore in their names:
         * getList_memberGoods and setList_memberGoods.
         */
        private List<ListMemberGoodsBean> list_memberGoods;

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

        public List<ListMemberGoodsBean> getList_memberGoods() {
            return list_memberGoods;
        }

        public void setList_memberGoods(List<ListMemberGoodsBean> list_memberGoods) {
            this.list_memberGoods = list_memberGoods;
        }

        public static class ListMemberGoodsBean {

            /**
             * goodsId is an int, so it reads as 0 when never set, while chName reads as null.
             */
            private int goodsId;
            private String chName;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }
        }
    }
}
