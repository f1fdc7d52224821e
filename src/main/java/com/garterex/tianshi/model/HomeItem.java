/*
 * Flattens many kinds of home-page entries into one mutable bean, so a single list can hold items
 * of different shapes. sort and type are the shared ints. The remaining fields are optional:
 * channel data, article or ad images and links, a product's picture, name, price and id, and four
 * collections of HomeData nested beans, two as Lists and two as arrays. Which fields get filled
 * depends on whoever builds the item; every unused String or collection stays null and both ints
 * stay 0. No method does more than read or write a single field.
 */
package com.garterex.tianshi.model;

import java.util.List;

public class HomeItem {

    /**
     * ***************公用部分**********************
     */

    private int sort;
    /**
     * Defaults to 0, so an item whose type was never set looks the same as one explicitly set to
     * 0. Code that branches on it should set it for every item.
     */
    private int type;

    /**
     * ***************首页分类部分**********************
     */

    private String channelName;
    /**
     * Kept as text beside channelName; the two are set independently, so a name may be present
     * with a null id.
     */
    private String memberChannelId;

    //图片地址
    private String imgCUrl;

    //标题
    private String title;

    //文章阅读量
    private String readNum;

    //类型
    private String urlType;

    private String mainPageSourceId;

    //描述文字
    private String text;


    /**
     * ***************首页二层部分**********************
     */

    public String getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(String goodsClassId) {
        this.goodsClassId = goodsClassId;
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

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String goodsClassId;
    private String flashSaleId;
    private String titleType;
    private String locationType;
    /**
     * Text with no format enforced, so callers comparing it with the current time must parse it
     * first.
     */
    private String endTime;

    /**
     * channel and banner are Lists while brand and goods are arrays, so code reading them uses
     * size() for the first two and length for the last two.
     */
    private List<HomeData.InfoBean.ResultBean.ChannelListBean> channel;

    /**
     * Arrays are stored and returned by reference, so writing into getBrand()[0] changes this
     * item's data.
     */
    private HomeData.InfoBean.ResultBean.BrandListBean[] brand;

    private HomeData.InfoBean.ResultBean.GoodsListBean[] goods;

    private List<HomeData.InfoBean.ResultBean.BannerListBean> banner;


    public List<HomeData.InfoBean.ResultBean.ChannelListBean> getChannel() {
        return channel;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list are visible through
     * getChannel.
     */
    public void setChannel(List<HomeData.InfoBean.ResultBean.ChannelListBean> channel) {
        this.channel = channel;
    }

    public HomeData.InfoBean.ResultBean.BrandListBean[] getBrand() {
        return brand;
    }

    public void setBrand(HomeData.InfoBean.ResultBean.BrandListBean[] brand) {
        this.brand = brand;
    }

    public HomeData.InfoBean.ResultBean.GoodsListBean[] getGoods() {
        return goods;
    }

    public void setGoods(HomeData.InfoBean.ResultBean.GoodsListBean[] goods) {
        this.goods = goods;
    }

    public List<HomeData.InfoBean.ResultBean.BannerListBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeData.InfoBean.ResultBean.BannerListBean> banner) {
        this.banner = banner;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        // No range check: sort is read back exactly as set. Ordering items by it is the caller's
        // job, for example Integer.compare(a.getSort(), b.getSort()).
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMemberChannelId() {
        return memberChannelId;
    }

    public void setMemberChannelId(String memberChannelId) {
        this.memberChannelId = memberChannelId;
    }

    /**
     * ***************首页三层部分**********************
     */

    //Item ID
    private String memberMainPageLocationId;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    //广告名
    private String adName;


    //广告第一张图链接地址
    private String imgAUrl;

    //广告第二张图链接地址
    private String imgBUrl;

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

    public String getMemberMainPageLocationId() {
        return memberMainPageLocationId;
    }

    public void setMemberMainPageLocationId(String memberMainPageLocationId) {
        this.memberMainPageLocationId = memberMainPageLocationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainPageSourceId() {
        return mainPageSourceId;
    }

    public void setMainPageSourceId(String mainPageSourceId) {
        this.mainPageSourceId = mainPageSourceId;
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

    public String getImgCUrl() {
        return imgCUrl;
    }

    public void setImgCUrl(String imgCUrl) {
        this.imgCUrl = imgCUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    //文章链接
    private String linkUrl;

    //展示类型
    private String showType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * ***************首页四层部分**********************
     */

    //商品主图
    private String mainPictureJPG;

    //商品标题
    private String chName;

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

    public String getMainPicture1609() {
        return mainPicture1609;
    }

    public void setMainPicture1609(String mainPicture1609) {
        this.mainPicture1609 = mainPicture1609;
    }

    /**
     * goodsId is a String, so comparing two items' ids needs equals, not ==.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getMainPicture1607() {
        return mainPicture1607;
    }

    public void setMainPicture1607(String mainPicture1607) {
        this.mainPicture1607 = mainPicture1607;
    }

    //商品售价
    private String sellingPrice;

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

    private String limitcoupon;

    /**
     * Free text with no values defined here, so any check against it must compare exact strings.
     */
    private String flag;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    //图片地址
    private String imgUrl;

    /**
     * Independent of mainPictureJPG and imgUrl; setting one of these picture fields does not fill
     * the others.
     */
    private String mainPicture1609;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    //商品ID
    private String goodsId;

    private String mainPicture1607;

}
