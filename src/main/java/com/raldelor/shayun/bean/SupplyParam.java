/*
 * Carries the supply list filters city, province, area, sort and one_type_id as plain strings; it
 * is not read from any reply and has no base class.
 */
package com.raldelor.shayun.bean;

/**
 * Filter event posted by SupplyActivity to the open list fragments.
 */
public class SupplyParam {

    /**
     * All five fields start null and stay null for any filter not set before posting, so receivers
     * must allow null.
     */
    private String city;
    private String province;
    private String area;
    private String sort;
    private String one_type_id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getOne_type_id() {
        return one_type_id;
    }

    public void setOne_type_id(String one_type_id) {
        this.one_type_id = one_type_id;
    }
}
