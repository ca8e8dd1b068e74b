/*
 * Holds one GetProductListBean.DataBean as its data, on top of what HttpBaseBean provides, with no
 * Parcel support.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

public class GetUserProductListBean extends HttpBaseBean {
    GetProductListBean.DataBean data;

    public GetProductListBean.DataBean getData() {
        return data;
    }

    public void setData(GetProductListBean.DataBean data) {
        this.data = data;
    }

}
