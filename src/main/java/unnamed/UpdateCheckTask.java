package unnamed;

import com.jm.android.jumeiclock.app.ClockBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheckTask implements Runnable {
    final ClockBaseActivity activity;

    public UpdateCheckTask(ClockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map params = new HashMap();
        params.put("path", "account/check_for_update.json");
        params.put("fromapp", "jmclock");
        ClockBaseActivity.isCheckingUpdate = true;
        // The request fills upgradeInfo in place. Only code 1 together with hasUpdate "1" counts
        // as an update.
        int code = ApiClient.sendRequest(this.activity, "account/check_for_update.json", params, ClockBaseActivity.upgradeInfo);
        if (ClockBaseActivity.getUpgradeHandler(this.activity) != null && this.activity != null && this.activity.getApplicationContext() != null) {
            if ((code == 1) && "1".equals(ClockBaseActivity.upgradeInfo.hasUpdate)) {
                // KEY_HAS_UPDATE holds 1 or 0. commit() writes synchronously before message 0 asks
                // the handler to show the dialog.
                this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 1).commit();
                ClockBaseActivity.getUpgradeHandler(this.activity).sendEmptyMessage(0);
            } else {
                this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 0).commit();
            }
            ClockBaseActivity.isCheckingUpdate = false;
            return;
        }
    }
}
