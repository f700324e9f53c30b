/*
 * Full-screen ringing screen for the Alarm in the intent: it shows the selected god's lock-screen
 * picture and the label, then waits for snooze, wake-up or a broadcast. Snooze stores a new time
 * five minutes ahead and stops AlarmKlaxonService. Dismiss stops the service only when the service
 * has not already ended the ring itself. Both close the screen.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;

import unnamed.AlarmAlertHandler;
import unnamed.AlarmAlertReceiver;
import unnamed.AlarmHelper;
import unnamed.BitmapCache;
import unnamed.DbFacade;
import unnamed.GodInfo;
import unnamed.SnoozeClickListener;
import unnamed.WakeUpClickListener;

/**
 * 闹铃响起的全屏界面: 男神锁屏图, 小睡5分钟 / 起床.
 */
public class AlarmAlertActivity extends Activity {
	/**
	 * 5 * 60 * 1000 = 300000 ms, used both for the snooze time and for the unattended delay below.
	 */
	private static final long SNOOZE_TIME = 5 * 60 * 1000;

	public Alarm alarm;
	private final BroadcastReceiver receiver = new AlarmAlertReceiver(this);
	private final Handler handler = new AlarmAlertHandler(this);

	public static void snooze(AlarmAlertActivity activity) {
		// The snooze time is absolute: pressed at time t, the alarm is stored to ring at t +
		// 300000 ms.
		AlarmHelper.saveSnooze(activity, activity.alarm.id, System.currentTimeMillis() + SNOOZE_TIME);
		activity.stopService(new Intent(activity, AlarmKlaxonService.class));
		activity.finish();
	}

	/** killed: 铃声已被服务结束 (超时或来电), 否则由用户关闭并停止铃声 */
	public static void dismiss(AlarmAlertActivity activity, boolean killed) {
		if (!killed) {
			activity.stopService(new Intent(activity, AlarmKlaxonService.class));
		}
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarm = getIntent().getParcelableExtra(AlarmHelper.ALARM_EXTRA);
		// Lets the screen appear over the lock screen, wakes the display and keeps it on while
		// ringing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alarm_alert);
		GodInfo god = DbFacade.getSelectedGod(this);
		if (god != null) {
			((ImageView) findViewById(R.id.alert_god_img)).setImageBitmap(BitmapCache.loadFromSdcard(god.lockScreenPicPath));
		}
		((TextView) findViewById(R.id.alert_label)).setText(alarm.label);
		findViewById(R.id.alert_snooze).setOnClickListener(new SnoozeClickListener(this));
		findViewById(R.id.alert_wake_up).setOnClickListener(new WakeUpClickListener(this));
		IntentFilter filter = new IntentFilter("com.jumeiclock.alarm.ALARM_SNOOZE");
		filter.addAction("com.jumeiclock.alarm.ALARM_DISMISS");
		filter.addAction(AlarmKlaxonService.ALARM_KILLED);
		// Not exported, so only broadcasts from this app reach it; AlarmKlaxonService's kill
		// broadcast is addressed to this package.
		registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		// 无人理会时自动小睡
		handler.sendEmptyMessageDelayed(0, SNOOZE_TIME);
	}

	@Override
	protected void onDestroy() {
		// Removing message 0 keeps the delayed message from reaching a destroyed activity.
		handler.removeMessages(0);
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
