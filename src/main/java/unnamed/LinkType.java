/*
 * Maps ad link type strings to constants through a lookup map that the first fromValue call fills.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告链接类型，对应广告接口的 "type" 字段；未知的值由 fromValue 返回 null。
 */
public enum LinkType {

	IMG("img"),
	TEXT("text"),
	PRODUCT("product"),
	DEAL("deal"),
	ACTIVITY("activity"),
	CATEGORY("category"),
	STORE_DOMAIN("store_domain"),
	MOBILE_FLOW("mobile_flow"),
	MOBILE_ACTIVITY("mobile_activity"),
	IMG_POP("img_pop"),
	MOBILE_WEBVIEW("mobile_webview"),
	IMG_URL("img_url"),
	/**
	 * NONE matches the literal text "null", not a Java null.
	 */
	NONE("null");

	private String value;

	private static Map valueMap = new HashMap();

	private LinkType(String value) {
		this.value = value;
	}

	public static LinkType fromValue(String value) {
		if (valueMap.isEmpty()) {
			for (LinkType type : LinkType.values()) {
				valueMap.put(type.value, type);
			}
		}
		// The input is lowercased before lookup, so "IMG" and "Img" both give IMG; every stored
		// value is lowercase, so the keys match.
		return (LinkType) valueMap.get(value.toLowerCase());
	}
}
