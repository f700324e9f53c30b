package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each client path string to a page type; PageRoute falls back to NONE when fromValue finds
 * no match.
 */
public enum PageType {

	DEAL_DETAIL("dealdetail"), // 活动详情页
	DEAL_LIST("deallist"), // 热门活动列表
	MALL_DETAIL("malldetail"), // 专柜页
    MALL_LIST("malllist"), // 专柜列表页
    SEARCH("search"), // 搜索
    MALL_BRAND("mallbrand"), // 活动列表页
    MAGIC_PAGE("magicpage"), // 逗币页
    MAGIC("magic"), // 逗比商城老页面
    HOME_PAGE("homepage"), // 首页
    SMART_PUSH("smartpush"), // 触屏消息入口
    ACCOUNT_ORDER_DETAIL("account/order/detail"), // 订单详情
    FAVORITE_WISHLIST("favorite/wish-list"), // 心愿清单
    PROMOCARD_LIST("promocard-list"), // 爆米卡列表
    PRIZE_ACCEPT("prize-accept"), // 领取奖品页
    WEBVIEW("web"), // webview链接
    DETAIL("detail"), //详情页
    GROUP_PURCHASE("detail/group-purchase"), // 团购商品列表页
    LOGIN("login"), // 登录
	REGISTER("register"), // 注册
	POP("pop"), // POP详情页
	POP_TYPE("pop/type"), // POP分类页面
	POP_LIST("pop/list"), // POP商品列表页
	POP_PARTNER("pop/partner"), // POP网站页
	MALL_FILTER("mall/filter"), // 分类入口
	SHARE_WEIXIN("share/weixin"), // 微信分享
	PRIVILEGE_CODE_LIST("privilege-code-list"), // TV购物码列表
	PRIZE_LIST("prize-list"), // 领奖列表
	QR_CODE("qr-code"), // 二维码页面
	SHOPPING_CART("shopping-cart"), // 购物车
	FAVORITE_PRODUCT_LIST("favorite/product-list"), // 收藏商品列表
	RED_ENVELOPE("red-envelope"), // 触屏红包领取
	ACTIVITY_MOBLIE("activity/mobile"), // 手机免单
	FAVORITE_PRODUCT_ADD("favorite/product/add"), // 商品收藏
	INSTALL("install"), // 应用安装
	ALARMCLOCK("alarmclock"),
	CLOCK_LIST("clock-list"), // 爆米天下列表
	DETAIL_DETAIL("detail/detail"), // 详情页面进入详情内页
	DETAIL_PHOTO("detail/photo"), // 详情页面进入点评发图页
	DETAL_PRAISE("detail/praise"), // 详情页面进入口令解锁页
	DETAIL_PRAISE_DETAIL("detail/praise/detail"), // 详情页面进入口令详情页
	MALL("mall"), // 品牌商城页面
	MALL_ALL_BRAND("mall/all-brand"), // 品牌街
	MALL_HOT_PRODUCT_LIST("mall/hot-product-list"), // 热门商品列表
	MALL_FLAGSHIP("malll/flagship"), // 品牌旗舰店页面
	MALL_GUIDE("mall/guide"), // 全球购banner
	SERACH_FILTER("search/filter"), // 搜索结果页面
	ACCOUNT("account"), // 我的订单底部我的原创
	ACCOUNT_ORDER("account/order"), // 我的订单列表
	ACCOUNT_ORDER_LOGISTICS("account/order/logistics"), // 物流信息
	ACCOUNT_ORDER_LIST_STATUS("account/order-list/status"), // 带有tab切换的订单列表页
	FAVORITE_BRAND_LIST("favorite/brand-list"), // 我的专柜列表页面
	MOBILE_BIND("mobile/bind"), // 用来绑定手机
	ACCOUNT_INSTRUCTION("account/instruction"), // 券说明页面
	ACCOUNT_SUBSCIBE("account/subscibe"), // 我的红包
	BROWSE_HISTORY("browse-history"), // 浏览记录
	FEEDBACK("feedback"), // 意见反馈页面
	QUESTION("question"), // 常见问题
	ABOUT_JUMEI("about-jumei"), //关于页面
	NETWORK_STATISTICS("network-statistics"), // 网络流量统计
	SUBSTATION("substation"), // 切换区域
	ACTIVITY_INFO("activity/info"), // 活动详情
	SHOPPING_CART_ADD("shopping-cart/add"),// 商品加入购物车
	PRODUCT_SUBSCIBE("product/subscibe/add"), // 商品预购
	PRAISE_CENTER("praise-center"), // 口令中心
	ADDRESS_LIST("address-list"),
    /**
     * NONE's value is the string "null", so fromValue("NULL") returns NONE rather than null.
     */
    NONE("null");
    
    private String value;

    private static Map valueMap = new HashMap();

    private PageType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact on the lowercased path, so "DealDetail" gives DEAL_DETAIL but
     * "account/order/" matches nothing. Unknown paths return null, and a null argument throws
     * NullPointerException.
     */
    public static PageType fromValue(String value) {
        // Filled on the first call rather than at class load; later calls reuse the same map.
        if(valueMap.isEmpty()) {
            // Keys are the values exactly as written. All of them are lowercase, which the
            // lowercased lookup depends on. A value with capitals could never be found.
            for (PageType type : PageType.values()) {
                valueMap.put(type.getValue(), type);
            }
        }
        return (PageType) valueMap.get(value.toLowerCase());
    }

    public String getValue() {
        return value;
    }
}
