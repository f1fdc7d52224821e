/*
 * Holds a numeric reply code plus a text value, with value equality so instances work as map keys
 * or set members.
 */
package com.garterex.tianshi.model;

/**
 * For responses whose infocode is a number, with a text info. Also used by RecommendAdapter as a
 * (position, goodsId) pair, so two Results with the same infocode and info are equal.
 */
public class Result {

    private int infocode;
    private String info;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Result result = (Result) o;
        if (infocode != result.infocode) {
            return false;
        }
        return info != null ? info.equals(result.info) : result.info == null;
    }

    @Override
    public int hashCode() {
        // Mixes both fields that equals compares; e.g. infocode 3 with info "A" gives 31*3 + 65 =
        // 158, and a null info adds 0.
        int hash = infocode;
        hash = 31 * hash + (info != null ? info.hashCode() : 0);
        return hash;
    }

}
