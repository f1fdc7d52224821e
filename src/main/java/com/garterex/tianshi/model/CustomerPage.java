/*
 * Carries one page of a seller's invited customers: CustomerPage wraps infocode and an InfoBean,
 * and the InfoBean holds the total count next to the list of MemberListBean rows. Every value is a
 * String or a List kept exactly as set, with no parsing, checking or copying in any accessor.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * One page of the seller's invited customers for a period (type) and a direct or indirect search
 * (searchType), with the total count.
 */
public class CustomerPage {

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
         * Total number of customers matching the request, shown as sent.
         */
        private String count;
        /**
         * Null until set; its size counts only the rows on this page, which can be fewer than
         * count when the total spans more pages.
         */
        private List<MemberListBean> memberList;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * One invited customer.
         */
        public static class MemberListBean {

            private String nickName;
            private String memberPicture;
            private String loginName;
            /**
             * Kept as text, so sorting or date arithmetic needs parsing first; this class fixes no
             * format for it.
             */
            private String registerDate;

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

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public String getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(String registerDate) {
                this.registerDate = registerDate;
            }
        }
    }
}
