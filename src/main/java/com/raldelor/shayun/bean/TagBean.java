/*
 * Maps the tag reply into four lists of ListBean id and name pairs, one list for each numeric key
 * of the data object.
 */
package com.raldelor.shayun.bean;

import com.google.gson.annotations.SerializedName;
import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getTag.
 */
public class TagBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Tag groups under the keys "1" to "4", one per release type.
     */
    public static class DataBean {

        @SerializedName("1")
        private List<ListBean> _$1;
        @SerializedName("2")
        private List<ListBean> _$2;
        @SerializedName("3")
        private List<ListBean> _$3;
        @SerializedName("4")
        private List<ListBean> _$4;

        /**
         * Each key has its own getter, so picking a list by number means branching over get_$1 to
         * get_$4; for example, type 3 reads get_$3.
         */
        public List<ListBean> get_$1() {
            return _$1;
        }

        public void set_$1(List<ListBean> _$1) {
            this._$1 = _$1;
        }

        public List<ListBean> get_$2() {
            return _$2;
        }

        public void set_$2(List<ListBean> _$2) {
            this._$2 = _$2;
        }

        public List<ListBean> get_$3() {
            return _$3;
        }

        public void set_$3(List<ListBean> _$3) {
            this._$3 = _$3;
        }

        public List<ListBean> get_$4() {
            return _$4;
        }

        public void set_$4(List<ListBean> _$4) {
            this._$4 = _$4;
        }

        public static class ListBean {

            /**
             * id is a String even when it looks numeric, so compare ids with equals, not ==.
             */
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
