/*
 * Holds one page of group members: data wraps haveNextPage and group_member, whose entries pair a
 * uid with a separate im_uid plus a display name and logo.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getGroupMember.
 */
public class GroupMembersBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when absent.
         */
        private int haveNextPage;
        private List<GroupMemberBean> group_member;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<GroupMemberBean> getGroup_member() {
            return group_member;
        }

        public void setGroup_member(List<GroupMemberBean> group_member) {
            this.group_member = group_member;
        }

        public static class GroupMemberBean {

            /**
             * uid and im_uid are separate strings and nothing here ties one to the other, so code
             * that looks up a member must use the one that matches the id it holds.
             */
            private String uid;
            private String im_uid;
            private String name;
            /**
             * logo is stored as given and may be null.
             */
            private String logo;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getIm_uid() {
                return im_uid;
            }

            public void setIm_uid(String im_uid) {
                this.im_uid = im_uid;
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
        }
    }
}
