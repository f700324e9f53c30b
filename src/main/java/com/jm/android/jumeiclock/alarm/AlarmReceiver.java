/*
 * Handles the alarm broadcast: clears the alarm's snooze, schedules the next alert for repeating
 * alarms or disables one-shot ones, then starts the ring service and the alert screen with the
 * same Alarm.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmHelper;

/**
 * 接收 AlarmManager 的闹铃广播: 启动铃声服务和闹铃界面, 单次闹钟随即关闭, 重复闹钟定到下一次.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Alarm alarm = intent.getParcelableExtra(AlarmHelper.ALARM_EXTRA);
		if (alarm == null) {
			return;
		}
		AlarmHelper.clearSnooze(context, alarm.id);
		if (alarm.daysOfWeek.isRepeating()) {
			AlarmHelper.setNextAlert(context, alarm.time);
		} else {
			AlarmHelper.enableAlarm(context, alarm.id, false);
		}
		context.startService(new Intent(context, AlarmKlaxonService.class).putExtra(AlarmHelper.ALARM_EXTRA, alarm));
		// NEW_TASK is needed to start an activity from a receiver's non-activity context.
		context.startActivity(new Intent(context, AlarmAlertActivity.class).putExtra(AlarmHelper.ALARM_EXTRA, alarm)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
