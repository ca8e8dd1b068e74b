/*
 * Carries the category tree as a list of DataBean entries, each a name with its ChildTypeBean
 * subcategories, plus a selected flag for highlighting. Subcategories hold their own id, a pid, a
 * name and an img, all as strings.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getSupplyAndDemandType: categories and their subcategories.
 */
public class GetSupplyAndDemandTypeBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * selected is set by the app for the highlighted category.
     */
    public static class DataBean {

        private String name;
        private List<ChildTypeBean> childType;
        /**
         * Starts false, so after a fresh load no category is selected until setSelected(true) is
         * called. Nothing here clears the other entries, so keeping a single highlight means
         * resetting the previous one by hand.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildTypeBean> getChildType() {
            return childType;
        }

        public void setChildType(List<ChildTypeBean> childType) {
            this.childType = childType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Same value as isSelected(); lets Kotlin use the property name selected.
         */
        public boolean getSelected() {
            return selected;
        }

        public static class ChildTypeBean {

            private String id;
            /**
             * pid is stored as given; no code here links it to any other entry.
             */
            private String pid;
            private String name;
            /**
             * img is kept as a string and is not checked, so it may be null or empty.
             */
            private String img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
