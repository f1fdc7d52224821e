package com.garterex.tianshi.model;

/**
 * News list for sharing. The share screen shows the news as a web page, so only the item type of
 * its list is used and no item fields are read.
 */
public class ShareInformation {

    /**
     * One news item.
     */
    public static class InfoBean {
    }
}
