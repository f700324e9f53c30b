/*
 * Turns any message posted to it into a snooze of the alert activity, ignoring what the message
 * contains.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.alarm.AlarmAlertActivity;

public class AlarmAlertHandler extends Handler {

	final AlarmAlertActivity activity;

	public AlarmAlertHandler(AlarmAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped once the activity is finishing, so a delayed message cannot snooze after it
		// closes.
		if (!activity.isFinishing()) {
			AlarmAlertActivity.snooze(activity);
		}
	}
}
