/*
 * Checks AlarmListActivity, reached from the ranking page's select button. The test saves two
 * alarms through AlarmHelper and uses AlarmSettingsTest's helpers: listRow reads a row, armed
 * gives the one system alarm the app has set, and next gives the next time a clock time falls due.
 * It then taps rows to switch alarms off and on, and checks after each tap that the armed alarm
 * follows the earliest enabled one.
 */
package com.jm.android.jumeiclock.alarm;

import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.armed;
import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.listRow;
import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AlarmHelper;
import unnamed.DaysOfWeek;

/** The alarm list, opened from the wake-up page: rows, on/off taps, "+", close, the god button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AlarmListTest extends AppRun {

    /**
     * days is a bit mask for DaysOfWeek: 0x7f sets the low seven bits, and 0 sets none.
     */
    private static Alarm alarm(int hour, int minutes, int days, String label) {
        Alarm a = new Alarm();
        a.enabled = true;
        a.hour = hour;
        a.minutes = minutes;
        a.daysOfWeek = new DaysOfWeek(days);
        a.label = label;
        return a;
    }

    @Test
    public void listShowsAlarmsAndItsTapsSwitchThemAndOpenPages() {
        GodRankingActivity ranking = GodRankingTest.openRanking();
        Alarm run = alarm(6, 45, 0x7f, "晨跑"), work = alarm(7, 30, 0, "");
        // work goes in before run, yet run (6:45) shows in the first row, so rows are ordered by
        // time, not by insertion.
        AlarmHelper.addAlarm(ranking, work);
        AlarmHelper.addAlarm(ranking, run);
        GodRankingTest.row(ranking, 0).findViewById(R.id.btn_selected).performClick();
        AlarmListActivity list = AlarmSettingsTest.openList(nextStarted());

        View first = listRow(list, 0), second = listRow(list, 1);
        // "0?6:45" accepts both 6:45 and 06:45, whichever clock format is in use.
        assertTrue(((TextView) first.findViewById(R.id.timeDisplay)).getText().toString().matches("0?6:45"));
        assertEquals("晨跑", ((TextView) first.findViewById(R.id.label)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.timeDisplay)).getText().toString().matches("0?7:30"));
        // An empty label hides the label view.
        assertEquals(View.GONE, second.findViewById(R.id.label).getVisibility());
        assertTrue(((CheckBox) first.findViewById(R.id.onoff)).isChecked());
        // Both alarms are enabled, so the armed time is whichever of 6:45 and 7:30 comes next.
        assertEquals(Math.min(next(6, 45), next(7, 30)), armed().triggerAtTime);

        // 关掉两个: 不再定时; 再开 6:45 的: 重新定时
        first.findViewById(R.id.clock_layout).performClick();
        assertFalse(((CheckBox) first.findViewById(R.id.onoff)).isChecked());
        assertFalse(AlarmHelper.getAlarm(list.getContentResolver(), run.id).enabled);
        assertEquals(next(7, 30), armed().triggerAtTime);
        second.findViewById(R.id.clock_layout).performClick();
        // With both alarms off, nothing is armed.
        assertNull(armed());
        // The row is looked up again, because the list may have rebuilt its views.
        listRow(list, 0).findViewById(R.id.clock_layout).performClick();
        assertTrue(AlarmHelper.getAlarm(list.getContentResolver(), run.id).enabled);
        assertEquals(next(6, 45), armed().triggerAtTime);

        list.findViewById(R.id.add_alarm).performClick();
        Intent add = nextStarted();
        assertEquals(AlarmSettingsActivity.class.getName(), add.getComponent().getClassName());
        // No alarm_id extra means the settings page opens for a new alarm.
        assertFalse(add.hasExtra("alarm_id"));
        list.findViewById(R.id.god_ranking).performClick();
        assertEquals(GodRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(list.isFinishing());
        // Reopened from the wake-up page, to check the close button.
        AlarmListActivity again = AlarmSettingsTest.openList(new Intent(list, GodWakeYouUpActivity.class));
        again.findViewById(R.id.close).performClick();
        assertTrue(again.isFinishing());
    }
}
