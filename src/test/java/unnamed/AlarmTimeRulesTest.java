/*
 * Checks scheduling rules through AlarmHelper against Robolectric's AlarmManager shadow. Alarms
 * are built from a Calendar's hour and minute and a DaysOfWeek bitmask, with bit 0 for Monday.
 * addAlarm returns the delay until the ring time, which assertRingsAt brackets between two clock
 * readings. armed() reads the earliest scheduled alarm, so the snooze test can watch whether the
 * snooze or the next alarm wins. Alarms stay in the app's store within a test, so each check
 * disables or deletes what it added.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.jm.android.jumeiclock.alarm.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** Rules the alarms rest on: next ring time (repeat days, this minute already gone), snooze vs next alarm, repeat texts. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Alarm alarm(Calendar at, int days) {
        Alarm a = new Alarm();
        a.enabled = true;
        a.hour = at.get(Calendar.HOUR_OF_DAY);
        a.minutes = at.get(Calendar.MINUTE);
        a.daysOfWeek = new DaysOfWeek(days);
        return a;
    }

    /**
     * Cuts to the whole minute, because alarms keep only hour and minute; the day shift comes
     * after the minute shift. With now at 10:30:45, minute(2, 0) gives 10:32:00.
     */
    private static Calendar minute(int addMinutes, int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, addMinutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, addDays);
        return c;
    }

    /** Adds the alarm and checks the delay addAlarm answers against the expected ring time. */
    private void assertRingsAt(Calendar expected, Alarm alarm) {
        // addAlarm reads the clock itself, so the expected time must fall between before + delay
        // and after + delay.
        long before = System.currentTimeMillis();
        long delay = AlarmHelper.addAlarm(app, alarm);
        long after = System.currentTimeMillis();
        long at = expected.getTimeInMillis();
        assertTrue(alarm.hour + ":" + alarm.minutes + " " + alarm.daysOfWeek.getDays(), at >= before + delay && at <= after + delay);
        // Disabled after the check, so this alarm stays out of the next case.
        AlarmHelper.enableAlarm(app, alarm.id, false);
    }

    private static int bit(Calendar day) {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Adding 5 mod 7 maps Monday (2) to 0,
        // Saturday (7) to 5 and Sunday (1) to 6.
        return 1 << ((day.get(Calendar.DAY_OF_WEEK) + 5) % 7); // 位 0 = 周一
    }

    private ShadowAlarmManager.ScheduledAlarm armed() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void nextRingTimeFollowsRepeatDaysAndSkipsTheCurrentMinute() {
        assertRingsAt(minute(2, 0), alarm(minute(2, 0), 0)); // 稍后: 今天 (或跨过午夜的明天)
        assertRingsAt(minute(0, 1), alarm(minute(0, 0), 0)); // 这一分钟已算过去: 明天
        // 0x7f sets all seven bits, every day, so an alarm at the current minute again rings
        // tomorrow.
        assertRingsAt(minute(0, 1), alarm(minute(0, 0), 0x7f));
        assertRingsAt(minute(0, 7), alarm(minute(0, 0), bit(minute(0, 0)))); // 只重复今天: 下周
        // With only the day three days ahead set, the alarm skips the days in between.
        assertRingsAt(minute(0, 3), alarm(minute(0, 0), bit(minute(0, 3))));
        // Of two set days, 3 and 5 days ahead, the nearer one wins.
        assertRingsAt(minute(0, 3), alarm(minute(0, 0), bit(minute(0, 3)) | bit(minute(0, 5))));
    }

    @Test
    public void snoozeIsArmedOnlyWhenEarlierThanTheNextAlarmAndEndsWithItsAlarm() {
        // The alarm at the current minute counts as passed and rings tomorrow, so the one two
        // hours ahead is the next alarm.
        Alarm tomorrow = alarm(minute(0, 0), 0), later = alarm(minute(120, 0), 0);
        AlarmHelper.addAlarm(app, tomorrow);
        AlarmHelper.addAlarm(app, later);
        long next = minute(120, 0).getTimeInMillis();
        assertEquals(next, armed().triggerAtTime);

        // A snooze five minutes ahead comes before the next alarm, so the snooze is armed.
        long snooze = System.currentTimeMillis() + 5 * 60000;
        AlarmHelper.saveSnooze(app, later.id, snooze);
        assertEquals(snooze, armed().triggerAtTime);
        AlarmHelper.saveSnooze(app, later.id, next + 60000); // 比下一个闹钟还晚: 先响闹钟
        assertEquals(next, armed().triggerAtTime);
        AlarmHelper.saveSnooze(app, later.id, snooze);
        AlarmHelper.enableAlarm(app, later.id, false); // 关掉小睡的闹钟, 小睡也取消
        // Disabling the snoozed alarm drops its snooze, which leaves the other alarm, at this
        // minute one day ahead.
        assertEquals(minute(0, 1).getTimeInMillis(), armed().triggerAtTime);
        AlarmHelper.deleteAlarm(app, tomorrow.id);
        // No enabled alarm remains, so nothing is scheduled.
        assertNull(armed());
    }

    @Test
    public void repeatDaysDescribeAsNamedSetsOrListedDays() {
        // Each case holds a hex mask and the texts for describe(app, true) and describe(app,
        // false). Mask 0x45 is bits 0, 2 and 6, so Monday, Wednesday and Sunday are listed. Mask
        // 0x1f is Monday to Friday and 0x60 is Saturday and Sunday. Mask 0 gives "不重复" only with
        // true, and an empty string with false.
        String[][] cases = {{"0", "不重复", ""}, {"7f", "每天", "每天"}, {"1f", "工作日", "工作日"}, {"60", "周末", "周末"},
                {"10", "五", "五"}, {"45", "一, 三, 日", "一, 三, 日"}, {"3f", "一, 二, 三, 四, 五, 六", "一, 二, 三, 四, 五, 六"}};
        for (String[] c : cases) {
            DaysOfWeek days = new DaysOfWeek(Integer.parseInt(c[0], 16));
            assertEquals(c[0], c[1], days.describe(app, true));
            assertEquals(c[0], c[2], days.describe(app, false));
        }
    }
}
