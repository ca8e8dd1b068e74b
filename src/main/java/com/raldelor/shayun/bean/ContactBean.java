/*
 * Four user-list responses share this shape: one page of users under data.userList plus an int
 * paging value. Gson fills the fields by their Java names, so keys such as haveNextPage must match
 * them exactly.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getMyConcernList, getMyFansList, getNearbyUserList and usersearch.
 */
public class ContactBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as the raw int the server sends. It is also 0 when the key is absent, because Gson
         * then leaves the default.
         */
        private int haveNextPage;
        /**
         * Null when the page has no userList key.
         */
        private List<UserListBean> userList;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public static class UserListBean {

            /**
             * Ids are strings here, so a numeric JSON id is read as its text.
             */
            private String id;
            private String name;
            private String signature;
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
