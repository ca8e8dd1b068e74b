/*
 * Maps the order list reply, whose data is a JSON array of DataBean entries, each with an id,
 * price, status and num.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Orders of the all-orders screen.
 */
public class OrderListBean extends HttpBaseBean {

    /**
     * A list, unlike the single data object of the order detail reply, and null when the key is
     * absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String price;
        /**
         * status and num are doubles here, so 1 arrives as 1.0; switch rejects double, so cast to
         * int before branching on a status code.
         */
        private double status;
        private double num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }
    }
}
