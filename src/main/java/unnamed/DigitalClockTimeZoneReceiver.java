/*
 * Broadcast receiver for a DigitalClock. On a time-zone change for an auto-updating clock, it
 * swaps in a Calendar for the new default zone. For every broadcast it then posts a
 * DigitalClockTimeZoneTask to the clock's handler to redraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeiclock.alarm.DigitalClock;

import java.util.Calendar;

public class DigitalClockTimeZoneReceiver extends BroadcastReceiver {
    final DigitalClock clock;

    public DigitalClockTimeZoneReceiver(DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DigitalClock.isAutoUpdate(clock) && intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            DigitalClock.assignCalendar(clock, Calendar.getInstance());
        }

        // Posting to the handler defers the redraw until after this onReceive returns.
        DigitalClock.getHandler(clock).post(new DigitalClockTimeZoneTask(this));
    }
}
