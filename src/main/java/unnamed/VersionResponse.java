/*
 * Reads an update check response: result, message and error always, and has_update, force_update,
 * url and text only when result is 1.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionResponse implements ApiResponse {
    public int result;

    public String message;

    public String error;

    public String hasUpdate;

    public String forceUpdate;

    public String text;

    public String url;

    private JSONObject dataObject;

    @Override
    public void parseArray(JSONArray reader) {

    }

    @Override
    public void parse(JSONObject reader) {
        // A null reader leaves every field at its default.
        if (reader == null) {
            return;
        }
        result = reader.optInt("result");

        message = reader.optString("message");
        // A JSON null comes back from optString as the text "null", which becomes an empty string
        // here and for text below.
        if (message == null || "null".equals(message)) {
            message = "";
        }

        error = reader.optString("error");

        // For any other result the update fields stay null.
        if (result == 1) {
            dataObject = reader.optJSONObject("data");
            hasUpdate = dataObject.optString("has_update");
            forceUpdate = dataObject.optString("force_update");
            url = dataObject.optString("url");
            text = dataObject.optString("text");
            if (text == null || "null".equals(text)) {
                text = "";
            }
        }
    }
}
