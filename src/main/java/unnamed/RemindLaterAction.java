/*
 * Postpones the upgrade prompt. It stores a remind-later flag and the current time in milliseconds
 * in the private user preferences, then clears the shared dialogShown flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeiclock.UpgradeCheckService;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

import java.util.Calendar;

public class RemindLaterAction implements ActionCallback {
    final ClockBaseActivity activity;

    public RemindLaterAction(ClockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        SharedPreferences preferences = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Each edit is committed synchronously before the next one starts.
        preferences.edit().putString("RemindUpgradeAfterANDROID V1.0", "true").commit();
        preferences.edit().putLong("RemindUpgradeTimeANDROID V1.0", Calendar.getInstance().getTime().getTime()).commit();
        // As the service's "later": a later check may show the dialog again.
        UpgradeCheckService.dialogShown = false;
    }
}
