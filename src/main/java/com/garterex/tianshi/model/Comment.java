/*
 * Holds one page of review data: the outer object pairs infocode with an InfoBean that carries
 * several counters and list_comment, a list of ListCommentBean entries, each one review with
 * author fields, text, step, time, goods id and a list of picture strings. All counters are kept
 * as Strings and are not derived from list_comment, so they can differ from the number of entries
 * loaded. Getters return stored references unchanged, including each entry's picture list.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class Comment {

    private InfoBean info;
    private String infocode;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public static class InfoBean {

        /**
         * commentCount, maxCount, count, goodsCount and veryGoodsCount are five separate Strings
         * with no relation enforced here; for example count "3" alongside a list_comment of 20
         * entries is kept as is, and any total or ratio must be computed by the caller after
         * parsing.
         */
        private String commentCount;
        private String maxCount;
        private String count;
        private String goodsCount;
        private String veryGoodsCount;

        public String getVeryGoodsCount() {
            return veryGoodsCount;
        }

        public void setVeryGoodsCount(String veryGoodsCount) {
            this.veryGoodsCount = veryGoodsCount;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(String maxCount) {
            this.maxCount = maxCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * list_comment is declared after the counter accessors but belongs to the same InfoBean;
         * it stays null until setList_comment is called.
         */
        private List<ListCommentBean> list_comment;

        public List<ListCommentBean> getList_comment() {
            return list_comment;
        }

        public void setList_comment(List<ListCommentBean> list_comment) {
            this.list_comment = list_comment;
        }

        public static class ListCommentBean {

            private String chName;
            private String memberId;
            private String commentContent;
            private String memberPicture;
            /**
             * commentStep and commentTime are Strings with no parsing, so their format is whatever
             * was stored, and sorting by commentTime as text is correct only if every value uses
             * the same fixed-width layout.
             */
            private String commentStep;
            private String commentTime;
            private String commentNo;
            private String goodsId;
            private String loginName;
            /**
             * picture is null until setPicture is called, since nothing initialises it, so check
             * it before iterating over a review's images.
             */
            private List<String> picture;

            public String getCommentNo() {
                return commentNo;
            }

            public void setCommentNo(String commentNo) {
                this.commentNo = commentNo;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public String getCommentStep() {
                return commentStep;
            }

            public void setCommentStep(String commentStep) {
                this.commentStep = commentStep;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getMemberPicture() {
                return memberPicture;
            }

            public void setMemberPicture(String memberPicture) {
                this.memberPicture = memberPicture;
            }

            public List<String> getPicture() {
                return picture;
            }

            public void setPicture(List<String> picture) {
                this.picture = picture;
            }
        }
    }
}
