/*
 * Holds a floor recommendation result whose info groups entries under six keys. Because the raw
 * keys begin with digits, Gson's @SerializedName maps each one onto a field with the value prefix.
 * Each key carries a list of Bean records with the same seven fields used in RecommendActivity,
 * yet the Bean type is declared again here. Getters return the stored lists unchanged, and a key
 * missing from the data leaves its list null.
 */
package com.garterex.tianshi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFloor {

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
         * Each annotation string must match its data key exactly; the Java field name only shapes
         * the getter and setter names.
         */
        @SerializedName("68_b")
        private List<Bean> value68_b;
        @SerializedName("69_b")
        private List<Bean> value69_b;
        @SerializedName("70_b")
        private List<Bean> value70_b;
        @SerializedName("71_b")
        private List<Bean> value71_b;
        @SerializedName("72_b")
        private List<Bean> value72_b;
        /**
         * This key stands apart from the consecutive run above it, but it is declared and read in
         * exactly the same way.
         */
        @SerializedName("144_b")
        private List<Bean> value144_b;

        public List<Bean> getValue68_b() {
            return value68_b;
        }

        public void setValue68_b(List<Bean> value68_b) {
            this.value68_b = value68_b;
        }

        public List<Bean> getValue69_b() {
            return value69_b;
        }

        public void setValue69_b(List<Bean> value69_b) {
            this.value69_b = value69_b;
        }

        public List<Bean> getValue70_b() {
            return value70_b;
        }

        public void setValue70_b(List<Bean> value70_b) {
            this.value70_b = value70_b;
        }

        public List<Bean> getValue71_b() {
            return value71_b;
        }

        public void setValue71_b(List<Bean> value71_b) {
            this.value71_b = value71_b;
        }

        public List<Bean> getValue72_b() {
            return value72_b;
        }

        public void setValue72_b(List<Bean> value72_b) {
            this.value72_b = value72_b;
        }

        public List<Bean> getValue144_b() {
            return value144_b;
        }

        public void setValue144_b(List<Bean> value144_b) {
            this.value144_b = value144_b;
        }

        /**
         * Independent of RecommendActivity.InfoBean.Bean despite having the same fields, so
         * converting between the two means copying field by field.
         */
        public static class Bean {
            /**
             * The fields come in groups with the _adL and _adS suffixes, and the accessors keep
             * those suffixes, so getRemark_adL and getRemark_adS return separate values.
             */
            private String remark_adL;
            private String adLocationName;
            private String adLink;
            /**
             * Picture and link values are kept as the strings given; nothing here checks that they
             * form a URL.
             */
            private String pictureUrl;
            private String remark_adS;
            private String adSourceName;
            /**
             * The only int field; it reads 0 when absent, which cannot be told apart from an
             * explicit 0.
             */
            private int status_adS;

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
