/*
 * Listens for the com.jm.android.jumei.action.needupgrade broadcast and starts the activity's
 * upgrade check when it arrives; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jm.android.jumeiclock.app.ClockBaseActivity;

public class UpgradeReceiver extends BroadcastReceiver {
    final ClockBaseActivity activity;

    public UpgradeReceiver(ClockBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.jm.android.jumei.action.needupgrade".equals(action)) {
            Log.i("MWP-upg", "onReceive,action = " + intent.getAction());
            // The check is started on the stored activity, not on the receiving context.
            ClockBaseActivity.startUpgradeCheck(this.activity);
        }
    }
}
