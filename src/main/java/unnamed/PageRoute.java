/*
 * Models a client page route: setPath stores the path, maps it case-insensitively to a PageType
 * (NONE if unknown) and sets requiresLogin from that type; setParams stores the parameters and
 * reads platform from them.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 客户页面信息抽象的类
 */
public class PageRoute implements Serializable {
	/** 页面的类型 */
	public PageType pageType;
	/** 平台 */
	public String platform;
	/** 页面路径 */
	private String path;
	/** 参数 */
	private HashMap params = new HashMap();
	/** 是否需要登陆 */
	public boolean requiresLogin = false;
	public String extra = "";
	public int priority = -1;

	public HashMap getParams() {
		return params;
	}

	/**
	 * 设置目标页面类型
	 * 
	 * @param strPath
	 *            客户端页面路径
	 */
	public void setPath(String strPath) {
        String path = strPath;
        // Null becomes empty before the lookup, since fromValue lowercases its argument.
        if (TextUtils.isEmpty(path)) {
			path = "";
		}
		this.path = path;
		// 获取页面类型
		pageType = PageType.fromValue(path) == null ? PageType.NONE : PageType.fromValue(path);

		// 设置当前页是否需要登陆
		switch (pageType) {
        // Only these seven types set the flag; any other type, NONE included, clears it.
        case MAGIC_PAGE:
		case ACCOUNT_ORDER_DETAIL:
        case FAVORITE_WISHLIST:
		case PROMOCARD_LIST:
		case GROUP_PURCHASE:
		case PRIVILEGE_CODE_LIST:
		case PRIZE_ACCEPT:
			requiresLogin = true;
			break;
		default:
			requiresLogin = false;
			break;
		}

	}

	/**
	 * 设置页面参数
	 * 
	 * @param params
	 */
	public void setParams(HashMap params) {
		this.params = params;
		// When params is null, platform keeps its previous value.
		if (params != null) {
			// 设置平台信息
			platform = (String) this.params.get("platform");
		}
	}
}
