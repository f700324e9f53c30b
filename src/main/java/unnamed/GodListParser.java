/*
 * Reads a JSON response whose "data" array lists entries. After the base parse, each entry becomes
 * a GodInfo appended to gods in array order.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodListParser extends BaseResponse {

  public ArrayList<GodInfo> gods = new ArrayList<GodInfo>();

  @Override
  public void parse(JSONObject jsonObject) {
    super.parse(jsonObject);
    data = jsonObject.optJSONArray("data");

    // A missing, non-array or empty "data" leaves gods empty.
    if (data != null && data instanceof JSONArray && ((JSONArray) data).length() > 0) {
      JSONArray array = (JSONArray) data;
      int len = array.length();

      for (int i = 0; i < len; ++i) {
        GodInfo godInfo = new GodInfo();
        JSONObject itemObj = array.optJSONObject(i);

        godInfo.godId = itemObj.optString("id");
        godInfo.label = itemObj.optString("label");
        godInfo.name = itemObj.optString("name");
        godInfo.url = itemObj.optString("url");
        godInfo.status = itemObj.optString("status");
        godInfo.version = itemObj.optString("version");
        godInfo.boost = itemObj.optString("boost");
        godInfo.rank = itemObj.optString("rank");
        godInfo.godImage = itemObj.optString("god_image");
        godInfo.godRoundImage = itemObj.optString("god_round_image");

        // Values of 0 or below are shifted up by Integer.MAX_VALUE, so "0" gives MAX_VALUE and
        // "-5" gives MAX_VALUE - 5. A non-numeric or missing value makes parseInt throw and leaves
        // position at 0, unshifted.
        String position = itemObj.optString("position");
        try {
          godInfo.position = Integer.parseInt(position);
          if (godInfo.position <= 0) {
            godInfo.position += Integer.MAX_VALUE;
          }
        } catch (Exception e) {
        }

        gods.add(godInfo);
      }
    }
  }

}
