/*
 * Holds a three-level nested structure: a top object with a code string and one InfoBean, which
 * holds one TopMapBean, which holds a list of SearchTextListBean entries carrying four strings
 * each. There is no logic beyond getters and setters. To reach an entry, a caller walks getInfo(),
 * getTopMap() and getSearchTextList() in turn, and each level stays null until its setter is
 * called.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class SearchHotWord {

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

        private TopMapBean topMap;

        public TopMapBean getTopMap() {
            return topMap;
        }

        public void setTopMap(TopMapBean topMap) {
            this.topMap = topMap;
        }

        public static class TopMapBean {
            /**
             * The list reference is stored and returned as given, so a caller that changes the
             * returned list also changes this object's contents.
             */
            private List<SearchTextListBean> searchTextList;

            public List<SearchTextListBean> getSearchTextList() {
                return searchTextList;
            }

            public void setSearchTextList(List<SearchTextListBean> searchTextList) {
                this.searchTextList = searchTextList;
            }

            public static class SearchTextListBean {

                /**
                 * Every field here is a String, so each getter returns null for a field that was
                 * never set.
                 */
                private String columnNo;
                private String adLink;
                private String pictureUrl;
                private String adSourceId;

                public String getColumnNo() {
                    return columnNo;
                }

                public void setColumnNo(String columnNo) {
                    this.columnNo = columnNo;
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

                public String getAdSourceId() {
                    return adSourceId;
                }

                public void setAdSourceId(String adSourceId) {
                    this.adSourceId = adSourceId;
                }
            }
        }
    }
}
