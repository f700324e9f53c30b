/*
 * Edits one alarm on a preference screen and saves it through AlarmHelper. The alarm is either new
 * or loaded by id. onCreate reads the "alarm_id" extra, where -1 means a new alarm, and resolves
 * the alarm. It then binds the preferences and copies the alarm into them with showAlarm. Hour and
 * minute stay in fields until the time picker changes them, while the label and repeat days are
 * read back from their preferences when persistAlarm builds the alarm to store. Static helpers
 * expose the private state and actions to code that holds an instance of the activity.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TimePicker;

import com.jm.android.jumeiclock.R;

import unnamed.AlarmHelper;
import unnamed.AlarmPreferenceChangeListener;
import unnamed.AlarmWakeClickListener;
import unnamed.AlarmSettingClickListener;
import unnamed.AlarmSettingUpdateTask;
import unnamed.AlarmDeleteDialogListener;

public class AlarmSettingActivity extends PreferenceActivity implements TimePickerDialog.OnTimeSetListener,
        Preference.OnPreferenceChangeListener {

    /**
     * Created when the class loads, so it posts to that thread's looper; every instance of the
     * activity shares it.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * -1 marks an alarm that is not stored yet; persistAlarm replaces it once addAlarm has run.
     */
    private int alarmId;
    private Alarm alarm;

    private EditTextPreference labelPreference;
    private Preference timePreference;
    private RepeatPreference repeatPreference;

    private boolean timeSetPending;
    /**
     * The time chosen on screen; persistAlarm reads these fields, not the time preference.
     */
    private int hour;
    private int minute;

    /**
     * 初始化设置界面的时间，重复周期，标签，这三个变量。
     */
    private void showAlarm(Alarm alarm) {
        this.alarmId = alarm.id;

        this.labelPreference.setText(alarm.label);
        this.labelPreference.setSummary(alarm.label);

        this.hour = alarm.hour;
        this.minute = alarm.minutes;

        // Repeat days are applied before the summary is built because updateTimeSummary reads them
        // back from repeatPreference.
        this.repeatPreference.applyRepeat(alarm.daysOfWeek);
        updateTimeSummary();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_settings);
        addPreferencesFromResource(R.xml.alarm_settings);

        // -1 is the default when the intent carries no id, and it selects a new, empty alarm.
        this.alarmId = getIntent().getIntExtra("alarm_id", -1);
        Alarm alarm;
        if (this.alarmId == -1) {
            alarm = new Alarm();
        } else {
            alarm = AlarmHelper.getAlarm(getContentResolver(), alarmId);
            // An id that no longer resolves to a stored alarm closes the screen before any
            // preference is bound.
            if (alarm == null) {
                finish();
                return;
            }
        }
        this.alarm = alarm;
        // Must run before showAlarm, which writes into the preferences looked up here.
        bindPreferences();

        showAlarm(this.alarm);
    }

    /**
     * 界面初始设置，findViewById等操作
     */
    private void bindPreferences() {
        this.labelPreference = (EditTextPreference) findPreference("label");
        this.labelPreference.setOnPreferenceChangeListener(new AlarmPreferenceChangeListener(this));

        final Button cancelButton = (Button) findViewById(R.id.button_ok);
        cancelButton.setOnClickListener(new AlarmWakeClickListener(this));

        // 唤醒按钮
        final Button testButton = (Button) findViewById(R.id.test_alarm_button);
        if (alarmId == -1) { // do not start test if it is not once exists.
            testButton.setEnabled(false);
        } else {
            testButton.setOnClickListener(new AlarmSettingClickListener(this));
        }

        this.timePreference = findPreference("time");
        this.repeatPreference = (RepeatPreference) findPreference("setRepeat");
        this.repeatPreference.setOnPreferenceChangeListener(this);
    }

    /**
     * 显示时间选择对话框
     */
    private void showTimePicker() {
        // Opens at the current hour and minute and follows the system's 24-hour setting; the
        // chosen time comes back through onTimeSet.
        new TimePickerDialog(this, this, this.hour, this.minute, DateFormat
                .is24HourFormat(this)).show();
    }

    public void onBackPressed() {
        finish();
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.timeSetPending = false;
        this.hour = hourOfDay;
        this.minute = minute;
        // Only the summary changes here; nothing is stored until persistAlarm runs.
        updateTimeSummary();
    }

    /**
     * 点击时间设置项时显示时间选择对话框
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == timePreference) {
            showTimePicker();
        }

        // Default handling still runs for every preference, including after the picker has been
        // opened.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * 重复设置改变后，投递更新任务
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Posting runs the task after this callback returns true, which lets the preference accept
        // the new value first.
        mainHandler.post(new AlarmSettingUpdateTask(this));
        return true;
    }

    public static EditTextPreference getLabelPreference(AlarmSettingActivity activity) {
        return activity.labelPreference;
    }

    /**
     * 更新时间显示
     */
    private void updateTimeSummary() {
        // The summary combines the time with the current repeat days, so it needs refreshing after
        // either one changes.
        this.timePreference.setSummary(AlarmHelper.formatTime(this, this.hour, this.minute, this.repeatPreference
                .getRepeatDays()));
    }

    public static long persistAlarmFor(AlarmSettingActivity activity) {
        return activity.persistAlarm();
    }

    public static void showConfirmDialogFor(AlarmSettingActivity activity) {
        activity.showConfirmDialog();
    }

    private long saveAlarm() {
        return persistAlarm();
    }

    public static long saveAlarmFor(AlarmSettingActivity activity) {
        return activity.saveAlarm();
    }

    public static int getAlarmId(AlarmSettingActivity activity) {
        return activity.alarmId;
    }

    /**
     * 把设置保存到数据库，并且应用于闹钟
     */
    private long persistAlarm() {
        // Builds a fresh Alarm from what the screen holds. It is always enabled, vibration is off,
        // and RingtoneManager.TYPE_ALARM picks the default alarm sound.
        final Alarm alarm = new Alarm();
        // An id of -1 goes through addAlarm and any other id through setAlarm; the returned long
        // is whatever AlarmHelper returns.
        alarm.id = this.alarmId;
        alarm.enabled = true;
        alarm.hour = this.hour;
        alarm.minutes = this.minute;
        alarm.daysOfWeek = this.repeatPreference.getRepeatDays();
        alarm.vibrate = false;
        alarm.label = this.labelPreference.getText();
        alarm.alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);

        final long timeDifference;
        if (alarm.id == -1) {
            timeDifference = AlarmHelper.addAlarm(this, alarm);
            // Copies the id that addAlarm leaves on the object; once it is no longer -1, a later
            // save on this screen goes through setAlarm instead.
            this.alarmId = alarm.id;
        } else {
            timeDifference = AlarmHelper.setAlarm(this, alarm);
        }
        return timeDifference;
    }

    private void showConfirmDialog() {
        // OK hands over to AlarmDeleteDialogListener. Cancel has no listener and only closes the
        // dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.confirm_dialog_title))
        .setMessage(getString(R.string.confirm_dialog_content)).setPositiveButton(android.R.string.ok,
                new   AlarmDeleteDialogListener(this)).setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}
