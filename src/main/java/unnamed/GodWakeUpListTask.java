package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.util.HashMap;
import java.util.Map;

public class GodWakeUpListTask implements Runnable {
    final GodWakeYouUpActivity activity;

    public GodWakeUpListTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "clock/list.json");
        params.put("fromapp", "jmclock");
        GodListParser response = new GodListParser();
        int result = ApiClient.requestList(activity, "clock/list.json", params, response);
        // Posts nothing once the activity is finishing or its handler is gone.
        if (GodWakeYouUpActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }

        Message msg = new Message();
        if (result == ApiClient.OK) {
            // Success needs the result "1" and a non-empty list, and is posted as code 10.
            if (response.result != null
                    && response.result.equals("1")
                    && !response.gods.isEmpty()) {
                msg.obj = response.gods;
                msg.what = 10;
            }
            else {
                // No data is posted as code 11 with the server message, and sendWakeData runs
                // right away.
                msg.obj = response.message;
                msg.what = 11;
                GodWakeYouUpActivity.sendWakeData(activity);
            }
        }
        else {
            // A transport failure is posted as code 11 carrying the error text, like no data (code
            // 2 is the handler's ad failure).
            msg.what = 11;
            response.message = ApiClient.errorMessage(result);
            msg.obj = response.message;
            GodWakeYouUpActivity.sendWakeData(activity);
        }

        GodWakeYouUpActivity.getHandler(activity).sendMessage(msg);
    }
}
