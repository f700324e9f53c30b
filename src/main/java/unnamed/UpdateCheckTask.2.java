package unnamed;

import android.content.Context;

import com.jm.android.jumeiclock.JuMeiBaseActivity;

/**
 * It fills activity.requestParams and activity.updateInfo and stores the result under
 * KEY_HAS_UPDATE in the "app" preferences.
 */
public class UpdateCheckTask implements Runnable {

    final JuMeiBaseActivity activity;

    public UpdateCheckTask(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestParams.put("path", "account/check_for_update.json");
        activity.requestParams.put("fromapp", "jmclock");
        // This flag is cleared only inside the handler and context checks below. If either is
        // missing, it stays true.
        activity.isCheckingUpdate = true;

        int status = ApiClient.request(activity, "account/check_for_update.json", activity.requestParams,
                activity.updateInfo);
        if (activity.getHandler(activity) != null) {
            if (activity.context != null && activity.context.getApplicationContext() != null) {

                // Only status 1 with updateFlag "1" records an update. Every other result stores
                // 0, so a failed check clears any earlier flag.
                if (status == 1) {
                    if (activity.updateInfo.updateFlag != null && !"".equals(activity.updateInfo.updateFlag)
                            && "1".equals(activity.updateInfo.updateFlag)) {
                        activity.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                                .putInt("KEY_HAS_UPDATE", 1).commit();
                        // The handler is told with message 888 only after the flag has been saved.
                        activity.getHandler(activity).sendEmptyMessage(888);
                    } else {
                        activity.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                                .putInt("KEY_HAS_UPDATE", 0).commit();
                    }
                } else {
                    activity.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                            .putInt("KEY_HAS_UPDATE", 0).commit();
                }

                activity.isCheckingUpdate = false;
            }
        }
    }

}
