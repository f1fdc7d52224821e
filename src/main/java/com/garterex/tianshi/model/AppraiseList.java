/*
 * Gson target for the appraisal list answer. info holds both tab counts as Strings and two lists.
 * FinishListBean describes appraised goods with stars, text, time and pictures. WaitListBean
 * describes goods still waiting, with the orderId needed to write an appraisal. A reader uses the
 * list that matches the commentType it asked for.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * The member's appraisals, one page of either the finished list (commentType 2) or the waiting
 * list (commentType 1), with both counts for the two tabs.
 */
public class AppraiseList {

    private String infocode;
    /**
     * Gson leaves this null when the answer has no info object.
     */
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Counts shown in the tab labels as they are sent.
         */
        private String finish_count;
        /**
         * Number of goods still waiting for an appraisal, shown beside the finished count on the
         * other tab.
         */
        private String wait_count;
        /**
         * Only the list of the requested type is filled; the other one may be null.
         */
        private List<FinishListBean> finish_list;
        private List<WaitListBean> wait_list;

        public String getFinish_count() {
            return finish_count;
        }

        public void setFinish_count(String finish_count) {
            this.finish_count = finish_count;
        }

        public String getWait_count() {
            return wait_count;
        }

        public void setWait_count(String wait_count) {
            this.wait_count = wait_count;
        }

        public List<FinishListBean> getFinish_list() {
            return finish_list;
        }

        public void setFinish_list(List<FinishListBean> finish_list) {
            this.finish_list = finish_list;
        }

        public List<WaitListBean> getWait_list() {
            return wait_list;
        }

        public void setWait_list(List<WaitListBean> wait_list) {
            this.wait_list = wait_list;
        }

        /**
         * One goods the member has already appraised, with the appraisal itself.
         */
        public static class FinishListBean {

            /**
             * An int, unlike the String ids elsewhere. If the answer omits it, Gson leaves it at
             * 0.
             */
            private int goodsId;
            private String chName;
            private String mainPictureJPG;
            private String commentContent;
            /**
             * The appraisal time, kept as the text the server sent.
             */
            private String commentTime;
            /**
             * Number of stars given, 1 to 5.
             */
            private int commentStep;
            /**
             * Null when the answer omits picList for this appraisal.
             */
            private List<PicListBean> picList;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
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

            public int getCommentStep() {
                return commentStep;
            }

            public void setCommentStep(int commentStep) {
                this.commentStep = commentStep;
            }

            public List<PicListBean> getPicList() {
                return picList;
            }

            public void setPicList(List<PicListBean> picList) {
                this.picList = picList;
            }

            /**
             * One picture attached to the appraisal.
             */
            public static class PicListBean {

                /**
                 * Address of one attached picture, as sent.
                 */
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }
        }

        /**
         * One bought goods still waiting for an appraisal. goodsId, mainPictureJPG and orderId are
         * what AppraiseActivity needs to write one.
         */
        public static class WaitListBean {

            /**
             * If the answer omits goodsId, Gson leaves it at 0.
             */
            private int goodsId;
            private String chName;
            private String mainPictureJPG;
            /**
             * Kept as a String, unlike goodsId, so it is passed on exactly as sent.
             */
            private String orderId;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getMainPictureJPG() {
                return mainPictureJPG;
            }

            public void setMainPictureJPG(String mainPictureJPG) {
                this.mainPictureJPG = mainPictureJPG;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }
        }
    }
}
