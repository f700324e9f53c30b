/*
 * Runnable posted by EnhanceClockTimeZoneReceiver that redraws the receiver's EnhanceDigitalClock
 * through updateTimeFor.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.EnhanceDigitalClock;

class EnhanceClockRefreshTask implements Runnable {
    final EnhanceClockTimeZoneReceiver receiver;

    EnhanceClockRefreshTask(EnhanceClockTimeZoneReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        EnhanceDigitalClock.updateTimeFor(receiver.clock);
    }
}
