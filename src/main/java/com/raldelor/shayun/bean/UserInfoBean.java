/*
 * Maps the user info reply into one DataBean. It holds the user's id, merchant flag, name, logo,
 * IM token and uid, introduction, follow counts, level, score, about and business text.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getUserInfo and getUserInfoIm, also saved as JSON under "user_msg".
 */
public class UserInfoBean extends HttpBaseBean {

    /**
     * Null when the reply lacks data, and it stays null in any stored copy made from such a reply.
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
         * The bean is also kept as JSON, so field names act as stored keys: a renamed field is
         * left unfilled when older stored JSON is read.
         */
        private String id;
        /**
         * A primitive int, so a reply without the key leaves 0, and absence can't be told apart
         * from an explicit 0.
         */
        private int is_merchant;
        private String name;
        private String logo;
        /**
         * im_token and im_uid are keys of this reply, separate from the imToken and imId fields on
         * the login bean; nothing in this class copies one into the other.
         */
        private String im_token;
        private String im_uid;
        private String business_introduction;
        /**
         * beConcernNum, concernNum, level and score are strings, so adding to one needs parsing
         * first: Integer.parseInt("12") + 1 gives 13.
         */
        private String beConcernNum;
        private String concernNum;
        private String level;
        private String score;
        private String about;
        private String business;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_merchant() {
            return is_merchant;
        }

        public void setIs_merchant(int is_merchant) {
            this.is_merchant = is_merchant;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }

        public String getIm_uid() {
            return im_uid;
        }

        public void setIm_uid(String im_uid) {
            this.im_uid = im_uid;
        }

        public String getBusiness_introduction() {
            return business_introduction;
        }

        public void setBusiness_introduction(String business_introduction) {
            this.business_introduction = business_introduction;
        }

        public String getBeConcernNum() {
            return beConcernNum;
        }

        public void setBeConcernNum(String beConcernNum) {
            this.beConcernNum = beConcernNum;
        }

        public String getConcernNum() {
            return concernNum;
        }

        public void setConcernNum(String concernNum) {
            this.concernNum = concernNum;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }
    }
}
