/*
 * Edits one alarm with hour and minute wheels, a label box and a repeat-day dialog, then saves it
 * through AlarmHelper. onCreate stores the screen density in AppConfig and resolves the alarm from
 * the "alarm_id" extra; a new alarm starts at 7:30. It then runs initViews and showAlarm in that
 * order, because initViews creates the views and week list that showAlarm and the dialog use.
 * Repeat days are held twice: tempRepeatBits is a working copy, and only the dialog's confirm
 * button copies it into repeatBits, which saveAlarm stores. Every button goes through the single
 * onClick switch.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DaysOfWeek;
import unnamed.AlarmHelper;
import unnamed.AlarmEntry;
import unnamed.AlarmsDeleteDialogListener;
import unnamed.AlarmsTouchListener;
import unnamed.AlarmsItemClickListener;
import unnamed.ClockItemAdapter;
import unnamed.NumericWheelAdapter;
import unnamed.AppConfig;
import unnamed.EventReporter;
import unnamed.ToastUtil;

/**
 * 修改闹钟
 *
 */
public class AlarmSettingsActivity extends ClockBaseActivity implements
		View.OnClickListener {

	/**
	 * Both wheels use adapters that start at 0, so an item index equals the hour or minute it
	 * shows.
	 */
	private WheelView hourWheel;
	private WheelView minuteWheel;
	/**
	 * -1 means the alarm is new; it hides the delete button and sends saveAlarm through addAlarm.
	 */
	private int alarmId;

	private TextView repeatText;

	private EditText labelEdit;
	private Alarm alarm;
	private Dialog repeatDialog;
	/**
	 * repeatBits is what saveAlarm stores. tempRepeatBits is copied into it only when the repeat
	 * dialog's confirm button is pressed.
	 */
	private DaysOfWeek repeatBits = new DaysOfWeek(127);
	private DaysOfWeek tempRepeatBits = new DaysOfWeek(127);
	/**
	 * Filled in initViews with seven entries, one for each name in weekNames, in the same order as
	 * the alarm's day array.
	 */
	private List weekItems = null;
	private String[] weekNames = new String[] { "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六", "星期日" };

	private EditText inputEdit;

	public static int getAlarmId(AlarmSettingsActivity activity) {
		return activity.alarmId;
	}

	private void showAlarm(Alarm alarm) {
		alarmId = alarm.id;
		this.hourWheel.setCurrentItem(alarm.hour);
		this.minuteWheel.setCurrentItem(alarm.minutes);
		// Both copies start equal, so the dialog opens on the stored days.
		repeatBits.copyFrom(alarm.daysOfWeek);
		tempRepeatBits.copyFrom(alarm.daysOfWeek);
		// The repeat text and label set in initViews are placeholders; these lines replace them
		// with the alarm's values.
		repeatText.setText(repeatBits.describe(this, true));
		labelEdit.setText(alarm.label);
	}

	public static EditText getLabelEdit(AlarmSettingsActivity activity) {
		return activity.labelEdit;
	}

	public static List getWeekItems(AlarmSettingsActivity activity) {
		return activity.weekItems;
	}

	private long saveAlarm() {
		Alarm alarm = new Alarm();
		alarm.id = alarmId;
		alarm.enabled = true;
		// The wheel index is taken directly as the value; for example, item 23 on the hour wheel
		// stores hour 23.
		alarm.hour = hourWheel.getCurrentItem();
		alarm.minutes = minuteWheel.getCurrentItem();
		// The alarm refers to the repeatBits object itself, not to a copy.
		alarm.daysOfWeek = this.repeatBits;
		alarm.vibrate = false;
		alarm.label = labelEdit.getText().toString();
		alarm.alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
		long timeDifference;
		if (alarm.id == -1) {
			timeDifference = AlarmHelper.addAlarm(this, alarm);
			// Copies the id that addAlarm leaves on the object, so that a later save from this
			// screen calls setAlarm when that id is no longer -1.
			alarmId = alarm.id;
		} else {
			timeDifference = AlarmHelper.setAlarm(this, alarm);
		}
		return timeDifference;
	}

	public static DaysOfWeek getTempRepeatBits(AlarmSettingsActivity activity) {
		return activity.tempRepeatBits;
	}

	private void showDeleteConfirm() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.confirm_dialog_title))
				.setMessage(getString(R.string.confirm_dialog_content))
				.setPositiveButton(android.R.string.ok, new AlarmsDeleteDialogListener(this))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.setting_repeat).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);
		TextView deleteButton = (TextView) findViewById(R.id.delete_alarm);
		TextView divider = (TextView) findViewById(R.id.title_divider);
		ViewGroup.LayoutParams params = divider
				.getLayoutParams();
		// AppConfig.density must be set before this runs; onCreate does that before calling
		// initViews.
		float density = AppConfig.density;
		// Sizes scale with density; at a density of 2.0 the divider is 24 pixels wide and the
		// contents area is 796 by 330 pixels.
		params.width = ((int) (12.0F * density));
		divider.setLayoutParams(params);
		LinearLayout contentsLayout = (LinearLayout) findViewById(R.id.single_contents);
		params = contentsLayout.getLayoutParams();

		params.height = ((int) (density * 165.0F));
		params.width = ((int) (density * 398.0F));
		contentsLayout.setLayoutParams(params);
		if (alarmId == -1) {
			// A new alarm has nothing to delete.
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setOnClickListener(this);
		}
		repeatText = ((TextView) findViewById(R.id.set_repeat));
		repeatText.setText("每天");
		labelEdit = ((EditText) findViewById(R.id.alarm_label_edit));
		labelEdit.setText("起床闹铃");
		labelEdit.clearFocus();
		labelEdit.setCursorVisible(false);

		labelEdit.setOnTouchListener(new AlarmsTouchListener(this));

		hourWheel = (WheelView) findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(
				0, 23, "%02d");
		this.hourWheel.setAdapter(hourAdapter);
		this.hourWheel.setCyclic(true);

		minuteWheel = ((WheelView) findViewById(R.id.minutes));
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(
				0, 59, "%02d");
		this.minuteWheel.setAdapter(minuteAdapter);
		this.minuteWheel.setCyclic(true);

		Calendar calendar = Calendar.getInstance();
		// In onCreate, showAlarm later replaces this wheel
		// position with the alarm's time.
		this.hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		this.minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		// The list is built here, before the dialog exists, so the adapter created in
		// showRepeatDialog receives the filled list.
		this.weekItems = new ArrayList();

		// Reads this.alarm, which onCreate must assign before calling initViews.
		boolean[] repeatDays = this.alarm.daysOfWeek.toBooleanArray();

		for (int k = 0; k < 7; k++) {
			AlarmEntry entry = new AlarmEntry();
			entry.setLabel(weekNames[k]);
			// Day k in the alarm's array sets the checked state of the entry named weekNames[k].
			entry.setEnabled(repeatDays[k]);
			this.weekItems.add(entry);
		}
	}

	/**
	 * 检查设置标签的输入框为空
	 */
	private void checkInputNotEmpty() {
		if (this.labelEdit != null) {
			String label = this.labelEdit.getText().toString();
			// Only shows a toast; the caller goes on whether or not the label is empty.
			if ((label == null) || (label.equals(""))) {
				ToastUtil.makeText(this, "您还没有输入呢^0^", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showRepeatDialog() {
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟设置页面-重复点击量");
		// The dialog is built once and reused, so its adapter stays bound to the same weekItems
		// list on every opening.
		if (repeatDialog == null) {
			repeatDialog = new Dialog(this, R.style.Theme_AlarmDialog);
			repeatDialog.setContentView(R.layout.repeat_dialog);
			ListView listView = (ListView) repeatDialog
					.findViewById(R.id.list_items);
			ClockItemAdapter adapter = new ClockItemAdapter(this, this.weekItems);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AlarmsItemClickListener(this,
					adapter));
			repeatDialog.findViewById(R.id.confirm).setOnClickListener(this);
			repeatDialog.findViewById(R.id.cancel).setOnClickListener(this);
		}
		repeatDialog.show();
	}

	public void onBackPressed() {
		finish();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm://重复对话框  确定按钮
			if (repeatDialog != null) {
				repeatDialog.dismiss();
			}
			// Commits the days chosen in the dialog; the repeat text is updated from the same set.
			this.repeatBits.copyFrom(this.tempRepeatBits);
			this.repeatText
					.setText(this.tempRepeatBits.describe(this, true));
			break;
		// Dismisses without copying, so repeatBits and the saved days stay unchanged.
		case R.id.cancel: //重复对话框  取消按钮
			if (repeatDialog != null) {
				repeatDialog.dismiss();
			}
			break;
		case R.id.back: //返回按钮
			finish();
			break;
		case R.id.button_ok: //完成按钮
			EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟设置页面-保存按钮点击量");
			// The alarm is saved before the empty-label check, so an empty label is still stored
			// and only produces a toast.
			saveAlarm();
			checkInputNotEmpty();
			Intent intent = new Intent(this, GodWakeYouUpActivity.class);
			// REORDER_TO_FRONT brings an instance that already exists in the task to the front
			// instead of starting a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			ToastUtil.makeText(this, "闹钟设置成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.delete_alarm: //闹钟设置界面的删除按钮
			showDeleteConfirm();
			EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟设置页面-删除闹钟按钮点击量");
			break;
		case R.id.setting_repeat:
			showRepeatDialog(); //设置界面的重复按钮
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟设置页面PV");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored for initViews, which uses it to size views in pixels.
		AppConfig.density = metrics.density;
		setContentView(R.layout.alarm_setting);
		this.alarmId = getIntent().getIntExtra("alarm_id", -1);
		Alarm alarm;
		if (this.alarmId == -1) {
			alarm = new Alarm();
			// A new alarm defaults to 7:30; showAlarm moves the wheels away from the current time
			// set in initViews.
			alarm.hour = 7;
			alarm.minutes = 30;
		} else {
			alarm = AlarmHelper.getAlarm(getContentResolver(), this.alarmId);
			if (alarm == null) {
				finish();
				return;
			}
		}
		this.alarm = alarm;
		// initViews reads this.alarm and creates the views that showAlarm fills, so this order is
		// required.
		initViews();
		showAlarm(this.alarm);
	}
}
