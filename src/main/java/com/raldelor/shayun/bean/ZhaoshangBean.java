/*
 * Maps the getZhaoShangInfo reply into one DataBean. It holds two string lists, banner and
 * container, and a money string. It also holds three *_img strings, city_check_copy, and three
 * *_phone strings.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getZhaoShangInfo.
 */
public class ZhaoshangBean extends HttpBaseBean {

    /**
     * Null when the reply has no data key, and every field below is reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * banner and container are separate lists with no link between their positions; either is
         * null when its key is missing.
         */
        private List<String> banner;
        private List<String> container;
        /**
         * money is text, so it is shown as sent; a sum or comparison needs parsing first, e.g. new
         * BigDecimal("99.00") compares equal to 99 by compareTo.
         */
        private String money;
        /**
         * youshi_img, liucheng_img and wenti_img are independent strings; a missing key leaves
         * that one null and leaves the others untouched.
         */
        private String youshi_img;
        private String liucheng_img;
        private String wenti_img;
        private String city_check_copy;
        /**
         * Each *_phone value is its own string, and none falls back to another when it is null.
         */
        private String city_check_phone;
        private String liucheng_phone;
        private String wenti_phone;

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public List<String> getContainer() {
            return container;
        }

        public void setContainer(List<String> container) {
            this.container = container;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getYoushi_img() {
            return youshi_img;
        }

        public void setYoushi_img(String youshi_img) {
            this.youshi_img = youshi_img;
        }

        public String getLiucheng_img() {
            return liucheng_img;
        }

        public void setLiucheng_img(String liucheng_img) {
            this.liucheng_img = liucheng_img;
        }

        public String getWenti_img() {
            return wenti_img;
        }

        public void setWenti_img(String wenti_img) {
            this.wenti_img = wenti_img;
        }

        public String getCity_check_copy() {
            return city_check_copy;
        }

        public void setCity_check_copy(String city_check_copy) {
            this.city_check_copy = city_check_copy;
        }

        public String getCity_check_phone() {
            return city_check_phone;
        }

        public void setCity_check_phone(String city_check_phone) {
            this.city_check_phone = city_check_phone;
        }

        public String getLiucheng_phone() {
            return liucheng_phone;
        }

        public void setLiucheng_phone(String liucheng_phone) {
            this.liucheng_phone = liucheng_phone;
        }

        public String getWenti_phone() {
            return wenti_phone;
        }

        public void setWenti_phone(String wenti_phone) {
            this.wenti_phone = wenti_phone;
        }
    }
}
