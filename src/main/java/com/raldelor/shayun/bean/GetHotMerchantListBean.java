/*
 * Carries a list of named groups, each holding its merchants as
 * GetNearbyUserListBean.DataBean.UserListBean entries, so the hot list and the nearby list share
 * one merchant type.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getHotMerchantList: merchants grouped by region name.
 */
public class GetHotMerchantListBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Reuses the nearby-merchant type, so a field added to or removed from UserListBean
         * changes these entries too, and each child can be parcelled the same way.
         */
        private List<GetNearbyUserListBean.DataBean.UserListBean> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GetNearbyUserListBean.DataBean.UserListBean> getChildren() {
            return children;
        }

        public void setChildren(List<GetNearbyUserListBean.DataBean.UserListBean> children) {
            this.children = children;
        }
    }
}
