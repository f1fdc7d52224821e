/*
 * Describes one location record and the list of source entries under it: the outer object pairs an
 * infocode with an InfoBean, the InfoBean carries the location's settings, and its List_adSource
 * holds one ListAdSourceBean per entry with picture, link, name and status. Every value, including
 * adHigh, adWidth and columnNum, is kept as a String, so any numeric use needs a parse by the
 * caller. Getters hand back the stored references, so a list obtained from getList_adSource and
 * then modified changes the InfoBean itself.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class Banner {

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
        private String status_adL;
        private String columnNum;
        private String remark_adL;
        private String adLocationName;
        /**
         * adHigh and adWidth are Strings, not numbers; a value such as "120" must be parsed before
         * any size calculation, and a null or non-numeric value fails only at that parse.
         */
        private String adHigh;
        private String adWidth;
        /**
         * The field name starts with a capital letter while its accessors are getList_adSource and
         * setList_adSource; keep both in step when renaming, since code that reads fields and code
         * that reads accessors each see one spelling.
         */
        private List<ListAdSourceBean> List_adSource;

        public String getStatus_adL() {
            return status_adL;
        }

        public void setStatus_adL(String status_adL) {
            this.status_adL = status_adL;
        }

        public String getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(String columnNum) {
            this.columnNum = columnNum;
        }

        public String getRemark_adL() {
            return remark_adL;
        }

        public void setRemark_adL(String remark_adL) {
            this.remark_adL = remark_adL;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public String getAdHigh() {
            return adHigh;
        }

        public void setAdHigh(String adHigh) {
            this.adHigh = adHigh;
        }

        public String getAdWidth() {
            return adWidth;
        }

        public void setAdWidth(String adWidth) {
            this.adWidth = adWidth;
        }

        public List<ListAdSourceBean> getList_adSource() {
            return List_adSource;
        }

        public void setList_adSource(List<ListAdSourceBean> List_adSource) {
            this.List_adSource = List_adSource;
        }

        /**
         * One entry of List_adSource; its status_adS and remark_adS sit beside the status_adL and
         * remark_adL of the enclosing InfoBean and are stored separately, with nothing here
         * keeping them consistent.
         */
        public static class ListAdSourceBean {
            private String remark_adS;
            private String pictureUrl;
            private String adSourceName;
            private String adLink;
            private String status_adS;

            public String getRemark_adS() {
                return remark_adS;
            }

            public void setRemark_adS(String remark_adS) {
                this.remark_adS = remark_adS;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getAdSourceName() {
                return adSourceName;
            }

            public void setAdSourceName(String adSourceName) {
                this.adSourceName = adSourceName;
            }

            public String getAdLink() {
                return adLink;
            }

            public void setAdLink(String adLink) {
                this.adLink = adLink;
            }

            public String getStatus_adS() {
                return status_adS;
            }

            public void setStatus_adS(String status_adS) {
                this.status_adS = status_adS;
            }
        }
    }
}
