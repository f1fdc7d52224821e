/*
 * Holds a two-level record: a top-level infocode string next to one InfoBean that carries the
 * detail fields of a single entry. Both levels are plain mutable holders whose getters return
 * exactly what the setters stored, with no checks, defaults or conversions, so an unset String
 * field reads as null. Callers read infocode and info independently, and nothing ties the two
 * together or requires an order of calls.
 */
package com.garterex.tianshi.model;

public class AD_GoodsDetail {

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
     * Nested detail record whose fields are set and read one by one with nothing relating them;
     * for example imgAUrl, imgBUrl and imgCUrl are three independent strings.
     */
    public static class InfoBean {
        private String imgCUrl;
        private String urlType;
        private String imgAUrl;
        /**
         * readNum is kept as a String, so any arithmetic on it needs a parse by the caller, and a
         * non-numeric value fails only at that parse.
         */
        private String readNum;
        private String imgBUrl;
        /**
         * type and showType are primitive ints, so an instance whose setters were never called
         * reports 0 for them rather than null, unlike every String field in this class.
         */
        private int type;
        private String title;
        private String mainPageSourceId;
        private String linkUrl;
        private String adName;
        private int showType;
        private String text;

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getImgAUrl() {
            return imgAUrl;
        }

        public void setImgAUrl(String imgAUrl) {
            this.imgAUrl = imgAUrl;
        }

        public String getImgBUrl() {
            return imgBUrl;
        }

        public void setImgBUrl(String imgBUrl) {
            this.imgBUrl = imgBUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMainPageSourceId() {
            return mainPageSourceId;
        }

        public void setMainPageSourceId(String mainPageSourceId) {
            this.mainPageSourceId = mainPageSourceId;
        }

        public String getUrlType() {
            return urlType;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public String getImgCUrl() {
            return imgCUrl;
        }

        public void setImgCUrl(String imgCUrl) {
            this.imgCUrl = imgCUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
