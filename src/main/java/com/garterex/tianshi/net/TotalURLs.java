/*
 * Holds the server endpoint addresses that the app's HTTP calls use. Almost every entry is a path
 * appended to BASEURL. Together they cover login and passwords, seller bonuses and customers, the
 * cart, favourites, browsing history, addresses, comments, orders, payments, the home page and
 * channels, and zero-price purchases. All fields are static and are computed once, top to bottom,
 * when the class is first initialised. UPLOADIMG is a complete address written out on its own,
 * while BASELINE and BASEIMGURL are standalone hosts that no other entry here is built from.
 */
package com.garterex.tianshi.net;

/**
 * All members are static, so callers read them through the class name. An instance would carry no
 * state of its own.
 */
public class TotalURLs {
    /**
     * Because this field is static final and set from a literal, it is a compile-time constant.
     * The compiler copies its value into every class that reads it, so those classes use the value
     * from when they were compiled.
     */
    public static final String BASELINE = "http://m.shop.example";

    /**
     * Not final, and every derived entry below copies its value once, during class initialisation.
     * For example, LOGINURL becomes BASEURL followed by "/member/login.action". Assigning a new
     * BASEURL after the class has loaded changes none of the derived entries. The join is a plain
     * +, so each result is exactly the two strings placed end to end, with no slash handling. This
     * field has to stay above the entries that use it, because static initializers run in
     * declaration order.
     */
    public static String BASEURL = "http://api.shop.example/mmjmanager/";
    /**
     * No entry in this class is built from this field, so changing it affects only code that reads
     * it directly.
     */
    public static String BASEIMGURL = "http://image.shop.example/";

    //登录
    public static String LOGINURL = BASEURL + "/member/login.action";

    //退出登录
    public static String QUIT = BASEURL + "/member/logout.action";


    //修改密码
    public static String RESETPASSURL = BASEURL + "/member/updatePass.action";

    //忘记密码
    public static String GETHBACKPASS_SMSURL = BASEURL + "/member/getBackPass_checkSmsCode.action";

    //忘记后重置
    public static String GETBAKPASS_SETPASSURL = BASEURL + "/member/getBackPass_setNewPass.action";

    //判断是否为新用户
    public static String ISREGISTED = BASEURL + "/member/isRegisted.action";


    //验证码
    public static String VERIFYCODE_IMG = BASEURL + "/verifyCode/getImage.action";

    //获取验证码
    public static String SENDSMSCODE = BASEURL + "/verifyCode/sendSmsCode.action";

    //绑定手机
    public static String BINDMODILE = BASEURL + "/member/bindMobile.action";


    //卖家奖金
    public static String REBATESUM = BASEURL + "/memberTotalMessage/getRebateInfoByMemberId.action";
    //卖家全部奖金明细
    public static String REBATEALLINDENT = BASEURL + "/order/getRebateOrderDetail.action";
    //直邀奖金明细
    public static String REDATEDIRECTINDENT = BASEURL + "/order/getDirectRebateOrderDetail.action";
    //间邀奖金明细
    public static String REDATEDINIRECTINDENT = BASEURL + "/order/getIndirectRebateOrderDetail.action";
    //奖金明细详情
    public static String REBATEDETAILS = BASEURL + "/order/getRebateOrderInfo.action";

    //主页
    public static String SELLERINDEXINFO = BASEURL + "/member/getSellerIndexInfo.action";

    //上传
    public static String UPLOADIMG = "http://upload.shop.example/mmjmanager/member/uploadImage.action";
    //销售明细佣金明细
    public static String BONUSINTENT = BASEURL + "/member/getPageForOrderRebate.action";
    //消息中心
    public static String MSGIFONURL = BASEURL + "/platformMessages/getMessageInfo.action";

    //客户信息
    public static String CUSTOMERCOUNT = BASEURL + "/member/getConsumerCount.action";
    //客户信息 分页加载
    public static String CUSTOMERPAGE = BASEURL + "/member/getPageForMyConsumer.action";
    //客户信息 查询接口
    public static String CUSTOMERQUERY = BASEURL + "/member/searchMyConsumer.action";
    //获取店铺信息
    public static String GETMEBERSTROEINFO = BASEURL + "/member/getMemberStoreInfo.action";
    //设置店铺信息
    public static String SETMEBERSTROEINFO = BASEURL + "/member/updateMemberStoreInfo.action";
    //新手阵地
    public static String VERIFYMANAGER = BASEURL + "/seller/toVerifyManager.action";

    //今日客流
    public static String TODAYCUSTOMER = BASEURL + "/visitLog/getVisitCount.action";
    //今日客流明细页
    public static String TODAYCUSTOMERPAGE = BASEURL + "/visitLog/getPageForVisit.action";

    //做微信推广 推荐商品分类的分类
    public static String RECOMMENDCLASSIFY = BASEURL + "/goodsClass/getGoodsClassInfo.action";

    //做微信推广 推荐商品列表
    public static String RECOMMENDLIST = BASEURL + "/goodsBase/rGoodsBaseListInfo.action";

    //账户信息 添加推荐商品
    public static String RECOMMENDLISTADD = BASEURL + "/goodsBase/rGoodsBaseListAdd.action";

    //账户信息 删除推荐商品
    public static String RECOMMENDLISTDELETE = BASEURL + "/goodsBase/rGoodsBaseListdelete.action";

    //判断用户是否可以认证
    public static String TOVERIFY = BASEURL + "/seller/toVerify.action";

    //判断用户认证结果
    public static String VERIFYTYPE = BASEURL + "/seller/getItem.action";

    //信息分享
    public static String NOTESHARE = BASEURL + "/smsTemplate/getSMSTemplatePage.action";

    //信息分享发短信，获取短信模版
    public static String NOTETEMPLATE = BASEURL + "/smsTemplate/showSMSTemplate.action";

    //信息分享微信分享
    public static String SHAREWEIXIN = BASEURL + "/material/getMaterialPage.action";

    //上方个人信息取出
    public static String SIMPLEINFO = BASEURL + "/member/getSimpleInfo.action";
    //零利润商品
    public static String ZEROBUYLIST = BASEURL + "/freeSale/getAllFreeSaleList.action";

    //更换头像
    public static String UPDATEHEADPIC = BASEURL + "/member/updateHeadPic.action";

    //更换昵称
    public static String UPDATENAME = BASEURL + "/member/updateNickname.action";

    //分享商品
    public static String SHAREGOODS = BASEURL + "/goodsBase/proprietaryGoodsBaseBymember.action";
    //完善认证信息
    public static String ADDVERIFYINFO = BASEURL + "/seller/addVerifyInfo.action";

    /**
     * ****************************  购物车模块  *******************************
     */
    //购物车
    public static String SHOPPINGCART = BASEURL + "/shoppingCart/listCart.action";

    //添加商品到购物车
    public static String ADDGOODSTOCART = BASEURL + "/shoppingCart/addToCart.action";

    //清空购物车
    public static String SHOPPINGDELETEALL = BASEURL + "/shoppingCart/clearCart.action";

    //改变商品选择状态
    public static String SHOPPINGSELECT = BASEURL + "/shoppingCart/updateOpt.action";

    //改变商品数量
    public static String SHOPPINGADD = BASEURL + "/shoppingCart/updateNum.action";

    //删除选中
    public static String DELETECHECK = BASEURL + "/shoppingCart/deleteOpt.action";

    //全选
    public static String CHECKALLCART = BASEURL + "/shoppingCart/updateAllOpt.action";

    //全取消
    public static String CHECKCANCELALLCART = BASEURL + "/shoppingCart/clearOpt.action";

    //商家全选
    public static String MERCHANT = BASEURL + "/shoppingCart/updateAllOptForOneSeller.action";

    //删除单个商品
    public static String SHOPPINGDELETEONE = BASEURL + "/shoppingCart/deleteOne.action";

    //获取购物车商品数量
    public static String GOODSCARTSUM = BASEURL + "/shoppingCart/getCartNum.action";

    //获取全部订单信息
    public static String INDENTALL = BASEURL + "/memberTotalMessage/getOrderNumWithType.action";

    //购物车结算
    public static String SETTLEMENT = BASEURL + "/shoppingCart/toBalance.action";

    /**
     * ********************   用户3阶
     */
    //收藏
    public static String COLLECT = BASEURL + "/goodsCollect/goodsCollectInfo.action";
    //取消收藏
    public static String CANCELCOLLECT = BASEURL + "/goodsCollect/updateGoodsCollect.action";
    //多选
    public static String CANCELCOLLECTS = BASEURL + "/goodsCollect/updateGoodsCollectAll.action";
    //浏览历史 添加
    public static String ADDHISTORY=BASEURL+"/visitLog/saveVisitLog.action";
    //浏览历史 查看
    public static String HISTORY=BASEURL+"/visitLog/getMyScanHistory.action";
    //浏览历史 单删
    public static String DELETEHISTORY=BASEURL+"/visitLog/deleteScanHistory.action";
    //浏览历史 多删(全部删除)
    public static String DELETEALLHISTORY=BASEURL+"/visitLog/deleteAll.action";
    //收货地址 获取
    public static String SITE=BASEURL+"/receiveAddr/getAddrListInfo.action";
    //收货地址 修改
    public static String SITEADDRESS=BASEURL+"/receiveAddr/updateAddress.action";
    //收货地址 删除
    public static String DELETESITE=BASEURL+"/receiveAddr/deleteAddress.action";
  //我的评论
    public static String APPRAISE=BASEURL+"/comment/getMyComments.action";
  //发布评论
    public static String APPRAISEADD=BASEURL+"/comment/addComment.action";
  //获取全部被定单
    public static String ORDER=BASEURL+"/order/getBuyOrderInfo.action";
    //虚拟金币
    public static String VIRTUALMONEY=BASEURL+"/virtualMoney/activeVirtualMoney.action";
    //取消订单
    public static String ORDERCANCEL=BASEURL+"/order/cancelOrder.action";
    //确认订单
    public static String ORDERAFFIRM=BASEURL+"/order/confirmOrder.action";
/*##################################首页部分##################################*/
    /*#商品分类*/
    //商品分类
    public static String CLASSIFY=BASEURL+"/goodsClass/getClassInfoMember.action";
    //商品第二级分类
    public static String CLASSIFYSECOND=BASEURL+"/goodsClass/getClassInfoMemberAll.action";

    /*#首页*/
    //首页
    public static String HOMEBANNER=BASEURL+"/adPlan/getShufflingAdPlanInfo.action";//首页轮播
    /**
     * This entry and HOMENOBANNER_ALL both serve the home page's non-carousel ads and differ only
     * in the action name, getAdPlanInfo versus getAdPlanInfoAll. Both share the /adPlan/ prefix
     * with the carousel entry HOMEBANNER and with SEARCHHOTWORDS.
     */
    public static String HOMENOBANNER_SINGLE=BASEURL+"/adPlan/getAdPlanInfo.action";//首页非轮播
    /**
     * Like every entry above COMMENT_LIST, this field is a plain static rather than final. Any
     * code can reassign it at run time, and later readers then get the new value. The final
     * entries further down cannot change once the class is initialised.
     */
    public static String HOMENOBANNER_ALL=BASEURL+"/adPlan/getAdPlanInfoAll.action";//首页非轮播
    /*#首页频道详情*/
    public static String HOME_RECOMMEND_GOODS=BASEURL+"/rLocation/getRLocationInfo.action";

    /**
     * Shares the /modelActive/ controller with CHANNELDETAILGOODS. This entry fetches module info
     * and the other fetches paged goods, so a change to that controller's prefix has to be made in
     * both places.
     */
    public static String HOME_CHANNELDETAIL=BASEURL+"/modelActive/getActiveModuleInfo.action";
    //具体商品详情
    public static String GOODSDETAILS=BASEURL+"/goodsBase/goodsBaseInfo.action";
    //获取属性对应的id

    public static String GETGOODISBYSIZE=BASEURL+"/goodsBase/getGoodsIdByPerIds.action";

    /*#频道详情*/
    //频道商品列表
    public static String CHANNELDETAILGOODS=BASEURL+"/modelActive/getGoodsPageInfo.action";
    //抢购商品列表
    public static String FLASHSALESGOOODS=BASEURL+"/flashSale/getFlashSaleList.action";
    //推荐商品列表
    public static String RECOMMENDGOODSLIST=BASEURL+"/goodsBase/goodsBaseListByInfoId.action";

    //推荐商品和全部商品列表
    public static String RECOMMENDANDALLGOODSLIST=BASEURL+"/goodsBase/goodsBaseListInfo.action";
    //获取热搜
    public static String SEARCHHOTWORDS=BASEURL+"/adPlan/getHomePageInfo.action";
    /*#商品详情*/

    //商品比价详情
    public static String GOODSDETAIL_CONTRAST=BASEURL+"/comparePrice/getComparePrice.action";
    //提交自己的商品比价
    public static String SET_GOODSDETAIL_CONTRAST=BASEURL+"/comparePrice/setComparePrice.action";

    /*+++++++++++++++++++++++++++++++++++ 公用接口 ++++++++++++++++++++++++++++++*/
    //评论列表
    public static final String COMMENT_LIST=BASEURL+"/comment/getCommentInfo.action";
    //根据goodsBase 和 memberID判断是否被收藏
    public static final String ISCOLLECTGOODS=BASEURL+"/goodsCollect/selectGoodsCollect.action";
    //收藏
    public static final String ADDCOLLECTGOODS=BASEURL+"/goodsCollect/saveGoodsCollect.action";
    //取消收藏
    public static final String DELETESINGLECOLLECTGOODS=BASEURL+"/goodsCollect/updateGoodsCollect.action";
   //立即购买
   public static final  String BUYNOW=BASEURL+"/shoppingCart/atOnceBuy.action";
  //获取地址(根据当前地址id获取下一级所有地址)
    public static final String GETAREABYID=BASEURL+"/receiveAddr/getKVAreaByPId.action";
/*##################订单方面的，两部分###################*/
    public static final  String ADDADDRESS=BASEURL+"/receiveAddr/saveAddress.action";
    /**
     * Holds the same address as SITEADDRESS, and several other pairs in this class also match
     * exactly: CANCLEORDER and ORDERCANCEL, DELETESINGLECOLLECTGOODS and CANCELCOLLECT, and
     * ISLOGIN and INDENTALL. Each pair differs only in whether the field is final. Editing the
     * path in one field of a pair leaves its partner pointing at the old address. ADDADDRESS, just
     * above, uses a separate saveAddress action for new addresses, while this entry targets
     * updateAddress for existing ones.
     */
    public static final  String UPDATEADDRESS=BASEURL+"/receiveAddr/updateAddress.action";
    //提交订单
    public static final String POSTORDER=BASEURL+"/shoppingCart/submitOrder.action";
    //支付宝支付
    public static final String ALIPAY=BASEURL+"/pay/alipay.action";
    //银联支付
    public static final String YINLIANPAY=BASEURL+"/unionpay/toPay.action";
    //微信支付
    public static final String WECHATPAY=BASEURL+"/pay/wxPay.action";
    //订单详情
    public static final String ORDERDETAIL=BASEURL+"/order/getBuyOrderItem.action";
    //待付款 取消
    public static final String CANCLEORDER=BASEURL+"/order/cancelOrder.action";
    //判断是否支付成功
    public static final String ISPAYSUCCESS=BASEURL+"/pay/isPaySuccess.action";


    /*零元购*/
     //零元购结算
     public static final String ZEROBUYS_SETTLEMENT=BASEURL+"/shoppingCart/toBalanceForFree.action";
     //零利润提交订单
     public static final String POSTORDER_ZERO=BASEURL+"/shoppingCart/submitOrderForFree.action";

    //首页
    public static final String HOME_NEW=BASEURL+"/mainPage/getHomePageInfo.action";
    //频道数据获取
    public static final String CHANNEL_LIST=BASEURL+"/mainPage/getMyChannel.action";
    //频道数据池更新
    public static final String CHANNEL_UPDATE=BASEURL+"/mainPage/changeChannel.action";
    //改变浏览量
    public static final String BORWSE_UPDATE=BASEURL+"/mainPage/addSourceNum.action";

    //推荐商品列表
    public static final String RECOMMEND_GOODS = BASEURL + "/goodsBase/goodsBaseListInfoByLove.action";
    //广告详情获取
    public static final String GETGOODSDETAIL_AD = BASEURL + "/goodsBase/getAdInGoodsPgae.action";
    //我的页面是否登录接口
    public static final String ISLOGIN=BASEURL+"/memberTotalMessage/getOrderNumWithType.action";
    //虚拟金币
    public static final String GOLDPRICE=BASEURL+"/virtualMoneyGoods/getVirtualMoneyprice.action";
}
