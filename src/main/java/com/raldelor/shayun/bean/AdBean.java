/*
 * Gson fills data with whatever JSON value arrives (a map, list, string, double or boolean)
 * because the field is typed Object.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getSliderList and getAdList. Only the presence of data is checked, so it is kept
 * as whatever JSON arrives.
 */
public class AdBean extends HttpBaseBean {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
