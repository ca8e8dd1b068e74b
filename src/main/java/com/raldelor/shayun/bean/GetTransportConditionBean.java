/*
 * Holds the two option lists under data: goods_type and truck_type, each a list of id and name
 * pairs. The two element types are separate classes with the same shape, so one cannot be passed
 * where the other is expected even though their fields match.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getTransportCondition: goods types and truck types to choose from.
 */
public class GetTransportConditionBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either list is null when absent; a picker built from them has to treat null as no
         * options.
         */
        private List<GoodsTypeBean> goods_type;
        private List<TruckTypeBean> truck_type;

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(List<GoodsTypeBean> goods_type) {
            this.goods_type = goods_type;
        }

        public List<TruckTypeBean> getTruck_type() {
            return truck_type;
        }

        public void setTruck_type(List<TruckTypeBean> truck_type) {
            this.truck_type = truck_type;
        }

        /**
         * Neither field is validated, so duplicate or null ids pass through as given.
         */
        public static class GoodsTypeBean {

            private String id;
            private String name;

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
        }

        /**
         * Same fields as GoodsTypeBean, but a distinct type, so changes to one do not carry over
         * to the other.
         */
        public static class TruckTypeBean {

            private String id;
            private String name;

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
        }
    }
}
