/*
 * Holds an infocode and an InfoBean with two int counters, indirectMemberNum and directMemberNum,
 * set and read independently.
 */
package com.garterex.tianshi.model;

public class CustomerNumber {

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
         * Both counters are primitive ints, so an unset value reads 0, and adding them for a total
         * overflows past Integer.MAX_VALUE unless widened to long first.
         */
        private int indirectMemberNum;
        private int directMemberNum;

        public int getIndirectMemberNum() {
            return indirectMemberNum;
        }

        public void setIndirectMemberNum(int indirectMemberNum) {
            this.indirectMemberNum = indirectMemberNum;
        }

        public int getDirectMemberNum() {
            return directMemberNum;
        }

        public void setDirectMemberNum(int directMemberNum) {
            this.directMemberNum = directMemberNum;
        }
    }
}
