/*
 * Describes the buyer home page as nested beans: HomeData wraps infocode and an InfoBean, and the
 * InfoBean holds flag and the ordered sections. Each ResultBean section carries the union of the
 * fields that any section type needs, plus four child lists. A reader switches on type and reads
 * only that type's fields, so adding a section type means adding its fields here and a branch in
 * the reader. Each child bean holds either one picture and its link, or one goods. Every accessor
 * stores and returns the value or reference unchanged, without parsing or copying.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * The buyer home page: an ordered list of sections. Each section's type says which of its fields
 * are filled; HomeFragment_Shop_New flattens them into HomeItem rows.
 */
public class HomeData {

    /**
     * Stored and returned as given; no method here reads it.
     */
    private String infocode;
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
         * Handed on to the channel and title rows, which pass it to the screens they open.
         */
        private String flag;
        /**
         * The sections in display order.
         */
        private List<ResultBean> result;

        /**
         * Returns the flag as stored; every row that takes it gets the same immutable String, so
         * no row can change it for the others.
         */
        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        /**
         * Returns the same list reference, or null if none was set, so callers check for null
         * before looping.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One home section. type: 1 search keyword (text, linkUrl), 2 carousel (bannerList), 3
         * navigation (channelList), 4 advert (showType 1 to 4 with imgAUrl to imgCUrl and the
         * article fields), 5 title bar (a flash sale when endTime is set), 6 to 10 goods rows
         * (goodsList), 11 brands (brandList). Fields a type does not use stay null or 0.
         */
        public static class ResultBean {

            /**
             * Reads 0 when never set, which matches none of the types 1 to 11, so such a section
             * fits no branch.
             */
            private int type;
            /**
             * Position of the section on the page; a carousel at sort 2 sits under the top bar.
             */
            private int sort;
            /**
             * Read by the keyword section, type 1; carousel, navigation and brand links sit on
             * each child bean instead.
             */
            private String text;
            private String linkUrl;
            /**
             * Advert layout, 1 to 4 images.
             */
            private int showType;
            /**
             * Advert image links for type 4; each is read on its own, so a null one must be
             * checked before loading.
             */
            private String imgAUrl;
            private String imgBUrl;
            private String imgCUrl;
            /**
             * Stored unchanged as Strings; nothing here ties them to a type, so any section may
             * hold null in them.
             */
            private String mainPageSourceId;
            private String adName;
            private String title;
            private String urlType;
            /**
             * Text, not an int, so showing it needs no parsing but adding to it does; a missing
             * count reads as null.
             */
            private String readNum;
            /**
             * End of the flash sale as sent; empty for a plain title bar.
             */
            private String endTime;
            /**
             * Like the other Strings, these are never checked against type here, so a reader
             * cannot rely on them being filled for any one type.
             */
            private String goodsClassId;
            private String locationType;
            private String flashSaleId;
            private String titleType;
            /**
             * A section-level picture, separate from the advert's imgAUrl to imgCUrl and from the
             * imgUrl on each banner or brand child.
             */
            private String imgUrl;
            private String memberMainPageLocationId;
            /**
             * A reader must test these lists before calling size or iterating: for a type 2
             * section, goodsList is null, and goodsList.size() would throw NullPointerException.
             */
            private List<BannerListBean> bannerList;
            private List<ChannelListBean> channelList;
            private List<GoodsListBean> goodsList;
            private List<BrandListBean> brandList;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Returns 0 when unset, so two sections that lack sort compare equal on it.
             */
            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            /**
             * Returns 0 when unset, which lies outside the layouts 1 to 4, so a reader that picks
             * a layout needs a fallback for it.
             */
            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public String getImgAUrl() {
                return imgAUrl;
            }

            public void setImgAUrl(String imgAUrl) {
                this.imgAUrl = imgAUrl;
            }

            public String getImgBUrl() {
                return imgBUrl;
            }

            public void setImgBUrl(String imgBUrl) {
                this.imgBUrl = imgBUrl;
            }

            public String getImgCUrl() {
                return imgCUrl;
            }

            public void setImgCUrl(String imgCUrl) {
                this.imgCUrl = imgCUrl;
            }

            public String getMainPageSourceId() {
                return mainPageSourceId;
            }

            public void setMainPageSourceId(String mainPageSourceId) {
                this.mainPageSourceId = mainPageSourceId;
            }

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrlType() {
                return urlType;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }

            public String getReadNum() {
                return readNum;
            }

            public void setReadNum(String readNum) {
                this.readNum = readNum;
            }

            /**
             * Returns null, not empty, when never set, so a flash-sale test must handle both null
             * and the empty string.
             */
            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getGoodsClassId() {
                return goodsClassId;
            }

            public void setGoodsClassId(String goodsClassId) {
                this.goodsClassId = goodsClassId;
            }

            public String getLocationType() {
                return locationType;
            }

            public void setLocationType(String locationType) {
                this.locationType = locationType;
            }

            public String getFlashSaleId() {
                return flashSaleId;
            }

            public void setFlashSaleId(String flashSaleId) {
                this.flashSaleId = flashSaleId;
            }

            public String getTitleType() {
                return titleType;
            }

            public void setTitleType(String titleType) {
                this.titleType = titleType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getMemberMainPageLocationId() {
                return memberMainPageLocationId;
            }

            public void setMemberMainPageLocationId(String memberMainPageLocationId) {
                this.memberMainPageLocationId = memberMainPageLocationId;
            }

            public List<BannerListBean> getBannerList() {
                return bannerList;
            }

            public void setBannerList(List<BannerListBean> bannerList) {
                this.bannerList = bannerList;
            }

            public List<ChannelListBean> getChannelList() {
                return channelList;
            }

            public void setChannelList(List<ChannelListBean> channelList) {
                this.channelList = channelList;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public List<BrandListBean> getBrandList() {
                return brandList;
            }

            public void setBrandList(List<BrandListBean> brandList) {
                this.brandList = brandList;
            }

            /**
             * One carousel picture and the link it opens.
             */
            public static class BannerListBean {

                /**
                 * Uses the same names, imgUrl and linkUrl, as BrandListBean, while ChannelListBean
                 * calls its picture imgAUrl, so code shared by the three must read the navigation
                 * picture through getImgAUrl.
                 */
                private String imgUrl;
                private String linkUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }
            }

            /**
             * One navigation icon and the link it opens.
             */
            public static class ChannelListBean {

                /**
                 * Both values are null until set; a null link must be checked before it is opened.
                 */
                private String imgAUrl;
                private String linkUrl;

                public String getImgAUrl() {
                    return imgAUrl;
                }

                public void setImgAUrl(String imgAUrl) {
                    this.imgAUrl = imgAUrl;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }
            }

            /**
             * One goods on the home page, in the keys of the goods lists.
             */
            public static class GoodsListBean {

                private String goodsId;
                private String chName;
                private String mainPictureJPG;
                /**
                 * The wide picture used by the one-goods and two-goods rows.
                 */
                private String mainPicture1609;
                /**
                 * Kept as text, so formatting or summing prices needs parsing first, and
                 * Double.parseDouble throws on null or empty input.
                 */
                private String sellingPrice;
                /**
                 * Red packet discount; empty or "0" when there is none.
                 */
                private String limitcoupon;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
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

                public String getMainPicture1609() {
                    return mainPicture1609;
                }

                public void setMainPicture1609(String mainPicture1609) {
                    this.mainPicture1609 = mainPicture1609;
                }

                public String getSellingPrice() {
                    return sellingPrice;
                }

                public void setSellingPrice(String sellingPrice) {
                    this.sellingPrice = sellingPrice;
                }

                /**
                 * Can also return null when never set, besides the empty and "0" cases, so a check
                 * such as value != null && !value.isEmpty() && !"0".equals(value) covers all
                 * three.
                 */
                public String getLimitcoupon() {
                    return limitcoupon;
                }

                public void setLimitcoupon(String limitcoupon) {
                    this.limitcoupon = limitcoupon;
                }
            }

            /**
             * One brand picture and the link it opens.
             */
            public static class BrandListBean {

                private String imgUrl;
                private String linkUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                /**
                 * Returns the link as stored; nothing here checks its form.
                 */
                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }
            }
        }
    }
}
