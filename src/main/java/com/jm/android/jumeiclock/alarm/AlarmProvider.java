/*
 * SQLite-backed provider for the alarms table: URI code 1 is the whole table and code 2 is a
 * single row by id. sel and args turn a single-row URI into an "_id=?" filter. Every write
 * notifies CONTENT_URI and query cursors are registered on it, so open lists are told about
 * changes.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 闹钟存储: content://com.jm.android.jumeiclock.alarm/alarm[/id]
 */
public class AlarmProvider extends ContentProvider {
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("com.jm.android.jumeiclock.alarm", "alarm", 1);
		MATCHER.addURI("com.jm.android.jumeiclock.alarm", "alarm/#", 2);
	}
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "alarms.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY, hour INTEGER, minutes INTEGER, "
						+ "daysofweek INTEGER, enabled INTEGER, vibrate INTEGER, message TEXT, alert TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	// 单条 uri (alarm/#) 只按 id 查找
	private String sel(Uri uri, String selection) {
		// For alarm/7 the caller's selection is dropped and "_id=?" is bound to "7" by args; other
		// URIs, unmatched ones included, keep the caller's selection.
		return MATCHER.match(uri) == 2 ? "_id=?" : selection;
	}

	private String[] args(Uri uri, String[] args) {
		return MATCHER.match(uri) == 2 ? new String[] { uri.getLastPathSegment() } : args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The default order is by hour, then by minutes, earliest first.
		Cursor c = helper.getReadableDatabase().query("alarms", projection, sel(uri, selection), args(uri, args), null, null,
				sortOrder == null ? "hour, minutes" : sortOrder);
		// Registered on the table URI even for single-row queries, so any write notifies them.
		c.setNotificationUri(getContext().getContentResolver(), Alarm.CONTENT_URI);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Any URI inserts into the table; the returned URI ends in the id that insert reports.
		long id = helper.getWritableDatabase().insert("alarms", null, values);
		getContext().getContentResolver().notifyChange(Alarm.CONTENT_URI, null);
		return ContentUris.withAppendedId(Alarm.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = helper.getWritableDatabase().update("alarms", values, sel(uri, selection), args(uri, args));
		getContext().getContentResolver().notifyChange(Alarm.CONTENT_URI, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = helper.getWritableDatabase().delete("alarms", sel(uri, selection), args(uri, args));
		getContext().getContentResolver().notifyChange(Alarm.CONTENT_URI, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		// Only code 1 gives the directory type; every other URI, matched or not, reports the item
		// type.
		return MATCHER.match(uri) == 1 ? "vnd.android.cursor.dir/alarms" : "vnd.android.cursor.item/alarms";
	}
}
