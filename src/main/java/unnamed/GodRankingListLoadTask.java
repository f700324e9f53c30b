/*
 * Background job that fetches the ranking list from clock/list.json and posts it to
 * GodRankingActivity's handler. Code 0 carries the non-empty god list, code 1 the server message,
 * and code 2 the transport error text. On codes 1 and 2, sendRankingData is called before the
 * message is queued.
 */
package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;

import java.util.HashMap;
import java.util.Map;

public class GodRankingListLoadTask implements Runnable {
    final GodRankingActivity activity;

    public GodRankingListLoadTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "clock/list.json");
        params.put("fromapp", "jmclock");
        GodListParser response = new GodListParser();
        // requestList fills the GodListParser's result, gods and message fields read below.
        int result = ApiClient.requestList(activity, "clock/list.json", params, response);
        if (GodRankingActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }

        Message msg = new Message();
        if (result == ApiClient.OK) {
            // A result of "1" with an empty list counts as no data and goes to code 1.
            if (response.result != null
                    && response.result.equals("1")
                    && !response.gods.isEmpty()) {
                msg.obj = response.gods;
                msg.what = 0;
            }
            else {
                msg.obj = response.message;
                msg.what = 1;
                // The no-data and failure paths call sendRankingData right away.
                GodRankingActivity.sendRankingData(activity);
            }
        }
        else {
            msg.what = 2;
            response.message = ApiClient.errorMessage(result);
            msg.obj = response.message;
            GodRankingActivity.sendRankingData(activity);
        }

        GodRankingActivity.getHandler(activity).sendMessage(msg);
    }
}
