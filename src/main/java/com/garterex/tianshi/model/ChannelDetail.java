/*
 * Holds one nested, mutable object tree: a root with a text code and an info object that splits
 * into six sections, each holding lists of small records built only from strings and further
 * nested records. Every method is a plain getter or setter that returns or stores the field
 * reference as is, with no checks, copies or derived values. A reader walks the tree top down and
 * must test each level for null, because any field not yet set stays null. Several nested types
 * share a simple name, such as TitleBean, ListBean and LocationBean, yet are distinct classes, so
 * code must name them through their enclosing type.
 */
package com.garterex.tianshi.model;

import java.util.List;

/**
 * Root of the tree. It declares no constructor, so the implicit no-argument one leaves both fields
 * null until their setters run. It also keeps Object's equals and hashCode, so two roots with the
 * same contents compare as different objects.
 */
public class ChannelDetail {

    /**
     * Entry point to all six sections. It is null on a fresh instance, so a chain such as
     * getInfo().getTopMap() throws NullPointerException unless info was set first.
     */
    private InfoBean info;
    /**
     * Kept as raw text. Nothing here parses it, compares it or relates it to the info field, so
     * the two can be set independently and in any order.
     */
    private String infocode;

    /**
     * Returns whatever was last stored, or null if setInfocode was never called.
     */
    public String getInfocode() {
        return infocode;
    }

    /**
     * Accepts any string, null and empty included, and overwrites the previous value without
     * validation.
     */
    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    /**
     * Returns the stored InfoBean itself, not a copy, so changes made through the returned object
     * show up for every holder of this ChannelDetail.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Replaces the whole section subtree in one step. Passing null detaches it, after which
     * getInfo returns null again.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Groups the six sections. Being a static nested class it can be created without a
     * ChannelDetail instance. It imposes no relation among its sections: any subset may be null,
     * and setting one leaves the others untouched.
     */
    public static class InfoBean {

        /**
         * Like the five fields below it, starts null and is written only by its own setter.
         */
        private RollItemMapBean rollItemMap;
        private RollImgMapBean rollImgMap;
        private RecomMapBean recomMap;
        private TopMapBean topMap;
        private AdMapBean adMap;
        private ItemListMapBean itemListMap;

        /**
         * Returns the rollItemMap section or null. Callers descending into its list must check
         * both levels, since the section and its list can each be null.
         */
        public RollItemMapBean getRollItemMap() {
            return rollItemMap;
        }

        /**
         * No copy is made, so the caller and this bean share the same RollItemMapBean after the
         * call.
         */
        public void setRollItemMap(RollItemMapBean rollItemMap) {
            this.rollItemMap = rollItemMap;
        }

        /**
         * Returns rollImgMap, whose single list is wildcard-typed, so anything read from it
         * arrives as Object.
         */
        public RollImgMapBean getRollImgMap() {
            return rollImgMap;
        }

        public void setRollImgMap(RollImgMapBean rollImgMap) {
            this.rollImgMap = rollImgMap;
        }

        /**
         * Returns recomMap or null. Its only content is another wildcard list, so reading it needs
         * the same casts as rollImgMap.
         */
        public RecomMapBean getRecomMap() {
            return recomMap;
        }

        public void setRecomMap(RecomMapBean recomMap) {
            this.recomMap = recomMap;
        }

        /**
         * Returns topMap or null. It is the only section here that carries a plain text value
         * beside its list.
         */
        public TopMapBean getTopMap() {
            return topMap;
        }

        public void setTopMap(TopMapBean topMap) {
            this.topMap = topMap;
        }

        /**
         * Returns adMap or null. Its groups reuse the title-and-list layout of rollItemMap, but
         * with different element classes.
         */
        public AdMapBean getAdMap() {
            return adMap;
        }

        public void setAdMap(AdMapBean adMap) {
            this.adMap = adMap;
        }

        /**
         * Returns itemListMap or null. It is the last of the six sections, and the only one that
         * mixes a wildcard list with a typed list.
         */
        public ItemListMapBean getItemListMap() {
            return itemListMap;
        }

        public void setItemListMap(ItemListMapBean itemListMap) {
            this.itemListMap = itemListMap;
        }

        /**
         * Wraps one list of RollItemsListBean groups and adds no behaviour beyond holding that
         * reference.
         */
        public static class RollItemMapBean {
            /**
             * Null until set. An empty list and a null list are distinct states here, and nothing
             * converts one into the other.
             */
            private List<RollItemsListBean> rollItemsList;

            /**
             * Hands out the live list, so callers that add or remove elements change this bean's
             * contents directly.
             */
            public List<RollItemsListBean> getRollItemsList() {
                return rollItemsList;
            }

            /**
             * Keeps the caller's list object rather than a copy. Later changes the caller makes to
             * that list are seen through getRollItemsList.
             */
            public void setRollItemsList(List<RollItemsListBean> rollItemsList) {
                this.rollItemsList = rollItemsList;
            }

            /**
             * One group pairs a list of title records with a list of item records. Nothing ties
             * the two lists together: their lengths need not match, and either may be null while
             * the other is set.
             */
            public static class RollItemsListBean {
                /**
                 * Elements are RollItemsListBean.TitleBean. That type is separate from the
                 * TitleBean inside AdMapListBean despite the same simple name.
                 */
                private List<TitleBean> title;
                /**
                 * Elements are the nine-field item record declared below, not the title-shaped
                 * ListBean used under AdMapListBean.
                 */
                private List<ListBean> list;

                public List<TitleBean> getTitle() {
                    return title;
                }

                public void setTitle(List<TitleBean> title) {
                    this.title = title;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Title record of eleven fields. TopMapBean.BannerListBean,
                 * AdMapListBean.TitleBean and AdMapListBean.ListBean declare the same eleven names
                 * and types, but Java treats all four as unrelated. Moving data between them
                 * therefore means copying field by field, and a field added to one is not added to
                 * the others.
                 */
                public static class TitleBean {

                    private String columnId;
                    private String designImgUrl;
                    private String htmlUrl;
                    /**
                     * A String rather than a boolean, so any test of it compares text. Null, empty
                     * and other values are all stored without complaint.
                     */
                    private String isTitle;
                    /**
                     * Typed as this class's own nested LocationBean. It cannot be assigned to or
                     * from the LocationBean under BannerListBean or AdMapListBean, even though
                     * their fields match.
                     */
                    private LocationBean location;
                    private String modelActiveId;
                    private String modelActiveImgId;
                    /**
                     * Also present inside LocationBean. The two are separate strings, and nothing
                     * here keeps them equal.
                     */
                    private String modelLocationId;
                    private String modelLocationName;
                    /**
                     * Held as text with no date parsing. If callers sort or compare by it, String
                     * comparison goes character by character, not by time value.
                     */
                    private String operateTime;
                    private String operatorName;

                    /**
                     * Returns the flag text exactly as stored, with no trimming or case change.
                     */
                    public String getIsTitle() {
                        return isTitle;
                    }

                    public void setIsTitle(String isTitle) {
                        this.isTitle = isTitle;
                    }

                    public String getModelActiveImgId() {
                        return modelActiveImgId;
                    }

                    public void setModelActiveImgId(String modelActiveImgId) {
                        this.modelActiveImgId = modelActiveImgId;
                    }

                    public String getColumnId() {
                        return columnId;
                    }

                    public void setColumnId(String columnId) {
                        this.columnId = columnId;
                    }

                    public String getModelLocationId() {
                        return modelLocationId;
                    }

                    public void setModelLocationId(String modelLocationId) {
                        this.modelLocationId = modelLocationId;
                    }

                    public String getModelLocationName() {
                        return modelLocationName;
                    }

                    public void setModelLocationName(String modelLocationName) {
                        this.modelLocationName = modelLocationName;
                    }

                    public String getOperateTime() {
                        return operateTime;
                    }

                    public void setOperateTime(String operateTime) {
                        this.operateTime = operateTime;
                    }

                    public String getHtmlUrl() {
                        return htmlUrl;
                    }

                    public void setHtmlUrl(String htmlUrl) {
                        this.htmlUrl = htmlUrl;
                    }

                    /**
                     * Returns the nested location or null, so check the result before reading its
                     * fields.
                     */
                    public LocationBean getLocation() {
                        return location;
                    }

                    /**
                     * Stores the reference only. One LocationBean may be attached to several
                     * TitleBean objects, and an edit through any of them is seen by all.
                     */
                    public void setLocation(LocationBean location) {
                        this.location = location;
                    }

                    public String getDesignImgUrl() {
                        return designImgUrl;
                    }

                    public void setDesignImgUrl(String designImgUrl) {
                        this.designImgUrl = designImgUrl;
                    }

                    public String getOperatorName() {
                        return operatorName;
                    }

                    public void setOperatorName(String operatorName) {
                        this.operatorName = operatorName;
                    }

                    public String getModelActiveId() {
                        return modelActiveId;
                    }

                    public void setModelActiveId(String modelActiveId) {
                        this.modelActiveId = modelActiveId;
                    }

                    /**
                     * Location record of twelve String fields with no nested objects. The same
                     * twelve fields are declared again under TopMapBean.BannerListBean,
                     * AdMapListBean.TitleBean and AdMapListBean.ListBean, giving four separate
                     * classes that share nothing but their layout.
                     */
                    public static class LocationBean {

                        private String locationColumn;
                        /**
                         * Like locationWidth, a String. Turning it into a number, and handling
                         * null or non-numeric text, is left to whoever reads the value.
                         */
                        private String locationHeight;
                        private String locationType;
                        private String locationWidth;
                        private String modelId;
                        /**
                         * Repeats the name of a field in the enclosing TitleBean. The two are set
                         * by different setters and may hold different values.
                         */
                        private String modelLocationId;
                        private String modelLocationName;
                        private String modulesId;
                        private String modulesSign;
                        private String operateTime;
                        private String operatorName;
                        /**
                         * Stored and returned unchanged, empty and null included.
                         */
                        private String remark;

                        /**
                         * Returns the stored text. Like every accessor here it has no side effect,
                         * so calling it repeatedly or in any order gives the same result.
                         */
                        public String getLocationColumn() {
                            return locationColumn;
                        }

                        public void setLocationColumn(String locationColumn) {
                            this.locationColumn = locationColumn;
                        }

                        public String getLocationWidth() {
                            return locationWidth;
                        }

                        public void setLocationWidth(String locationWidth) {
                            this.locationWidth = locationWidth;
                        }

                        public String getModelId() {
                            return modelId;
                        }

                        public void setModelId(String modelId) {
                            this.modelId = modelId;
                        }

                        public String getOperateTime() {
                            return operateTime;
                        }

                        public void setOperateTime(String operateTime) {
                            this.operateTime = operateTime;
                        }

                        public String getLocationType() {
                            return locationType;
                        }

                        public void setLocationType(String locationType) {
                            this.locationType = locationType;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public void setRemark(String remark) {
                            this.remark = remark;
                        }

                        public String getOperatorName() {
                            return operatorName;
                        }

                        public void setOperatorName(String operatorName) {
                            this.operatorName = operatorName;
                        }

                        public String getModelLocationId() {
                            return modelLocationId;
                        }

                        public void setModelLocationId(String modelLocationId) {
                            this.modelLocationId = modelLocationId;
                        }

                        public String getModelLocationName() {
                            return modelLocationName;
                        }

                        public void setModelLocationName(String modelLocationName) {
                            this.modelLocationName = modelLocationName;
                        }

                        public String getModulesSign() {
                            return modulesSign;
                        }

                        public void setModulesSign(String modulesSign) {
                            this.modulesSign = modulesSign;
                        }

                        public String getLocationHeight() {
                            return locationHeight;
                        }

                        public void setLocationHeight(String locationHeight) {
                            this.locationHeight = locationHeight;
                        }

                        public String getModulesId() {
                            return modulesId;
                        }

                        public void setModulesId(String modulesId) {
                            this.modulesId = modulesId;
                        }
                    }
                }

                /**
                 * Item record of nine String fields, matching ItemListMapBean.ItemsListBean field
                 * for field. It shares its simple name with AdMapListBean.ListBean, whose fields
                 * are title-shaped instead. An unqualified ListBean import therefore picks one
                 * layout, and code written for it does not fit the other.
                 */
                public static class ListBean {

                    private String classId;
                    private String mainPictureJPG;
                    /**
                     * A String, so any arithmetic needs a parse step by the caller. Text with no
                     * numeric form would fail only at that parse step, not when stored.
                     */
                    private String sellingPrice;
                    /**
                     * Text, not an enum, so no set of allowed values is enforced here.
                     */
                    private String idType;
                    private String goodsId;
                    private String modelActiveGoodsId;
                    private String chName;
                    private String designImgUrl;
                    /**
                     * Kept as text and returned as stored; nothing in this class reads or checks
                     * it.
                     */
                    private String limitcoupon;

                    public String getClassId() {
                        return classId;
                    }

                    public void setClassId(String classId) {
                        this.classId = classId;
                    }

                    public String getMainPictureJPG() {
                        return mainPictureJPG;
                    }

                    public void setMainPictureJPG(String mainPictureJPG) {
                        this.mainPictureJPG = mainPictureJPG;
                    }

                    /**
                     * Returns the price text unchanged; no formatting or rounding is applied.
                     */
                    public String getSellingPrice() {
                        return sellingPrice;
                    }

                    public void setSellingPrice(String sellingPrice) {
                        this.sellingPrice = sellingPrice;
                    }

                    public String getIdType() {
                        return idType;
                    }

                    public void setIdType(String idType) {
                        this.idType = idType;
                    }

                    public String getGoodsId() {
                        return goodsId;
                    }

                    public void setGoodsId(String goodsId) {
                        this.goodsId = goodsId;
                    }

                    public String getModelActiveGoodsId() {
                        return modelActiveGoodsId;
                    }

                    public void setModelActiveGoodsId(String modelActiveGoodsId) {
                        this.modelActiveGoodsId = modelActiveGoodsId;
                    }

                    public String getDesignImgUrl() {
                        return designImgUrl;
                    }

                    public void setDesignImgUrl(String designImgUrl) {
                        this.designImgUrl = designImgUrl;
                    }

                    public String getChName() {
                        return chName;
                    }

                    public void setChName(String chName) {
                        this.chName = chName;
                    }

                    public String getLimitcoupon() {
                        return limitcoupon;
                    }

                    public void setLimitcoupon(String limitcoupon) {
                        this.limitcoupon = limitcoupon;
                    }
                }
            }
        }

        /**
         * Holds one list typed List<?>. Reading gives Object, so callers must cast each element,
         * and the compiler rejects adding anything but null through this reference.
         */
        public static class RollImgMapBean {
            /**
             * Its element type is fixed only by whatever list is passed to the setter, which
             * accepts a list of any element type.
             */
            private List<?> rollImgMapList;

            public List<?> getRollImgMapList() {
                return rollImgMapList;
            }

            /**
             * Any List instance is accepted, for example a List<String> or a List<Integer>, and is
             * kept by reference.
             */
            public void setRollImgMapList(List<?> rollImgMapList) {
                this.rollImgMapList = rollImgMapList;
            }
        }

        /**
         * Same layout as RollImgMapBean: one wildcard list, so the same cast rules apply when
         * reading recomList.
         */
        public static class RecomMapBean {
            private List<?> recomList;

            public List<?> getRecomList() {
                return recomList;
            }

            /**
             * Stores the given list as is. Null clears it, and a later getRecomList returns
             * exactly this reference.
             */
            public void setRecomList(List<?> recomList) {
                this.recomList = recomList;
            }
        }

        /**
         * Pairs a single text value with a typed list of banner records. The two are independent,
         * and either may be null.
         */
        public static class TopMapBean {

            /**
             * Plain text, unlike the lists beside it; stored and returned unchanged.
             */
            private String text;
            private List<BannerListBean> bannerList;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Returns the live banner list. No copy is taken, so edits through it change this
             * bean.
             */
            public List<BannerListBean> getBannerList() {
                return bannerList;
            }

            public void setBannerList(List<BannerListBean> bannerList) {
                this.bannerList = bannerList;
            }

            /**
             * Banner record whose eleven fields repeat those of RollItemsListBean.TitleBean. The
             * class is separate, so neither can be passed where the other is expected.
             */
            public static class BannerListBean {

                private String columnId;
                private String designImgUrl;
                private String htmlUrl;
                private String isTitle;
                /**
                 * Typed as BannerListBean.LocationBean, the second of the four identically
                 * laid-out location classes.
                 */
                private LocationBean location;
                private String modelActiveId;
                private String modelActiveImgId;
                private String modelLocationId;
                private String modelLocationName;
                private String operateTime;
                private String operatorName;

                public String getIsTitle() {
                    return isTitle;
                }

                public void setIsTitle(String isTitle) {
                    this.isTitle = isTitle;
                }

                public String getModelActiveImgId() {
                    return modelActiveImgId;
                }

                public void setModelActiveImgId(String modelActiveImgId) {
                    this.modelActiveImgId = modelActiveImgId;
                }

                public String getColumnId() {
                    return columnId;
                }

                public void setColumnId(String columnId) {
                    this.columnId = columnId;
                }

                public String getModelLocationId() {
                    return modelLocationId;
                }

                public void setModelLocationId(String modelLocationId) {
                    this.modelLocationId = modelLocationId;
                }

                public String getModelLocationName() {
                    return modelLocationName;
                }

                public void setModelLocationName(String modelLocationName) {
                    this.modelLocationName = modelLocationName;
                }

                public String getOperateTime() {
                    return operateTime;
                }

                public void setOperateTime(String operateTime) {
                    this.operateTime = operateTime;
                }

                public String getHtmlUrl() {
                    return htmlUrl;
                }

                public void setHtmlUrl(String htmlUrl) {
                    this.htmlUrl = htmlUrl;
                }

                /**
                 * May return null, since nothing creates a LocationBean on demand.
                 */
                public LocationBean getLocation() {
                    return location;
                }

                public void setLocation(LocationBean location) {
                    this.location = location;
                }

                public String getDesignImgUrl() {
                    return designImgUrl;
                }

                public void setDesignImgUrl(String designImgUrl) {
                    this.designImgUrl = designImgUrl;
                }

                public String getOperatorName() {
                    return operatorName;
                }

                public void setOperatorName(String operatorName) {
                    this.operatorName = operatorName;
                }

                public String getModelActiveId() {
                    return modelActiveId;
                }

                public void setModelActiveId(String modelActiveId) {
                    this.modelActiveId = modelActiveId;
                }

                /**
                 * Same twelve String fields as the other location classes. As a static nested
                 * class it can be created with new TopMapBean.BannerListBean.LocationBean() and
                 * filled field by field.
                 */
                public static class LocationBean {

                    private String locationColumn;
                    private String locationHeight;
                    private String locationType;
                    private String locationWidth;
                    private String modelId;
                    private String modelLocationId;
                    private String modelLocationName;
                    private String modulesId;
                    private String modulesSign;
                    private String operateTime;
                    private String operatorName;
                    /**
                     * Like the other eleven fields, starts null and changes only through its
                     * setter.
                     */
                    private String remark;

                    public String getLocationColumn() {
                        return locationColumn;
                    }

                    public void setLocationColumn(String locationColumn) {
                        this.locationColumn = locationColumn;
                    }

                    public String getLocationWidth() {
                        return locationWidth;
                    }

                    public void setLocationWidth(String locationWidth) {
                        this.locationWidth = locationWidth;
                    }

                    public String getModelId() {
                        return modelId;
                    }

                    public void setModelId(String modelId) {
                        this.modelId = modelId;
                    }

                    public String getOperateTime() {
                        return operateTime;
                    }

                    public void setOperateTime(String operateTime) {
                        this.operateTime = operateTime;
                    }

                    public String getLocationType() {
                        return locationType;
                    }

                    public void setLocationType(String locationType) {
                        this.locationType = locationType;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public String getOperatorName() {
                        return operatorName;
                    }

                    public void setOperatorName(String operatorName) {
                        this.operatorName = operatorName;
                    }

                    public String getModelLocationId() {
                        return modelLocationId;
                    }

                    public void setModelLocationId(String modelLocationId) {
                        this.modelLocationId = modelLocationId;
                    }

                    public String getModelLocationName() {
                        return modelLocationName;
                    }

                    public void setModelLocationName(String modelLocationName) {
                        this.modelLocationName = modelLocationName;
                    }

                    public String getModulesSign() {
                        return modulesSign;
                    }

                    public void setModulesSign(String modulesSign) {
                        this.modulesSign = modulesSign;
                    }

                    public String getLocationHeight() {
                        return locationHeight;
                    }

                    public void setLocationHeight(String locationHeight) {
                        this.locationHeight = locationHeight;
                    }

                    /**
                     * Last accessor pair of this location class. As everywhere in it, the getter
                     * returns the exact String reference last stored.
                     */
                    public String getModulesId() {
                        return modulesId;
                    }

                    public void setModulesId(String modulesId) {
                        this.modulesId = modulesId;
                    }
                }
            }
        }

        /**
         * Wraps one list of AdMapListBean groups, mirroring the single-list layout of
         * RollItemMapBean.
         */
        public static class AdMapBean {
            private List<AdMapListBean> adMapList;

            /**
             * Returns the stored list or null. An absent section and an empty one are told apart
             * only by this null check.
             */
            public List<AdMapListBean> getAdMapList() {
                return adMapList;
            }

            public void setAdMapList(List<AdMapListBean> adMapList) {
                this.adMapList = adMapList;
            }

            /**
             * Group with the same two fields as RollItemsListBean, a title list and an item list.
             * Here both element types are title-shaped: the nested TitleBean and ListBean declare
             * the same eleven fields.
             */
            public static class AdMapListBean {
                /**
                 * Elements are AdMapListBean.TitleBean, not the RollItemsListBean type of the same
                 * simple name.
                 */
                private List<TitleBean> title;
                /**
                 * Elements are AdMapListBean.ListBean, which holds title-style fields, not the
                 * nine item fields of RollItemsListBean.ListBean.
                 */
                private List<ListBean> list;

                public List<TitleBean> getTitle() {
                    return title;
                }

                public void setTitle(List<TitleBean> title) {
                    this.title = title;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Title record of this group; its location field uses the third LocationBean
                 * class.
                 */
                public static class TitleBean {

                    private String columnId;
                    private String designImgUrl;
                    private String htmlUrl;
                    /**
                     * Textual flag as in the other title-shaped records. Nothing here checks that
                     * it agrees with which list holds the record.
                     */
                    private String isTitle;
                    private LocationBean location;
                    private String modelActiveId;
                    private String modelActiveImgId;
                    private String modelLocationId;
                    private String modelLocationName;
                    private String operateTime;
                    private String operatorName;

                    public String getIsTitle() {
                        return isTitle;
                    }

                    public void setIsTitle(String isTitle) {
                        this.isTitle = isTitle;
                    }

                    public String getModelActiveImgId() {
                        return modelActiveImgId;
                    }

                    public void setModelActiveImgId(String modelActiveImgId) {
                        this.modelActiveImgId = modelActiveImgId;
                    }

                    public String getColumnId() {
                        return columnId;
                    }

                    public void setColumnId(String columnId) {
                        this.columnId = columnId;
                    }

                    public String getModelLocationId() {
                        return modelLocationId;
                    }

                    public void setModelLocationId(String modelLocationId) {
                        this.modelLocationId = modelLocationId;
                    }

                    public String getModelLocationName() {
                        return modelLocationName;
                    }

                    public void setModelLocationName(String modelLocationName) {
                        this.modelLocationName = modelLocationName;
                    }

                    public String getOperateTime() {
                        return operateTime;
                    }

                    public void setOperateTime(String operateTime) {
                        this.operateTime = operateTime;
                    }

                    public String getHtmlUrl() {
                        return htmlUrl;
                    }

                    public void setHtmlUrl(String htmlUrl) {
                        this.htmlUrl = htmlUrl;
                    }

                    /**
                     * Returns this record's own location or null. The reference is shared with
                     * whoever set it.
                     */
                    public LocationBean getLocation() {
                        return location;
                    }

                    public void setLocation(LocationBean location) {
                        this.location = location;
                    }

                    public String getDesignImgUrl() {
                        return designImgUrl;
                    }

                    public void setDesignImgUrl(String designImgUrl) {
                        this.designImgUrl = designImgUrl;
                    }

                    public String getOperatorName() {
                        return operatorName;
                    }

                    public void setOperatorName(String operatorName) {
                        this.operatorName = operatorName;
                    }

                    public String getModelActiveId() {
                        return modelActiveId;
                    }

                    public void setModelActiveId(String modelActiveId) {
                        this.modelActiveId = modelActiveId;
                    }

                    /**
                     * Third copy of the twelve-field location layout. Its fields start null and
                     * are independent of each other.
                     */
                    public static class LocationBean {

                        private String locationColumn;
                        private String locationHeight;
                        private String locationType;
                        private String locationWidth;
                        private String modelId;
                        private String modelLocationId;
                        private String modelLocationName;
                        private String modulesId;
                        private String modulesSign;
                        private String operateTime;
                        private String operatorName;
                        private String remark;

                        public String getLocationColumn() {
                            return locationColumn;
                        }

                        public void setLocationColumn(String locationColumn) {
                            this.locationColumn = locationColumn;
                        }

                        public String getLocationWidth() {
                            return locationWidth;
                        }

                        public void setLocationWidth(String locationWidth) {
                            this.locationWidth = locationWidth;
                        }

                        public String getModelId() {
                            return modelId;
                        }

                        public void setModelId(String modelId) {
                            this.modelId = modelId;
                        }

                        public String getOperateTime() {
                            return operateTime;
                        }

                        public void setOperateTime(String operateTime) {
                            this.operateTime = operateTime;
                        }

                        public String getLocationType() {
                            return locationType;
                        }

                        public void setLocationType(String locationType) {
                            this.locationType = locationType;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public void setRemark(String remark) {
                            this.remark = remark;
                        }

                        public String getOperatorName() {
                            return operatorName;
                        }

                        public void setOperatorName(String operatorName) {
                            this.operatorName = operatorName;
                        }

                        public String getModelLocationId() {
                            return modelLocationId;
                        }

                        public void setModelLocationId(String modelLocationId) {
                            this.modelLocationId = modelLocationId;
                        }

                        public String getModelLocationName() {
                            return modelLocationName;
                        }

                        public void setModelLocationName(String modelLocationName) {
                            this.modelLocationName = modelLocationName;
                        }

                        public String getModulesSign() {
                            return modulesSign;
                        }

                        public void setModulesSign(String modulesSign) {
                            this.modulesSign = modulesSign;
                        }

                        public String getLocationHeight() {
                            return locationHeight;
                        }

                        public void setLocationHeight(String locationHeight) {
                            this.locationHeight = locationHeight;
                        }

                        public String getModulesId() {
                            return modulesId;
                        }

                        public void setModulesId(String modulesId) {
                            this.modulesId = modulesId;
                        }
                    }
                }

                /**
                 * Despite the name ListBean, carries the eleven title fields, identical to the
                 * TitleBean just above, not the nine item fields of RollItemsListBean.ListBean.
                 * Reading code must use the qualified name AdMapListBean.ListBean.
                 */
                public static class ListBean {

                    private String columnId;
                    private String designImgUrl;
                    private String htmlUrl;
                    private String isTitle;
                    /**
                     * Points to the fourth location class, nested right here, which is distinct
                     * from the one in the sibling TitleBean.
                     */
                    private LocationBean location;
                    private String modelActiveId;
                    private String modelActiveImgId;
                    private String modelLocationId;
                    private String modelLocationName;
                    private String operateTime;
                    private String operatorName;

                    public String getIsTitle() {
                        return isTitle;
                    }

                    public void setIsTitle(String isTitle) {
                        this.isTitle = isTitle;
                    }

                    public String getModelActiveImgId() {
                        return modelActiveImgId;
                    }

                    public void setModelActiveImgId(String modelActiveImgId) {
                        this.modelActiveImgId = modelActiveImgId;
                    }

                    public String getColumnId() {
                        return columnId;
                    }

                    public void setColumnId(String columnId) {
                        this.columnId = columnId;
                    }

                    public String getModelLocationId() {
                        return modelLocationId;
                    }

                    public void setModelLocationId(String modelLocationId) {
                        this.modelLocationId = modelLocationId;
                    }

                    public String getModelLocationName() {
                        return modelLocationName;
                    }

                    public void setModelLocationName(String modelLocationName) {
                        this.modelLocationName = modelLocationName;
                    }

                    public String getOperateTime() {
                        return operateTime;
                    }

                    public void setOperateTime(String operateTime) {
                        this.operateTime = operateTime;
                    }

                    public String getHtmlUrl() {
                        return htmlUrl;
                    }

                    public void setHtmlUrl(String htmlUrl) {
                        this.htmlUrl = htmlUrl;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public void setLocation(LocationBean location) {
                        this.location = location;
                    }

                    public String getDesignImgUrl() {
                        return designImgUrl;
                    }

                    public void setDesignImgUrl(String designImgUrl) {
                        this.designImgUrl = designImgUrl;
                    }

                    public String getOperatorName() {
                        return operatorName;
                    }

                    public void setOperatorName(String operatorName) {
                        this.operatorName = operatorName;
                    }

                    public String getModelActiveId() {
                        return modelActiveId;
                    }

                    public void setModelActiveId(String modelActiveId) {
                        this.modelActiveId = modelActiveId;
                    }

                    /**
                     * Fourth location class. Like the others, it holds only strings and has no
                     * behaviour beyond its accessors.
                     */
                    public static class LocationBean {

                        private String locationColumn;
                        private String locationHeight;
                        private String locationType;
                        private String locationWidth;
                        private String modelId;
                        private String modelLocationId;
                        private String modelLocationName;
                        private String modulesId;
                        private String modulesSign;
                        private String operateTime;
                        private String operatorName;
                        private String remark;

                        public String getLocationColumn() {
                            return locationColumn;
                        }

                        public void setLocationColumn(String locationColumn) {
                            this.locationColumn = locationColumn;
                        }

                        public String getLocationWidth() {
                            return locationWidth;
                        }

                        public void setLocationWidth(String locationWidth) {
                            this.locationWidth = locationWidth;
                        }

                        public String getModelId() {
                            return modelId;
                        }

                        public void setModelId(String modelId) {
                            this.modelId = modelId;
                        }

                        public String getOperateTime() {
                            return operateTime;
                        }

                        public void setOperateTime(String operateTime) {
                            this.operateTime = operateTime;
                        }

                        public String getLocationType() {
                            return locationType;
                        }

                        public void setLocationType(String locationType) {
                            this.locationType = locationType;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public void setRemark(String remark) {
                            this.remark = remark;
                        }

                        public String getOperatorName() {
                            return operatorName;
                        }

                        public void setOperatorName(String operatorName) {
                            this.operatorName = operatorName;
                        }

                        public String getModelLocationId() {
                            return modelLocationId;
                        }

                        public void setModelLocationId(String modelLocationId) {
                            this.modelLocationId = modelLocationId;
                        }

                        public String getModelLocationName() {
                            return modelLocationName;
                        }

                        public void setModelLocationName(String modelLocationName) {
                            this.modelLocationName = modelLocationName;
                        }

                        public String getModulesSign() {
                            return modulesSign;
                        }

                        public void setModulesSign(String modulesSign) {
                            this.modulesSign = modulesSign;
                        }

                        public String getLocationHeight() {
                            return locationHeight;
                        }

                        public void setLocationHeight(String locationHeight) {
                            this.locationHeight = locationHeight;
                        }

                        /**
                         * Final accessor of the last location class; returns the stored modulesId
                         * text unchanged, possibly null.
                         */
                        public String getModulesId() {
                            return modulesId;
                        }

                        public void setModulesId(String modulesId) {
                            this.modulesId = modulesId;
                        }
                    }
                }
            }
        }

        /**
         * Mixes a wildcard list, readable only as Object elements, with a typed list of item
         * records. The two lists are set separately and have no length or order relation.
         */
        public static class ItemListMapBean {
            /**
             * Same wildcard typing as in RollImgMapBean, so each element read needs a cast before
             * use.
             */
            private List<?> itemTextList;
            /**
             * Typed list whose element class matches RollItemsListBean.ListBean in fields but is a
             * different type.
             */
            private List<ItemsListBean> itemsList;

            public List<?> getItemTextList() {
                return itemTextList;
            }

            public void setItemTextList(List<?> itemTextList) {
                this.itemTextList = itemTextList;
            }

            /**
             * Returns the live list, so appending to it changes this bean without going through
             * setItemsList.
             */
            public List<ItemsListBean> getItemsList() {
                return itemsList;
            }

            /**
             * Stores the given list itself. Null is accepted and makes getItemsList return null.
             */
            public void setItemsList(List<ItemsListBean> itemsList) {
                this.itemsList = itemsList;
            }

            /**
             * Item record of nine String fields. Because it repeats the layout of
             * RollItemsListBean.ListBean in a separate class, converting between them is a
             * field-by-field copy, for example target.setGoodsId(source.getGoodsId()) for each of
             * the nine fields.
             */
            public static class ItemsListBean {

                private String classId;
                private String mainPictureJPG;
                /**
                 * Kept as text like the matching field in RollItemsListBean.ListBean; any parsing
                 * happens in calling code.
                 */
                private String sellingPrice;
                private String idType;
                private String goodsId;
                private String modelActiveGoodsId;
                private String chName;
                private String designImgUrl;
                private String limitcoupon;

                public String getClassId() {
                    return classId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                /**
                 * Text only; nothing here checks its content or format.
                 */
                public String getMainPictureJPG() {
                    return mainPictureJPG;
                }

                public void setMainPictureJPG(String mainPictureJPG) {
                    this.mainPictureJPG = mainPictureJPG;
                }

                public String getSellingPrice() {
                    return sellingPrice;
                }

                public void setSellingPrice(String sellingPrice) {
                    this.sellingPrice = sellingPrice;
                }

                public String getIdType() {
                    return idType;
                }

                public void setIdType(String idType) {
                    this.idType = idType;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getModelActiveGoodsId() {
                    return modelActiveGoodsId;
                }

                public void setModelActiveGoodsId(String modelActiveGoodsId) {
                    this.modelActiveGoodsId = modelActiveGoodsId;
                }

                public String getDesignImgUrl() {
                    return designImgUrl;
                }

                public void setDesignImgUrl(String designImgUrl) {
                    this.designImgUrl = designImgUrl;
                }

                public String getChName() {
                    return chName;
                }

                public void setChName(String chName) {
                    this.chName = chName;
                }

                /**
                 * Returns the stored text or null; no default is substituted when unset.
                 */
                public String getLimitcoupon() {
                    return limitcoupon;
                }

                /**
                 * Last setter in the tree. Like the others it stores the argument as given, so
                 * passing null clears the value.
                 */
                public void setLimitcoupon(String limitcoupon) {
                    this.limitcoupon = limitcoupon;
                }
            }
        }
    }
}
