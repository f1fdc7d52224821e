/*
 * Carries the reply to placing an order: Order wraps infocode and an InfoBean with the order id,
 * number, amount and payment channel code. Only the InfoBean is Serializable, so the info, not the
 * outer Order, is what can go into a Bundle.
 */
package com.garterex.tianshi.model;

import java.io.Serializable;

/**
 * Reply to placing an order: the new order to pay. Its info travels to PayOrderActivity as a
 * Serializable in the Bundle "order".
 */
public class Order {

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

    public static class InfoBean implements Serializable {

        /**
         * Kept apart from orderNo; all four fields are Strings, which keeps the InfoBean
         * serializable without extra work.
         */
        private String orderId;
        /**
         * Order number shown to the user.
         */
        private String orderNo;
        /**
         * Amount to pay, as text.
         */
        private String orderMoney;
        /**
         * Payment channel chosen when ordering: "17" Alipay, "18" WeChat, "20" UnionPay.
         */
        private String payTypeId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        /**
         * Returns the code as text, so compare it with equals, e.g. "18".equals(getPayTypeId()),
         * which also returns false when the field is null.
         */
        public String getPayTypeId() {
            return payTypeId;
        }

        public void setPayTypeId(String payTypeId) {
            this.payTypeId = payTypeId;
        }
    }
}
