/*
 * Pairs a String infocode with one Rebate_moneys_Info that holds the rebate totals; info is null
 * until setInfo is called.
 */
package com.garterex.tianshi.model;

public class Rebate_moneys {

    private String infocode;
    private Rebate_moneys_Info info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public Rebate_moneys_Info getInfo() {
        return info;
    }

    public void setInfo(Rebate_moneys_Info info) {
        this.info = info;
    }
}
