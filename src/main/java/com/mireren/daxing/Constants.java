/*
 * Holds app-wide settings as mutable static fields, mostly endpoint strings built by appending
 * paths to BASE_URL. Static initializers build them once in declaration order. Constructing an
 * instance with a new base rewrites BASE_URL and rebuilds many of the derived fields. Every reader
 * shares these statics, including userId, which stays null until setUserId is called.
 */
package com.mireren.daxing;

public class Constants {
    /**
     * Colors is the only final field here. The other static strings can be reassigned at runtime.
     */
    public static final String Colors = "#a5b4bb";
    public static String ACCOUNT_ID = "7635";
    public static String GROUPID = "1085";
    public static String ACCOUNT_ID_BIG = "6640";
    public static String GROUPID_BIG = "333";

    /**
     * BASE_URL must stay declared above the fields that concatenate it, because static fields
     * initialize in textual order.
     */
    public static String BASE_URL = "http://api.portal.example/"; // 请求域名部分
    public static String ISBIG= "0";
    public static String MALL = "http://app.shop.example/"; //商城外链
    public static String URL = BASE_URL + "ios_json.ashx";

    public static String LIVEURL = BASE_URL + "IMChatHandle/LvbHandle.ashx";//直播专栏地址
    public static String LIVEZX = BASE_URL + "ajax/ArticleHandle.ashx";//直播专栏地址
    public static String LIVEpic = BASE_URL + "ios_json.ashx";//直播轮播图地址
    public static String USER = BASE_URL + "ajax/MemberHandle.ashx";//已关注地址
    public static String CONCERN = BASE_URL + "IMChatHandle/LvbHandle.ashx";//直播专栏地址
    public static String CHECK_VERSION = BASE_URL + "ajax/CommonHandler.ashx";//检查版本升级
    public static String CHAT = BASE_URL + "ajax/IMHandler.ashx";//发送消息
    public static String CAR_POOL = BASE_URL + "ajax/Trip.ashx";//拼车信息
    public static String Trip_CAR_POOL = BASE_URL + "ajax/Trip_Car.ashx";//拼车信息
    public static String Carpooling = BASE_URL + "Carpooling.aspx?";//拼车信息
    public static String NewNeatail = BASE_URL + "ajax/MallHandler.ashx?";//详情new地址
    public static String MallOrder = BASE_URL + "ajax/MallOrderHandler.ashx?";//我的订单
    /**
     * These shop endpoints are absolute strings that do not depend on BASE_URL, so changing the
     * base leaves them as they are.
     */
    public static String AccountURL = "http://api.shop.example/ajax/CommonHandler.ashx";//账户余额
    public static String ShopMallHandlerURL = "http://api.shop.example/ajax/MallHandler.ashx";//商城商品与订单
    public static String MallOrderHandlerURL = "http://api.shop.example/ajax/MallOrderHandler.ashx";//商城订单处理
    public static String WxHandle = "http://api.shop.example/ajax/WxHandle.ashx";//微信支付与店铺
    /**
     * These fields are built from BASE_URL only at class initialization, and the constructor does
     * not rebuild them.
     */
    public static String GroupPurchase = BASE_URL + "ajax/MallHandler.ashx?OP=GetOrderList";//拼团列表
    public static String ORDER_DETAIL_URL = BASE_URL + "ajax/MallHandler.ashx?OP=GetOrderInfo";//订单详情
    public static String COUPON_LIST = BASE_URL + "ajax/MallOrderHandler.ashx?OP=GetCouponList";//优惠券列表
    public static String CHANNEL_LIST = BASE_URL + "ajax/MallHandler.ashx?OP=GetChannelList";//分类
    public static String MY_COUPON_LIST = BASE_URL + "ajax/MallOrderHandler.ashx?OP=GetMyCoupon";//我的优惠券

    public static String ThreeLoginUrl =   BASE_URL + "ajax/MemberHandle.ashx?";//三方登录

    /**
     * Shared user id, null until setUserId runs.
     */
    public static String userId;
    public static String WX_APPID = "YOUR_WX_APP_ID";//微信账号




    /**
     * Building an instance switches the base globally by overwriting statics that every reader
     * sees. The object itself holds no state.
     */
    public Constants(String base) {
        BASE_URL = base;
        MALL = "http://app.shop.example/"; //商城外链
        URL = BASE_URL + "ios_json.ashx";
        LIVEURL = BASE_URL + "IMChatHandle/LvbHandle.ashx";//直播专栏地址
        LIVEZX = BASE_URL + "ajax/ArticleHandle.ashx";//直播专栏地址
        LIVEpic = BASE_URL + "ios_json.ashx";//直播轮播图地址
        USER = BASE_URL + "ajax/MemberHandle.ashx";//已关注地址
        CONCERN = BASE_URL + "IMChatHandle/LvbHandle.ashx";//直播专栏地址
        CHECK_VERSION = BASE_URL + "ajax/CommonHandler.ashx";//检查版本升级
        CHAT = BASE_URL + "ajax/IMHandler.ashx";//走私聊接口
        CAR_POOL = BASE_URL + "ajax/Trip.ashx";//拼车信息
        Trip_CAR_POOL = BASE_URL + "ajax/Trip_Car.ashx";//拼车信息
        Carpooling = BASE_URL + "Carpooling.aspx?";//拼车信息
        ThreeLoginUrl =   BASE_URL + "ajax/MemberHandle.ashx?";//三方登录
        MallOrder = BASE_URL + "ajax/MallOrderHandler.ashx?";//我的订单
        NewNeatail=BASE_URL + "ajax/MallHandler.ashx?";
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Constants.userId = userId;
    }
}
