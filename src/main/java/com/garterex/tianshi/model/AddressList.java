/*
 * Gson target for the member's address list answer: an infocode plus an info object whose
 * addressList holds the addresses. Every address field is a String, including isDefault,
 * chinaAreaId and addressId, so code compares them against string values such as "1", not numbers.
 */
package com.garterex.tianshi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses, one page of them. Each address is Serializable, so a row can
 * travel in a Bundle under "address".
 */
public class AddressList {

    private String infocode;
    /**
     * Gson leaves this null when the answer has no info object.
     */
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

    public static class InfoBean {

        /**
         * Null when the answer omits the addressList field.
         */
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * One delivery address, held as plain Strings; the keys the screens read, as in
         * SettlementOrder's AddressListBean.
         */
        public static class AddressListBean implements Serializable {

            private String areaName;
            /**
             * "1" marks the default address.
             */
            private String isDefault;
            private String receiverName;
            private String mobile;
            /**
             * Area id kept as a String alongside the readable areaName.
             */
            private String chinaAreaId;
            private String detailAddress;
            /**
             * The address's id, kept as a String exactly as sent.
             */
            private String addressId;

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getChinaAreaId() {
                return chinaAreaId;
            }

            public void setChinaAreaId(String chinaAreaId) {
                this.chinaAreaId = chinaAreaId;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }
        }
    }
}
