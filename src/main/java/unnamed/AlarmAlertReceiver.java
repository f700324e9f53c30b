/*
 * Routes alarm broadcasts to the alert activity. The snooze action snoozes and the dismiss action
 * dismisses with false. Any other action dismisses with true, but only when its alarm extra
 * matches the alarm being shown.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeiclock.alarm.Alarm;
import com.jm.android.jumeiclock.alarm.AlarmAlertActivity;

// 触发闹铃信号时 send 的 broadcast 由此接收
public class AlarmAlertReceiver extends BroadcastReceiver {

	final AlarmAlertActivity activity;

	public AlarmAlertReceiver(AlarmAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.jumeiclock.alarm.ALARM_SNOOZE")) {
			AlarmAlertActivity.snooze(activity);
		}
		else if (action.equals("com.jumeiclock.alarm.ALARM_DISMISS")) {
			AlarmAlertActivity.dismiss(activity, false);
		}
		else {
			// 其他 broadcast: 只有携带的闹铃与当前闹铃相同时才结束提醒
			Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
			// Matching by id keeps a broadcast for another alarm from closing this alert; a
			// missing extra is ignored.
			if ((alarm != null) && (activity.alarm.id == alarm.id)) {
				AlarmAlertActivity.dismiss(activity, true);
			}
		}
	}
}
