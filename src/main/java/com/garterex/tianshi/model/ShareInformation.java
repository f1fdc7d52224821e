package com.garterex.tianshi.model;

import java.util.List;

/**
 * News list for sharing; info is the list itself. The share screen shows the news as a web page, so
 * no item fields are read.
 */
public class ShareInformation {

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

    /**
     * One news item.
     */
    public static class InfoBean {
    }
}
