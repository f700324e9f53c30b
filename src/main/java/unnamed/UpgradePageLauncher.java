/*
 * Opens CheckUpgradeActivity in a new task, passing upgradeInfo.url as the url extra when it is
 * not null; UpgradePageOpener takes the same steps.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.CheckUpgradeActivity;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

public class UpgradePageLauncher implements ActionCallback {
    final ClockBaseActivity activity;

    public UpgradePageLauncher(ClockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent();
        // A null url leaves the extra absent instead of storing null.
        if (ClockBaseActivity.upgradeInfo.url != null) {
            intent.putExtra("url", ClockBaseActivity.upgradeInfo.url);
        }
        intent.setClass(this.activity, CheckUpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
