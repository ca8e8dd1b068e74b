/*
 * Holds a response's data and time values, where data is a nested holder of two strings, order and
 * res. Unlike the detail bean, it has no Parcel support.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

public class PayZfbBean extends HttpBaseBean {

    private DataBean data;
    private double time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public static class DataBean {
        private String order;
        private String res;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }
    }
}
