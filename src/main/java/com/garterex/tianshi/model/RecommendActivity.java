/*
 * Holds a recommendation result whose info groups entries under four keys, each a list of Bean
 * records with location, link, picture, source and status fields. The raw keys start with a digit
 * and so cannot be Java field names; Gson's @SerializedName maps each key onto a field with the
 * value prefix. A key absent from the data leaves its list null, so every getter's result has to
 * be checked before use.
 */
package com.garterex.tianshi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendActivity {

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
         * Gson reads and writes this field under the key "17_b". Renaming the Java field leaves
         * that mapping intact, but changing the annotation string breaks it.
         */
        @SerializedName("17_b")
        private List<Bean> value17_b;
        @SerializedName("19_b")
        private List<Bean> value19_b;
        @SerializedName("20_b")
        private List<Bean> value20_b;
        @SerializedName("21_b")
        private List<Bean> value21_b;

        public List<Bean> getValue17_b() {
            return value17_b;
        }

        public void setValue17_b(List<Bean> value17_b) {
            this.value17_b = value17_b;
        }

        public List<Bean> getValue19_b() {
            return value19_b;
        }

        public void setValue19_b(List<Bean> value19_b) {
            this.value19_b = value19_b;
        }

        public List<Bean> getValue20_b() {
            return value20_b;
        }

        public void setValue20_b(List<Bean> value20_b) {
            this.value20_b = value20_b;
        }

        public List<Bean> getValue21_b() {
            return value21_b;
        }

        public void setValue21_b(List<Bean> value21_b) {
            this.value21_b = value21_b;
        }

        /**
         * Has the same fields as RecommendFloor.InfoBean.Bean but is a separate type, so a list of
         * one cannot be passed where the other is expected.
         */
        public static class Bean {
            private String remark_adL;
            private String adLocationName;
            /**
             * The link and picture values are plain strings with no URL checks here.
             */
            private String adLink;
            private String pictureUrl;
            private String remark_adS;
            private String adSourceName;
            /**
             * The only non-text field; it reads 0 when the key is absent or the value was never
             * set.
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
