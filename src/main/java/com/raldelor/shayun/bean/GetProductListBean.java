/*
 * Holds one page of products: data wraps haveNextPage and two lists of the same ProductListBean
 * type, so a reader has to pick the list that matches the call and treat the other as possibly
 * null. Each product carries ids, a title, image data and merchant details as strings, and any
 * numeric use of them is left to the caller.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of the product list calls and of getMyCollect.
 */
public class GetProductListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Product lists come in productList; the user product list (GetUserProductListBean) comes in
     * list.
     */
    public static class DataBean {

        private int haveNextPage;
        private List<ProductListBean> productList;
        /**
         * Same element type as productList, so code written for one list works on the other
         * unchanged; only the field name differs.
         */
        private List<ProductListBean> list;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public List<ProductListBean> getList() {
            return list;
        }

        public void setList(List<ProductListBean> list) {
            this.list = list;
        }

        public static class ProductListBean {

            private String id;
            /**
             * identity is kept as a raw string; nothing in this class interprets it.
             */
            private String identity;
            private String title;
            /**
             * images is one String, not a list; if it holds several entries, splitting them is up
             * to the caller.
             */
            private String images;
            private String video_img;
            /**
             * image_w and image_h arrive as strings, so an aspect ratio means parsing both: for
             * example, "600" and "800" give 600/800 = 0.75. A null or non-numeric value fails to
             * parse.
             */
            private String image_w;
            private String image_h;
            /**
             * Each product entry carries the merchant's name and logo alongside its own fields.
             */
            private String merchant_name;
            private String merchant_logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }

            public String getImage_w() {
                return image_w;
            }

            public void setImage_w(String image_w) {
                this.image_w = image_w;
            }

            public String getImage_h() {
                return image_h;
            }

            public void setImage_h(String image_h) {
                this.image_h = image_h;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public String getMerchant_logo() {
                return merchant_logo;
            }

            public void setMerchant_logo(String merchant_logo) {
                this.merchant_logo = merchant_logo;
            }
        }
    }
}
