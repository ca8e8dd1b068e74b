/*
 * Maps the merchant detail reply into a single DataBean holding profile text, counters, follow
 * state, contact and location data, gallery images and im_id. Every counter and coordinate arrives
 * as a string, and only isConcern is numeric. Display code can show values as sent but must parse
 * them before any arithmetic.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of merchantGetDetail. isConcern is 1 when the user follows the merchant.
 */
public class MerchantGetDetailBean extends HttpBaseBean {

    /**
     * Null when the reply has no data key, and every detail read goes through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String logo;
        private String name;
        private String signature;
        /**
         * view_num, product_num, share_num and concern_num are strings, so changing a count means
         * parsing first: "41" becomes 41, plus one is 42, which is then turned back into text.
         */
        private String view_num;
        private String product_num;
        private String share_num;
        private String concern_num;
        /**
         * A primitive int, so a reply without this key leaves 0, which reads the same as not
         * following.
         */
        private int isConcern;
        private String contact_way;
        /**
         * One combined string, unlike the separate province and city keys of the application
         * reply.
         */
        private String province_city;
        private String address;
        /**
         * lng and lat are strings; Double.parseDouble turns "116.40" into 116.4 and throws
         * NumberFormatException on an empty or non-numeric value.
         */
        private String lng;
        private String lat;
        /**
         * Null when absent; the getter returns this list itself, not a copy.
         */
        private List<String> images;
        private String im_id;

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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getProduct_num() {
            return product_num;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getConcern_num() {
            return concern_num;
        }

        public void setConcern_num(String concern_num) {
            this.concern_num = concern_num;
        }

        public int getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(int isConcern) {
            this.isConcern = isConcern;
        }

        public String getContact_way() {
            return contact_way;
        }

        public void setContact_way(String contact_way) {
            this.contact_way = contact_way;
        }

        public String getProvince_city() {
            return province_city;
        }

        public void setProvince_city(String province_city) {
            this.province_city = province_city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }
    }
}
