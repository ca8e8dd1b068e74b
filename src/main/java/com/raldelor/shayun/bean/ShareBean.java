/*
 * Reduces the share reply to one string, data.link, with no checks on its form.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getMyAugold: the link put into the share QR code.
 */
public class ShareBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the key is absent, so guard it before building a QR code from it.
         */
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
