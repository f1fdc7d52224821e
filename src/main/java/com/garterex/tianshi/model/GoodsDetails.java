/*
 * Holds one product-detail record as plain mutable beans, with no logic beyond getters and
 * setters. The outer object pairs an infocode string with an InfoBean. InfoBean carries the
 * product's text, prices, image and video links and flags. It also holds four lists of nested
 * beans: photos, rich-content pictures with a sortOrder, grouped option values under
 * ListMapPartBean, and flat name/value parameter pairs. Every class here implements Serializable,
 * so the whole tree can go through Java serialization as long as each List instance stored in it
 * is itself serializable. No setter checks or copies its argument, so nulls and shared list
 * references are kept exactly as given.
 */
package com.garterex.tianshi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情实体类
 */

public class GoodsDetails implements Serializable{

    /**
     * Status string kept alongside the payload; nothing here interprets it, so callers decide
     * which values count as success.
     */
    private String infocode;
    /**
     * Null until setInfo is called, so callers must check it before reading any product field.
     */
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    /**
     * Stores the value as given, including null or an empty string; no format is enforced.
     */
    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    /**
     * Returns the same InfoBean instance that was stored, so edits made through it change this
     * record.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be built without an outer instance. Every scalar field except
     * sevenDayFlag is a String, so prices and counts arrive as text and need parsing, for example
     * Integer.parseInt(commentNum) or new BigDecimal(sellingPrice). Either call throws on null or
     * non-numeric text.
     */
    public static class InfoBean implements Serializable{

        private String chName;
        private String enName;
        private String title;
        private String description;
        private String slogan;
        private String warrantor;
        /**
         * sellingPrice and marketPrice are both text, so comparing them as Strings gives lexical
         * order: "9.00" sorts after "10.00" unless both are converted to numbers first.
         */
        private String sellingPrice;
        private String marketPrice;
        private String sellShowNumber;
        private String addToCart;
        private String activeSignImg;
        private String keyWords;
        private String goodsLookType;
        private String vedioUrl;
        private String acticeTypeValue;
        private String acticeTypeName;
        private String limitcoupon;
        private String commentNum;
        private String mainPictureJPG;
        private String mainPicturePNG;
        private String goodsBaseMax;
        private String statusUpDown;
        /**
         * The only primitive in this bean: it reads 0 when never set, whereas every String field
         * reads null.
         */
        private int sevenDayFlag;
        /**
         * These four lists default to null, not to empty lists, so loops over getList_photo() and
         * the other list getters need a null check first.
         */
        private List<ListPhotoBean> list_photo;
        private List<ListGoodsRichBean> list_goodsRich;
        private List<ListMapPartBean> list_map_part;
        private List<ListGoodsParametersBean> list_goodsParameters;
        private String source;
        private String shippers;

        public int getSevenDayFlag() {
            return sevenDayFlag;
        }

        public void setSevenDayFlag(int sevenDayFlag) {
            this.sevenDayFlag = sevenDayFlag;
        }

        public String getWarrantor() {
            return warrantor;
        }

        public void setWarrantor(String warrantor) {
            this.warrantor = warrantor;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getShippers() {
            return shippers;
        }

        public void setShippers(String shippers) {
            this.shippers = shippers;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getActiveSignImg() {
            return activeSignImg;
        }

        public void setActiveSignImg(String activeSignImg) {
            this.activeSignImg = activeSignImg;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLimitcoupon() {
            return limitcoupon;
        }

        public void setLimitcoupon(String limitcoupon) {
            this.limitcoupon = limitcoupon;
        }

        public String getActiceTypeName() {
            return acticeTypeName;
        }

        public void setActiceTypeName(String acticeTypeName) {
            this.acticeTypeName = acticeTypeName;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(String sellingPrice) {
            this.sellingPrice = sellingPrice;
        }


        public String getGoodsLookType() {
            return goodsLookType;
        }

        public void setGoodsLookType(String goodsLookType) {
            this.goodsLookType = goodsLookType;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getAddToCart() {
            return addToCart;
        }

        public void setAddToCart(String addToCart) {
            this.addToCart = addToCart;
        }

        public String getSellShowNumber() {
            return sellShowNumber;
        }

        public void setSellShowNumber(String sellShowNumber) {
            this.sellShowNumber = sellShowNumber;
        }

        public String getMainPicturePNG() {
            return mainPicturePNG;
        }

        public void setMainPicturePNG(String mainPicturePNG) {
            this.mainPicturePNG = mainPicturePNG;
        }

        public String getChName() {
            return chName;
        }

        public void setChName(String chName) {
            this.chName = chName;
        }

        public String getStatusUpDown() {
            return statusUpDown;
        }

        public void setStatusUpDown(String statusUpDown) {
            this.statusUpDown = statusUpDown;
        }

        public String getGoodsBaseMax() {
            return goodsBaseMax;
        }

        public void setGoodsBaseMax(String goodsBaseMax) {
            this.goodsBaseMax = goodsBaseMax;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getMainPictureJPG() {
            return mainPictureJPG;
        }

        public void setMainPictureJPG(String mainPictureJPG) {
            this.mainPictureJPG = mainPictureJPG;
        }

        public String getActiceTypeValue() {
            return acticeTypeValue;
        }

        public void setActiceTypeValue(String acticeTypeValue) {
            this.acticeTypeValue = acticeTypeValue;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getVedioUrl() {
            return vedioUrl;
        }

        public void setVedioUrl(String vedioUrl) {
            this.vedioUrl = vedioUrl;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        /**
         * Declared among the accessors rather than with the other fields, but it is an ordinary
         * instance field whose default is null like the rest.
         */
        private String goodsCollection;

        public String getGoodsCollection() {
            return goodsCollection;
        }

        public void setGoodsCollection(String goodsCollection) {
            this.goodsCollection = goodsCollection;
        }

        public String getClassService() {
            return classService;
        }

        public void setClassService(String classService) {
            this.classService = classService;
        }

        private String classService;
        public List<ListMapPartBean> getList_map_part() {
            return list_map_part;
        }

        public void setList_map_part(List<ListMapPartBean> list_map_part) {
            this.list_map_part = list_map_part;
        }

        public List<ListGoodsParametersBean> getList_goodsParameters() {
            return list_goodsParameters;
        }

        public void setList_goodsParameters(List<ListGoodsParametersBean> list_goodsParameters) {
            this.list_goodsParameters = list_goodsParameters;
        }

        public List<ListGoodsRichBean> getList_goodsRich() {
            return list_goodsRich;
        }

        public void setList_goodsRich(List<ListGoodsRichBean> list_goodsRich) {
            this.list_goodsRich = list_goodsRich;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's contents.
         */
        public List<ListPhotoBean> getList_photo() {
            return list_photo;
        }

        public void setList_photo(List<ListPhotoBean> list_photo) {
            // Keeps the caller's list reference without copying, so later changes to that list
            // show up here.
            this.list_photo = list_photo;
        }

        /**
         * Holds one photo link; a product's gallery is the list of these in list_photo, in list
         * order.
         */
        public static class ListPhotoBean implements Serializable{

            private String albumURL;

            public String getAlbumURL() {
                return albumURL;
            }

            public void setAlbumURL(String albumURL) {
                this.albumURL = albumURL;
            }
        }

        public static class ListGoodsRichBean implements Serializable{

            private String pictureUrl;
            /**
             * Kept as text, so ordering pictures by it needs numeric conversion; compared as
             * Strings, "10" sorts before "2".
             */
            private String sortOrder;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(String sortOrder) {
                this.sortOrder = sortOrder;
            }
        }

        /**
         * Groups option values under one parameter: parametersName and parametersId name the
         * group, and list_name_value holds its choices. Showing them therefore takes a two-level
         * walk, first over the groups and then over each group's values.
         */
        public static class ListMapPartBean implements Serializable{

            private String parametersName;
            private String parametersId;

            private List<ListNameValueBean> list_name_value;

            public String getParametersName() {
                return parametersName;
            }

            public void setParametersName(String parametersName) {
                this.parametersName = parametersName;
            }

            public String getParametersId() {
                return parametersId;
            }

            public void setParametersId(String parametersId) {
                this.parametersId = parametersId;
            }

            public List<ListNameValueBean> getList_name_value() {
                return list_name_value;
            }

            public void setList_name_value(List<ListNameValueBean> list_name_value) {
                this.list_name_value = list_name_value;
            }

            /**
             * One value inside a ListMapPartBean group. contains and selete are free strings with
             * no meaning fixed here, so any check on them must compare exact text.
             */
            public static class ListNameValueBean implements Serializable{
                private String parametersValueId;
                private String parametersValue;
                private String contains;
                private String selete;

                public String getContains() {
                    return contains;
                }

                public void setContains(String contains) {
                    this.contains = contains;
                }

                public String getSelete() {
                    return selete;
                }

                public void setSelete(String selete) {
                    this.selete = selete;
                }

                public String getParametersValueId() {
                    return parametersValueId;
                }

                public void setParametersValueId(String parametersValueId) {
                    this.parametersValueId = parametersValueId;
                }

                public String getParametersValue() {
                    return parametersValue;
                }

                public void setParametersValue(String parametersValue) {
                    this.parametersValue = parametersValue;
                }
            }
        }

        /**
         * Flat name/value pair, unlike ListMapPartBean, which nests several values under one name.
         * The same parametersName may appear in both structures, and nothing here links the two.
         */
        public static class ListGoodsParametersBean implements Serializable{

            private String parametersName;
            private String parametersValue;

            public String getParametersName() {
                return parametersName;
            }

            public void setParametersName(String parametersName) {
                this.parametersName = parametersName;
            }

            public String getParametersValue() {
                return parametersValue;
            }

            public void setParametersValue(String parametersValue) {
                this.parametersValue = parametersValue;
            }
        }
    }
}
