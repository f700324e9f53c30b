/*
 * Background job that fetches ads for position clock_list_bottom and posts the AdListResponse to
 * GodRankingActivity's handler, where GodRankingMessageHandler passes them to the list adapter. It
 * posts code 8 for result "1", code 9 for any other server result and code 10 for a request
 * failure.
 */
package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;

import java.util.HashMap;
import java.util.Map;

public class GodRankingBottomAdTask implements Runnable {
    final GodRankingActivity activity;

    public GodRankingBottomAdTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "ad/get_ads.json");
        params.put("fromapp", "jmclock");
        params.put("position", "clock_list_bottom");
        AdListResponse response = new AdListResponse("clock_list_bottom");
        int result = ApiClient.request(activity, "ad/get_ads.json", params, response);
        // The request blocks, and the screen may be closing by the time it returns; nothing is
        // posted when the handler is gone or the activity is finishing.
        if (GodRankingActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }

        Message msg = new Message();
        msg.obj = response;
        if (result == ApiClient.OK) {
            if (response.result != null && response.result.equals("1")) {
                msg.what = 8;
            }
            else {
                msg.what = 9;
            }
        }
        else {
            // On failure the response carries the text from ApiClient.errorMessage instead of a
            // server message.
            response.message = ApiClient.errorMessage(result);
            msg.what = 10;
        }

        GodRankingActivity.getHandler(activity).sendMessage(msg);
    }
}
