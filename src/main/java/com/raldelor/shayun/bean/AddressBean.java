/*
 * Gson maps the response keys onto these fields by their Java names, so renaming a field stops it
 * from being filled. The tree has three levels: DataBean for a province, CityBean for its cities
 * and CounBean for their counties. Any key missing from the JSON leaves its field at the Java
 * default: 0, false or null.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getAreaList: provinces, each with its cities and their counties.
 */
public class AddressBean extends HttpBaseBean {

    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Ids here are ints, so Gson needs a JSON number or a numeric string for them.
         */
        private int id;
        private String name;
        /**
         * The key is city, so each province's cities must arrive as a list under that name.
         */
        private List<CityBean> city;
        /**
         * Not set by the code here; Gson fills it only from a JSON key named selected, otherwise
         * it stays false.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * pro (province name) and py (pinyin of name) are filled in by the app.
         */
        public static class CityBean {

            private int id;
            private String name;
            /**
             * Coordinates are kept as the received text and are not parsed here. For example, 30.5
             * can arrive as a string or a number and stays a String.
             */
            private String lat;
            private String lng;
            /**
             * County list under the key coun; null for a city whose JSON has none.
             */
            private List<CounBean> coun;
            private boolean selected;
            private String pro;
            private String py;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public List<CounBean> getCoun() {
                return coun;
            }

            public void setCoun(List<CounBean> coun) {
                this.coun = coun;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getPro() {
                return pro;
            }

            public void setPro(String pro) {
                this.pro = pro;
            }

            public String getPy() {
                return py;
            }

            public void setPy(String py) {
                this.py = py;
            }

            /**
             * Counties carry their own coordinates as text, like cities, but have no further level
             * and no selected flag.
             */
            public static class CounBean {

                private int id;
                private String name;
                private String lat;
                private String lng;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
