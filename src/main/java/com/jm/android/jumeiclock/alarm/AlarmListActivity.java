/*
 * Lists all alarms from AlarmProvider through AlarmListAdapter over one cursor held for the
 * activity's life. An item click opens AlarmSettingsActivity for that row, and the buttons add an
 * alarm, close the screen or open the ranking.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

import unnamed.AddAlarmClickListener;
import unnamed.AlarmListAdapter;
import unnamed.CloseClickListener;
import unnamed.EventReporter;
import unnamed.GodRankingClickListener;

/**
 * 闹钟列表页: 点时间与开关切换开关, 点备注一侧编辑该闹钟.
 */
public class AlarmListActivity extends ClockBaseActivity implements AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private Cursor cursor;

	public static LayoutInflater getInflater(AlarmListActivity activity) {
		return activity.inflater;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_list);
		inflater = getLayoutInflater();
		// No sort order is given, so the provider's default "hour, minutes" applies; the cursor
		// carries the provider's notification URI.
		cursor = getContentResolver().query(Alarm.CONTENT_URI, null, null, null, null);
		ListView list = (ListView) findViewById(R.id.alarms_list);
		list.setAdapter(new AlarmListAdapter(this, this, cursor));
		list.setOnItemClickListener(this);
		findViewById(R.id.add_alarm).setOnClickListener(new AddAlarmClickListener(this));
		findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.god_ranking).setOnClickListener(new GodRankingClickListener(this));
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟列表页面PV");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list row id is narrowed to int and sent as alarm_id.
		startActivity(new Intent(this, AlarmSettingsActivity.class).putExtra("alarm_id", (int) id));
	}

	@Override
	protected void onDestroy() {
		// The cursor opened in onCreate is closed only here, so it stays valid as long as the list
		// is shown.
		cursor.close();
		super.onDestroy();
	}
}
