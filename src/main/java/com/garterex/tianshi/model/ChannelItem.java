/*
 * Holds an id and infocode next to an InfoBean that keeps a location id and two lists of
 * MemberListBean entries, memberList and allChanneList. Both lists use the same entry type, so one
 * entry object can sit in both, and a change made through one list shows up wherever that object
 * is held. Getters return the stored lists themselves rather than copies made here.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class ChannelItem {

    private String id;
    private String infocode;
    private InfoBean info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

        private String memberMainPageLocationId;
        private List<MemberListBean> memberList;
        /**
         * allChanneList shares its entry type with memberList; the two are stored in separate
         * fields and nothing here relates their contents or sizes.
         */
        private List<MemberListBean> allChanneList;

        public String getMemberMainPageLocationId() {
            return memberMainPageLocationId;
        }

        public void setMemberMainPageLocationId(String memberMainPageLocationId) {
            this.memberMainPageLocationId = memberMainPageLocationId;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        public List<MemberListBean> getAllChanneList() {
            return allChanneList;
        }

        public void setAllChanneList(List<MemberListBean> allChanneList) {
            this.allChanneList = allChanneList;
        }

        public static class MemberListBean {
            private String mainPageSourceId;
            private String channelName;
            private String imgAUrl;

            public String getMainPageSourceId() {
                return mainPageSourceId;
            }

            public void setMainPageSourceId(String mainPageSourceId) {
                this.mainPageSourceId = mainPageSourceId;
            }

            public String getImgAUrl() {
                return imgAUrl;
            }

            public void setImgAUrl(String imgAUrl) {
                this.imgAUrl = imgAUrl;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            /**
             * MemberListBean repeats memberMainPageLocationId from the enclosing InfoBean; each
             * copy is set on its own, so an entry's value may differ from the InfoBean's and
             * callers must choose which one to read.
             */
            private String memberMainPageLocationId;

            public String getMemberMainPageLocationId() {
                return memberMainPageLocationId;
            }

            public void setMemberMainPageLocationId(String memberMainPageLocationId) {
                this.memberMainPageLocationId = memberMainPageLocationId;
            }
        }
    }
}
