/*
 * Maps nine home-page item kinds to the fixed ints 0 to 8 in declaration order, readable through
 * getValue.
 */
package com.garterex.tianshi.model;

public enum ItemType {
    RECOMMEND_ACTIVITY(0),
    FLOOR_LINGLANG(1),
    FLOOR_REMEN(2),
    FLOOR_SHISHANG(3),
    FLOOR_CHAOLIU(4),
    FLOOR_CHAOZHI(5),
    FLOOR_REPIN_TITLE(6),
    RECOMMEND_GOODS(7),
    BRANDACTIIVTY(8);

    private int value = 0;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
