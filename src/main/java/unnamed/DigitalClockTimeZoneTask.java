/*
 * Runnable posted by DigitalClockTimeZoneReceiver that redraws the receiver's clock through
 * DigitalClock.updateTimeFor.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.DigitalClock;

class DigitalClockTimeZoneTask implements Runnable {
    final DigitalClockTimeZoneReceiver receiver;

    DigitalClockTimeZoneTask(DigitalClockTimeZoneReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        DigitalClock.updateTimeFor(receiver.clock);
    }
}
