/*
 * Contract for response types that fill their own fields from parsed JSON.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ApiResponse {
	public void parseArray(JSONArray reader);

	public void parse(JSONObject reader);
}
