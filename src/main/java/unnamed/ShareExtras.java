/*
 * A serializable bundle of share statistics that can travel in an Intent; getExtras returns the
 * params map itself, possibly null.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 分享的统计信息（模块、页面、分享方式、结果）。
 */
public class ShareExtras implements Serializable {
	public String module;
	public String page;
	public String action;
	public String result;
	/** 其它事件参数（可为空） */
	public HashMap<String, Object> params;

	public HashMap<String, Object> getExtras() {
		return params;
	}
}
