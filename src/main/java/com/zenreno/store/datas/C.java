/*
 * A central table of server endpoint addresses. A few base prefixes sit at the top, and most later
 * constants are one of those bases concatenated with a route path. Routes on uri mostly use
 * home/index or Home/... paths, routes on uri_3 use api/V3_0 (or ymengapi), and uri_wuliu backs a
 * single route. Every member is a public static final String whose initialiser is a constant
 * expression. Java therefore folds each concatenation at compile time and inlines the finished
 * text into each class that reads it, so after changing a base every user must be recompiled, not
 * just this class.
 */
package com.zenreno.store.datas;

/**
 * Carries no instance state; each member is a static constant read as C.NAME.
 */
public class C {

    /**
     * A full endpoint address rather than a prefix: it ends in a route, not in a slash.
     */
    public static final String TEST = "https://test.mall.example/index.php/index.php/Home/index/test";
    /**
     * Base for the older routes. It ends in a slash, so suffixes such as home/index/login are
     * written without a leading one, which gives exactly one separator. Removing the slash here
     * would glue the host path to every route segment built on this base.
     */
    public static final String uri = "https://test.mall.example/index.php/";
    /**
     * Base for the versioned routes, following the same trailing-slash rule as uri. For example,
     * uri_3 + api/V3_0/login gives this prefix followed directly by api/V3_0/login. It names a
     * different host from uri, so the two families can be moved independently.
     */
    public static final String uri_3 = "https://officaltest.api.mall.example/";
    /**
     * Uses plain http and already contains a route, with no trailing slash. It is therefore a
     * complete address, not a prefix like uri or uri_3.
     */
    public static final String uri_lan = "http://192.168.2.108/api/V3_0/index";
    /**
     * A third base on its own host. In this class only SEARCH_WULIU is built from it, so changing
     * it affects that one route alone.
     */
    public static final String uri_wuliu = "https://main.mall.example/index.php/home/";


    /**
     * The bases are referenced as C.uri_3 rather than bare uri_3, and both forms name the same
     * field. Because every initialiser is a constant expression, the value does not depend on
     * declaration order.
     */
    public static final String MESSAGE_NUM = C.uri_3 + "api/V3_0/messages/getMessageNum";
    public static final String PUSH_MESSAGE = C.uri_3 + "api/V3_0/PushMessage";
    /**
     * Built on the uri_3 host but under ymengapi instead of api/V3_0. It is the only route on that
     * base outside the versioned prefix.
     */
    public static final String PUSH_MESSAGE_NEW = C.uri_3 + "ymengapi/PushMessage";
    //消息获取系统公告列表
    public static final String MESSAGE_XT = C.uri_3 + "api/V3_0/messages/getSystemMessageList";
    //消息获取系统公告显示页面
    public static final String MESSAGE_XT_DETAIL = C.uri_3 + "api/V3_0/messages/getSystemMessageContents";
    //消息获取订单标签下的消息列表
    public static final String MESSAGE_DD = C.uri_3 + "api/V3_0/messages/logisticsMessage";
    //消息获取求购消息列表
    public static final String MESSAGE_JS = C.uri_3 + "api/V3_0/messages/getMarketMessageList";

    //消息获取求购消息内容
    public static final String MESSAGE_JS_DETAIL = C.uri_3 + "api/V3_0/messages/getMarketMessageContents";
    //消息回复求购消息
    public static final String MESSAGE_JS_DETAIL_REPLY = C.uri_3 + "api/V3_0/messages/replayMessage";


    //首页类别列表
    public static final String HOME_CATE_ALL = C.uri_3 + "api/V3_0/categorize";
    //商品分类获取商品列表
    public static final String HOME_GET_CATE = C.uri_3 + "api/V3_0/categorize/getCategoryGoods";
    /**
     * Points at the GoodsDetail controller root with no action segment. GOODS_DETAIL_URL on the
     * older base, by contrast, names its action.
     */
    public static final String HOME_GOOD_DETAIL = C.uri_3 + "api/V3_0/GoodsDetail";

    //商品详情界面
    public static final String GOOD_DETAIL_SHOPPING = C.uri_3 + "api/V3_0/ShoppingbuyNow";
    /**
     * Also a bare controller root. HOME_SEARCH_INFO and HOME_SEARCH_TSC are separate routes on the
     * same base, not sub-paths of this one.
     */
    public static final String GOOD_DETAIL_SEARCH = C.uri_3 + "api/V3_0/Search";
    //会员优惠券
    public static final String USER_YHQ = C.uri_3 + "api/V3_0/discountcoupon";
    //我的求购
    public static final String SHOP_GETBUY = C.uri_3 + "api/V3_0/wantToBuy";
    //提交求购数据
    public static final String SHOP_GETBUY_COMMIT = C.uri_3 + "api/V3_0/WantToBuy/WantToBuy";
    //添加到购物车
    public static final String CART_ADD = C.uri_3 + "api/V3_0/Shopping/addcart";
    //清空购物车
    public static final String CART_EMPTY = C.uri_3 + "api/V3_0/Shopping/emptyCart";
    //购物车列表
    public static final String CART_LIST = C.uri_3 + "api/V3_0/Shopping/cartlist";
    //购物车接口
    public static final String CART_DELETE = C.uri_3 + "api/V3_0/Shopping/delCartGoods";

    //添加到购物车
    public static final String ADD_CART_URL = C.uri + "home/index/addcart";
    //提交订单
    public static final String COMMIT_URL = C.uri + "home/index/aliPay";

    //商品列表
    public static final String GOODS_LIST_URL = C.uri + "home/index/goodsList";
    //商品详情
    public static final String GOODS_DETAIL_URL = C.uri + "home/index/goodsDetail";

    //版本跟新检查
    public static final String GETVERSION_URL = C.uri + "home/index/version";
    /**
     * Version check on uri_3, declared next to GETVERSION_URL on uri. The constant a caller picks
     * decides which host answers.
     */
    public static final String GETVERSION_URL_V3 = C.uri_3 + "api/V3_0/version";

    //更新信息
    public static final String UPDATE_MYMESSAGE_URL = C.uri + "home/index/updatemessage";

    //获取想要买的商品
    public static final String SHOP_BUY_URL = C.uri + "home/index/buyList";
    //获取要出售的商品
    public static final String SHOP_SELL_URL = C.uri + "home/index/businessList";
    //获取要出售的商品详情
    public static final String SELL_DETAIL_URL = C.uri + "home/index/businessDetail";
    //获取要出售的市场留言
    public static final String SELL_MESSAGE_LIST = C.uri + "home/index/messList";
    //留言列表
    public static final String MESSAGE_URL = C.uri + "home/index/messageList";
    //回复留言
    public static final String ANSWER_MESSAGE_URL = C.uri + "home/index/replyMessage";

    //获取验证码
    public static final String SEND_SMS_URL = C.uri + "home/index/duanxin";
    //注册
    public static final String REGISTER_URL = C.uri + "home/index/register";
    //登录
    public static final String LOGIN_URL = C.uri + "home/index/login";
    //上传头像
    public static final String UPLOAD_LOGO_URL = C.uri + "home/index/myLogo";
    //发布求购
    public static final String PUBLISH_BUY_URL = C.uri + "home/index/sendBuy";

    //重设密码
    public static final String UPDATE_PASSWORD_URL = C.uri + "home/index/forgetpwd";

    //首页推荐图片
    public static final String RECOMMEND_IMG_URL = C.uri + "home/index/sytuijian";
    //分类列表
    public static final String RECOMMEND_CLASSIFY_URL = C.uri + "home/index/cateList";
    //选择商品属性
    public static final String CHOOSE_ATTR_URL = C.uri + "home/index/chooseAttr";
    //添加收藏
    public static final String COLLECT_URL = C.uri + "home/index/collect";
    //取消收藏
    public static final String CANCEL_COLLECT_URL = C.uri + "home/index/qxcollect";

    //获取积分和余额
    public static final String MONEY_URL = C.uri + "home/index/money";
    //我的收藏
    public static final String MY_COLLECT_URL = C.uri + "home/index/myCollect";

    //收藏删除
    public static final String DELETE_COLLECT_URL = C.uri + "home/index/delcollect";
    //发送留言
    public static final String LIUYAN_URL = C.uri + "home/index/sendword";

    //首页轮播
    public static final String BANNER_URL = C.uri + "home/index/syimg";
    /**
     * Banner route on the older base, next to BANNER_URL. HOME_BANNER is a separate banner route
     * on uri_3.
     */
    public static final String SHOP_BANNER_URL = C.uri + "home/index/hgImg";
    //获取品牌
    public static final String GDLIST_PP_URL = C.uri + "home/index/getBrand";
    //搜索品牌
    public static final String PP_SEARCH_URL = C.uri + "home/index/brandSearch";

    //查询商品总价
    public static final String GET_PRICE_URL = C.uri + "home/index/summoney";
    //提交订单商品列表展示
    public static final String CART_LIST_URL = C.uri + "home/index/cartlist";
    //发布出售
    public static final String PUBLISH_SELL_URL = C.uri + "home/index/sendBusiness";

    //修改地址
    public static final String UPDATE_ADDRESS_URL = C.uri + "home/index/editaddress";
    //查询地址
    public static final String MY_ADDRESS_URL = C.uri + "home/index/cxaddress";
    //新增地址
    public static final String NEW_ADDRESS_URL = C.uri + "home/index/addaddress";
    //删除地址
    public static final String DELETE_ADDRESS_URL = C.uri + "home/index/deladdress";

    //微信支付
    public static final String WXPAY_URL = C.uri + "home/index/wxpay";
    //支付宝
    public static final String ALIPAY_URL = C.uri + "home/index/alipaySign";

    //我的所有订单
    public static final String MYORDER_URL = C.uri + "home/index/orderList";

    /**
     * Built on uri, so it follows that base's host rather than uri_3's.
     */
    public static final String SAVE_NUM_URL = C.uri + "home/index/savenum";

    //评价上传
    public static final String UPLOAD_APPRAISE_URL = C.uri + "home/index/evaluation";
    //确认收货
    public static final String CONFIRM_GOODS_URL = C.uri + "home/index/queren";
    //去支付
    public static final String COMMIT_ORDER_URL = C.uri + "home/index/afterbuy";
    //去购买
    public static final String CART_ACCOUNT_URL = C.uri + "home/index/afterCart";
    //分享
    public static final String SHARE_URL = C.uri + "home/index/share";
    //保存图片
    public static final String SHARE_INFO_PICTURE = C.uri_3 + "api/V3_0/share/shareDownload";
    //分享成功
    public static final String SIGN_SHARE_SUCCESS = C.uri_3 + "api/V3_0/share/shareSuccess";
    //获取所有分享渠道的分享信息
    public static final String SIGN_SHARE_INFO = C.uri_3 + "api/V3_0/signIn/shareRegister";
    //删除订单
    public static final String DELETE_ORDER_URL = C.uri + "home/index/delorder";
    //推荐商品
    public static final String CART_RECOMMEND_URL = C.uri + "home/index/detailRec";
    //关于我们
    public static final String ABOUT_US = "main.mall.example/index.php/home/about/index";
    //获取订单状态数量
    public static final String GET_ORDERNUM = C.uri + "Home/order/getOrderStatusNum";
    //删除历史记录
    public static final String DELETE_ALL_URL = C.uri + "home/index/delall";
    //删除历史记录单独数据
    public static final String DELETE_ONE_URL = C.uri + "home/index/delone";


    /**********************************
     * 登录相关类型
     ************************/
    //登录
    public static final String URL_LOGIN = C.uri_3 + "api/V3_0/login";
    //第三方登录
    public static final String URL_LOGIN_THREE = C.uri_3 + "api/V3_0/thirdPartyLogin";
    //登录注册请求
   public static final String LOGIN_REGISTER = C.uri_3 + "api/V3_0/register";
    //获取短信验证码
    public static final String LOGIN_SENDMESSAGE = C.uri_3 + "api/V3_0/getVerificationCode";

    /**********************************
     *
     *个人信息类型
     *
     ************************/
    //个人信息相关接口
    public static final String USER_INFO = C.uri_3+"api/V3_0/myInfo";
    //个人资料修改接口
    public static final String USER_UPDATE = C.uri_3+"api/V3_0/myInfo/editUserInformation";
    //上传logo
    public static final String USER_UPLOAD_LOGO = C.uri_3+"api/V3_0/myInfo/editLogo";
    //我的收藏
    public static final String USER_COLLECT = C.uri_3+"api/V3_0/myInfo/getMyCollect";
    //我的收藏
    public static final String USER_COLLECT_ADD = C.uri_3+"api/V3_0/myInfo/addCollect";
    //我的收藏
    public static final String USER_COLLECT_DELETE = C.uri_3+"api/V3_0/myInfo/delCollect";
    //我的足迹
    public static final String USER_TRACE = C.uri_3+"api/V3_0/myInfo/getFootprint";
    //我的足迹
    public static final String USER_TRACE_DEL = C.uri_3+"api/V3_0/myInfo/delFootprint";
    //我的足迹
    public static final String USER_TRACE_ADD = C.uri_3+"api/V3_0/myInfo/addFootprint";
    //客服留言
    public static final String USER_LIUYAN = C.uri_3+"api/V3_0/feedback";
    /**
     * Holds the same text as USER_ABOUT below, the api/V3_0/messages root. Since both are
     * compile-time constants, callers cannot tell them apart by value.
     */
    public static final String USER_KEFU = C.uri_3+"api/V3_0/messages";
    /**
     * Differs from SHARE_INFO_PICTURE, which puts a share/ segment before shareDownload, so the
     * two give different paths on the same base.
     */
    public static final String USER_SHARE_IMG = C.uri_3+"api/V3_0/shareDownload";
    //关于我们
    public static final String USER_ABOUT = C.uri_3+"api/V3_0/messages";
    //我的收货地址列表
    public static final String ADDRESS_LIST = C.uri_3+"api/V3_0/AddressInformation";
    //我的收货地址新增
    public static final String ADDRESS_NEW = C.uri_3+"api/V3_0/AddressInformation/addAddress";
    //我的收货地址更新
    public static final String ADDRESS_UPDATE = C.uri_3+"api/V3_0/AddressInformation/editAddress";
    //我的收货地址删除
    public static final String ADDRESS_DELETE = C.uri_3+"api/V3_0/AddressInformation/delAddress";
    //我的默认收获地址
    public static final String ADDRESS_DEFAULT = C.uri_3+"api/V3_0/addressInformation/defaultAddress";
    //我的修改密码
    public static final String EDIT_PWD = C.uri_3+"api/V3_0/myInfo/editPwd";
    //查询物流
    public static final String ORDER_SEARCH_WULIU = C.uri_3+"api/V3_0/logistic";
    //查询物流（旧）
    public static final String SEARCH_WULIU = C.uri_wuliu+"GetOrderTraces/getOrderTracesByJson";



    //二手留言列表
    public static final String SHOP_GETSELL_MESSAGE = C.uri_3+"api/V3_0/resell/leaveMessageList";
    /**
     * Root of the resell routes. SHOP_GETSELL_MESSAGE, SHOP_USER_ZM and SHOP_SELL_RESELL repeat
     * this prefix as text instead of being built from this constant, so renaming the root means
     * editing each of them.
     */
    public static final String SHOP_GETSELL = C.uri_3+"api/V3_0/resell";
    public static final String SHOP_USER_ZM = C.uri_3+"api/V3_0/resell/sell";
    public static final String SHOP_SELL_RESELL = C.uri_3+"api/V3_0/resell/getSellGoodsInfo";
    /**
     * Sits under myInfo, not resell, even though it is grouped with the resell constants.
     */
    public static final String SHOP_RESELL_GOODS = C.uri_3+"api/V3_0/myInfo/getMyResellGoods";
    /**
     * Under messages on uri_3, beside other messages routes such as replayMessage and
     * getMessageNum.
     */
    public static final String SHOP_MESSAGE_LY = C.uri_3+"api/V3_0/messages/leaveMessage";




    /**********************************
     *
     * 首页相关
     *
     ************************/
    public static final String HOME_CATE_NAME= C.uri_3+"api/V3_0/GoodsCategoryName";
    /**
     * A controller root with no action segment, like HOME_TJ_GOODS and HOME_LOCATION.
     */
    public static final String HOME_BANNER= C.uri_3+"api/V3_0/banner";
    /**
     * Names the same action as MESSAGE_NUM, but the controller segment is written Messages rather
     * than messages, so the two constants hold different strings.
     */
    public static final String HOME_MESSAGE_NORMAL= C.uri_3+"api/V3_0/Messages/getMessageNum";
    /**
     * This constant and the next share the capitalised Messages segment used by
     * HOME_MESSAGE_NORMAL.
     */
    public static final String HOME_MESSAGE_ACTIVE= C.uri_3+"api/V3_0/Messages/getPromMessageList";
    public static final String HOME_MESSAGE_ORDER= C.uri_3+"api/V3_0/Messages/getOrderMessageList";
    public static final String HOME_TJ_GOODS= C.uri_3+"api/V3_0/Recommendation";
    //首页分类信息
    public static final String HOME_GDLIST_URL = C.uri+"home/index/goodslist";
    public static final String HOME_LOCATION= C.uri_3+"api/V3_0/location";
    /**
     * Points at api/V3_0/about, which is distinct from USER_ABOUT, since that one reuses the
     * messages root.
     */
    public static final String HOME_GUIZE= C.uri_3+"api/V3_0/about";
    /**
     * Start of the prefecture group. Each route here, and the bargain, ai, zone and activity
     * constants below, appends one action to api/V3_0/prefecture, repeating that prefix as text.
     */
    public static final String HOME_XIAOMI= C.uri_3+"api/V3_0/prefecture/xiaomi";
    public static final String HOME_NINETY= C.uri_3+"api/V3_0/prefecture/ninetyNineYuan";
    public static final String HOME_SHIPMENTSNOW= C.uri_3+"api/V3_0/prefecture/shipmentsNow";
    //首页特价商品
    public static final String HOME_BARGAIN = C.uri_3 + "api/V3_0/prefecture/bargainGoodsAll";
    public static final String HOME_AI = C.uri_3 + "api/V3_0/prefecture/aiGoods";
    public static final String HOME_ITEMZONE_ONE = C.uri_3 + "api/V3_0/prefecture/itemZoneOne";
    public static final String HOME_ITEMZONE_TWO = C.uri_3 + "api/V3_0/prefecture/itemZoneTwo";
    /**
     * Lists zones under the same prefecture prefix as the two item zone routes above.
     */
    public static final String HOME_ZONELIST = C.uri_3 + "api/V3_0/prefecture/zoneList";
    public static final String HOME_ACTIVITY_LIST = C.uri_3 + "api/V3_0/prefecture/activityGoodsList";
    public static final String HOME_POPUP = C.uri_3 + "api/V3_0/popup";
    /**
     * Holds exactly the same text as HOME_POPUP, so both constants reach one endpoint.
     */
    public static final String HOME_POP= C.uri_3+"api/V3_0/popup";
    /**
     * Placed among the popup constants but points into the share group, alongside HOME_SHARE_GOODS
     * and SIGN_SHARE_SUCCESS.
     */
    public static final String HOME_POPUP_YHQ = C.uri_3 + "api/V3_0/share/shareProm";
    public static final String HOME_SHARE_GOODS = C.uri_3 + "api/V3_0/share/shareGoods";
    /**
     * Root of the signIn group. The next three append sign, remedy and coupons, and
     * SIGN_SHARE_INFO above also lives under signIn.
     */
    public static final String HOME_SIGN_INFO = C.uri_3 + "api/V3_0/signIn";
    public static final String HOME_SIGN_SIGN = C.uri_3 + "api/V3_0/signIn/sign";
    public static final String HOME_SIGN_REMEDY = C.uri_3 + "api/V3_0/signIn/remedy";
    public static final String HOME_SIGN_COUPONS = C.uri_3 + "api/V3_0/signIn/coupons";

//        搜索
//    搜索页面搜索输入框获取数据接口
    public static final String HOME_SEARCH_INFO = C.uri_3 + "api/V3_0/TopSearch";
    /**
     * Pairs with HOME_SEARCH_INFO on uri_3, while SEARCH_HOT and SEARCH_URL use the older uri
     * base.
     */
    public static final String HOME_SEARCH_TSC = C.uri_3 + "api/V3_0/SearchGuide";



//   优惠券
public static final String COMMIT_YHQ_PP = C.uri_3 + "api/V3_0/discountcoupon/matching";
//头部推荐热门搜索
public static final String SEARCH_HOT = C.uri + "home/index/getAllTopSearch";


    //获取所有优惠券
    public static final String GET_YHQ = C.uri + "home/index/getCoupons";
    //获得10元优惠券
    public static final String GET_10_YHQ = C.uri + "Home/coupon/getCoupon10";
    //使用优惠券
    public static final String USE_YHQ = C.uri + "home/index/useCoupon";
//    兑换优惠券
    public static final String DH_10_YHQ = C.uri + "Home/coupon/exchange";
    //    删除优惠券
    public static final String DEL_YHQ = C.uri + "Home/coupon/couponDel";

//购买商品
    public static final String COMMIT_NEW_ORDER_GOODS = C.uri_3 + "api/V3_0/Shopping/buyNow";

//购物车提交订单
public static final String COMMIT_NEW_ORDER = C.uri_3 + "api/V3_0/Shopping/cartSubmitOrder";

    //订单列表
    public static final String ORDER_LIST = C.uri_3 + "api/V3_0/Order";
    //确认收货
    public static final String ORDER_AGREE_SH = C.uri_3 + "api/V3_0/Order/delivered";
    /**
     * Order status counts under myInfo on uri_3. GET_ORDERNUM names the same action under
     * Home/order on the older base.
     */
    public static final String ORDER_NUM = C.uri_3 + "api/V3_0/myInfo/getOrderStatusNum";
    //订单发货
    public static final String ORDER_LJFH = C.uri + "Home/order/shipments";
    //完成任务
    public static final String OK_TASK = C.uri + "home/index/completeTask";
    /**
     * These task and message routes use home/index paths on uri. GET_XTXX names the same action,
     * getSystemMessageList, that MESSAGE_XT reaches under messages on uri_3.
     */
    public static final String FB_TASK = C.uri + "home/index/task";
    public static final String GET_TASK = C.uri + "home/index/getTask";
    public static final String GET_XTXX = C.uri + "home/index/getSystemMessageList";
    public static final String GET_AGREE = C.uri + "home/index/updateOrderAddressInfo";
    public static final String GET_WJFK = C.uri + "home/index/questionnaire";

    //    支付宝支付
    public static final String ZFBPAY = C.uri_3 + "api/V3_0/pay/alipay";
    //    微信支付
    public static final String WEIXINPAY = C.uri_3 + "api/V3_0/pay/weixinPay";

    //订单评价
    public static final String ORDER_PINGJIA = C.uri_3 + "api/V3_0/comment/evaluation";
    //取消订单
    public static final String ORDER_CANCEL = C.uri_3 + "api/V3_0/Order/cancelOrder";
//    添加赠品
    public static final String USE_ZP = C.uri + "home/index/addComplimentary";

    /**
     * Older-base search route, separate from GOOD_DETAIL_SEARCH on uri_3. GET_GUIZE and USE_GZ
     * below hold identical text, so both reach the same endpoint.
     */
    public static final String SEARCH_URL = C.uri + "home/index/search";
//获取须知
    public static final String GET_GUIZE = C.uri + "Home/about/getArticle";
//使用规则
    public static final String USE_GZ = C.uri + "Home/about/getArticle";



}
