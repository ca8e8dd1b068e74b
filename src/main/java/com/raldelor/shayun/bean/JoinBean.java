/*
 * Holds a merchant application as the reply returns it. JoinBean adds one nested DataBean under
 * data to the code and message it inherits. DataBean carries every submitted field as a String,
 * except images, which is a list of strings. Nothing is validated or converted here, so callers
 * read the getters and do any parsing themselves.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getJoinInfo: the merchant application as last submitted.
 */
public class JoinBean extends HttpBaseBean {

    /**
     * Stays null when the JSON carries no data key, so check it before calling any DataBean
     * getter.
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
         * name and business_name are separate keys and both are kept; neither is filled from the
         * other.
         */
        private String name;
        /**
         * province, city and coun are three separate strings rather than one joined value, so each
         * is set and read on its own.
         */
        private String province;
        private String city;
        private String coun;
        private String address;
        private String contact_way;
        private String business_introduction;
        /**
         * identity_id and business_id are held as strings, so leading zeros and non-digit
         * characters survive exactly as sent.
         */
        private String identity_id;
        private String business_id;
        private String business_name;
        private String logo;
        private String im_qrcode;
        /**
         * Null when the key is absent; getImages hands back this same list, so any change made
         * through it changes the bean.
         */
        private List<String> images;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCoun() {
            return coun;
        }

        public void setCoun(String coun) {
            this.coun = coun;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact_way() {
            return contact_way;
        }

        public void setContact_way(String contact_way) {
            this.contact_way = contact_way;
        }

        public String getBusiness_introduction() {
            return business_introduction;
        }

        public void setBusiness_introduction(String business_introduction) {
            this.business_introduction = business_introduction;
        }

        public String getIdentity_id() {
            return identity_id;
        }

        public void setIdentity_id(String identity_id) {
            this.identity_id = identity_id;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIm_qrcode() {
            return im_qrcode;
        }

        public void setIm_qrcode(String im_qrcode) {
            this.im_qrcode = im_qrcode;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
