/*
 * Gson reads a two-level comment thread from the response. data.list holds top comments as
 * ListBeanX, and each one's childComment holds a count and a list of replies as ListBean. Both
 * levels use the JSON key list, and the declared field type decides which class is built. All
 * text, times included, is kept as the received strings.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Response of getComment: comments with their replies.
 */
public class GetCommentBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when data has no list key; an empty array gives an empty list.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {

            /**
             * Ids and uid are strings, so numeric JSON ids are read as text.
             */
            private String id;
            private String uid;
            private String publish_name;
            /**
             * The logo is kept as the received text; this class does not load or check it.
             */
            private String publish_logo;
            private String content;
            /**
             * Kept as the received text and not parsed into a date.
             */
            private String created_at;
            private String respondents_name;
            /**
             * Null for a comment whose JSON has no childComment object.
             */
            private ChildCommentBean childComment;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPublish_name() {
                return publish_name;
            }

            public void setPublish_name(String publish_name) {
                this.publish_name = publish_name;
            }

            public String getPublish_logo() {
                return publish_logo;
            }

            public void setPublish_logo(String publish_logo) {
                this.publish_logo = publish_logo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getRespondents_name() {
                return respondents_name;
            }

            public void setRespondents_name(String respondents_name) {
                this.respondents_name = respondents_name;
            }

            public ChildCommentBean getChildComment() {
                return childComment;
            }

            public void setChildComment(ChildCommentBean childComment) {
                this.childComment = childComment;
            }

            public static class ChildCommentBean {

                /**
                 * Read as sent, not counted from list, so it can differ from the number of replies
                 * in the list.
                 */
                private int comment_num;
                /**
                 * Replies under a comment; null when the key is missing.
                 */
                private List<ListBean> list;

                public int getComment_num() {
                    return comment_num;
                }

                public void setComment_num(int comment_num) {
                    this.comment_num = comment_num;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * A reply holds only id, content and respondents_name, so this response gives no
                 * author name or logo for it.
                 */
                public static class ListBean {

                    private String id;
                    private String content;
                    private String respondents_name;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getRespondents_name() {
                        return respondents_name;
                    }

                    public void setRespondents_name(String respondents_name) {
                        this.respondents_name = respondents_name;
                    }
                }
            }
        }
    }
}
