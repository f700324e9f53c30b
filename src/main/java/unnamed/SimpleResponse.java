/*
 * Reads result as an int and message, error and data as strings; a nested data object is kept as
 * its JSON text.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleResponse implements ApiResponse {
	public int result;

	public String message;
	public String data = null;
	public String error = null;

	@Override
	public void parseArray(JSONArray reader) {

	}

	@Override
	public void parse(JSONObject reader) {
		// Missing or non-numeric result gives 0.
		result = reader.optInt("result");
		message = reader.optString("message");
		// A JSON null message comes back from optString as the text "null" and is emptied here.
		if ("null".equals(message)) {
			message = "";
		}
		error = reader.optString("error");
		data = reader.optString("data");
	}
}
