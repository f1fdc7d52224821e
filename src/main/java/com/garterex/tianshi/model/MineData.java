/*
 * Holds a member's profile summary as mutable beans: an infocode string and an InfoBean with
 * nickname, picture, member type, several balances and four order counts. Every field in InfoBean
 * is a String, including the balances and counts. Display code can show them directly, but any
 * arithmetic needs parsing first.
 */
package com.garterex.tianshi.model;

public class MineData {

    private String infocode;
    /**
     * Null until setInfo is called, so reading any profile field through getInfo() needs that
     * check first.
     */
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

        private String nickName;
        private String memberPicture;
        /**
         * balance, virtualMoneyBalance and redBalance are separate text values, and nothing here
         * sums them. A total such as "10.50" plus "2.00" giving 12.50 must be computed by the
         * caller, using a decimal type to avoid rounding.
         */
        private String balance;
        private String virtualMoneyBalance;
        private String memberTypeId;
        /**
         * The four order counts are independent strings. A null here means never set, which
         * differs from the text "0", so code showing a count badge must handle both.
         */
        private String waitPayOrderNum;
        private String waitGetOrderNum;
        private String finishOrderNum;
        private String waitCommentOrderNum;
        private String redBalance;

        public String getVirtualMoneyBalance() {
            return virtualMoneyBalance;
        }

        public void setVirtualMoneyBalance(String virtualMoneyBalance) {
            this.virtualMoneyBalance = virtualMoneyBalance;
        }

        public String getRedBalance() {
            return redBalance;
        }

        public void setRedBalance(String redBalance) {
            this.redBalance = redBalance;
        }

        public String getWaitGetOrderNum() {
            return waitGetOrderNum;
        }

        public void setWaitGetOrderNum(String waitGetOrderNum) {
            this.waitGetOrderNum = waitGetOrderNum;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }


        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }


        public String getWaitCommentOrderNum() {
            return waitCommentOrderNum;
        }

        public void setWaitCommentOrderNum(String waitCommentOrderNum) {
            this.waitCommentOrderNum = waitCommentOrderNum;
        }

        public String getMemberTypeId() {
            return memberTypeId;
        }

        public void setMemberTypeId(String memberTypeId) {
            this.memberTypeId = memberTypeId;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(String memberPicture) {
            this.memberPicture = memberPicture;
        }


        public String getFinishOrderNum() {
            return finishOrderNum;
        }

        public void setFinishOrderNum(String finishOrderNum) {
            this.finishOrderNum = finishOrderNum;
        }

        public String getWaitPayOrderNum() {
            return waitPayOrderNum;
        }

        public void setWaitPayOrderNum(String waitPayOrderNum) {
            this.waitPayOrderNum = waitPayOrderNum;
        }
    }
}
