/*
 * Reply bean for one period's counts; the two totals are primitive ints, so a missing key reads as
 * 0 rather than null.
 */
package com.garterex.tianshi.model;

/**
 * Visitor summary for a period (today, this week or this month): all visits and distinct visitors.
 */
public class TodayCustomer {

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

    /**
     * Nothing here records which period was asked for, so the caller must keep track of that for
     * each reply.
     */
    public static class InfoBean {

        /**
         * Number of visits in the period.
         */
        private int allCount;
        /**
         * Number of distinct visitors in the period.
         */
        private int count;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
