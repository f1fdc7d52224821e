/*
 * Plain holder for a reply whose code and payload are both strings, so a non-numeric infocode
 * still parses, unlike Result's int field.
 */
package com.garterex.tianshi.model;

/**
 * For responses that carry infocode and a text info, such as a message to show or a value the
 * server hands back.
 */
public class ResultString_info {

    private String infocode;
    private String info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
