/*
 * Drives the preference-based alarm editor through Robolectric, starting it directly by intent
 * rather than from another screen. The tap and ok helpers open a preference's dialog and confirm
 * it, and they idle the main looper after each click so the posted dialog and click work has run
 * before the test reads results. The single test fills in time, repeat days and label, saves, and
 * checks the provider row and the AlarmManager trigger. It then reopens the same alarm by id,
 * checks the summaries, and removes it through the test button.
 */
package com.jm.android.jumeiclock.alarm;

import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.armed;
import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.ListView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.AlarmHelper;

/** The preference alarm editor (no screen of the app opens it; started as the system would). */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingTest extends AppRun {

    /** Taps the preference row with this key; returns the dialog it opens. */
    private static AlertDialog tap(AlarmSettingActivity page, String key) {
        // Scans adapter rows by identity with the Preference object, so the key must exist; if
        // nothing matches, no click happens and the latest dialog from an earlier step is
        // returned.
        ListView rows = page.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == page.findPreference(key)) rows.performItemClick(null, i, i);
        }
        // Idling lets the click's posted work show the dialog before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        // The positive button's handler may post work, so the looper is idled before the caller
        // checks stored values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorStoresAndArmsWhatItShowsAndTestButtonAsksThenRemoves() {
        AlarmSettingActivity page = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        // With no alarm_id extra the editor holds a new, unsaved alarm, and the test button starts
        // disabled.
        assertFalse(page.findViewById(R.id.test_alarm_button).isEnabled());
        TimePickerDialog time = (TimePickerDialog) tap(page, "time");
        time.updateTime(6, 15);
        ok(time);
        AlertDialog cancelled = tap(page, "setRepeat");
        cancelled.getListView().performItemClick(null, 0, 0); // 周一, then cancelled: not kept
        // Cancelling must drop the Monday tick; the 0x60 check below proves it, since Monday would
        // add bit 0.
        cancelled.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog repeat = tap(page, "setRepeat");
        repeat.getListView().performItemClick(null, 5, 5); // 周六
        repeat.getListView().performItemClick(null, 6, 6); // 周日
        ok(repeat);
        AlertDialog label = tap(page, "label");
        ((EditTextPreference) page.findPreference("label")).getEditText().setText("周末");
        ok(label);
        // Saving starts the wake-up page and finishes the editor.
        page.findViewById(R.id.button_ok).performClick();
        assertEquals(GodWakeYouUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());

        Alarm stored = AlarmHelper.getNextAlarm(page.getContentResolver());
        // Saturday and Sunday are list items 5 and 6, which map to bits 5 and 6: 0x20 + 0x40 =
        // 0x60.
        assertEquals("6:15 0x60 周末", stored.hour + ":" + stored.minutes + " 0x" + Integer.toHexString(stored.daysOfWeek.getDays()) + " " + stored.label);
        // The armed trigger must be the next 6:15 that falls on a weekend day, as computed by
        // next.
        assertEquals(next(6, 15, Calendar.SATURDAY, Calendar.SUNDAY), armed().triggerAtTime);

        AlarmSettingActivity shown = Robolectric.buildActivity(AlarmSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class).putExtra("alarm_id", stored.id)).setup().get();
        assertEquals("周末", shown.findPreference("label").getSummary().toString());
        // The repeat summary for a Saturday plus Sunday set reads "周末", the same text the label
        // was given.
        assertEquals("周末", shown.findPreference("setRepeat").getSummary().toString());
        shown.findViewById(R.id.test_alarm_button).performClick();
        // The test button asks for confirmation first; confirming deletes the alarm and cancels
        // its schedule.
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(shown.isFinishing());
        assertNull(AlarmHelper.getAlarm(shown.getContentResolver(), stored.id));
        assertNull(armed());
    }
}
