/*
 * Reads the bind flag from the response's data object; isBound is true only when that flag reads
 * as "1".
 */
package unnamed;

import org.json.JSONObject;

public class BindResponse extends BaseResponse {
    
    public String bindValue = "";

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                bindValue = dataObject.optString("android_jumeiapp_bind");
            }
        }
    }

    public boolean isBound() {
        // An absent flag stays empty and counts as unbound; a numeric 1 also becomes "1" through
        // optString.
        return "1".equals(bindValue);
    }
    
}
