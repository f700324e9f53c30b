/*
 * Walks a new user through creating a repeating alarm from the ranking page, finding it in the
 * list, editing it and deleting it. Helpers shared with the other tests read the AlarmManager
 * shadow (armed), compute the expected trigger time (next), query the alarm provider (stored) and
 * navigate the list (openList, listRow, edit). The tall screen qualifier lets every list row be
 * laid out as a ListView child at once, which the getChildAt lookups depend on. Each step idles or
 * waits before asserting so that dialog and list work has finished.
 */
package com.jm.android.jumeiclock.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A new user sets an alarm (ranking, "选他"), finds it in the list, edits and deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AlarmSettingsTest extends AppRun {

    /** What the app has armed on AlarmManager (null when nothing). */
    static ShadowAlarmManager.ScheduledAlarm armed() {
        // peekNextScheduledAlarm returns the soonest pending alarm, so it shows what the last save
        // or delete left scheduled.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).peekNextScheduledAlarm();
    }

    /** The first hour:minute after now on one of the Calendar week days (all days when none given). */
    static long next(int hour, int minute, Integer... weekDays) {
        // Uses the default time zone and the current clock, the same inputs the app's own
        // scheduling sees during the test.
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // && binds tighter than ||, so the loop steps a day at a time while the time is not after
        // now or, when days are given, the weekday is not listed. For example, on a Wednesday at
        // 08:00 with weekdays given, today's 7:30 has passed, so it moves to Thursday 7:30. Days
        // must be Calendar.DAY_OF_WEEK values, or the loop never ends.
        while (c.getTimeInMillis() <= now || weekDays.length > 0 && !java.util.Arrays.asList(weekDays).contains(c.get(Calendar.DAY_OF_WEEK))) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    static Cursor stored() {
        // Returns every alarm row; the caller owns the cursor and closes it, as the
        // try-with-resources blocks here do.
        return RuntimeEnvironment.getApplication().getContentResolver().query(Alarm.CONTENT_URI, null, null, null, null);
    }

    /** From the wake-up page the app opened: its alarm list. */
    static AlarmListActivity openList(Intent wakeUpPage) {
        // Goes through the wake-up page's alarm icon, the same route a user takes.
        GodWakeYouUpActivity home = launch(wakeUpPage);
        home.findViewById(R.id.gwpActibar_alarm_img).performClick();
        return launch(nextStarted());
    }

    static View listRow(AlarmListActivity list, int i) {
        ListView rows = list.findViewById(R.id.alarms_list);
        // Rows are filled after the adapter loads, so this waits until child i exists before
        // returning it.
        runUntil(() -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    /** Taps the label side of a row: the settings page of that alarm. */
    static AlarmSettingsActivity edit(AlarmListActivity list, int i) {
        ListView rows = list.findViewById(R.id.alarms_list);
        // Clicks with the row's own view and id, matching the arguments a real tap passes to the
        // item click listener.
        rows.performItemClick(listRow(list, i), i, rows.getItemIdAtPosition(i));
        Intent intent = nextStarted();
        // The settings page must be told which alarm to edit: the alarm_id extra has to equal the
        // row id.
        assertEquals(rows.getItemIdAtPosition(i), intent.getIntExtra("alarm_id", -1));
        return launch(intent);
    }

    @Test
    public void newWeekdayAlarmIsStoredListedArmedThenEditedAndDeleted() {
        GodRankingActivity ranking = GodRankingTest.openRanking();
        // No alarm exists yet, so choosing the first god leads to the alarm settings page.
        GodRankingTest.row(ranking, 0).findViewById(R.id.btn_selected).performClick();
        AlarmSettingsActivity page = launch(nextStarted());
        // A new alarm has nothing to delete, so the delete control is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.delete_alarm).getVisibility());
        ((WheelView) page.findViewById(R.id.hour)).setCurrentItem(7);
        ((WheelView) page.findViewById(R.id.minutes)).setCurrentItem(30);
        page.findViewById(R.id.setting_repeat).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        ListView days = repeat.findViewById(R.id.list_items);
        for (int i = 0; i < 6; i++) days.performItemClick(null, i, i); // 周一..周六
        // Items 0 to 5 toggle Monday to Saturday on, and tapping 5 again turns Saturday off,
        // leaving bits 0 to 4, which is 0x1f.
        days.performItemClick(null, 5, 5); // 周六又取消
        repeat.findViewById(R.id.confirm).performClick();
        // A Monday-to-Friday set is summarised as "工作日".
        assertEquals("工作日", ((TextView) page.findViewById(R.id.set_repeat)).getText().toString());
        ((EditText) page.findViewById(R.id.alarm_label_edit)).setText("上班");
        page.findViewById(R.id.button_ok).performClick();
        assertTrue(ShadowToast.showedToast("闹钟设置成功"));
        // The empty-label toast must not appear while a label is filled in.
        assertFalse(ShadowToast.showedToast("您还没有输入呢^0^"));
        assertTrue(page.isFinishing());
        Intent home = nextStarted();
        assertEquals(GodWakeYouUpActivity.class.getName(), home.getComponent().getClassName());

        Integer[] weekdays = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY};
        assertEquals(next(7, 30, weekdays), armed().triggerAtTime);
        try (Cursor c = stored()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            Alarm alarm = new Alarm(c);
            assertEquals("7:30 0x1f 上班 true", alarm.hour + ":" + alarm.minutes + " 0x" + Integer.toHexString(alarm.daysOfWeek.getDays())
                    + " " + alarm.label + " " + alarm.enabled);
        }
        AlarmListActivity list = openList(home);
        View row = listRow(list, 0);
        // The pattern accepts the hour with or without a leading zero, so either time format
        // passes.
        assertTrue(((TextView) row.findViewById(R.id.timeDisplay)).getText().toString().matches("0?7:30"));
        assertEquals("上班", ((TextView) row.findViewById(R.id.label)).getText().toString());

        // 改成 8 点并清空备注: 提示未输入, 仍照常保存; 定时随之移动, 重复不变
        AlarmSettingsActivity editing = edit(list, 0);
        // The edit page starts from the stored values, not from defaults.
        assertEquals(7, ((WheelView) editing.findViewById(R.id.hour)).getCurrentItem());
        assertEquals("上班", ((EditText) editing.findViewById(R.id.alarm_label_edit)).getText().toString());
        ((WheelView) editing.findViewById(R.id.hour)).setCurrentItem(8);
        ((EditText) editing.findViewById(R.id.alarm_label_edit)).setText("");
        editing.findViewById(R.id.button_ok).performClick();
        assertTrue(ShadowToast.showedToast("您还没有输入呢^0^"));
        // The trigger moves to the next weekday 8:30, which shows the repeat set was kept across
        // the edit.
        assertEquals(next(8, 30, weekdays), armed().triggerAtTime);
        try (Cursor c = stored()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("", new Alarm(c).label);
        }

        // 删除先问, 取消不删; 确定后删掉并取消定时
        AlarmSettingsActivity deleting = edit(openList(nextStarted()), 0);
        deleting.findViewById(R.id.delete_alarm).performClick();
        // Cancelling the confirmation must leave the row in place; the looper is idled so any
        // posted delete would already have run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor c = stored()) {
            assertEquals(1, c.getCount());
        }
        deleting.findViewById(R.id.delete_alarm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleting.isFinishing());
        try (Cursor c = stored()) {
            assertEquals(0, c.getCount());
        }
        // Deleting also cancels the schedule, so nothing is left on the AlarmManager.
        assertNull(armed());
    }
}
