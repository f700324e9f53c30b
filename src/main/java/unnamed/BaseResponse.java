/*
 * Holds the result, message and error strings shared by responses; subclasses call parse first and
 * then read their own part.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponse implements ApiResponse {
    public String result;

    public String message;

    public String error;

    protected Object data;

    @Override
    public void parseArray(JSONArray reader) {

    }

    @Override
    public void parse(JSONObject reader) {
        // A null reader leaves all three fields null; otherwise absent keys give empty strings.
        if (reader != null) {
            result = reader.optString("result");

            message = reader.optString("message");

            error = reader.optString("error");
        }
    }
}
