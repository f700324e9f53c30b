/*
 * Reads and writes alarms through the provider at Alarm.CONTENT_URI. Every change (add, update,
 * enable, delete, snooze) ends in setNextAlert. setNextAlert recomputes the earliest ring time
 * from the enabled rows and the "alarm_snooze" preferences, then replaces or cancels the single
 * PendingIntent. calculateAlarm derives each ring time from hour, minute and the days rule. Only
 * one snooze id and time are stored, so a newer snooze overwrites the older one.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;

import com.jm.android.jumeiclock.alarm.Alarm;
import com.jm.android.jumeiclock.alarm.AlarmReceiver;

import java.util.Calendar;

/**
 * 闹钟的读写 (经 AlarmProvider) 与 AlarmManager 定时: 始终只为下一个要响的闹钟 (或小睡) 设一个广播.
 */
public class AlarmHelper {
	public static final String ALARM_ALERT_ACTION = "com.jumeiclock.alarm.ALARM_ALERT";
	public static final String ALARM_EXTRA = "intent.extra.alarm";

	/**
	 * Booleans are stored as 1 or 0, and the alert URI as a string, or null when it is unset.
	 */
	private static ContentValues toValues(Alarm alarm) {
		ContentValues v = new ContentValues();
		v.put(Alarm.ENABLED, alarm.enabled ? 1 : 0);
		v.put(Alarm.HOUR, alarm.hour);
		v.put(Alarm.MINUTES, alarm.minutes);
		v.put(Alarm.DAYS, alarm.daysOfWeek.getDays());
		v.put(Alarm.VIBRATE, alarm.vibrate ? 1 : 0);
		v.put(Alarm.LABEL, alarm.label);
		v.put(Alarm.ALERT, alarm.alert == null ? null : alarm.alert.toString());
		return v;
	}

	private static Uri uriOf(int id) {
		return ContentUris.withAppendedId(Alarm.CONTENT_URI, id);
	}

	/** 新增闹钟, 写回 alarm.id, 返回距响铃的毫秒数 */
	public static long addAlarm(Context context, Alarm alarm) {
		Uri uri = context.getContentResolver().insert(Alarm.CONTENT_URI, toValues(alarm));
		// The new row id is parsed from the returned URI and written back before scheduling, so
		// clearSnooze gets the real id.
		alarm.id = (int) ContentUris.parseId(uri);
		return schedule(context, alarm);
	}

	/** 修改闹钟, 返回距响铃的毫秒数 */
	public static long setAlarm(Context context, Alarm alarm) {
		context.getContentResolver().update(uriOf(alarm.id), toValues(alarm), null, null);
		return schedule(context, alarm);
	}

	private static long schedule(Context context, Alarm alarm) {
		// The old snooze for this alarm is dropped before setNextAlert runs, so the new schedule
		// cannot pick it.
		clearSnooze(context, alarm.id);
		setNextAlert(context);
		long now = System.currentTimeMillis();
		// Example: at 07:30, an 07:00 alarm whose days rule adds nothing rings the next day at
		// 07:00, giving 84,600,000 ms.
		return calculateAlarm(alarm.hour, alarm.minutes, alarm.daysOfWeek, now) - now;
	}

	public static void enableAlarm(Context context, int id, boolean enabled) {
		ContentValues v = new ContentValues();
		v.put(Alarm.ENABLED, enabled ? 1 : 0);
		context.getContentResolver().update(uriOf(id), v, null, null);
		// Enabling keeps any saved snooze; disabling drops this alarm's snooze.
		if (!enabled) {
			clearSnooze(context, id);
		}
		setNextAlert(context);
	}

	/** 删除闹钟 (两个确认对话框的确定按钮) */
	public static void deleteAlarm(Context context, int id) {
		// The id -1 means there is no stored alarm, so nothing is deleted or rescheduled.
		if (id == -1) {
			return;
		}
		context.getContentResolver().delete(uriOf(id), null, null);
		clearSnooze(context, id);
		setNextAlert(context);
	}

	public static Alarm getAlarm(ContentResolver resolver, int id) {
		Cursor c = resolver.query(uriOf(id), null, null, null, null);
		try {
			// Returns null when no row has that id; the cursor is closed either way.
			return c.moveToFirst() ? new Alarm(c) : null;
		} finally {
			c.close();
		}
	}

	public static boolean hasEnabledAlarm(ContentResolver resolver) {
		Cursor c = resolver.query(Alarm.CONTENT_URI, null, Alarm.ENABLED + "=?", new String[] { "1" }, null);
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	public static Alarm getNextAlarm(ContentResolver resolver) {
		return nextAlarm(resolver, System.currentTimeMillis());
	}

	// 开启的闹钟中 now 之后最先响的一个, time 为其响铃时间
	private static Alarm nextAlarm(ContentResolver resolver, long now) {
		Alarm next = null;
		Cursor c = resolver.query(Alarm.CONTENT_URI, null, Alarm.ENABLED + "=?", new String[] { "1" }, null);
		try {
			while (c.moveToNext()) {
				Alarm a = new Alarm(c);
				// time is filled in here so callers can read it directly. On a tie the first row
				// read is kept.
				a.time = calculateAlarm(a.hour, a.minutes, a.daysOfWeek, now);
				if (next == null || a.time < next.time) {
					next = a;
				}
			}
		} finally {
			c.close();
		}
		return next;
	}

	// now 之后 (不含当前这一分钟) 第一个符合重复设置的 hour:minute
	private static long calculateAlarm(int hour, int minute, DaysOfWeek days, long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		// The current minute counts as passed. At 08:15, an 08:15 alarm moves to tomorrow, while
		// an 08:16 alarm stays today.
		if (hour < nowHour || (hour == nowHour && minute <= c.get(Calendar.MINUTE))) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The days rule returns how many more days to add; only a positive count is applied.
		int addDays = days.findNextDay(c);
		if (addDays > 0) {
			c.add(Calendar.DAY_OF_YEAR, addDays);
		}
		return c.getTimeInMillis();
	}

	public static void setNextAlert(Context context) {
		setNextAlert(context, System.currentTimeMillis());
	}

	/** 为 after (或现在, 取较晚者) 之后下一个闹钟或小睡设定广播, 没有则取消 */
	public static void setNextAlert(Context context, long after) {
		// Taking the later of after and now means an earlier after never lets a past time count.
		Alarm alarm = nextAlarm(context.getContentResolver(), Math.max(after, System.currentTimeMillis()));
		SharedPreferences sp = context.getSharedPreferences("alarm_snooze", Context.MODE_PRIVATE);
		int snoozeId = sp.getInt("snooze_id", -1);
		long snoozeTime = sp.getLong("snooze_time", 0);
		// The snooze wins when there is no alarm or when it is strictly earlier. If its alarm row
		// no longer exists, it is ignored.
		if (snoozeId != -1 && (alarm == null || snoozeTime < alarm.time)) {
			Alarm snoozed = getAlarm(context.getContentResolver(), snoozeId);
			if (snoozed != null) {
				snoozed.time = snoozeTime;
				alarm = snoozed;
			}
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The same action, class and request code 0 give the same PendingIntent every time, so set
		// replaces the previous one and cancel removes it.
		Intent intent = new Intent(ALARM_ALERT_ACTION).setClass(context, AlarmReceiver.class);
		if (alarm == null) {
			am.cancel(PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			return;
		}
		// FLAG_UPDATE_CURRENT swaps this Alarm extra into the existing PendingIntent.
		intent.putExtra(ALARM_EXTRA, alarm);
		am.set(AlarmManager.RTC_WAKEUP, alarm.time, PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/** 小睡: 该闹钟在 time 再响一次 */
	public static void saveSnooze(Context context, int id, long time) {
		// commit writes synchronously, so setNextAlert reads the new id and time.
		context.getSharedPreferences("alarm_snooze", Context.MODE_PRIVATE).edit().putInt("snooze_id", id)
				.putLong("snooze_time", time).commit();
		setNextAlert(context);
	}

	public static void clearSnooze(Context context, int id) {
		SharedPreferences sp = context.getSharedPreferences("alarm_snooze", Context.MODE_PRIVATE);
		// Clears the snooze only when it belongs to this id, so other alarms' changes leave it
		// alone.
		if (sp.getInt("snooze_id", -1) == id) {
			sp.edit().remove("snooze_id").remove("snooze_time").commit();
		}
	}

	public static boolean is24HourFormat(Context context) {
		return DateFormat.is24HourFormat(context);
	}

	/** 下次响铃的时刻, 按系统 12/24 小时制显示 */
	public static String formatTime(Context context, int hour, int minute, DaysOfWeek days) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(calculateAlarm(hour, minute, days, System.currentTimeMillis()));
		// The pattern "kk" shows hours 01 to 24, so in 24-hour mode midnight shows as 24:00.
		return DateFormat.format(is24HourFormat(context) ? "kk:mm" : "h:mm aa", c).toString();
	}
}
