/*
 * Maps the payment order reply into a DataBean. It holds an order string and a ResBean whose seven
 * strings are the parameters for starting a WeChat payment.
 */
package com.raldelor.shayun.bean;

import com.google.gson.annotations.SerializedName;
import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of zhaoShangOrder and recharge (WeChat Pay).
 */
public class PayBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * order sits beside res, not inside it, and the parameters in res carry no copy of it.
         */
        private String order;
        private ResBean res;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public ResBean getRes() {
            return res;
        }

        public void setRes(ResBean res) {
            this.res = res;
        }

        /**
         * WeChat Pay request parameters.
         */
        public static class ResBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword and can't name a field, so the field is packageX and this
             * annotation binds it to the JSON key package; without the annotation packageX would
             * stay null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * timestamp is a String, so it is passed on exactly as the server formatted it, with
             * no number conversion.
             */
            private String timestamp;
            /**
             * The server computes sign over the other values, so changing any of them after
             * reading breaks the signature.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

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

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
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
}
