/*
 * Holds a response whose data field is a DataBean, plus the Parcelable AddressBean used to pass
 * one address between screens. AddressBean flattens to a Parcel as ten strings followed by one
 * int, and its Parcel constructor reads them back in the same order. CREATOR is the entry Android
 * uses to rebuild it from an Intent extra.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Saved delivery addresses.
 */
public class CommonAddressBean extends HttpBaseBean {

    /**
     * Null when the response has no data key.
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
         * One saved delivery address; passed between screens as the "data" extra.
         */
        public static class AddressBean implements Parcelable {

            /**
             * Province, city and area are each held twice, as a display name and as an id. All of
             * these are plain strings, and the code does not keep the names and ids in step.
             */
            private String id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String address;
            private String province_id;
            private String city_id;
            private String area_id;
            /**
             * The only non-string field, so it is the one written with writeInt and read with
             * readInt; any int value round-trips.
             */
            private int is_default;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected AddressBean(Parcel in) {
                // Order is the contract with writeToParcel. Because all ten are strings, swapping
                // two reads (for example city and area) would silently give each the other's
                // value.
                id = in.readString();
                name = in.readString();
                phone = in.readString();
                province = in.readString();
                city = in.readString();
                area = in.readString();
                address = in.readString();
                province_id = in.readString();
                city_id = in.readString();
                area_id = in.readString();
                is_default = in.readInt();
            }

            /**
             * Android's Parcelable contract needs this public static final field named CREATOR;
             * without it, unparcelling the extra fails.
             */
            public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
                @Override
                public AddressBean createFromParcel(Parcel in) {
                    return new AddressBean(in);
                }

                @Override
                public AddressBean[] newArray(int size) {
                    // Used by Parcel to make typed arrays; the elements start as null.
                    return new AddressBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings are written and read back as null.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(phone);
                dest.writeString(province);
                dest.writeString(city);
                dest.writeString(area);
                dest.writeString(address);
                dest.writeString(province_id);
                dest.writeString(city_id);
                dest.writeString(area_id);
                // A new field must be written here and read in the constructor at the same
                // position, or every later value is misread.
                dest.writeInt(is_default);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the object holds no file descriptors.
                return 0;
            }
        }
    }
}
