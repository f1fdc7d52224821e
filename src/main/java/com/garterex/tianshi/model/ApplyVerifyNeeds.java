/*
 * Gson target for the answer that lists what a verification needs: an infocode and a list whose
 * entries hold only an item name.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * Response listing the items a seller verification type requires, one picture each.
 */
public class ApplyVerifyNeeds {

    private String infocode;
    /**
     * One entry per required item. It is null when the answer has no info array.
     */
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

        /**
         * Name of the licence or document to upload, shown on its row.
         */
        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
