/*
 * Holds one order row of a rebate list: identifiers, paid amount, goods count, the two member
 * rebates, a status and a separate flag, all read and written through accessors that do no checks.
 */
package com.garterex.tianshi.model;

public class Rebate_OrderDetailInfo {
    private int orderId;
    private String orderNO;
    private float payMoney;
    private int goodsNum;
    /**
     * The rebates are int, so they hold whole units only: 12.5 cannot be stored here, while
     * RebateDetails.InfoBean uses float for its rebate amounts. The accessors carry this field's
     * spelling, so renaming the field also renames them.
     */
    private int direcrMemberRebate;
    private int indirectMemberRebate;
    private int orderStatus;
    /**
     * Every int field here reads 0 until it is set, so a zero flag cannot be told apart from one
     * never assigned.
     */
    private int seperateFlag;

    public int getDirecrMemberRebate() {
        return direcrMemberRebate;
    }

    public void setDirecrMemberRebate(int direcrMemberRebate) {
        this.direcrMemberRebate = direcrMemberRebate;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIndirectMemberRebate() {
        return indirectMemberRebate;
    }

    public void setIndirectMemberRebate(int indirectMemberRebate) {
        this.indirectMemberRebate = indirectMemberRebate;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getSeperateFlag() {
        return seperateFlag;
    }

    public void setSeperateFlag(int seperateFlag) {
        this.seperateFlag = seperateFlag;
    }
}
