/*
 * Content observer for a DigitalClock: on each change it re-reads the time format and then redraws
 * the time.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.jm.android.jumeiclock.alarm.DigitalClock;

public class DigitalClockSettingsObserver extends ContentObserver {
    final DigitalClock clock;

    public DigitalClockSettingsObserver(DigitalClock clock) {
        // The Handler binds to the constructing thread's looper, so onChange runs there and the
        // constructor must run on a looper thread.
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        DigitalClock.refreshTimeFormatFor(clock);
        DigitalClock.updateTimeFor(clock);
    }
}
