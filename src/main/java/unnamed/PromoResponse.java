/*
 * Parses a promotion response: after the base parse, reads five string fields from the "data"
 * object, keeping their defaults when that object is absent.
 */
package unnamed;

import org.json.JSONObject;

public class PromoResponse extends BaseResponse{
	
	public String position ="";// 活动类型
	public String boost="";//	几倍
	public String today="";
	public String inform = ""; //弹出显示的文案
	public String url = ""; //点击跳转的Web地址
	@Override
	public void parse(JSONObject result) {
		super.parse(result);
		// Replaces data with the "data" object, or null when absent or not an object.
		data = result.optJSONObject("data");
		if (data != null&&data instanceof JSONObject) {
			position = ((JSONObject)data).optString("position");
			boost = ((JSONObject)data).optString("boost");
			today  = ((JSONObject)data).optString("today");
			inform  = ((JSONObject)data).optString("inform");
			url = ((JSONObject)data).optString("url");
		}
	}
}
