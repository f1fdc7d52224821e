/*
 * Holds an infocode string and a list of area entries, each an id and a name kept as Strings.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class AddressJson {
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
        // Accessors are named id / city_name while the fields are chinaAreaId / areaName.
        private String chinaAreaId;
        private String areaName;

        /**
         * Tools that discover properties from get/set pairs report id and city_name, while tools
         * that read fields report chinaAreaId and areaName, so renaming either side changes only
         * one of those views.
         */
        public String getId() {
            return chinaAreaId;
        }

        public void setId(String chinaAreaId) {
            this.chinaAreaId = chinaAreaId;
        }

        public String getCity_name() {
            return areaName;
        }

        public void setCity_name(String areaName) {
            this.areaName = areaName;
        }
    }
}
