/*
 * Background job that fetches ads for position clock_list_top and posts the response to
 * GodRankingActivity's handler: code 5 for result "1", code 6 for another result, code 7 for a
 * request failure. It then starts the ranking list load.
 */
package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;

import java.util.HashMap;
import java.util.Map;

public class GodRankingTopAdTask implements Runnable {
    final GodRankingActivity activity;

    public GodRankingTopAdTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "ad/get_ads.json");
        params.put("fromapp", "jmclock");
        params.put("position", "clock_list_top");
        AdListResponse response = new AdListResponse("clock_list_top");
        int result = ApiClient.request(activity, "ad/get_ads.json", params, response);
        // When the screen is closing or has no handler, the job returns here and startLoadTask is
        // never called.
        if (GodRankingActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }

        Message msg = new Message();
        msg.obj = response;
        if (result == ApiClient.OK) {
            if (response.result != null && response.result.equals("1")) {
                msg.what = 5;
            }
            else {
                msg.what = 6;
            }
        }
        else {
            response.message = ApiClient.errorMessage(result);
            msg.what = 7;
        }

        GodRankingActivity.getHandler(activity).sendMessage(msg);
        // The list load starts only after the top-ad request has finished, so the two requests
        // never overlap from this task.
        GodRankingActivity.startLoadTask(activity);
    }

}
