/*
 * Holds a product detail payload and lets it cross Android Parcel boundaries. The outer object
 * carries one DataBean plus a double time value. DataBean carries merchant and product fields, a
 * list of image strings and a list of EarnestListBean entries. Each nested type has its own
 * CREATOR and its own writeToParcel/Parcel-constructor pair. Every such pair must touch the same
 * fields in the same order, because a Parcel is read back by position with no field names.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.ArrayList;
import java.util.List;

public class GetProductDetailBean extends HttpBaseBean implements Parcelable {
    /**
     * Rebuilds the object in the write order of writeToParcel, data first and then time.
     * readParcelable uses DataBean's class loader to find DataBean.CREATOR, and if null was
     * written, data comes back null.
     */
    protected GetProductDetailBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
        time = in.readDouble();
    }

    /**
     * The Android framework looks up this public static field by the name CREATOR to recreate
     * instances. newArray only allocates the array; its slots stay null.
     */
    public static final Creator<GetProductDetailBean> CREATOR = new Creator<GetProductDetailBean>() {
        @Override
        public GetProductDetailBean createFromParcel(Parcel in) {
            return new GetProductDetailBean(in);
        }

        @Override
        public GetProductDetailBean[] newArray(int size) {
            return new GetProductDetailBean[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    private DataBean data;
    private double time;

    /**
     * Writes data with its class name through writeParcelable, then time. Swapping these two calls
     * without swapping the reads in the constructor would make the reader misread the data bytes
     * as the double.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeDouble(time);
    }

    /**
     * Returns zero because no field holds a file descriptor, so no special content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores a product detail record whose parcel form is 26 consecutive values in the order
     * writeToParcel writes them. isCollect, im_id and share_url sit after the two lists, so a new
     * field has to be placed at the same position in both the constructor and writeToParcel.
     */
    public static class DataBean implements Parcelable {
        /**
         * Reads the fields strictly in writeToParcel's order. One mismatch shifts every later
         * read: reading merchant_logo before merchant_id would take the int bytes as a string and
         * corrupt every field after it.
         */
        protected DataBean(Parcel in) {
            merchant_id = in.readInt();
            merchant_logo = in.readString();
            merchant_name = in.readString();
            product_id = in.readInt();
            product_created_at = in.readString();
            product_identity_id = in.readInt();
            product_identity = in.readString();
            product_province = in.readString();
            product_city = in.readString();
            product_address = in.readString();
            product_end_province = in.readString();
            product_end_city = in.readString();
            product_end_address = in.readString();
            product_title = in.readString();
            product_desc = in.readString();
            product_video = in.readString();
            product_view_num = in.readInt();
            product_share_num = in.readInt();
            product_contact_person = in.readString();
            product_contact_way = in.readString();
            product_contact_weixin = in.readString();
            // Pairs with writeStringList. A null list, written as a length of -1, comes back as
            // null, and an empty list comes back as an empty ArrayList.
            product_images = in.createStringArrayList();
            // Builds an ArrayList through EarnestListBean.CREATOR, which matches the ArrayList
            // type of earnest_list. A list written as null comes back null.
            earnest_list = in.createTypedArrayList(EarnestListBean.CREATOR);
            // These three fields are read after the lists because writeToParcel writes them last.
            isCollect=in.readInt();
            im_id=in.readString();
            share_url=in.readString();
        }
        /**
         * Package-private, unlike the private fields below, yet still parcelled and reachable
         * through getters and setters.
         */
        String im_id,share_url;
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        /**
         * Kept as an int rather than a boolean and parcelled with writeInt/readInt. Any value, not
         * just 0 or 1, survives a round trip.
         */
        int isCollect;

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_logo() {
            return merchant_logo;
        }

        public void setMerchant_logo(String merchant_logo) {
            this.merchant_logo = merchant_logo;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_created_at() {
            return product_created_at;
        }

        public void setProduct_created_at(String product_created_at) {
            this.product_created_at = product_created_at;
        }

        public int getProduct_identity_id() {
            return product_identity_id;
        }

        public void setProduct_identity_id(int product_identity_id) {
            this.product_identity_id = product_identity_id;
        }

        public String getProduct_identity() {
            return product_identity;
        }

        public void setProduct_identity(String product_identity) {
            this.product_identity = product_identity;
        }

        public String getProduct_province() {
            return product_province;
        }

        public void setProduct_province(String product_province) {
            this.product_province = product_province;
        }

        public String getProduct_city() {
            return product_city;
        }

        public void setProduct_city(String product_city) {
            this.product_city = product_city;
        }

        public String getProduct_address() {
            return product_address;
        }

        public void setProduct_address(String product_address) {
            this.product_address = product_address;
        }

        public String getProduct_end_province() {
            return product_end_province;
        }

        public void setProduct_end_province(String product_end_province) {
            this.product_end_province = product_end_province;
        }

        public String getProduct_end_city() {
            return product_end_city;
        }

        public void setProduct_end_city(String product_end_city) {
            this.product_end_city = product_end_city;
        }

        public String getProduct_end_address() {
            return product_end_address;
        }

        public void setProduct_end_address(String product_end_address) {
            this.product_end_address = product_end_address;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getProduct_video() {
            return product_video;
        }

        public void setProduct_video(String product_video) {
            this.product_video = product_video;
        }

        public int getProduct_view_num() {
            return product_view_num;
        }

        public void setProduct_view_num(int product_view_num) {
            this.product_view_num = product_view_num;
        }

        public int getProduct_share_num() {
            return product_share_num;
        }

        public void setProduct_share_num(int product_share_num) {
            this.product_share_num = product_share_num;
        }

        public String getProduct_contact_person() {
            return product_contact_person;
        }

        public void setProduct_contact_person(String product_contact_person) {
            this.product_contact_person = product_contact_person;
        }

        public String getProduct_contact_way() {
            return product_contact_way;
        }

        public void setProduct_contact_way(String product_contact_way) {
            this.product_contact_way = product_contact_way;
        }

        public String getProduct_contact_weixin() {
            return product_contact_weixin;
        }

        public void setProduct_contact_weixin(String product_contact_weixin) {
            this.product_contact_weixin = product_contact_weixin;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it show up in this bean.
         */
        public List<String> getProduct_images() {
            return product_images;
        }

        public void setProduct_images(List<String> product_images) {
            this.product_images = product_images;
        }

        /**
         * Exposes the list as a List, while the setter still requires an ArrayList to match the
         * field's declared type.
         */
        public List<EarnestListBean> getEarnest_list() {
            return earnest_list;
        }

        public void setEarnest_list(ArrayList<EarnestListBean> earnest_list) {
            this.earnest_list = earnest_list;
        }

        private int merchant_id;
        private String merchant_logo;
        private String merchant_name;
        private int product_id;
        private String product_created_at;
        private int product_identity_id;
        private String product_identity;
        private String product_province;
        private String product_city;
        private String product_address;
        private String product_end_province;
        private String product_end_city;
        private String product_end_address;
        private String product_title;
        private String product_desc;
        private String product_video;
        private int product_view_num;
        private int product_share_num;
        private String product_contact_person;
        private String product_contact_way;
        private String product_contact_weixin;
        /**
         * Declared as List but written with writeStringList and read back as an ArrayList.
         */
        private List<String> product_images;
        private ArrayList<EarnestListBean> earnest_list;

        /**
         * Writes all 26 values. The two lists carry a length prefix, so the reader knows how many
         * strings and EarnestListBean records follow before isCollect.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(merchant_id);
            dest.writeString(merchant_logo);
            dest.writeString(merchant_name);
            dest.writeInt(product_id);
            dest.writeString(product_created_at);
            dest.writeInt(product_identity_id);
            dest.writeString(product_identity);
            dest.writeString(product_province);
            dest.writeString(product_city);
            dest.writeString(product_address);
            dest.writeString(product_end_province);
            dest.writeString(product_end_city);
            dest.writeString(product_end_address);
            dest.writeString(product_title);
            dest.writeString(product_desc);
            dest.writeString(product_video);
            dest.writeInt(product_view_num);
            dest.writeInt(product_share_num);
            dest.writeString(product_contact_person);
            dest.writeString(product_contact_way);
            dest.writeString(product_contact_weixin);
            dest.writeStringList(product_images);
            // writeTypedList writes each entry through EarnestListBean.writeToParcel, so the entry
            // layout is defined by that nested class.
            dest.writeTypedList(earnest_list);
            dest.writeInt(isCollect);
            dest.writeString(im_id);
            dest.writeString(share_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Holds one entry of earnest_list: an id and an earnest int from the parcel, plus an
         * in-memory isChecked flag.
         */
        public static class EarnestListBean implements Parcelable {
            /**
             * Reads id and then earnest, the same order writeToParcel uses.
             */
            protected EarnestListBean(Parcel in) {
                id = in.readInt();
                earnest = in.readInt();
            }

            /**
             * No-arg constructor for building entries in code. id and earnest start at 0 and
             * isChecked starts false.
             */
            public EarnestListBean() {

            }

            public static final Creator<EarnestListBean> CREATOR = new Creator<EarnestListBean>() {
                @Override
                public EarnestListBean createFromParcel(Parcel in) {
                    return new EarnestListBean(in);
                }

                @Override
                public EarnestListBean[] newArray(int size) {
                    return new EarnestListBean[size];
                }
            };

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Not written by writeToParcel, so an entry restored from a Parcel always has false
             * here, whatever it held before.
             */
            boolean isChecked;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getEarnest() {
                return earnest;
            }

            public void setEarnest(int earnest) {
                this.earnest = earnest;
            }

            private int id;
            private int earnest;

            /**
             * Writes exactly two ints, id then earnest. Adding a parcelled field means adding the
             * matching read in the Parcel constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(earnest);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
