/*
 * Holds a location result: an int code, an address string, a coordinate array and, depending on
 * which of three constructors is used, province, city and an isOp flag. Only code, address and
 * location pass through the Parcel, in that order. A copy rebuilt from a Parcel therefore has null
 * province and city and isOp false.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {
    boolean isOp;

    public boolean isOp() {
        return isOp;
    }

    public void setOp(boolean op) {
        isOp = op;
    }

    /**
     * Sets every field. The five-argument constructor leaves isOp false, and the three-argument
     * one also leaves province and city null.
     */
    public LocationBean(int code, String address, double[] location, String province, String city, boolean isOp) {
        this.code = code;
        this.address = address;
        this.location = location;
        this.province = province;
        this.city = city;
        this.isOp = isOp;
    }

    public LocationBean(int code, String address, double[] location, String province, String city) {
        this.code = code;
        this.address = address;
        this.location = location;
        this.province = province;
        this.city = city;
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

    public LocationBean(int code, String address, double[] location) {
        this.code = code;
        this.address = address;
        this.location = location;
    }

    String province;
    String city;

    /**
     * Reads code, address and then the array, matching writeToParcel. createDoubleArray returns
     * null when a null array was written.
     */
    protected LocationBean(Parcel in) {
        code = in.readInt();
        address = in.readString();
        location = in.createDoubleArray();
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    /**
     * Writes the three parcelled fields. A field added to this method needs a matching read at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(address);
        dest.writeDoubleArray(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the array itself, not a copy, so writing to its elements changes this bean.
     */
    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    String address;
    double[] location;
}
