/*
 * Broadcast receiver for an EnhanceDigitalClock. A time-zone change on an auto-updating clock
 * replaces its Calendar with one for the current default zone. Every broadcast then posts an
 * EnhanceClockRefreshTask to the clock's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeiclock.alarm.EnhanceDigitalClock;

import java.util.Calendar;

public class EnhanceClockTimeZoneReceiver extends BroadcastReceiver {
    final EnhanceDigitalClock clock;

    public EnhanceClockTimeZoneReceiver(EnhanceDigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and clocks that do not auto-update, keep the old Calendar but are still
        // redrawn below.
        if (EnhanceDigitalClock.isAutoUpdate(clock) && intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            EnhanceDigitalClock.assignCalendar(clock, Calendar.getInstance());
        }

        EnhanceDigitalClock.getHandler(clock).post(new EnhanceClockRefreshTask(this));
    }
}
