/*
 * Maps one order reply into a DataBean. It holds the recipient's name, phone and address, the
 * order number, creation time, total and status. It also holds a list of GoodsBean lines, each
 * made of a title, a quantity and a unit price.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * One order with its goods. status: 0 completed, 1 paid, 2 cancelled, 3 shipped.
 */
public class OrderDetailBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String phone;
        private String address;
        /**
         * price_num, like each line's price, is text, so totals must be parsed before any sum or
         * comparison.
         */
        private String price_num;
        private String order_sn;
        /**
         * create_time is kept as the raw string sent, with no conversion into a date.
         */
        private String create_time;
        /**
         * A primitive int, so an order reply without status leaves 0, which the codes above read
         * as completed.
         */
        private int status;
        /**
         * Null when the key is absent, so iterating it needs a null check first.
         */
        private List<GoodsBean> goods;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice_num() {
            return price_num;
        }

        public void setPrice_num(String price_num) {
            this.price_num = price_num;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {

            private String title;
            /**
             * num is an int while price is a String, so a line total mixes both types: price
             * "12.50" with num 3 gives new BigDecimal("12.50").multiply(BigDecimal.valueOf(3)) =
             * 37.50.
             */
            private int num;
            private String price;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
