/*
 * Pairs a name with a visibility flag, both set by the constructor and changeable afterwards
 * through the setters; nothing else is computed.
 */
package com.garterex.tianshi.model;

/**
 * 功能描述：订单弹窗实体类
 */

public class OrderPopup {

    private String name;

    private boolean isVisi;

    public OrderPopup(String name, boolean isVisi) {
        this.name = name;
        this.isVisi = isVisi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisi() {
        return isVisi;
    }

    public void setVisi(boolean visi) {
        isVisi = visi;
    }
}
