/*
 * Holds the settings for one home-page icon grid as mutable beans. It consists of an infocode
 * string plus an InfoBean with a status, remark, column count, name, height and width as ints, and
 * a list of ListAdSourceBean items. Each item carries a link, picture URL, remark, name and int
 * status. The code only stores values; laying out the grid from columnNum and the item list is
 * left to callers.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * 首页gridview图标实体类
 */

public class HomeGridviewIcon {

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
         * Defaults to 0 when not set, so an unset status cannot be told apart from an explicit 0.
         */
        private int status_adL;
        private String remark_adL;

        public int getStatus_adL() {
            return status_adL;
        }

        public void setStatus_adL(int status_adL) {
            this.status_adL = status_adL;
        }

        public String getRemark_adL() {
            return remark_adL;
        }

        public void setRemark_adL(String remark_adL) {
            this.remark_adL = remark_adL;
        }

        /**
         * Plain int with no bounds check, so a value of 0 reaches callers unchanged. Dividing an
         * item count by it would then throw ArithmeticException.
         */
        private int columnNum;
        private String adLocationName;
        /**
         * adHigh and adWidth are stored separately, with no unit or ratio enforced. An aspect
         * ratio must be computed by the caller in floating point: as ints, 200/400 truncates to 0.
         */
        private int adHigh;
        private int adWidth;
        /**
         * The field name starts with a capital L while its accessors are getList_adSource and
         * setList_adSource, so code that names the field directly must use this exact spelling.
         */
        private List<ListAdSourceBean> List_adSource;

        public int getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(int columnNum) {
            this.columnNum = columnNum;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public int getAdHigh() {
            return adHigh;
        }

        public void setAdHigh(int adHigh) {
            this.adHigh = adHigh;
        }

        public int getAdWidth() {
            return adWidth;
        }

        public void setAdWidth(int adWidth) {
            this.adWidth = adWidth;
        }

        public List<ListAdSourceBean> getList_adSource() {
            return List_adSource;
        }

        public void setList_adSource(List<ListAdSourceBean> List_adSource) {
            this.List_adSource = List_adSource;
        }

        public static class ListAdSourceBean {

            private String adLink;
            private String pictureUrl;
            private String remark_adS;
            private String adSourceName;
            private int status_adS;

            public String getAdLink() {
                return adLink;
            }

            public void setAdLink(String adLink) {
                this.adLink = adLink;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getRemark_adS() {
                return remark_adS;
            }

            public void setRemark_adS(String remark_adS) {
                this.remark_adS = remark_adS;
            }

            public String getAdSourceName() {
                return adSourceName;
            }

            public void setAdSourceName(String adSourceName) {
                this.adSourceName = adSourceName;
            }

            public int getStatus_adS() {
                return status_adS;
            }

            public void setStatus_adS(int status_adS) {
                this.status_adS = status_adS;
            }
        }
    }
}
