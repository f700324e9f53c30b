/*
 * Parses an ad list response. After the shared result, message and error fields, it looks under
 * "data" for the object named by the key given to the constructor. Each entry of that object's
 * "ads" array becomes a DeepLink, appended to the list getAds returns. parse adds to the list
 * without clearing it, so parsing twice on one instance keeps the first batch too.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListResponse extends BaseResponse {
    /**
     * Filled only by parse; getAds hands out this same list, not a copy.
     */
    private ArrayList ads = new ArrayList();
    
    private String key = "";
    
    public AdListResponse(String key) {
        this.key = key;
    }
    
    public ArrayList getAds() {
        return ads;
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // Keeps the raw data object in the inherited field; it is cast back to JSONObject on the
        // next line.
        data = object.optJSONObject("data");
        if (data != null) {
            // For key "home" and data {"home":{"ads":[a, b]}}, holder is the "home" object and two
            // DeepLinks are added; a missing key or a non-object value leaves the list unchanged.
            JSONObject holder = ((JSONObject) data).optJSONObject(key);
            if (holder != null) {
                JSONArray holderAds = holder.optJSONArray("ads");
                if (holderAds != null && holderAds.length() > 0) {
                    for (int i = 0; i < holderAds.length(); i++) {
                        DeepLink link = new DeepLink();
                        JSONObject linkObject = holderAds.optJSONObject(i);
                        // optString gives an empty string for any missing key, so every field set
                        // below is non-null even when the entry lacks it.
                        link.setUrl(linkObject.optString("type"));
                        link.appId = linkObject.optString("content");
                        link.channel = linkObject.optString("link");
                        link.imageUrl = linkObject.optString("img");
                        link.category = linkObject.optString("category");
                        link.target = linkObject.optString("activity");
                        link.label = linkObject.optString("label");
                        link.description = linkObject.optString("description");
                        link.group = linkObject.optString("category_id");
                        link.shareUrl = linkObject.optString("metro");
                        link.title = linkObject.optString("name");
                        link.source = linkObject.optString("store_domain");
                        link.targetId = linkObject.optString("product_id");
                        link.tag = linkObject.optString("function_id");
                        link.extra = linkObject.optString("brand_id");
                        link.summary = linkObject.optString("search");
                        link.version = linkObject.optString("partner_id");
                        link.remark = linkObject.optString("hash_id");
                        link.iconUrl = linkObject.optString("webview");
                        link.rawUrl = linkObject.optString("url");
                        
                        ads.add(link);
                    }
                }
            }
        }
    }
}
