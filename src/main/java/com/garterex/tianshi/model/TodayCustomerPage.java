/*
 * Reply bean for one page of visitors. Unlike TodayCustomer, info is a JSON array mapped straight
 * to List<InfoBean>, so an empty page arrives as an empty or null list rather than as an object.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * One page of the visitors for a period; info is the list of rows itself.
 */
public class TodayCustomerPage {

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

    /**
     * One visitor of the shop.
     */
    public static class InfoBean {

        private String nickName;
        /**
         * Picture path as sent, usable with the GlideUtils loaders, which prefix BASEIMGURL unless
         * it starts with http.
         */
        private String memberPicture;
        /**
         * Kept as the string the server sends; nothing here parses or sorts it, so rows stay in
         * reply order.
         */
        private String visitTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(String memberPicture) {
            this.memberPicture = memberPicture;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }
    }
}
