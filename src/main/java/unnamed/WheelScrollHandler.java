/*
 * Drives a WheelView scroll animation one message at a time. Each message advances the Scroller,
 * scrolls the wheel by the change since the last step, and resends itself until the Scroller
 * finishes. Then message 0 justifies the wheel, and any other code finishes scrolling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.alarm.WheelView;

public class WheelScrollHandler extends Handler {
    final WheelView wheel;

    public WheelScrollHandler(WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message message) {
        WheelView.getScroller(this.wheel).computeScrollOffset();
        int currY = WheelView.getScroller(this.wheel).getCurrY();
        // The distance is last minus current, e.g. a last Y of 130 and a current Y of 100 scroll
        // by 30.
        int distance = WheelView.getLastScrollY(this.wheel) - currY;
        WheelView.setLastScrollY(this.wheel, currY);
        if (distance != 0) {
            WheelView.doScroll(this.wheel, distance);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - WheelView.getScroller(this.wheel).getFinalY()) < 1) {
            currY = WheelView.getScroller(this.wheel).getFinalY();
            WheelView.getScroller(this.wheel).forceFinished(true);
        }
        if (!WheelView.getScroller(this.wheel).isFinished()) {
            WheelView.getAnimationHandler(this.wheel).sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            WheelView.justify(this.wheel);
        } else {
            this.wheel.finishScrolling();
        }
    }
}
