/*
 * Carries the answer to a lookup of one invited customer: CustomerQuery wraps infocode and an
 * InfoBean with the login name and register date, both Strings stored and returned unchanged.
 */
package com.garterex.tianshi.model;

/**
 * Lookup of one invited customer by mobile number: the login name and the date the customer was
 * invited (registered).
 */
public class CustomerQuery {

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

        private String loginName;
        /**
         * Both fields stay null if never set, so test for null before showing them.
         */
        private String registerDate;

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
