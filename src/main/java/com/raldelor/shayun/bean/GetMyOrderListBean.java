/*
 * Holds one page of orders: data wraps a haveNextPage int and orderList, whose OrderListBean
 * entries hold ids, names, media links and earnest, all as strings. OrderListBean also implements
 * Parcelable so one order can travel in an Intent or Bundle. Its Parcel constructor and
 * writeToParcel must stay in step field by field.
 */
package com.raldelor.shayun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getMyOrderList and getMySellList.
 */
public class GetMyOrderListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when absent, as with the other paged responses here.
         */
        private int haveNextPage;
        /**
         * Null until set; callers iterating it must handle that case as well as an empty list.
         */
        private List<OrderListBean> orderList;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order; passed to ReportActivity as the "bean" extra.
         */
        public static class OrderListBean implements Parcelable {

            private String order_id;
            private String product_id;
            private String merchant_name;
            private String buyer_name;
            private String product_name;
            private String product_video;
            private String product_video_img;
            private String product_logo;
            /**
             * earnest is a String, so any arithmetic on it needs a parse by the caller, which
             * fails on empty or non-numeric text.
             */
            private String earnest;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_video() {
                return product_video;
            }

            public void setProduct_video(String product_video) {
                this.product_video = product_video;
            }

            public String getProduct_video_img() {
                return product_video_img;
            }

            public void setProduct_video_img(String product_video_img) {
                this.product_video_img = product_video_img;
            }

            public String getProduct_logo() {
                return product_logo;
            }

            public void setProduct_logo(String product_logo) {
                this.product_logo = product_logo;
            }

            public String getEarnest() {
                return earnest;
            }

            public void setEarnest(String earnest) {
                this.earnest = earnest;
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected OrderListBean(Parcel in) {
                // Order matters: a Parcel carries no field names, so each readString takes the
                // next value written. Swapping two lines here without swapping them in
                // writeToParcel would, for example, put the product_id into order_id. A null
                // written by writeString comes back as null.
                order_id = in.readString();
                product_id = in.readString();
                merchant_name = in.readString();
                buyer_name = in.readString();
                product_name = in.readString();
                product_video = in.readString();
                product_video_img = in.readString();
                product_logo = in.readString();
                earnest = in.readString();
            }

            /**
             * Used by the platform to rebuild an order from a Parcel, such as when the receiving
             * side reads the extra back; it must be public static final and named CREATOR for that
             * lookup to find it.
             */
            public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
                @Override
                public OrderListBean createFromParcel(Parcel in) {
                    return new OrderListBean(in);
                }

                @Override
                public OrderListBean[] newArray(int size) {
                    // Returns an array of nulls of the given length, which the platform then
                    // fills.
                    return new OrderListBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the nine strings in the same order the Parcel constructor reads them; a
                // new field has to be added at the same position in both places. flags is not
                // consulted.
                dest.writeString(order_id);
                dest.writeString(product_id);
                dest.writeString(merchant_name);
                dest.writeString(buyer_name);
                dest.writeString(product_name);
                dest.writeString(product_video);
                dest.writeString(product_video_img);
                dest.writeString(product_logo);
                dest.writeString(earnest);
            }

            @Override
            public int describeContents() {
                // 0 means no file descriptors are among the contents, which holds because every
                // field is a String.
                return 0;
            }
        }
    }
}
