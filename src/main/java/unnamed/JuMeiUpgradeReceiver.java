/*
 * Receives broadcasts and, for the upgrade action only, logs the action and hands the activity
 * given at construction to JuMeiBaseActivity.onNeedUpgrade.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeiclock.JuMeiBaseActivity;

/**
 * Holds a strong reference to the activity it was built with, for as long as the receiver lives.
 */
public class JuMeiUpgradeReceiver extends BroadcastReceiver {
    /**
     * Final and set once, so upgrades are always reported against this activity, whatever context
     * onReceive is given.
     */
    final JuMeiBaseActivity activity;

    public JuMeiUpgradeReceiver(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored. Only the upgrade action reaches onNeedUpgrade, which gets
        // the held activity.
        if ("com.jm.android.jumei.action.needupgrade".equals(intent.getAction())) {
            // The log tag names the activity class, not this receiver.
            Logger.getInstance().log("JuMeiBaseActivity", "action = " + intent.getAction());
            JuMeiBaseActivity.onNeedUpgrade(activity);
        }
    }
}
