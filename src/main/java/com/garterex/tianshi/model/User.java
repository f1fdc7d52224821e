/*
 * Reply bean for the seller's home data, filled by field name from JSON. infocode is the reply
 * code as text, and info gathers every figure the home screen needs into one object. The seven
 * value fields are separate scalars rather than a list, so a chart reads them one getter at a time
 * from value0 to value6. Missing keys read as 0 or 0.0 because the fields are primitives.
 */
package com.garterex.tianshi.model;

/**
 * The seller index: the seller's picture and name, customer counts, balance, total rebate, shop QR
 * code and the takings of the last seven days.
 */
public class User {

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
         * Relative picture path, joined to TotalURLs.BASEIMGURL.
         */
        private String picture;
        private String nickName;
        /**
         * Direct and indirect counts arrive as separate ints; nothing here adds them together.
         */
        private int directMemberNum;
        private int indirectMemberNum;
        /**
         * Money is held as double, so format it before display; e.g. adding 0.1 and 0.2 and
         * printing the raw sum gives 0.30000000000000004.
         */
        private double balance;
        private double totalRebate;
        /**
         * Relative path of the shop QR code picture; empty when there is none.
         */
        private String mallQRCode;
        /**
         * Takings of each of the last seven days, day 1 to day 7.
         */
        private double value0;
        /**
         * value1 to value6 carry on from value0 one day each; keep these exact names, because the
         * JSON keys map to them.
         */
        private double value1;
        private double value2;
        private double value3;
        private double value4;
        private double value5;
        private double value6;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getDirectMemberNum() {
            return directMemberNum;
        }

        public void setDirectMemberNum(int directMemberNum) {
            this.directMemberNum = directMemberNum;
        }

        public int getIndirectMemberNum() {
            return indirectMemberNum;
        }

        public void setIndirectMemberNum(int indirectMemberNum) {
            this.indirectMemberNum = indirectMemberNum;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getTotalRebate() {
            return totalRebate;
        }

        public void setTotalRebate(double totalRebate) {
            this.totalRebate = totalRebate;
        }

        /**
         * Returns the stored relative path; test it for empty before joining it to BASEIMGURL,
         * since an empty path joined that way yields just the base address.
         */
        public String getMallQRCode() {
            return mallQRCode;
        }

        public void setMallQRCode(String mallQRCode) {
            this.mallQRCode = mallQRCode;
        }

        /**
         * Each getter returns its day's takings as a double; a day with no data reads 0.0.
         */
        public double getValue0() {
            return value0;
        }

        public void setValue0(double value0) {
            this.value0 = value0;
        }

        public double getValue1() {
            return value1;
        }

        public void setValue1(double value1) {
            this.value1 = value1;
        }

        public double getValue2() {
            return value2;
        }

        public void setValue2(double value2) {
            this.value2 = value2;
        }

        public double getValue3() {
            return value3;
        }

        public void setValue3(double value3) {
            this.value3 = value3;
        }

        public double getValue4() {
            return value4;
        }

        public void setValue4(double value4) {
            this.value4 = value4;
        }

        public double getValue5() {
            return value5;
        }

        public void setValue5(double value5) {
            this.value5 = value5;
        }

        public double getValue6() {
            return value6;
        }

        public void setValue6(double value6) {
            this.value6 = value6;
        }
    }
}
