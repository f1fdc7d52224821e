/*
 * Holds only a String infocode, for results that carry no info payload.
 */
package com.garterex.tianshi.model;

public class ResultString_noInfo {

    private String infocode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

}
