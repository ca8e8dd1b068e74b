/*
 * Wraps data as a DataBean that nests the GroupListBean type, which describes one group by name
 * alone.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of getRing and getGroupList.
 */
public class GetRingBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public static class GroupListBean {

            /**
             * name is the only value a group carries here; it is null when unset.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
