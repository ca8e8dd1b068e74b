/*
 * Holds one page of merchants: data wraps haveNextPage and userList, whose UserListBean entries
 * hold ids, text, contact details and a lat/lng pair. UserListBean is Parcelable so a merchant can
 * ride inside a Bundle. GetHotMerchantListBean reuses the same type for its children, so edits
 * here affect both responses.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Nearby or searched merchants.
 */
public class GetNearbyUserListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when the response leaves it out.
         */
        private int haveNextPage;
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

        /**
         * One merchant; carried in a marker Bundle as "bean".
         */
        public static class UserListBean implements Parcelable {

            private String id;
            private String name;
            private String logo;
            private String business_introduction;
            private String contact_way;
            /**
             * lat and lng are primitive doubles, so a missing coordinate becomes 0.0 rather than
             * null; a merchant with no position reads as 0.0, 0.0, and a null check cannot tell it
             * apart from a real coordinate.
             */
            private double lat;
            private double lng;
            private String business_id;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getBusiness_introduction() {
                return business_introduction;
            }

            public void setBusiness_introduction(String business_introduction) {
                this.business_introduction = business_introduction;
            }

            public String getContact_way() {
                return contact_way;
            }

            public void setContact_way(String contact_way) {
                this.contact_way = contact_way;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getBusiness_id() {
                return business_id;
            }

            public void setBusiness_id(String business_id) {
                this.business_id = business_id;
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected UserListBean(Parcel in) {
                // Reads five strings, two doubles and a final string, the exact sequence
                // writeToParcel produces. Reading a double where a string was written would
                // misalign every later field, so the types must match position by position as well
                // as the order.
                id = in.readString();
                name = in.readString();
                logo = in.readString();
                business_introduction = in.readString();
                contact_way = in.readString();
                lat = in.readDouble();
                lng = in.readDouble();
                business_id = in.readString();
            }

            /**
             * The platform looks this field up by this exact name when the bean is read back from
             * a Bundle with getParcelable.
             */
            public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
                @Override
                public UserListBean createFromParcel(Parcel in) {
                    return new UserListBean(in);
                }

                @Override
                public UserListBean[] newArray(int size) {
                    // Array slots start null; the platform fills them.
                    return new UserListBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must mirror the Parcel constructor: id, name, logo, business_introduction,
                // contact_way, lat, lng, business_id. flags is not used.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(logo);
                dest.writeString(business_introduction);
                dest.writeString(contact_way);
                dest.writeDouble(lat);
                dest.writeDouble(lng);
                dest.writeString(business_id);
            }

            @Override
            public int describeContents() {
                // 0: no file descriptors are written.
                return 0;
            }
        }
    }
}
