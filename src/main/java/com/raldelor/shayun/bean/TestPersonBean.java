/*
 * Holds a person entry of nine string fields, with coordinates kept as text in lng and lat, and
 * moves it through Android Parcels. The Parcel constructor and writeToParcel list the same nine
 * fields in the same order. Adding a field means placing it at the same position in both.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TestPersonBean  implements Parcelable {
    String headLetter;
    String name;
    String url;
    String id;
    String sign;
    String pro;
    String lng;

    public TestPersonBean() {
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Declared apart from the other fields, lat and area still take eighth and ninth place in the
     * parcel order.
     */
    String lat;
    String area;

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel. A null
     * field is written as null and read back as null.
     */
    protected TestPersonBean(Parcel in) {
        headLetter = in.readString();
        name = in.readString();
        url = in.readString();
        id = in.readString();
        sign = in.readString();
        pro = in.readString();
        lng = in.readString();
        lat = in.readString();
        area = in.readString();
    }

    public static final Creator<TestPersonBean> CREATOR = new Creator<TestPersonBean>() {
        @Override
        public TestPersonBean createFromParcel(Parcel in) {
            return new TestPersonBean(in);
        }

        @Override
        public TestPersonBean[] newArray(int size) {
            return new TestPersonBean[size];
        }
    };

    /**
     * Writes the nine strings in the order the Parcel constructor reads them. Reordering one side
     * alone swaps values, for example url ending up in name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headLetter);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(sign);
        dest.writeString(pro);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(area);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    /**
     * Sets only headLetter and name. The other seven strings stay null until their setters run.
     */
    public TestPersonBean(String headLetter, String name) {
        this.headLetter = headLetter;
        this.name = name;
    }

    public String getHeadLetter() {
        return headLetter;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHeadLetter(String headLetter) {
        this.headLetter = headLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
