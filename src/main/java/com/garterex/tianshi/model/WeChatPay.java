/*
 * Reply bean for starting an app payment. infocode is the reply code as text, and info carries the
 * five values the payment request needs, all kept as strings exactly as sent.
 */
package com.garterex.tianshi.model;

/**
 * Reply holding a prepared WeChat payment, whose fields are copied into the WeChat PayReq. On an
 * error info is a plain string instead.
 */
public class WeChatPay {

    /**
     * When info arrives as a plain string, Gson cannot map it onto InfoBean and throws, so such a
     * reply has to be read with a looser type such as ResultString_info.
     */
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

    /**
     * sign travels together with the other four values, so pass all five on unchanged; for
     * example, timestamp stays a string and is never reformatted.
     */
    public static class InfoBean {

        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
