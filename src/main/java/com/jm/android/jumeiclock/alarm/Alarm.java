/*
 * One alarm row, readable from a Cursor over the alarms table or from a Parcel, and writable to a
 * Parcel for intents. Boolean columns are stored as integers where only 1 means true, and the days
 * are held as a DaysOfWeek built from one integer.
 */
package com.jm.android.jumeiclock.alarm;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AlarmCreator;
import unnamed.DaysOfWeek;

/**
 * 闹钟数据: AlarmProvider 表中的一行. id 为 -1 表示尚未保存.
 */
public class Alarm implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AlarmCreator();
	public static final Uri CONTENT_URI = Uri.parse("content://com.jm.android.jumeiclock.alarm/alarm");
	// 列名, 与 AlarmProvider 建表语句一致
	public static final String ID = "_id", HOUR = "hour", MINUTES = "minutes", DAYS = "daysofweek",
			ENABLED = "enabled", VIBRATE = "vibrate", LABEL = "message", ALERT = "alert";

	public int id = -1;
	public boolean enabled;
	public int hour;
	public int minutes;
	public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
	/** 下次响铃的时间 (毫秒), 由 AlarmHelper 计算, 不存库 */
	public long time;
	public boolean vibrate;
	public String label;
	public Uri alert;

	public Alarm() {
	}

	/**
	 * Reads by column name, so the projection must include all eight columns or
	 * getColumnIndexOrThrow throws; time is not a column and stays 0.
	 */
	public Alarm(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow(ID));
		enabled = c.getInt(c.getColumnIndexOrThrow(ENABLED)) == 1;
		hour = c.getInt(c.getColumnIndexOrThrow(HOUR));
		minutes = c.getInt(c.getColumnIndexOrThrow(MINUTES));
		daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow(DAYS)));
		vibrate = c.getInt(c.getColumnIndexOrThrow(VIBRATE)) == 1;
		label = c.getString(c.getColumnIndexOrThrow(LABEL));
		String uri = c.getString(c.getColumnIndexOrThrow(ALERT));
		// A null alert column stays null instead of being parsed into a Uri.
		alert = uri == null ? null : Uri.parse(uri);
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one side alone
	 * scrambles every later field.
	 */
	public Alarm(Parcel p) {
		id = p.readInt();
		enabled = p.readInt() == 1;
		hour = p.readInt();
		minutes = p.readInt();
		daysOfWeek = new DaysOfWeek(p.readInt());
		time = p.readLong();
		vibrate = p.readInt() == 1;
		label = p.readString();
		alert = (Uri) p.readParcelable(null);
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(id);
		p.writeInt(enabled ? 1 : 0);
		p.writeInt(hour);
		p.writeInt(minutes);
		p.writeInt(daysOfWeek.getDays());
		p.writeLong(time);
		p.writeInt(vibrate ? 1 : 0);
		p.writeString(label);
		p.writeParcelable(alert, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
