/*
 * Holds compile-time constants shared across the app. These are the server base address, and the
 * full URLs of in-app web pages and server endpoints, each formed by appending a relative path to
 * HOST_IP. It also holds a success response code, a customer-service chat identifier and title,
 * and list page sizes.
 */
package com.fenvilin.common.utils;

/**
 * desc：常量数据
 */

public class ConstVal {

    /**
     * Every URL below concatenates a relative path onto this base. The base ends with a slash, so
     * the paths must not start with one. Changing the base moves every page and endpoint at once,
     * because the concatenation happens when the class is initialised.
     */
    public static final String HOST_IP = "http://app.transit.example/";
    /**
     * The H5_ constants are web page addresses. Those ending in a slash, such as this one and
     * H5_share_register, are prefixes that need a further path segment before they name a page.
     */
    public static final String H5_share = HOST_IP + "share/app_share/";//分享H5
    public static final String H5_exchange = HOST_IP + "exchange/exchange.htm";
    public static final String H5_question = HOST_IP + "information/question.htm";
    public static final String H5_agreement = HOST_IP + "share/agreement.htm";
    public static final String H5_systemMsg = HOST_IP + "user/news.htm";
    public static final String H5_share_register = HOST_IP + "share/register/";
    public static final String H5_coupon_list = HOST_IP + "activity/couponing.htm";//优惠券active页
    public static final String H5_coupon_account_list = HOST_IP + "user/personalCoupon.htm";//优惠券个人列表
    public static final String H5_point_account_list = HOST_IP + "user/credit.htm";//积分个人列表
    public static final String H5_express = HOST_IP + "information/express.htm";//物流信息
    public static final String H5_order_transport = HOST_IP + "user/express.htm";//订单跟踪
    public static final String H5_order_agency = HOST_IP + "order/agency.htm";//代购说明
    public static final String H5_userVip = HOST_IP + "user/vip_info.htm";//用户等级VIP
    public static final String H5_pinRule = HOST_IP + "news/box/notice.htm";//拼箱条例
    public static final String H5_pinAgreement = HOST_IP + "information/ptagreement.htm";//拼箱协议
    public static final String H5_express_count = HOST_IP + "freight/count.htm";//运费计算

    /**
     * Identifier and display title used to open the online customer-service chat.
     */
    public static final String KE_FU_ID = "YOUR_KEFU_IM_ID";
    public static final String KE_FU_TITLE = "在线客服";
    /**
     * Compared as a string, so a server reply coded "0" or "00" would not count as success.
     */
    public static final String code_success = "000";

    public static final String getMsgCode = HOST_IP + "verify/getcode.htm";//发送短信验证码
    public static final String doRegister = HOST_IP + "user/regist.htm";//用户注册
    public static final String doLogin = HOST_IP + "user/login.htm";//用户登录
    public static final String getHomeBanner = HOST_IP + "information/list.htm";//get 获取首页Banner列表
    public static final String getHomeAD = HOST_IP + "activity/homePage.htm";//获取首页活动
    public static final String getHomeADGet = HOST_IP + "activity/apply.htm";//领取优惠券
    public static final String getStoreList = HOST_IP + "store/list.htm";//获取仓库ID及名称
    /**
     * Uses the same path as getHomeBanner. The two are separate constants, so editing one does not
     * change the other.
     */
    public static final String getTransPriceImgList = HOST_IP + "information/list.htm";//运输价格轮播图
    public static final String getAreaList = HOST_IP + "area/list.htm";//获取地区及ID
    public static final String getFindPackageList = HOST_IP + "parcel/claim/list.htm";//查找包裹列表
    public static final String getFindPackage = HOST_IP + "parcel/claim.htm";//查找包裹
    public static final String getOrderWaitingListByStore = HOST_IP + "parcel/instore/list.htm";//获取待办理列表(分仓库)
    public static final String getOrderWaitingList = HOST_IP + "parcel/list.htm";//获取待办理列表
    public static final String getOrderWaitingDetail = HOST_IP + "parcel/detail.htm";//获取待转运明细
    public static final String getOrderTransDetail = HOST_IP + "order/detail.htm";//获取转运信息
    public static final String getExpressCompanyList = HOST_IP + "express/track/check.htm";//常用快递查询
    public static final String getOrderCouponPrice = HOST_IP + "order/coupon/cal.htm";//优惠券计算折扣
    public static final String getUserInfo = HOST_IP + "user/detail.htm";//用户信息
    public static final String uploadNickname = HOST_IP + "user/msg/upd.htm";//用户修改昵称
    public static final String uploadInviteCode = HOST_IP + "user/invitecode/fill.htm";//填写邀请码
    /**
     * Posts the user's new profile picture.
     */
    public static final String uploadUserHeadPic = HOST_IP + "user/wechat/upd.htm";
    public static final String changePsw = HOST_IP + "user/resetpwd2.htm";//修改密码
    public static final String getAddressList = HOST_IP + "user/addr/list.htm";//获取地址列表
    public static final String updateAddress = HOST_IP + "user/addr/upd.htm";//更新地址
    public static final String deleteAddress = HOST_IP + "user/addr/del.htm";//删除地址
    public static final String addAddress = HOST_IP + "user/addr/add.htm";//添加地址
    /**
     * Uses the same path as updateAddress, so setting the default goes through the address update
     * endpoint.
     */
    public static final String setAddressDefault = HOST_IP + "user/addr/upd.htm";//设置默认地址
    public static final String bindMobile = HOST_IP + "user/mobile/bind.htm";//绑定手机号
    public static final String bindEmail = HOST_IP + "user/email/bind.htm";//绑定邮箱
    public static final String getMessageNum = HOST_IP + "information/notice/count.htm";//获取转运订单消息条数
    public static final String getPinOrderMessageNum = HOST_IP + "information/notice/pkgcount.htm";//获取拼单订单消息条数
    public static final String getMsgList = HOST_IP + "information/notice/list.htm";//获取消息列表
    public static final String setMessageRead = HOST_IP + "information/notice/read.htm";//标记消息已读
    public static final String doFrogetPsw = HOST_IP + "user/resetpwd.htm";//忘记密码
    public static final String getAppVersion = HOST_IP + "updcheck.htm";//检查新版本
    public static final String uploadFeedback = HOST_IP + "news/save.htm";//提交意见
    public static final String uploadBuyWhat = HOST_IP + "daigou/save.htm";//提交代购清单
    public static final String getGoodsTypeList = HOST_IP + "type/list.htm";//获取货物种类
    public static final String get_award_list = HOST_IP + "activity/help/orderlist.htm";//获取奖励超标
    public static final String save_award_address = HOST_IP + "activity/help/editord.htm";//提交奖励超标数据
    public static final String getBuyList = HOST_IP + "daigou/list.htm";//代购记录
    public static final String doPackageCreate = HOST_IP + "parcel/pack/apply.htm";//提交打包申请
    public static final String delete_package = HOST_IP + "parcel/state/upd.htm";//提交删除申请
    public static final String doCreateSend = HOST_IP + "parcel/door.htm";//享上门服务
    /**
     * A second parcel dispatch endpoint, beside doCreateSend's door-service path.
     */
    public static final String doCreateSend2 = HOST_IP + "parcel/express.htm";
    public static final String getBusinessUrl = HOST_IP + "news/flinkList.htm";//获取商家链接列表
    public static final String payOrderDetail = HOST_IP + "order/pay/detail.htm";//获取支付费用明细
    public static final String orderFinish = HOST_IP + "order/receipt.htm";//确认收货
    public static final String orderDoEvaluate = HOST_IP + "order/evaluate.htm";//评论订单
    public static final String orderRefund = HOST_IP + "order/pay/back.htm";//支付退款
    public static final String payOrderOtherMoneyInfo = HOST_IP + "pay/type.htm";//余额余额信息
    /**
     * Balance payment flow: payOrderOtherMoneyInfo fetches the balance, this endpoint pays, and
     * payOrderConfirmDetail returns the result. payOrderWX_ALI covers third-party gateways
     * instead.
     */
    public static final String payOrderOtherMoney = HOST_IP + "order/client/pay.htm";//使用余额支付
    public static final String payOrderWX_ALI = HOST_IP + "pay/gateway.htm";//使用第三方支付(微信 支付宝)
    public static final String payOrderConfirmDetail = HOST_IP + "order/client/confirm.htm";//使用余额支付结果返回


    /**
     * Group-box (pkg/) endpoints share the "pkg/" path prefix. This one returns a parcel's fee
     * breakdown.
     */
    public static final String pinParcelPay = HOST_IP + "pkg/parcel/perpay.htm";//拼箱费用明显


    public static final String pingCreate = HOST_IP + "pkg/open.htm";//开启拼箱
    public static final String pingJoin = HOST_IP + "pkg/join.htm";//申请参箱
    public static final String pingJoinCheck = HOST_IP + "pkg/join/check.htm";//参箱校验
    public static final String pingHomeList = HOST_IP + "pkg/list.htm";//参箱箱体列表
    public static final String pingDetail = HOST_IP + "pkg/detail.htm";//拼箱截团时间
    public static final String pingDetail2 = HOST_IP + "pkg/detail2.htm";//新拼箱截团时间接口
    public static final String pingDetailUserList = HOST_IP + "pkg/join/users.htm";//参箱的用户列表
    /**
     * Lists attachments through the generic attach path; it is not under "pkg/", unlike its
     * neighbours.
     */
    public static final String pingCreateToastView = HOST_IP + "attach/list.htm";
    public static final String pinSelectList = HOST_IP + "pkg/join/list.htm";//参箱选择列表
    public static final String pinOrderTransAndFinishList = HOST_IP + "pkg/order/list.htm";//拼单转运和完成列表
    /**
     * Lists parcels waiting inside a group order; pinOrderWaitingCancel below takes a parcel back
     * out.
     */
    public static final String pinOrderWaitingList = HOST_IP + "pkg/parcel/list.htm";
    public static final String pinOrderWaitingCancel = HOST_IP + "pkg/parcel/unpkg.htm";//包裹退出拼单
    public static final String pinOrderPay = HOST_IP + "pkg/order/perpay.htm";//拼单单个支付
    public static final String pinOrderPayFinish = HOST_IP + "pkg/order/payfinish.htm";//支付完成界面传值
    public static final String getPinOrderDetail = HOST_IP + "pkg/order/detail.htm";//拼单详情

    /**
     * Each image upload has its own endpoint under "api/upload/", one per feature that sends
     * pictures.
     */
    public static final String buyUploadFile = HOST_IP + "api/upload/daigou.htm";// 代购上传图片
    public static final String payOrderUploadFile = HOST_IP + "api/upload/pay.htm";// 支付上传图片
    public static final String feedbackUploadFile = HOST_IP + "api/upload/feedback.htm";// 意见反馈上传图片


    /**
     * Same path as uploadBuyWhat, so both constants post the purchase-request list to one
     * endpoint.
     */
    public static final String addBuyInfo = HOST_IP + "daigou/save.htm";// 提交代购信息
    /**
     * Number of items requested for each page of a list; PAGE_SIZE_SHORT asks for 8 where a screen
     * shows fewer rows.
     */
    public static final int PAGE_SIZE = 15;// 获取列表 page size
    public static final int PAGE_SIZE_SHORT = 8;// 获取列表 page size

}
