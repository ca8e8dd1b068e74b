/*
 * Holds one page of comments: data wraps haveNextPage and commentList. Each entry carries the
 * buyer's logo and name, a comment_at time and the comment text, all as strings.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

import java.util.List;

/**
 * Order comments shown on a merchant page.
 */
public class GetOrderCommentListBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when not sent; kept as an int like the other paged responses.
         */
        private int haveNextPage;
        /**
         * Null until set, which is different from an empty page; callers need both checks.
         */
        private List<CommentListBean> commentList;

        public int getHaveNextPage() {
            return haveNextPage;
        }

        public void setHaveNextPage(int haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {

            private String buyer_logo;
            private String buyer_name;
            /**
             * comment_at is kept as raw text and is not parsed here, so its format is whatever the
             * response carries.
             */
            private String comment_at;
            private String comment;

            public String getBuyer_logo() {
                return buyer_logo;
            }

            public void setBuyer_logo(String buyer_logo) {
                this.buyer_logo = buyer_logo;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

            public String getComment_at() {
                return comment_at;
            }

            public void setComment_at(String comment_at) {
                this.comment_at = comment_at;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }
        }
    }
}
