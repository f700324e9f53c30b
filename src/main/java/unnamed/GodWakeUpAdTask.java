/*
 * Background job that fetches ads for position clock_page_under_ad and posts the AdListResponse to
 * GodWakeYouUpActivity's handler, where GodWakeUpMessageHandler shows or hides the ads layout.
 * Code 0 means result "1", code 1 any other result, code 2 a request failure.
 */
package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.util.HashMap;
import java.util.Map;

public class GodWakeUpAdTask implements Runnable {
    final GodWakeYouUpActivity activity;

    public GodWakeUpAdTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "ad/get_ads.json");
        params.put("fromapp", "jmclock");
        params.put("position", "clock_page_under_ad");
        AdListResponse response = new AdListResponse("clock_page_under_ad");
        int result = ApiClient.request(activity, "ad/get_ads.json", params, response);
        // After the blocking request, nothing is posted when the handler is gone or the activity
        // is finishing.
        if (GodWakeYouUpActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }

        Message msg = new Message();
        msg.obj = response;
        if (result == ApiClient.OK) {
            if (response.result != null && response.result.equals("1")) {
                msg.what = 0;
            }
            else {
                msg.what = 1;
            }
        }
        else {
            // The failure text from ApiClient.errorMessage replaces the response message, so the
            // handler receives it with the response.
            response.message = ApiClient.errorMessage(result);
            msg.what = 2;
        }

        GodWakeYouUpActivity.getHandler(activity).sendMessage(msg);
    }
}
