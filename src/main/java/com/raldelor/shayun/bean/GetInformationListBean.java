/*
 * Holds one page of information entries: data wraps a haveNextPage value and the list of entries,
 * each a title, datetime, description and url kept as strings.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getInformationList.
 */
public class GetInformationListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as an int, not a boolean; it is 0 when never set, so a missing value reads the same
         * as a 0 sent in the response.
         */
        private int haveNextPage;
        private List<ListBean> list;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            /**
             * datetime is plain text here; no parsing or time zone handling happens in this class,
             * so any formatting is up to the caller.
             */
            private String datetime;
            private String desc;
            /**
             * url is stored as given, with no checks; an entry with a null or empty url still
             * builds.
             */
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
