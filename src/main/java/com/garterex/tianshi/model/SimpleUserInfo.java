/*
 * Reply bean filled by field name from JSON; info is null when the reply has no info object, so
 * check it before reading headPic or nickname.
 */
package com.garterex.tianshi.model;

/**
 * The logged-in member's head picture and nickname.
 */
public class SimpleUserInfo {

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
         * Relative picture path, joined to TotalURLs.BASEIMGURL when shown or shared.
         */
        private String headPic;
        private String nickname;

        /**
         * Returns the stored path unchanged; the GlideUtils loaders join it to BASEIMGURL but
         * leave paths that begin with http as they are.
         */
        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
