/*
 * Runs an update check against account/check_for_update.json and records the answer as
 * KEY_HAS_UPDATE in the app preferences. Built with a ClockBaseActivity, it uses that class's
 * static isCheckingUpdate and upgradeInfo, and on an update sends message 0 to the upgrade
 * handler. Built with a JuMeiBaseActivity, it uses that activity's own params, updateInfo and
 * handler, and sends 888. isCheckingUpdate is set before the request and cleared after it only
 * when the result is stored.
 */
package unnamed;

import android.content.Context;

import com.jm.android.jumeiclock.JuMeiBaseActivity;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheckTask implements Runnable {
    /**
     * Exactly one of activity and baseActivity is set, by whichever constructor was used; run
     * branches on baseActivity.
     */
    final ClockBaseActivity activity;
    final JuMeiBaseActivity baseActivity;

    public UpdateCheckTask(ClockBaseActivity activity) {
        this.activity = activity;
        this.baseActivity = null;
    }

    public UpdateCheckTask(JuMeiBaseActivity activity) {
        this.activity = null;
        this.baseActivity = activity;
    }

    @Override
    public void run() {
        if (baseActivity != null) {
            run(baseActivity);
            return;
        }
        Map params = new HashMap();
        params.put("path", "account/check_for_update.json");
        params.put("fromapp", "jmclock");
        ClockBaseActivity.isCheckingUpdate = true;
        int code = ApiClient.request(this.activity, "account/check_for_update.json", params, ClockBaseActivity.upgradeInfo);
        // Results are stored only when the upgrade handler and application context exist;
        // otherwise nothing is written and isCheckingUpdate stays true.
        if (ClockBaseActivity.getUpgradeHandler(this.activity) != null && this.activity != null && this.activity.getApplicationContext() != null) {
            // "1".equals(null) is false, so a null hasUpdate counts as no update and stores 0.
            if ((code == ApiClient.OK) && "1".equals(ClockBaseActivity.upgradeInfo.hasUpdate)) {
                this.activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
                ClockBaseActivity.getUpgradeHandler(this.activity).sendEmptyMessage(0);
            } else {
                this.activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
            }
            ClockBaseActivity.isCheckingUpdate = false;
            return;
        }
    }

    private void run(JuMeiBaseActivity activity) {
        activity.requestParams.put("path", "account/check_for_update.json");
        activity.requestParams.put("fromapp", "jmclock");
        // Set on the activity before the request; it stays true if the handler or context is
        // missing afterwards.
        activity.isCheckingUpdate = true;

        int status = ApiClient.request(activity, "account/check_for_update.json", activity.requestParams,
                activity.updateInfo);
        if (activity.getHandler(activity) != null) {
            if (activity.context != null && activity.context.getApplicationContext() != null) {

                // Only status 1 with hasUpdate "1" records an update. Every other result stores
                // 0, so a failed check clears any earlier flag.
                if (status == ApiClient.OK) {
                    if (activity.updateInfo.hasUpdate != null && !"".equals(activity.updateInfo.hasUpdate)
                            && "1".equals(activity.updateInfo.hasUpdate)) {
                        activity.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                                .putInt("KEY_HAS_UPDATE", 1).commit();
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
