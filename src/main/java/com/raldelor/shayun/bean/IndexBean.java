/*
 * Gathers the index response data under one DataBean: two BannerBean lists (banner and
 * merchant_ad), two counts kept as strings, and a list of HotBusinessBean entries. BannerBean
 * pairs an image with an int type, a type_value string and an int without. HotBusinessBean carries
 * a business_id, logo and name.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of index. The banner entries themselves are handed to the Banner as its images.
 */
public class IndexBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BannerBean> banner;
        /**
         * merchant_ad reuses BannerBean, so both lists share the same fields and can be handled by
         * the same code.
         */
        private List<BannerBean> merchant_ad;
        /**
         * exposure_num and merchant_num are strings, so they can be shown as sent; arithmetic on
         * them needs parsing first.
         */
        private String exposure_num;
        private String merchant_num;
        private List<HotBusinessBean> hot_business;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<BannerBean> getMerchant_ad() {
            return merchant_ad;
        }

        public void setMerchant_ad(List<BannerBean> merchant_ad) {
            this.merchant_ad = merchant_ad;
        }

        public String getExposure_num() {
            return exposure_num;
        }

        public void setExposure_num(String exposure_num) {
            this.exposure_num = exposure_num;
        }

        public String getMerchant_num() {
            return merchant_num;
        }

        public void setMerchant_num(String merchant_num) {
            this.merchant_num = merchant_num;
        }

        public List<HotBusinessBean> getHot_business() {
            return hot_business;
        }

        public void setHot_business(List<HotBusinessBean> hot_business) {
            this.hot_business = hot_business;
        }

        public static class BannerBean {

            private String img;
            /**
             * type is an int that defaults to 0 when absent; this class assigns no meaning to type
             * or type_value and stores both as sent.
             */
            private int type;
            private String type_value;
            /**
             * without is an int as well and likewise defaults to 0 when absent.
             */
            private int without;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getType_value() {
                return type_value;
            }

            public void setType_value(String type_value) {
                this.type_value = type_value;
            }

            public int getWithout() {
                return without;
            }

            public void setWithout(int without) {
                this.without = without;
            }
        }

        public static class HotBusinessBean {

            /**
             * business_id is a String like the other ids in these beans.
             */
            private String business_id;
            private String logo;
            private String name;

            public String getBusiness_id() {
                return business_id;
            }

            public void setBusiness_id(String business_id) {
                this.business_id = business_id;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
