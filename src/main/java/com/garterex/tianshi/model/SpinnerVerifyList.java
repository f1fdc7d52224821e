/*
 * Holds a code string and a list of InfoBean entries, each made of an int type id, an int picture
 * count and two strings. Only getters and setters exist, and the list is null until setInfo is
 * called.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class SpinnerVerifyList {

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

        private int sellerVerifyTypeId;
        private String remark;
        private String sellerVerifyName;
        /**
         * verifyPictureNum is a plain int that starts at 0 and is stored as given without any
         * range check. Any limit on it, such as rejecting negatives, is up to the code that reads
         * it.
         */
        private int verifyPictureNum;

        public int getSellerVerifyTypeId() {
            return sellerVerifyTypeId;
        }

        public void setSellerVerifyTypeId(int sellerVerifyTypeId) {
            this.sellerVerifyTypeId = sellerVerifyTypeId;
        }

        public int getVerifyPictureNum() {
            return verifyPictureNum;
        }

        public void setVerifyPictureNum(int verifyPictureNum) {
            this.verifyPictureNum = verifyPictureNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSellerVerifyName() {
            return sellerVerifyName;
        }

        public void setSellerVerifyName(String sellerVerifyName) {
            this.sellerVerifyName = sellerVerifyName;
        }
    }
}
