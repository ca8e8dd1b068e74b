/*
 * Has no state of its own and only groups the nested DataBean, which holds a nickname, an avatar
 * and an id.
 */
package com.raldelor.shayun.bean;

/**
 * Contact entry used by the contact list test data.
 */
public class UserBean {

    public static class DataBean {

        /**
         * All three start null, and nothing here fills them, so an entry is only as complete as
         * its setters make it.
         */
        private String nickname;
        private String avatar;
        private String id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
