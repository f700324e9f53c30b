/*
 * Content observer for an EnhanceDigitalClock: each change re-initialises the time format and then
 * redraws the time, in that order so the redraw uses the new format.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.jm.android.jumeiclock.alarm.EnhanceDigitalClock;

public class EnhanceClockSettingsObserver extends ContentObserver {
    final EnhanceDigitalClock clock;

    public EnhanceClockSettingsObserver(EnhanceDigitalClock clock) {
        // The Handler binds to the constructing thread's looper, and onChange runs on that thread.
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        EnhanceDigitalClock.initTimeFormatFor(clock);
        EnhanceDigitalClock.updateTimeFor(clock);
    }
}
